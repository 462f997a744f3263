package com.melnonex.walletapp.AuxiliaryFunctions.Functions

/**
 * Verifies that the given passwords match and are not empty.
 *
 * @param password1 The first password string.
 * @param password2 The second password string.
 * @return True if both passwords match and are non-empty, otherwise false.
 */
fun checkPasswordsMatch(password1: String, password2: String): Boolean {
    return (password1 == password2 && password1.isNotEmpty())
}


/**
 * Validates the password format. Currently accepts any length and content.
 *
 * @param password The password string to validate.
 * @return Always true.
 */
fun isPasswordValid(password: String): Boolean {
    return  true
}
