// Stand-in for the Play Billing client (not in the package registries here) so the app runs under Robolectric.
package com.android.billingclient.api;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.OK;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** In-memory store behind every client, set only by tests; by default it answers "unpaid". */
public final class PlayStoreStandIn {
    /** Products on sale, and purchases the user owns. */
    public static final List<ProductDetails> products = new ArrayList<>();
    public static final List<Purchase> purchases = new ArrayList<>();
    /** The codes the store answers with. */
    public static int setupResponse = OK, purchasesResponse = OK, productsResponse = OK, launchResponse = OK;
    /** While true, startConnection waits for {@link #finishSetup()}. */
    public static boolean holdSetup = false;

    static final List<BillingClient> waiting = new ArrayList<>(), connected = new ArrayList<>();
    static BillingClient flowClient;
    static ProductDetails flowProduct;

    /** Answers every waiting connection with setupResponse. */
    public static void finishSetup() {
        List<BillingClient> clients = new ArrayList<>(waiting);
        waiting.clear();
        clients.forEach(c -> c.finishSetup(setupResponse));
    }

    /** Disconnects every connected client, telling its state listener. */
    public static void disconnect() {
        List<BillingClient> clients = new ArrayList<>(connected);
        connected.clear();
        clients.forEach(c -> c.stateListener.onBillingServiceDisconnected());
    }

    /** Completes the last launched flow: OK buys its product, another code fails it. */
    public static void finishFlow(int code) {
        if (flowClient == null) throw new IllegalStateException("no billing flow launched");
        List<Purchase> bought = null;
        if (code == OK) {
            bought = new ArrayList<>();
            bought.add(new Purchase(flowProduct.getProductId(), UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED, false));
            purchases.addAll(bought);
        }
        BillingClient client = flowClient;
        flowClient = null;
        flowProduct = null;
        client.purchasesListener.onPurchasesUpdated(BillingClient.result(code), bought);
    }

    /** Restores all defaults and forgets clients and flows. */
    public static void reset() {
        products.clear();
        purchases.clear();
        setupResponse = purchasesResponse = productsResponse = launchResponse = OK;
        holdSetup = false;
        waiting.clear();
        connected.clear();
        flowClient = null;
        flowProduct = null;
    }
}
