/*
 * Value holder pairing a network's name and id with a total amount.
 */
package com.melnonex.walletapp.DataBase.DAO

data class NetworkBalance(
    val name: String,
    val network_id: Int,
    val totalAmount: Double
)
