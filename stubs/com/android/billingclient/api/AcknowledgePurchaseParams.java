// Stand-in for the Play Billing client (not in the package registries here) so the app runs under Robolectric.
package com.android.billingclient.api;

/** Its own builder: newBuilder() makes an empty one, build() returns it. */
public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder() { return new AcknowledgePurchaseParams(); }
    public AcknowledgePurchaseParams setPurchaseToken(String token) { purchaseToken = token; return this; }
    public AcknowledgePurchaseParams build() { return this; }

    public String getPurchaseToken() { return purchaseToken; }
}
