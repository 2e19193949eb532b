/*
 * Adapts an array of drawable resource ids into background cards followed by one final card that
 * opens gallery selection. Background cards load their image with Glide and report the tapped
 * resource id through clickItem, while the gallery card calls selectBackgroundInGallery.
 */
package com.belvolor.chromakey.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvolor.chromakey.R
import com.belvolor.chromakey.databinding.BackgroundItemCardBinding
import com.bumptech.glide.Glide

class RecyclerViewBackgroundItem(
    private val drawables: Array<Int>, private val clickItem: (Int) -> Unit, private val selectBackgroundInGallery: () -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == BACKGROUND_TYPE) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.background_item_card, parent, false)

            return ViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.background_item_card_gallery, parent, false)

            return ViewHolderGallery(itemView, selectBackgroundInGallery)
        }
    }

    /**
     * Only background cards need binding, since the gallery card's listener is set once when its
     * holder is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == BACKGROUND_TYPE) {
            holder as ViewHolder
            val drawable = drawables[position]

            Glide
                .with(holder.background)
                .load(drawable)
                .into(holder.background)


            holder.itemView.setOnClickListener {
                // Passes the drawable's resource id, not the adapter position.
                clickItem(drawable)
            }
        }
    }

    /**
     * One extra slot holds the gallery card: 3 drawables give 4 items.
     */
    override fun getItemCount(): Int = drawables.size + 1

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Only the last position, equal to drawables.size, is the gallery card; with 3
            // drawables, positions 0 to 2 are backgrounds and 3 is the gallery card.
            drawables.size -> SELECT_TYPE
            else -> BACKGROUND_TYPE
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = BackgroundItemCardBinding.bind(view)

        val background = binding.image
    }

    class ViewHolderGallery(view: View, listener: () -> Unit) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener {
                listener()
            }
        }
    }

    private companion object {
        const val BACKGROUND_TYPE = 0
        const val SELECT_TYPE = 1
    }
}
