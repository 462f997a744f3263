package com.melnonex.walletapp.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// Outer padding of screen columns
val paddingColumn = 16.dp
// The capitalised names point at the same values (their own JVM getter names avoid a clash)
@get:JvmName("getPaddingColumnValue")
val PaddingColumn = paddingColumn

// Cards, buttons, fields and dialogs
val newRoundedShape = RoundedCornerShape(16.dp)
@get:JvmName("getNewRoundedShapeValue")
val NewRoundedShape = newRoundedShape

// Small backgrounds (icons, notices)
val roundedShape = RoundedCornerShape(12.dp)

// Bottom sheets: only the top corners are rounded
val topRoundedShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
