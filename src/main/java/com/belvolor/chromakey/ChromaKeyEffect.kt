/*
 * Runs a chroma-key composite off the main thread: execute must be given two bitmaps, the
 * foreground shot against green first and the background second. The foreground's green pixels are
 * cleared to transparent, it is drawn over a copy of the background, and onPostExecute hands the
 * result to the callback on the main thread.
 */
package com.belvolor.chromakey

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.AsyncTask

class ChromaKeyEffect(private val callback: (Bitmap) -> Unit) : AsyncTask<Bitmap, Void, Bitmap>() {

    override fun doInBackground(vararg params: Bitmap): Bitmap {

        if (params.size != 2) throw IllegalArgumentException("Must have 2 bitmaps")

        // Keying happens before compositing, and the output takes the background's size and
        // config, so foreground parts past its edges are cut off.
        return overlay(params[1], replaceGreenByTransparent(params[0]))
    }

    override fun onPostExecute(result: Bitmap) {
        super.onPostExecute(result)
        callback(result)
    }

    private fun overlay(background: Bitmap, foreground: Bitmap): Bitmap {
        val bmOverlay = Bitmap.createBitmap(background.width, background.height, background.config)
        val canvas = Canvas(bmOverlay)
        canvas.drawBitmap(background, Matrix(), null)
        canvas.drawBitmap(foreground, 0f, 0f, null)
        return bmOverlay
    }

    private fun replaceGreenByTransparent(bitmap: Bitmap?): Bitmap {

        bitmap ?: throw IllegalStateException("Bitmap must not be null")

        val width = bitmap.width
        val height = bitmap.height

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val pixel: Int = y * width + x
                val r = pixels[pixel] shr 16 and 0xFF
                val g = pixels[pixel] shr 8 and 0xFF
                val b = pixels[pixel] and 0xFF
                // A pixel is cleared when green exceeds 32 and beats both red and blue by over
                // 10%: r=100, g=200, b=50 is cleared, but r=190, g=200 is kept since 200 is not
                // above 209.
                if (g > 32 && g > r * 1.1 && g > b * 1.1) {
                    pixels[y * width + x] = 0
                }
            }
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
