/*
 * Pairs one billing product's id, display name, description and formatted price text with its
 * ProductDetails.
 */
package com.belvolor.chromakey.model

import com.android.billingclient.api.ProductDetails

data class PurchasableItem(
    val id: String, val name: String, val description: String, val price: String, val productDetails: ProductDetails
)
