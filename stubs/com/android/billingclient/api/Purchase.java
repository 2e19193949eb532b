// Stand-in for the Play Billing client (not in the package registries here) so the app runs under Robolectric.
package com.android.billingclient.api;

import java.util.List;

/** An owned purchase of one product. */
public final class Purchase {
    public static final class PurchaseState { public static final int PURCHASED = 1, PENDING = 2; }

    private final String productId, purchaseToken;
    private final int purchaseState;
    private boolean acknowledged;

    public Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() { return purchaseState; }
    public boolean isAcknowledged() { return acknowledged; }
    public String getPurchaseToken() { return purchaseToken; }
    public List<String> getProducts() { return List.of(productId); }

    void acknowledge() { acknowledged = true; }
}
