/*
 * Two named anchor positions, Start and End, for a drag gesture.
 */
package com.melnonex.walletapp.feature.createwallet.components

enum class DragAnchors {
    Start,
    End,
}
