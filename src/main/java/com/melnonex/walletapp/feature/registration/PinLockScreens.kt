/*
 * Two PIN screens share the private PinPad, which draws the title, the dots and the keypad and
 * reports each key as a one-character string. Each screen keeps the typed digits in remembered
 * state, acts when the fourth digit arrives, then clears the buffer. Registration works in two
 * phases: the first complete PIN is held in firstPin and the second is compared with it. The lock
 * screen leaves checking to its caller and can offer the system biometric prompt on API 29 and
 * above.
 */
package com.melnonex.walletapp.feature.registration

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AuxiliaryFunctions.Element.PinDots
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.paddingColumn

/**
 * A 4-digit PIN typed twice; when both agree it is stored as "MyPassword" (which verifyPin
 * reads) and onPinSaved follows.
 */
@Composable
fun PinLockRegistrationScreen(onPinSaved: () -> Unit) {
    val context = LocalContext.current
    // null means the first entry is being typed. A non-null value holds the first complete PIN
    // while the repeat is typed, and it also switches the title.
    var firstPin by remember { mutableStateOf<String?>(null) }
    var pin by remember { mutableStateOf("") }

    // dropLast(1) on an empty string returns an empty string, so extra backspace presses do
    // nothing.
    PinPad(
        title = stringResource(if (firstPin == null) R.string.create_pin_code else R.string.repeat_pin_code),
        pin = pin,
        onBackspace = { pin = pin.dropLast(1) }
    ) { digit ->
        pin += digit
        // The buffer is cleared every time it reaches 4, so it never grows past four digits.
        if (pin.length == 4) {
            // If firstPin is null, the PIN is kept; if it equals the new PIN, it is saved;
            // otherwise the entries mismatch. For example, 1234 then 1243 shows the toast, resets
            // firstPin to null, and the title returns to create_pin_code.
            when (firstPin) {
                null -> firstPin = pin
                pin -> {
                    PasswordStorageHelper(context).setData("MyPassword", pin.toByteArray(Charsets.UTF_8))
                    Toast.makeText(context, R.string.pin_saved_successfully, Toast.LENGTH_SHORT).show()
                    onPinSaved()
                }
                else -> {
                    Toast.makeText(context, R.string.pins_do_not_match_please_try_again, Toast.LENGTH_SHORT).show()
                    firstPin = null
                }
            }
            // The buffer is cleared in every branch, so the next phase starts with empty dots.
            pin = ""
        }
    }
}

/**
 * The lock screen: each 4-digit PIN goes to onPinEntered, which checks it. Where the device has
 * biometrics, a fingerprint button authenticates instead and reports onRequestBiometricAuth.
 */
@Composable
fun PinLockAppScreen(onPinEntered: (String) -> Unit, onRequestBiometricAuth: () -> Unit = {}) {
    val context = LocalContext.current
    var pin by remember { mutableStateOf("") }

    PinPad(
        title = stringResource(R.string.enter_pin),
        pin = pin,
        onBackspace = { pin = pin.dropLast(1) },
        extra = {
            if (Build.VERSION.SDK_INT >= 29 && context.getSystemService(BiometricManager::class.java)
                    ?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
            ) {
                IconButton(onClick = { showBiometricPrompt(context, onRequestBiometricAuth) }) {
                    Icon(painterResource(R.drawable.fingerprint), stringResource(R.string.bio_login))
                }
            }
        }
    ) { digit ->
        pin += digit
        if (pin.length == 4) {
            // The PIN is handed out and the buffer cleared whatever the result, so reacting to a
            // wrong PIN is left to onPinEntered.
            onPinEntered(pin)
            pin = ""
        }
    }
}

/**
 * Matches the SDK 29 check in PinLockAppScreen, which is the only caller shown.
 */
@RequiresApi(29)
private fun showBiometricPrompt(context: Context, onSuccess: () -> Unit) {
    // With the main executor, the callbacks run on the main thread, where the toast and onSuccess
    // can touch the UI.
    val executor = context.mainExecutor
    BiometricPrompt.Builder(context)
        .setTitle(context.getString(R.string.biometric_authentication))
        .setSubtitle(context.getString(R.string.bio_login_sub))
        .setNegativeButton(context.getString(R.string.cancel), executor) { _, _ -> }
        .build()
        .authenticate(CancellationSignal(), executor, object : BiometricPrompt.AuthenticationCallback() {
            // onAuthenticationFailed reports a rejected attempt while the prompt stays open.
            // Errors such as cancellation go to onAuthenticationError, which is not overridden
            // here, so they produce no reaction.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) = onSuccess()

            override fun onAuthenticationFailed() =
                Toast.makeText(context, R.string.authentication_failed, Toast.LENGTH_SHORT).show()
        })
}

// Title, the four dots and a keypad of 1-9, 0 and backspace
@Composable
private fun PinPad(
    title: String,
    pin: String,
    onBackspace: () -> Unit,
    extra: @Composable () -> Unit = {},
    onDigit: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingColumn),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically)
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.titleLarge.fontSize,
            fontWeight = FontWeight.SemiBold
        )
        PinDots(pinNumber = pin)
        // Builds rows 1-2-3, 4-5-6 and 7-8-9, each spread evenly across the width.
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9")).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                row.forEach { PinKey(it, onDigit) }
            }
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed 64dp slot keeps 0 and backspace lined up with the columns above, even when
            // extra draws nothing.
            Row(Modifier.size(64.dp), horizontalArrangement = Arrangement.Center) { extra() }
            PinKey("0", onDigit)
            IconButton(onClick = onBackspace, modifier = Modifier.size(64.dp)) {
                Icon(painterResource(R.drawable.backspace), "backspace")
            }
        }
    }
}

@Composable
private fun PinKey(digit: String, onDigit: (String) -> Unit) {
    // Every key is 64dp, matching the slot and backspace sizes so the keypad forms a grid.
    TextButton(onClick = { onDigit(digit) }, modifier = Modifier.size(64.dp)) {
        Text(digit, fontSize = 24.sp, color = MaterialTheme.colorScheme.onSurface)
    }
}
