/*
 * Click handler that sets the view model's isPhraseSent flag to true, which ConfirmSeedPhraseClick
 * checks.
 */
package com.melnonex.walletapp.feature.registration

class MarkPhraseSent(
    private val viewModel: RegistrationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.isPhraseSent = true
    }
}
