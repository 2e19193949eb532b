/*
 * Shows the purchase screen and serves as the view for PurchasePresenter. onCreate builds the
 * presenter and starts it, and the presenter then calls back into the mode methods, populateItems
 * and showStatus as billing results arrive. The mode methods show exactly one of three states:
 * loading, the item list, or an error with a retry button. Each of them sets all five views, so
 * nothing visible from an earlier state is left over after a switch.
 */
package com.belvolor.chromakey.view.activities

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.belvolor.chromakey.R
import com.belvolor.chromakey.model.PurchasableItem
import com.belvolor.chromakey.presenter.PurchasePresenter
import com.belvolor.chromakey.view.components.RecyclerViewPurchasableItem
import com.android.billingclient.api.Purchase

/**
 * Text that PurchasePresenter removes from product titles before they are shown.
 */
const val APP_NAME = "(Chroma Key (Beta))"

class PurchaseActivity : Activity() {

	private lateinit var purchasePresenter: PurchasePresenter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_purchase)

		actionBar?.setDisplayHomeAsUpEnabled(true)

		// The click lambda reads purchasePresenter only when it runs, so the property must be
		// assigned before the first click, which happens two lines below.
		findViewById<Button>(R.id.retry).setOnClickListener {
			purchasePresenter.retry()
		}

		purchasePresenter = PurchasePresenter(this)
		// Puts the screen in loading mode and opens the billing connection.
		purchasePresenter.init()
	}

	/**
	 * Sets a new layout manager and adapter on every call, so after a retry the new list replaces
	 * the earlier one instead of being appended to it.
	 */
	fun populateItems(purchasableItems : List<PurchasableItem>, purchases: List<Purchase>) {
		findViewById<RecyclerView>(R.id.list_purchasable_items).setHasFixedSize(true)
		findViewById<RecyclerView>(R.id.list_purchasable_items).layoutManager =
				LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		findViewById<RecyclerView>(R.id.list_purchasable_items).adapter =
				RecyclerViewPurchasableItem(purchasableItems, purchases, {
					// Tapping an item starts the billing flow for that item; the owned purchases
					// are passed to the adapter alongside the items.
					purchasePresenter.startBilling(it)
				})
	}

	// region updating view

	fun loadingMode() {
		findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
		findViewById<TextView>(R.id.loading_text).visibility = View.VISIBLE
		findViewById<RecyclerView>(R.id.list_purchasable_items).visibility = View.GONE
		findViewById<TextView>(R.id.error_text).visibility = View.GONE
		findViewById<Button>(R.id.retry).visibility = View.GONE
	}

	fun itemsMode() {
		findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
		findViewById<TextView>(R.id.loading_text).visibility = View.GONE
		findViewById<RecyclerView>(R.id.list_purchasable_items).visibility = View.VISIBLE
		findViewById<TextView>(R.id.error_text).visibility = View.GONE
		findViewById<Button>(R.id.retry).visibility = View.GONE
	}

	fun errorMode() {
		findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
		findViewById<TextView>(R.id.loading_text).visibility = View.GONE
		findViewById<RecyclerView>(R.id.list_purchasable_items).visibility = View.GONE
		findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
		findViewById<Button>(R.id.retry).visibility = View.VISIBLE
	}

	/**
	 * Used to report the outcome of a purchase attempt.
	 */
	fun showStatus(text: String) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
	}

	// endregion
}
