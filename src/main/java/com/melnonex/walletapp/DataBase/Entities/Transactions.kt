package com.melnonex.walletapp.DataBase.Entities

/**
 * Equality compares every field, so two records sharing a txHash can differ.
 */
data class Transactions(
    val txHash: String,
    val walletAddress: String,
    val amount: String,
    val tokenSymbol: String,
    val fromAddress: String,
    val toAddress: String,
    val timestamp: Long,
    val network: Int,
    val blockNumber: Long? = null,
    val fee: String? = null,
    val contractAddress: String? = null
)
