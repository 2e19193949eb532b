/*
 * Saves the first given bitmap as a JPEG at quality 80 into a new timestamped file in the public
 * Pictures album folder, on a background thread. The callback gets that file, or null when storage
 * is not mounted, the file cannot be made, or any exception is thrown.
 */
package com.belvolor.chromakey

import android.graphics.Bitmap
import android.os.AsyncTask
import java.io.File
import java.io.FileOutputStream

class SavePhoto(private val callback: (File?) -> Unit) : AsyncTask<Bitmap, Void, File>() {

    override fun doInBackground(vararg params: Bitmap): File? {
        return try {
            if (isExternalStorageWritable()) {
                val dir = getAlbumStorageDir(ALBUM_NAME)
                val file = createImageFile(dir)
                file?.let {
                    writeBitmapToFile(params[0], file)
                    file
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun onPostExecute(result: File?) {
        super.onPostExecute(result)
        callback(result)
    }

    private fun writeBitmapToFile(bitmap: Bitmap, image: File) {
        FileOutputStream(image).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        }
    }

    companion object {
        const val ALBUM_NAME = "chromaKey"
    }
}
