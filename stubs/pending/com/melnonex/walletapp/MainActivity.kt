package com.melnonex.walletapp

import androidx.appcompat.app.AppCompatActivity

/**
 * Stands in for src/main/java/.../MainActivity.kt while that file is excluded from the build
 * (it comes in with issue 12): SettingsActions restarts it after a key import. Delete this
 * directory together with MainActivity's exclude line.
 */
class MainActivity : AppCompatActivity()
