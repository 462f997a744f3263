package com.melnonex.walletapp.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// Outer padding of screen columns
val paddingColumn = 16.dp
val PaddingColumn = paddingColumn

// Cards, buttons, fields and dialogs
val newRoundedShape = RoundedCornerShape(16.dp)
val NewRoundedShape = newRoundedShape

// Small backgrounds (icons, notices)
val roundedShape = RoundedCornerShape(12.dp)

// Bottom sheets: only the top corners are rounded
val topRoundedShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
