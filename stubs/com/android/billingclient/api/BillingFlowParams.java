// Stand-in for the Play Billing client (not in the package registries here) so the app runs under Robolectric.
package com.android.billingclient.api;

import java.util.List;

/** Its own builder: newBuilder() makes an empty one, build() returns it. */
public final class BillingFlowParams {
    private List<ProductDetailsParams> productDetailsParamsList = List.of();

    public static BillingFlowParams newBuilder() { return new BillingFlowParams(); }
    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> list) {
        productDetailsParamsList = List.copyOf(list);
        return this;
    }
    public BillingFlowParams build() { return this; }

    public List<ProductDetailsParams> getProductDetailsParamsList() { return productDetailsParamsList; }

    /** The product to buy; its own builder too. */
    public static final class ProductDetailsParams {
        private ProductDetails productDetails;

        public static ProductDetailsParams newBuilder() { return new ProductDetailsParams(); }
        public ProductDetailsParams setProductDetails(ProductDetails details) { productDetails = details; return this; }
        public ProductDetailsParams build() { return this; }

        public ProductDetails getProductDetails() { return productDetails; }
    }
}
