package com.melnonex.walletapp.AuxiliaryFunctions.Functions

import android.content.Context
import android.widget.Toast

import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.isBigInteger
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.GetMyAddr

import java.math.BigInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.web3j.crypto.ECKeyPair

/**
 * Utility to convert BigInteger private key to fixed-size byte array (32 bytes)
 * @param privateKey BigInteger representation of private key
 * @return 32-byte array representation of the private key
 */
fun privateKeyToBytes(privateKey: BigInteger): ByteArray {
    val keyBytes = privateKey.toByteArray()
    
    // Handle different cases based on the byte array length
    return when {
        // Already the right size
        keyBytes.size == 32 -> keyBytes
        
        // BigInteger might prepend a zero byte when the high bit is set
        keyBytes.size > 32 -> keyBytes.copyOfRange(keyBytes.size - 32, keyBytes.size)
        
        // Pad with leading zeros if needed
        else -> {
            val paddedBytes = ByteArray(32)
            System.arraycopy(keyBytes, 0, paddedBytes, 32 - keyBytes.size, keyBytes.size)
            paddedBytes
        }
    }
}

/**
 * Utility to convert raw bytes to BigInteger for ECKeyPair operations
 * @param keyBytes 32-byte array representation of the private key
 * @return BigInteger representation of the private key
 */
fun bytesToPrivateKey(keyBytes: ByteArray): BigInteger {
    // Ensure we're always treating the bytes as an unsigned positive value
    return BigInteger(1, keyBytes)
}

/**
 * Retrieves the stored private key bytes from PasswordStorageHelper
 * @param ps PasswordStorageHelper instance
 * @return 32-byte array or null if not found
 */
fun getPrivateKeyBytes(ps: PasswordStorageHelper): ByteArray? {
    val keyData = ps.getData("MyPrivateKey") ?: return null
    
    return if (keyData.size == 32) {
        // Already in the correct format
        keyData
    } else {
        // Normalize to a 32-byte array
        val privateKey = BigInteger(1, keyData)
        privateKeyToBytes(privateKey)
    }
}

/**
 * Saves a private key in the correct byte format
 * @param ps PasswordStorageHelper instance
 * @param privateKey BigInteger representation of private key
 */
fun savePrivateKeyBytes(ps: PasswordStorageHelper, privateKey: BigInteger) {
    val keyBytes = privateKeyToBytes(privateKey)
    ps.setData("MyPrivateKey", keyBytes)
}

/**
 * Re-saves a stored private key that is not 32 bytes long as raw 32 bytes
 * @param ps PasswordStorageHelper instance
 * @return true if the key is stored in 32-byte form, false otherwise
 */
fun migrateKeyIfNeeded(ps: PasswordStorageHelper): Boolean {
    val keyData = ps.getData("MyPrivateKey") ?: return false
    
    // If it's already 32 bytes, no migration needed
    if (keyData.size == 32) {
        return true
    }
    
    // Try to convert to the 32-byte format
    return try {
        val privateKey = BigInteger(1, keyData)
        savePrivateKeyBytes(ps, privateKey)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Processes a decrypted key string, verifying it and updating database
 * @param text The decrypted key in BigInteger string format
 * @param context The application context
 * @param viewModel The app's view model for database operations
 * @param ps PasswordStorageHelper instance for key storage
 * @param onSuccess Callback to execute on successful key import
 * @return Success status
 */
fun processDecryptedKey(
    text: String,
    context: Context,
    viewModel: AppViewModel,
    ps: PasswordStorageHelper,
    onSuccess: () -> Unit = {}
): Boolean {
    if (!isBigInteger(text)) {
        Toast.makeText(context, R.string.wrong_key, Toast.LENGTH_SHORT).show()
        return false
    }
    
    val keyPair = ECKeyPair.create(BigInteger(text))
    val currentAddress = GetMyAddr(context)
    
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val existingSigners = viewModel.allSigners.value ?: emptyList()
            
            // Save the private key in byte format
            savePrivateKeyBytes(ps, keyPair.privateKey)
            
            // Save the public key as well
            ps.setData("MyPublicKey", keyPair.publicKey.toByteArray())
            
            // Clear existing data
            viewModel.clearDataBase()
            
            // Re-insert the signers, renaming the one matching the current address to the default signer name
            for (signer in existingSigners) {
                val updatedSigner = if (signer.address == currentAddress) {
                    signer.copy(name = context.getString(R.string.default_name_of_signer))
                } else {
                    signer
                }
                
                viewModel.insertSigner(updatedSigner)
            }
            
            // Add the entry for the current key
            viewModel.insertSigner(
                Signer(
                    name = context.getString(R.string.current_public_key),
                    email = "",
                    telephone = "",
                    type = 1,
                    address = GetMyAddr(context),
                    isFavorite = true
                )
            )
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Error updating signers: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    onSuccess()
    return true
}

/**
 * Imports a key from NFC raw byte array
 * @param keyByteArray The raw key bytes (should be 32 bytes)
 * @param ctx The application context
 * @param viewModel The app's view model for database operations
 * @return Success status
 */
fun importKeyFromNFC(
    keyByteArray: ByteArray,
    ctx: Context,
    viewModel: AppViewModel
): Boolean {
    try {
        if (keyByteArray.size != 32) {
            Toast.makeText(ctx, ctx.getString(R.string.incorrect_key_format), Toast.LENGTH_SHORT).show()
            return false
        }
        
        val privateKey = bytesToPrivateKey(keyByteArray)
        val keyPair = ECKeyPair.create(privateKey)
        val ps = PasswordStorageHelper(ctx)
        val currentAddress = GetMyAddr(ctx)
        
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val existingSigners = viewModel.allSigners.value ?: emptyList()
                
                // Save the private key in byte format
                savePrivateKeyBytes(ps, keyPair.privateKey)
                
                // Save the public key as well
                ps.setData("MyPublicKey", keyPair.publicKey.toByteArray())
                
                // Clear existing data
                viewModel.clearDataBase()
                
                // Re-insert the signers, renaming the one matching the current address to the default signer name
                for (signer in existingSigners) {
                    val updatedSigner = if (signer.address == currentAddress) {
                        signer.copy(name = ctx.getString(R.string.default_name_of_signer))
                    } else {
                        signer
                    }
                    
                    viewModel.insertSigner(updatedSigner)
                }
                
                // Add the entry for the current key
                viewModel.insertSigner(
                    Signer(
                        name = ctx.getString(R.string.current_public_key),
                        email = "",
                        telephone = "",
                        type = 1,
                        address = GetMyAddr(ctx),
                        isFavorite = true
                    )
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(ctx, "Error updating signers: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
        
        return true
    } catch (e: Exception) {
        Toast.makeText(ctx, R.string.wrong_key, Toast.LENGTH_SHORT).show()
        return false
    }
}

/**
 * Clears local keys and database entries
 * @param ctx The application context
 * @param viewModel The app's view model for database operations
 * @return Success status
 */
fun clearLocalKeys(
    ctx: Context,
    viewModel: AppViewModel
): Boolean {
    try {
        val ps = PasswordStorageHelper(ctx)
        
        // Remove the stored private key
        ps.remove("MyPrivateKey")
        
        // Also remove the public key
        ps.remove("MyPublicKey")
        
        viewModel.clearDataBase()
        return true
    } catch (e: Exception) {
        Toast.makeText(ctx, e.message, Toast.LENGTH_SHORT).show()
        return false
    }
}
