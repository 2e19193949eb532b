/*
 * Checks ChromaKeyEffect on tiny bitmaps: a green-dominant foreground pixel gives way to the
 * background pixel at the same place, and the result takes the background's size. key runs the
 * task on the test thread through an executor that calls it at once. It then idles the main looper
 * so the callback can store the result.
 */
package com.belvolor.chromakey

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChromaKeyEffectTest {

    private fun bitmap(width: Int, vararg pixels: Int) =
        Bitmap.createBitmap(pixels, width, pixels.size / width, Bitmap.Config.ARGB_8888)

    private fun key(foreground: Bitmap, background: Bitmap): Bitmap {
        var result: Bitmap? = null
        ChromaKeyEffect { result = it }.executeOnExecutor({ it.run() }, foreground, background)
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    private fun pixels(bitmap: Bitmap) =
        IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }

    @Test
    fun onlyGreenAbove32AndOverTenPercentAboveRedAndBlueShowsTheBackground() {
        // Each kept pixel misses by one step: green 32 is not above 32, 110 is exactly ten percent
        // over 100, and 120 is below 110 × 1.1 = 121.
        val kept = intArrayOf(Color.rgb(0, 32, 0), Color.rgb(100, 110, 100), Color.rgb(100, 120, 110), Color.rgb(110, 120, 100))
        val keyed = intArrayOf(Color.rgb(0, 33, 0), Color.rgb(100, 111, 100))
        val foreground = bitmap(6, *kept, *keyed)

        val result = key(foreground, bitmap(6, *IntArray(6) { Color.BLUE }))

        assertArrayEquals(kept + intArrayOf(Color.BLUE, Color.BLUE), pixels(result))
    }

    @Test
    fun resultTakesTheBackgroundsSize() {
        // The 3×1 red foreground covers only the top row, cut to the background's width of 2; the
        // second row has no foreground and stays blue.
        val result = key(bitmap(3, Color.RED, Color.RED, Color.RED), bitmap(2, *IntArray(4) { Color.BLUE }))

        assertEquals(2, result.width)
        assertArrayEquals(intArrayOf(Color.RED, Color.RED, Color.BLUE, Color.BLUE), pixels(result))
    }
}
