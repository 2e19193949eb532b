/*
 * Drives the in-app purchase screen: it connects to Google Play Billing, asks for the details of a
 * fixed list of product ids, and hands the activity an item list sorted by price together with the
 * purchases already owned. The activity is switched between its loading, item and error modes as
 * each asynchronous callback arrives. The result of a purchase comes back through
 * onPurchasesUpdated and is shown as a short message. init must run first, because retry and
 * startBilling both use the billingClient it creates.
 */
package com.belvolor.chromakey.presenter

import com.belvolor.chromakey.R
import com.belvolor.chromakey.model.PurchasableItem
import com.belvolor.chromakey.view.activities.APP_NAME
import com.belvolor.chromakey.view.activities.PurchaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

class PurchasePresenter(private val purchaseActivity: PurchaseActivity) : PurchasesUpdatedListener {

	/**
	 * Product ids requested from the store; the order on screen comes from price, not from this
	 * list.
	 */
	val skuList = mutableListOf("coffee_2", "beer", "lunch", "dinner")
	/**
	 * Created in init; any use before init throws UninitializedPropertyAccessException.
	 */
	private lateinit var billingClient: BillingClient

	fun init() {
		purchaseActivity.loadingMode()

		// The presenter itself is the purchases listener, so the outcome of launchBillingFlow
		// arrives in onPurchasesUpdated.
		billingClient = BillingClient.newBuilder(purchaseActivity)
				.setListener(this)
				.build()
		startConnection()
	}

	fun retry() {
		purchaseActivity.loadingMode()
		startConnection()
	}

	/**
	 * Opens the store's purchase dialog for one item; the result is reported later to
	 * onPurchasesUpdated, not returned here.
	 */
	fun startBilling(purchasableItem: PurchasableItem) {
		val billingFlowParams = BillingFlowParams.newBuilder().
				setSku(purchasableItem.id)
				.setType(BillingClient.SkuType.INAPP)
				.build()
		billingClient.launchBillingFlow(purchaseActivity, billingFlowParams)
	}


	private fun startConnection() {
		billingClient.startConnection(object : BillingClientStateListener {

			override fun onBillingSetupFinished(responseCode: Int) {
				// Owned purchases are read here and treated as possibly null; a null result
				// becomes an empty list when the items are populated.
				val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
				if (responseCode == BillingClient.BillingResponse.OK) {
					val params = SkuDetailsParams.newBuilder().apply {
						setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
					}

					billingClient.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {

						override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: MutableList<SkuDetails>?) {
							// An OK code with an empty list still takes the items branch; only a
							// non-OK code or a null list shows the error state.
							if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
								// Cheapest first by price in micros, e.g. 0.99 is 990000 and 4.99
								// is 4990000, so 0.99 sorts first.
								if (skuDetailsList.size > 1) {
									skuDetailsList.sortBy { it.priceAmountMicros }
								}
								val purchasableItems = skuDetailsList.map {
									// Every occurrence of APP_NAME is removed from the store title
									// before it is displayed.
									PurchasableItem(it.sku, it.title.replace(APP_NAME, ""), it.description, it.price)
								}
								purchaseActivity.itemsMode()
								purchaseActivity.populateItems(purchasableItems,
										purchasesResult?.purchasesList ?: emptyList())
							} else {
								purchaseActivity.errorMode()
							}
						}
					})
				} else {
					purchaseActivity.errorMode()
				}
			}

			// A dropped connection also shows the error state, whose retry button calls
			// startConnection again.
			override fun onBillingServiceDisconnected() {
				purchaseActivity.errorMode()
			}
		})
	}

	/**
	 * Success needs both an OK code and a non-null list; an OK code with null purchases falls
	 * through to the generic error message.
	 */
	override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {
		val message = if (responseCode == BillingClient.BillingResponse.OK && purchases != null)
			R.string.purchase_success
		else if (responseCode == BillingClient.BillingResponse.USER_CANCELED)
			R.string.user_cancelled
		else
			R.string.error_purchase
		purchaseActivity.showStatus(purchaseActivity.getString(message))
	}
}
