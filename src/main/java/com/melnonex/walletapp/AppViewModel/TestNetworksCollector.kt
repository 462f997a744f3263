/*
 * Collects a Boolean flow and passes each emitted value, in order, to the view model's
 * handleTestNetworksChanged.
 */
package com.melnonex.walletapp.AppViewModel

import kotlinx.coroutines.flow.FlowCollector

class TestNetworksCollector(private val model: AppViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.handleTestNetworksChanged(value)
    }
}
