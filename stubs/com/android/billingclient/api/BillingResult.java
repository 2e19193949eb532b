// Stand-in for the Play Billing client (not in the package registries here) so the app runs under Robolectric.
package com.android.billingclient.api;

/** Its own builder: newBuilder() makes an empty one, build() returns it. */
public final class BillingResult {
    private int responseCode;

    public static BillingResult newBuilder() { return new BillingResult(); }
    public BillingResult setResponseCode(int code) { responseCode = code; return this; }
    public BillingResult build() { return this; }

    /** One of {@link BillingClient.BillingResponseCode}. */
    public int getResponseCode() { return responseCode; }
}
