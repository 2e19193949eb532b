/*
 * Drives the edit screen. It reads the foreground photo URI into a ViewModel, lets the user pick a
 * background from the gallery, and builds a chroma key composite through ChromaKeyEffect.
 * createChromaKey decodes both images downsampled to a target derived from the display size, crops
 * the background to the foreground's dimensions, and passes both to the effect, whose callback
 * keeps the composite in result. saveResult hands result, or the full-size foreground if no
 * composite exists, to SavePhoto, then offers to open the file and requests a media scan. init
 * must run first, since every other method reads viewModel.
 */
package com.belvolor.chromakey.ui.edit

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.ThumbnailUtils
import android.net.Uri
import android.net.Uri.EMPTY
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import com.belvolor.chromakey.ChromaKeyEffect
import com.belvolor.chromakey.FILE_PROVIDER_AUTHORITY
import com.belvolor.chromakey.R
import com.belvolor.chromakey.SavePhoto
import com.belvolor.chromakey.getIntentSelectFromGallery
import com.belvolor.chromakey.model.EditState
import java.io.File

class EditActivityPresenter(private val editActivity: EditActivity) {
    private lateinit var viewModel: EditViewModel
    private lateinit var chromaKeyEffect: ChromaKeyEffect
    private lateinit var savePhoto: SavePhoto

    /**
     * Latest composite from ChromaKeyEffect; while it is null, saveResult decodes the foreground
     * instead.
     */
    private var result: Bitmap? = null

    fun init() {
        viewModel = ViewModelProviders.of(editActivity).get(EditViewModel::class.java)
        // The ViewModel outlives activity recreation, so the intent extra is read only while
        // foreground is still EMPTY.
        if (viewModel.foreground == EMPTY) {
            editActivity.intent?.getParcelableExtra<Uri>(EditActivity.INTENT_EXTRA_PHOTO_URI)?.let {
                viewModel.foreground = it
            }
        }
        if (viewModel.foreground == EMPTY) {
            editActivity.showErrorLoadingPhoto()
        } else {
            editActivity.showResultPhoto(viewModel.foreground)
            // result is not kept in the ViewModel, so after recreation with a background already
            // chosen the composite is rebuilt.
            if (viewModel.background != EMPTY) {
                createChromaKey()
            }
        }
    }

    fun onBackgroundSelected(uri: Uri) {
        viewModel.background = uri
        createChromaKey()
    }

    fun selectBackgroundInGallery() {
        editActivity.startActivityForResult(getIntentSelectFromGallery(), REQUEST_IMAGE_SELECT)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // Other request codes and cancelled picks fall through with no message.
        if (requestCode == REQUEST_IMAGE_SELECT && resultCode == Activity.RESULT_OK) {
            val selectedImage: Uri? = resultData?.data
            if (selectedImage != null) {
                onBackgroundSelected(selectedImage)
            } else {
                editActivity.showInfo(R.string.error_selecting_photo)
            }
        }
    }

    fun saveResult() {
        // A new SavePhoto is created on every call, including retries, because the retry callback
        // calls saveResult again.
        savePhoto = SavePhoto { file ->
            if (file != null) {
                editActivity.showInfo(R.string.photo_saved, R.string.open){
                    val intent = Intent(Intent.ACTION_VIEW)
                        .setDataAndType(
                            FileProvider.getUriForFile(
                                editActivity, FILE_PROVIDER_AUTHORITY, file
                            ), "image/*"
                        )
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    editActivity.startActivity(intent)
                }
                runMediaScanner(file)
            } else {
                editActivity.showRetry(R.string.error_save) {
                    saveResult()
                }
            }
            // Runs on both success and failure, so the SAVING state set below is cleared either
            // way.
            editActivity.updateState(EditState.NORMAL)
        }
        editActivity.updateState(EditState.SAVING)
        savePhoto.execute(result ?: getForegroundBitmap())
    }

