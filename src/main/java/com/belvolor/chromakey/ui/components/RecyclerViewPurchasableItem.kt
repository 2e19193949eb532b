/*
 * Lists purchasable items as cards showing name, description, price and an icon chosen by product
 * id. An item whose id matches the first product of any existing purchase shows a disabled buy
 * button with the thank-you text; otherwise tapping buy passes the item to clickBuy.
 */
package com.belvolor.chromakey.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.belvolor.chromakey.R
import com.belvolor.chromakey.databinding.PurchasableItemCardBinding
import com.belvolor.chromakey.model.PurchasableItem

class RecyclerViewPurchasableItem(
    private val items: List<PurchasableItem>,
    private val purchases: List<Purchase>,
    private val clickBuy: (PurchasableItem) -> Unit
) : RecyclerView.Adapter<RecyclerViewPurchasableItem.ViewHolder>() {

    /**
     * Filled from resources in onCreateViewHolder, which runs before any bind, so it is set
     * whenever onBindViewHolder reads it.
     */
    private lateinit var alreadyBuy: String

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        alreadyBuy = parent.context.getString(R.string.thank_you)

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.purchasable_item_card, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.title.text = item.name
        holder.description.text = item.description
        holder.price.text = item.price

        holder.icon.setImageResource(getResource(item))

        // Only each purchase's first product id is compared with the item id.
        val alreadyBought = purchases.any { it.products[0] == item.id }
        if (alreadyBought) {
            holder.buy.isEnabled = false
            holder.buy.text = alreadyBuy
        }

        // The listener is set on bought items too, but a disabled button receives no clicks.
        holder.buy.setOnClickListener { clickBuy(item) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Maps known product ids to their icons, and any other id falls back to the launcher icon.
     */
    private fun getResource(purchasableItem: PurchasableItem): Int = when (purchasableItem.id) {
        "dinner" -> R.drawable.sku_dinner
        "coffee_2" -> R.drawable.sku_coffee
        "beer" -> R.drawable.sku_beer
        "lunch" -> R.drawable.sku_lunch
        else -> R.mipmap.ic_launcher
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = PurchasableItemCardBinding.bind(view)

        val title = binding.title
        val description = binding.description
        val price = binding.price
        val buy = binding.buy
        val icon = binding.icon
    }
}
