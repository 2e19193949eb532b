/*
 * Connects to the billing service, loads the user's in-app purchases and the details of four fixed
 * products, and hands them to the activity as a list sorted by price. Control runs from init or
 * retry to startConnection, then the setup callback, queryPurchasesAsync and
 * queryProductDetailsAsync, and ends in itemsMode and populateItems. A disconnect or any non-OK
 * result at any step sends the activity to errorMode instead. One billingClient is created on the
 * first connection and reused on every retry. Purchase outcomes arrive later through
 * onPurchasesUpdated, because this class is registered as the client's listener.
 */
package com.belvolor.chromakey.ui.support

import com.belvolor.chromakey.R
import com.belvolor.chromakey.model.PurchasableItem
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

class SupportFragmentPresenter(
    private val supportActivity: SupportActivity
) : PurchasesUpdatedListener {

    /**
     * Created on the first startConnection. startBilling or onPurchasesUpdated assume it already
     * exists, which holds because items are only listed after a successful connection.
     */
    private lateinit var billingClient: BillingClient
    /**
     * All four products are INAPP, which matches the INAPP purchase query in startConnection.
     * Their order here does not matter, because the fetched details are re-sorted by price.
     */
    private val productsList = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("coffee_2")
            .setProductType(BillingClient.ProductType.INAPP)
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("beer")
            .setProductType(BillingClient.ProductType.INAPP)
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("lunch")
            .setProductType(BillingClient.ProductType.INAPP)
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("dinner")
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
    )

    /**
     * Shows the loading state first, so the spinner stays up until a callback switches to items or
     * error.
     */
    fun init() {
        supportActivity.loadingMode()
        startConnection()
    }

    /**
     * Does the same as init. Because of the guard in startConnection, a retry reconnects the
     * existing client instead of building a new one.
     */
    fun retry() {
        supportActivity.loadingMode()
        startConnection()
    }

    /**
     * Starts a purchase flow for exactly one product, using the ProductDetails kept inside the
     * item.
     */
    fun startBilling(purchasableItem: PurchasableItem) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(purchasableItem.productDetails)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // This result only says whether the flow could start. The purchase outcome arrives later
        // in onPurchasesUpdated. A non-OK result hides the list and shows the retry button.
        val billingResult =
            billingClient.launchBillingFlow(supportActivity, billingFlowParams)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            supportActivity.errorMode()
        }
    }

    private fun startConnection() {
        // Builds the client and registers this class as its listener only once, so repeated
        // retries share the same client.
        if (!::billingClient.isInitialized) {

            billingClient = BillingClient.newBuilder(supportActivity)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }

        // Connecting again lets a retry recover after a failed or lost connection.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                supportActivity.errorMode()
            }
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                    // Purchases are fetched first, and product details are queried only after that
                    // succeeds. The adapter therefore always receives both lists together.
                    billingClient.queryPurchasesAsync(queryPurchasesParams) { purchasesResult: BillingResult, purchases: List<Purchase> ->

                        if (purchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {

                            val params = QueryProductDetailsParams.newBuilder()
                                .setProductList(productsList)
                                .build()

                            billingClient.queryProductDetailsAsync(params) {
                                productDetailsResult,
                                productDetailsList ->

                                if (productDetailsResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    // Sorts in place, ascending by price in micros. For example,
                                    // 1,990,000 (1.99) comes before 4,990,000 (4.99), and a
                                    // product with no one-time offer gets a null key, which sorts
                                    // first. With zero or one product, sorting is skipped.
                                    if (productDetailsList.size > 1) {
                                        productDetailsList.sortBy { it.oneTimePurchaseOfferDetails?.priceAmountMicros }
                                    }
                                    val purchasableItems =
                                        productDetailsList.map {

                                            // Keeps the full ProductDetails in each item so that
                                            // startBilling can pass it back to launchBillingFlow.
                                            PurchasableItem(
                                                id = it.productId,
                                                name = it.name,
                                                description = it.description,
                                                price = it.oneTimePurchaseOfferDetails!!.formattedPrice,
                                                productDetails = it
                                            )
                                        }
                                    // Both calls post to the UI thread in this order, so the list
                                    // becomes visible and is then filled.
                                    supportActivity.itemsMode()
                                    supportActivity.populateItems(
                                        purchasableItems,
                                        if (purchases.isEmpty()) emptyList() else purchases
                                    )
                                } else {
                                    supportActivity.errorMode()
                                }
                            }
                        } else {
                            supportActivity.errorMode()
                        }
                    }
                } else {
                    supportActivity.errorMode()
                }
            }
        })
    }

    /**
     * userMessage starts as the error text. It becomes the success text only when the result is OK
     * and the list is non-null. USER_CANCELED gets its own message, and every other response code
     * keeps the error text.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        var userMessage = R.string.error_purchase
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            userMessage = R.string.purchase_success
            purchases.forEach { purchase ->
                // Acknowledge completed purchases that have not been acknowledged yet.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    // The acknowledgement is keyed by the purchase token, so each completed but
                    // unacknowledged purchase is acknowledged separately.
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams) { acknowledgeResult ->
                        if (acknowledgeResult.responseCode != BillingClient.BillingResponseCode.OK) {
                            userMessage = R.string.error_purchase
                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            userMessage = R.string.user_cancelled
        }
        // The message is shown through runOnUiThread, so it reaches the main thread whichever
        // thread delivered the update.
        supportActivity.runOnUiThread {
            supportActivity.showInfo(userMessage)
        }
    }
}