    fun cancel() {
        // The isInitialized checks are needed because either task may not have been started when
        // cancel is called.
        if(this::chromaKeyEffect.isInitialized) {
            chromaKeyEffect.cancel(true)
        }
        if (this::savePhoto.isInitialized) {
            savePhoto.cancel(true)
        }
    }

    private fun getForegroundBitmap(): Bitmap? {
        return MediaStore.Images.Media.getBitmap(editActivity.contentResolver, viewModel.foreground)
    }

    internal fun createChromaKey() {
        editActivity.updateState(EditState.LOADING)

        val contentResolver = editActivity.contentResolver
        val foreground = viewModel.foreground
        val background = viewModel.background

        // With either URI EMPTY, no decoding is attempted.
        if (foreground != EMPTY && background != EMPTY) {
            val requiredHeight = getRequiredHeight()
            val requiredWidth = getRequiredWidth()
            val foregroundBitmap = decodeSampledBitmapFromResource(contentResolver!!, foreground, requiredWidth, requiredHeight)
            val backgroundBitmap = decodeSampledBitmapFromResource(contentResolver, background, requiredWidth, requiredHeight)

            if (foregroundBitmap != null && backgroundBitmap != null) {
                // Center-crops and scales the background to exactly the foreground's size. For
                // example, a foreground decoded at 1200x1600 gets a 1200x1600 background.
                val thumbBitmap = ThumbnailUtils.extractThumbnail(
                    backgroundBitmap,
                    foregroundBitmap.width,
                    foregroundBitmap.height
                )

                // A non-null bitmap is shown and kept for saving. A null one offers a retry that
                // repeats the whole decode.
                chromaKeyEffect = ChromaKeyEffect {
                    if (it != null) {
                        editActivity.showResultPhoto(it)
                        result = it
                    } else {
                        editActivity.showRetry(R.string.unable_create_chroma_key) {
                            createChromaKey()
                        }
                    }
                    editActivity.updateState(EditState.NORMAL)
                }
                chromaKeyEffect.execute(foregroundBitmap, thumbBitmap)
            } else {
                editActivity.updateState(EditState.NORMAL)
                editActivity.showRetry(R.string.unable_create_chroma_key) {
                    createChromaKey()
                }
            }
        }
    }

    private fun runMediaScanner(file: File) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        editActivity.sendBroadcast(intent)
    }

    @Suppress("DEPRECATION")
    private fun getRequiredWidth(): Int {
        val display = editActivity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Example: a 1440-pixel-wide display gives 720. A 720-pixel display is below 1080, so it
        // gets 1080.
        return if (size.x >= 1080) {
            size.x / 2
        } else {
            1080
        }
    }

    @Suppress("DEPRECATION")
    private fun getRequiredHeight(): Int {
        val display = editActivity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return if (size.y >= 1080) {
            size.y / 2
        } else {
            1080
        }
    }

    private fun decodeSampledBitmapFromResource(
        contentResolver: ContentResolver,
        uri: Uri,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        val options = BitmapFactory.Options()
        var inputStream = contentResolver.openInputStream(uri)
        // The first pass fills only outWidth and outHeight. The stream is then reopened because
        // this pass has already consumed it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream?.close()

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        inputStream = contentResolver.openInputStream(uri)
        return BitmapFactory.decodeStream(inputStream, null, options)
            .also {
                inputStream?.close()
            }
    }

    private fun calculateInSampleSize (options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int) : Int {
        // Raw height and width of image
        val height = options.outHeight;
        val width = options.outWidth;
        var inSampleSize = 1;

        // Example: a 4000x3000 image with a 1080x1080 target gives halves of 2000x1500. At sample
        // size 1, both halves are at least 1080, so it doubles to 2. At 2, 1500/2 = 750 is below
        // 1080, so it stops and returns 2, which decodes to about 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2;
            val halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    companion object {
        /**
         * Links the gallery pick started in selectBackgroundInGallery to its handling in
         * onActivityResult.
         */
        private const val REQUEST_IMAGE_SELECT = 1
    }
}
