package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import kotlin.random.Random

private const val RAIN_CHARS = "0123456789ABCDEFアイウエオカキクケコサシスセソタチツテト"
private const val TRAIL = 14

/**
 * "Digital rain": green characters fall down the screen in columns, each column with its own start.
 */
@Composable
fun MatrixRain() {
    val textSize = with(LocalDensity.current) { 16.sp.toPx() }
    val paint = remember(textSize) {
        Paint().apply { color = android.graphics.Color.GREEN; this.textSize = textSize; typeface = Typeface.MONOSPACE }
    }
    val offsets = remember { IntArray(256) { Random.nextInt(1000) } }
    var tick by remember { mutableLongStateOf(0L) }
    // One row further every 80 ms
    LaunchedEffect(Unit) {
        while (true) withFrameMillis { tick = it / 80 }
    }

    Canvas(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black)) {
        val rows = (size.height / textSize).toInt()
        val columns = (size.width / textSize).toInt().coerceAtMost(offsets.size)
        for (c in 0 until columns) {
            val head = ((tick + offsets[c]) % (rows + TRAIL)).toInt()
            for (i in 0 until TRAIL) {
                val row = head - i
                if (row < 0 || row > rows) continue
                paint.alpha = 255 * (TRAIL - i) / TRAIL
                val ch = RAIN_CHARS[(c * 31 + row * 17 + offsets[c]) % RAIN_CHARS.length]
                drawContext.canvas.nativeCanvas.drawText(ch.toString(), c * textSize, (row + 1) * textSize, paint)
            }
        }
    }
}
