/*
 * Hosts the photo-editing screen: it inflates the view binding, sets up the toolbar and a
 * presenter, and shows a horizontal strip of four bundled background images plus a gallery option.
 * Background picks, activity results and save requests are passed to the presenter. Saving first
 * checks the write-storage permission, and each outcome of the permission prompt is handled.
 * Public methods show a result image, an error or the loading indicator.
 */
package com.belvolor.chromakey.ui.edit

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvolor.chromakey.R
import com.belvolor.chromakey.databinding.EditActivityBinding
import com.belvolor.chromakey.model.EditState
import com.belvolor.chromakey.ui.components.BaseActivity
import com.belvolor.chromakey.ui.components.RecyclerViewBackgroundItem
import com.bumptech.glide.Glide
import android.content.Intent

class EditActivity : BaseActivity() {

    private lateinit var editActivityBinding: EditActivityBinding
    private lateinit var editActivityPresenter: EditActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        editActivityBinding = EditActivityBinding.inflate(layoutInflater)
        setContentView(editActivityBinding.root)

        setSupportActionBar(editActivityBinding.editToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The presenter must be created before the adapter is built, because the adapter's
        // callbacks use this lateinit field.
        editActivityPresenter = EditActivityPresenter(this)
        editActivityPresenter.init()

        editActivityBinding.backgroundsList.setHasFixedSize(true)
        editActivityBinding.backgroundsList.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )

        // Four raw resource ids, shown in this order in the horizontal list.
        val backgroundItems = arrayOf(
            R.raw.beach, R.raw.cow, R.raw.field, R.raw.space
        )
        // The first lambda receives the tapped resource id; the second lambda asks the presenter
        // to open the gallery instead.
        val backgroundsAdapter =
            RecyclerViewBackgroundItem(backgroundItems, { resourceId ->
                // Builds a URI pointing to the bundled raw resource
                editActivityPresenter
                    .onBackgroundSelected(Uri.parse("android.resource://$packageName/$resourceId"))
            }, {
                editActivityPresenter.selectBackgroundInGallery()
            })

        editActivityBinding.backgroundsList.adapter = backgroundsAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                onClickActionSave()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only this request code is handled; results for other codes are ignored here.
        if (requestCode == REQUEST_PERMISSION_WRITE_STORAGE) {
            // A single permission was requested, so only the first result is checked; an empty
            // array, which can happen when the prompt is interrupted, counts as a denial.
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                editActivityPresenter.saveResult()
            } else {
                // When a rationale is allowed, the user is offered a retry that asks for the
                // permission again through onClickActionSave.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showRetry(R.string.error_saving_permission, ::onClickActionSave)
                } else {
                    // A false rationale after a denial usually means the user chose not to be
                    // asked again, so the only route left is the app's system settings page.
                    showInfo(R.string.error_saving_permission, R.string.settings) {
                        val i = Intent()
                        i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        i.data = Uri.fromParts("package", packageName, null)
                        startActivity(i)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter's work is cancelled when the activity is destroyed.
        editActivityPresenter.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are passed to the presenter, which reads the request code itself.
        editActivityPresenter.onActivityResult(requestCode, resultCode, data)
    }

    internal fun onClickActionSave() {
        // Before Android 6.0, permissions are granted at install time, so saving proceeds without
        // a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSION_WRITE_STORAGE
            )
        } else {
            editActivityPresenter.saveResult()
        }
    }

    fun showErrorLoadingPhoto() {
        showInfo(R.string.unable_load_foreground)
    }

    fun showResultPhoto(imageUri: Uri) {
        Glide.with(this)
            .load(imageUri)
            .into(editActivityBinding.photo)
    }

    fun showResultPhoto(bitmap: Bitmap) {
        // Both overloads use Glide tied to this activity's lifecycle; this one displays an
        // in-memory bitmap rather than a URI.
        Glide.with(this)
            .load(bitmap)
            .into(editActivityBinding.photo)
    }

    fun updateState(newState: EditState) {
        when (newState) {
            EditState.NORMAL -> editActivityBinding.loading.visibility = View.GONE
            // Loading and saving share one progress indicator. Any other state leaves its
            // visibility unchanged.
            EditState.LOADING, EditState.SAVING -> editActivityBinding.loading.visibility = View.VISIBLE
            else -> {}
        }
    }

    companion object {
        const val INTENT_EXTRA_PHOTO_URI = "PHOTO_URI"

        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
         */
        const val REQUEST_PERMISSION_WRITE_STORAGE = 0
    }
}
