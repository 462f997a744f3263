/*
 * Renders MatrixRain with Robolectric's native graphics and samples two frames 800 ms apart on a
 * manual clock. The test expects the first frame to have at least one strongly green, low-red
 * pixel and the two frames to differ.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

// The rain draws green characters and moves on from frame to frame
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MatrixRainTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun frame(): Bitmap {
        val view = compose.activity.window.decorView
        // Draws the decor view into a new ARGB bitmap; native graphics mode makes these real
        // pixels.
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    @Test
    fun rainFallsFrameByFrame() {
        // A manual clock puts each frame at an exact time instead of letting it run freely.
        compose.mainClock.autoAdvance = false
        compose.setContent { MatrixRain() }
        compose.mainClock.advanceTimeBy(400)
        val first = frame()
        compose.mainClock.advanceTimeBy(800)
        val second = frame()
        val pixels = IntArray(first.width * first.height).also { first.getPixels(it, 0, first.width, 0, 0, first.width, first.height) }
        // Green above 100 with red below 50 matches green glyphs and not white or grey pixels.
        assertTrue(pixels.any { android.graphics.Color.green(it) > 100 && android.graphics.Color.red(it) < 50 })
        assertFalse(first.sameAs(second))
    }
}
