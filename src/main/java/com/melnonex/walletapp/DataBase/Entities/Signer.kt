package com.melnonex.walletapp.DataBase.Entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A known signer key; the current key is the row named R.string.current_public_key.
 */
@Entity(tableName = "signers")
data class Signer(
    val name: String,
    val email: String,
    val telephone: String,
    val type: Int,
    @PrimaryKey val address: String,
    val isFavorite: Boolean
)
