/*
 * Turns a list of purchasable items into cards showing each item's name, description, price and an
 * icon chosen by its id. Purchases are matched to items by sku. For a matched item the buy button
 * is disabled and relabelled; otherwise pressing it passes the item to the clickBuy callback.
 */
package com.belvolor.chromakey.view.components

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.belvolor.chromakey.R
import com.belvolor.chromakey.model.PurchasableItem
import com.android.billingclient.api.Purchase

class RecyclerViewPurchasableItem (private val items: List<PurchasableItem>,
private val purchases: List<Purchase>,
private val clickBuy: (PurchasableItem) -> Unit) : RecyclerView.Adapter<RecyclerViewPurchasableItem.ViewHolder>() {


    /**
     * Label for owned items, read from resources in onCreateViewHolder, which always runs before a
     * holder is bound.
     */
    lateinit var alreadyBuy: String

    /**
     * Looks up the card's views once per holder, so binding only sets their contents.
     */
    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val title = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.description)
        val price = view.findViewById<TextView>(R.id.price)
        val buy = view.findViewById<Button>(R.id.buy)
        val icon = view.findViewById<ImageView>(R.id.icon)
    }

    override fun getItemCount(): Int = items.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        alreadyBuy = parent.context.getString(R.string.thank_you)
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.purchase_item_card, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = items[position]
        holder.title.text = item.name
        holder.description.text = item.description
        holder.price.text = item.price
        holder.icon.setImageResource(getResource(item))

        // Items that were already bought can't be bought again
        if (purchases.any { it.sku == item.id }) {

            // A disabled button does not deliver clicks, so the listener set below does not reach
            // clickBuy for this item.
            holder.buy.isEnabled = false
            holder.buy.text = alreadyBuy
        }

        holder.buy.setOnClickListener {

            clickBuy(item)
        }
    }


    /**
     * Any id not matched here, for example "coffee", gets the launcher icon.
     */
    private fun getResource(purchasableItem: PurchasableItem): Int {

        return when (purchasableItem.id) {

            "lunch" -> R.drawable.sku_lunch
            "dinner" -> R.drawable.sku_dinner
            "beer" -> R.drawable.sku_beer
            "coffee_2" -> R.drawable.sku_coffee
            else -> R.mipmap.ic_launcher

        }
    }

}
