/*
 * Shows a screen of purchasable items and switches it between loading, list and error states as a
 * presenter reports progress. onCreate builds the presenter and calls init, which puts the screen
 * into loading mode. Later the presenter calls populateItems and one of the three mode methods.
 * Each of these wraps its work in runOnUiThread, so they can be called from any thread. Tapping a
 * list item sends it to the presenter's startBilling, and the retry button restarts the billing
 * connection.
 */
package com.belvolor.chromakey.ui.support

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvolor.chromakey.databinding.SupportActivityBinding
import com.belvolor.chromakey.model.PurchasableItem
import com.belvolor.chromakey.ui.components.BaseActivity
import com.belvolor.chromakey.ui.components.RecyclerViewPurchasableItem
import com.android.billingclient.api.Purchase

class SupportActivity : BaseActivity() {
    private lateinit var supportActivityBinding: SupportActivityBinding
    /**
     * Public lateinit, assigned in onCreate. Any call that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var supportActivityPresenter: SupportFragmentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActivityBinding = SupportActivityBinding.inflate(layoutInflater)
        setContentView(supportActivityBinding.root)

        setSupportActionBar(supportActivityBinding.supportToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The click handler reads the presenter only when the button is tapped. Registering it
        // before the presenter is assigned below works because no tap can run until onCreate has
        // returned.
        supportActivityBinding.retry.setOnClickListener {
            supportActivityPresenter.retry()
        }
        supportActivityPresenter = SupportFragmentPresenter(this)
        supportActivityPresenter.init()
    }

    fun populateItems(
        purchasableItems: List<PurchasableItem>,
        purchases: List<Purchase>
    ) {
        // The view updates run on the main thread, so the presenter can call this from its billing
        // callbacks.
        runOnUiThread {
            supportActivityBinding.listPurchasableItems.setHasFixedSize(true)

            supportActivityBinding.listPurchasableItems.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            // Each call builds a new adapter, which replaces whatever list was shown before. The
            // lambda passes the tapped item straight to startBilling.
            supportActivityBinding.listPurchasableItems.adapter = RecyclerViewPurchasableItem(
                   purchasableItems, purchases
            ) {
                supportActivityPresenter.startBilling(it)
            }
        }
    }

    /**
     * Each mode sets all five views, so the call alone decides what is visible, whatever the
     * previous state. Loading shows the spinner and its text, items shows only the list, and error
     * shows the message and the retry button.
     */
    fun loadingMode() {
        runOnUiThread {
            supportActivityBinding.loading.visibility = View.VISIBLE
            supportActivityBinding.loadingText.visibility = View.VISIBLE
            supportActivityBinding.listPurchasableItems.visibility = View.GONE
            supportActivityBinding.errorText.visibility = View.GONE
            supportActivityBinding.retry.visibility = View.GONE
        }
    }
    fun itemsMode() {
        runOnUiThread {
            supportActivityBinding.loading.visibility = View.GONE
            supportActivityBinding.loadingText.visibility = View.GONE
            supportActivityBinding.listPurchasableItems.visibility = View.VISIBLE
            supportActivityBinding.errorText.visibility = View.GONE
            supportActivityBinding.retry.visibility = View.GONE
        }
    }
    fun errorMode() {
        runOnUiThread {
            supportActivityBinding.loading.visibility = View.GONE
            supportActivityBinding.loadingText.visibility = View.GONE
            supportActivityBinding.listPurchasableItems.visibility = View.GONE
            supportActivityBinding.errorText.visibility = View.VISIBLE
            supportActivityBinding.retry.visibility = View.VISIBLE
        }
    }
}
