/*
 * Starts camera capture or gallery selection for a result and, once a result comes back OK, opens
 * EditActivity with the picture's Uri. For capture, takePicture makes a fresh JPEG in the cache
 * directory, exposes it through FileProvider and stores the Uri in HomeViewModel before the camera
 * starts, because onActivityResult reads it back from there. checkPurchases separately connects to
 * Play Billing, queries in-app purchases and acknowledges the ones that are purchased but not yet
 * acknowledged.
 */
package com.belvolor.chromakey.ui.home

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.format.DateFormat

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders

import com.belvolor.chromakey.FILE_PROVIDER_AUTHORITY
import com.belvolor.chromakey.R
import com.belvolor.chromakey.getIntentSelectFromGallery
import com.belvolor.chromakey.ui.edit.EditActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

import java.io.File
import java.util.Date

class HomeActivityPresenter(private val homeActivity: HomeActivity) {
    /**
     * The ViewModel is scoped to the activity, so photoUri outlives configuration changes that may
     * happen while the camera app is in front.
     */
    private var homeViewModel: HomeViewModel =
        ViewModelProviders.of(homeActivity).get(HomeViewModel::class.java)

    companion object {
        // These codes let onActivityResult tell a camera result from a gallery result.
        private const val REQUEST_IMAGE_CAPTURE = 1
        private const val REQUEST_IMAGE_SELECT = 2
    }

    fun selectPicture() {
        homeActivity.startActivityForResult(getIntentSelectFromGallery(), REQUEST_IMAGE_SELECT)
    }

    fun takePicture() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Without a camera app there is nothing to start.
        takePictureIntent.resolveActivity(homeActivity.packageManager) ?: return
        // Null only when the cache directory is missing and cannot be created, and that case leads
        // to the retry prompt below; an IOException from createTempFile reaches the caller
        // instead.
        val photoFile = createFileForPhoto()

        photoFile?.let {
            // A content Uri from FileProvider lets the camera app write into this app's private
            // cache file.
            homeViewModel.photoUri =
                FileProvider.getUriForFile(
                    homeActivity,
                    FILE_PROVIDER_AUTHORITY,
                    it
                )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, homeViewModel.photoUri)
            homeActivity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)

        } ?: homeActivity.showRetry(R.string.error_save_photo) { takePicture() }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // A cancelled capture does nothing, and Uri.EMPTY is the ViewModel default, so without a
        // Uri set by takePicture no editor opens.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && homeViewModel.photoUri != Uri.EMPTY) {
            val intent = Intent(homeActivity, EditActivity::class.java)
            intent.putExtra(EditActivity.INTENT_EXTRA_PHOTO_URI, homeViewModel.photoUri)
            homeActivity.startActivity(intent)
        }

        if (requestCode == REQUEST_IMAGE_SELECT) {
            // A cancelled selection is ignored; an OK result with no Intent shows a retry prompt
            // that calls selectPicture again.
            if (resultCode == RESULT_OK) {
                resultData?.let {
                    val intent = Intent(homeActivity, EditActivity::class.java)
                    intent.putExtra(EditActivity.INTENT_EXTRA_PHOTO_URI, it.data)
                    homeActivity.startActivity(intent)
                } ?: homeActivity.showRetry(R.string.error_selecting_photo) { selectPicture() }
            }
        }
    }

    private fun createFileForPhoto(): File? {
        // createTempFile adds random characters after this prefix, so names stay distinct even
        // within one second.
        val timeStamp: CharSequence = DateFormat.format("yyyyMMdd_hhmmss", Date())

        if (!homeActivity.cacheDir.exists() && !homeActivity.cacheDir.mkdirs()) {
            return null
        }

        // Delete previously taken photos
        val files: Array<File> = homeActivity.cacheDir.listFiles()

        // Removes every .jpg in the cache directory, including earlier captures, so this method
        // leaves only the newest capture file there.
        for (file in files) {
            val fileName = file.name

            if (fileName.endsWith(".jpg")) {
                file.delete()
            }
        }

        return File.createTempFile("JPEG_$timeStamp", ".jpg", homeActivity.cacheDir)
    }

    fun checkPurchases() {
        val purchasesUpdatedListener =
            PurchasesUpdatedListener { _, _ ->
            }

        // A new client is built on each call; the update listener ignores changes, so only the
        // query below leads to acknowledgements.
        val billingClient = BillingClient.newBuilder(homeActivity)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases().build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // If setup does not report OK, nothing is queried until the next call.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()

                    billingClient.queryPurchasesAsync(params) { purchasesResult, purchases ->
                        acknowledgePurchases(billingClient, purchasesResult, purchases)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
            }
        })
    }

    private fun acknowledgePurchases(
        billingClient: BillingClient,
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Stops here for a non-OK result and for a null or empty list.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases?.isNotEmpty() == true)
            for (purchase: Purchase in purchases) {
                // Pending purchases are skipped and are looked at again by a later checkPurchases
                // once their state is PURCHASED.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Acknowledge the purchase if it hasn't already been acknowledged.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()

                        // The acknowledgement result is ignored; a purchase that stays
                        // unacknowledged is found again on the next query.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                        }
                    }
                }
            }
    }
}
