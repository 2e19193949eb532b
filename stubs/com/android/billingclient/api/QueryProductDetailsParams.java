// Stand-in for the Play Billing client (not in the package registries here) so the app runs under Robolectric.
package com.android.billingclient.api;

import java.util.List;

/** Its own builder: newBuilder() makes an empty one, build() returns it. */
public final class QueryProductDetailsParams {
    private List<Product> productList = List.of();

    public static QueryProductDetailsParams newBuilder() { return new QueryProductDetailsParams(); }
    public QueryProductDetailsParams setProductList(List<Product> list) { productList = List.copyOf(list); return this; }
    public QueryProductDetailsParams build() { return this; }

    public List<Product> getProductList() { return productList; }

    /** A product to query; its own builder too. The store sells in-app products only, so the type is not kept. */
    public static final class Product {
        private String productId;

        public static Product newBuilder() { return new Product(); }
        public Product setProductId(String id) { productId = id; return this; }
        public Product setProductType(String type) { return this; }
        public Product build() { return this; }

        public String getProductId() { return productId; }
    }
}
