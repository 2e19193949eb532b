// Stand-in for the Play Billing client (not in the package registries here) so the app runs under Robolectric.
package com.android.billingclient.api;

/** Its own builder: newBuilder() makes an empty one, build() returns it. */
public final class QueryPurchasesParams {
    private String productType;

    public static QueryPurchasesParams newBuilder() { return new QueryPurchasesParams(); }
    public QueryPurchasesParams setProductType(String type) { productType = type; return this; }
    public QueryPurchasesParams build() { return this; }

    public String getProductType() { return productType; }
}
