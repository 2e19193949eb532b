/*
 * Shared helpers: a check that external storage is mounted, the public album folder path, creation
 * of timestamped image files, and an intent that lets the user pick an image.
 */
package com.belvolor.chromakey

import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateFormat
import java.io.File
import java.io.IOException
import java.util.Date

const val FILE_PROVIDER_AUTHORITY = "com.belvolor.chromakey.fileprovider"

/* Checks if external storage is available for read and write */
fun isExternalStorageWritable(): Boolean {
    return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}

@Throws(IOException::class)
fun createImageFile(dir: File): File? {
    // Names resolve to the second, as JPEG_yyyyMMdd_HHmmss.jpg, so a second call within the same
    // second finds the existing file and returns it.
    val timeStamp = DateFormat.format("yyyyMMdd_HHmmss", Date())
    val fileName = "JPEG_$timeStamp" + ".jpg"
    val image = File(dir, fileName)

    //if the directory doesn't exist, create it
    return if (dir.exists() || dir.mkdirs()) {
        //if the file doesn't exist, create it
        if (image.exists() || image.createNewFile()) {
            image
        } else {
            null
        }
    } else {
        null
    }
}

fun getAlbumStorageDir(albumName: String): File {
    return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName)
}

fun getIntentSelectFromGallery(): Intent {
    val photoPickerIntent = Intent()
    photoPickerIntent.type = "image/*"
    photoPickerIntent.action = Intent.ACTION_GET_CONTENT

    val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    galleryIntent.type = "image/*"

    // The chooser offers any ACTION_GET_CONTENT image source and adds the MediaStore picker as an
    // extra initial choice.
    val chooserIntent = Intent.createChooser(photoPickerIntent, null)
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(galleryIntent))

    return chooserIntent
}
