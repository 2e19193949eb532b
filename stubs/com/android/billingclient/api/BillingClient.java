// Stand-in for the Play Billing client (not in the package registries here) so the app runs under Robolectric.
package com.android.billingclient.api;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;
import static com.android.billingclient.api.PlayStoreStandIn.*;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** Answers from the {@link PlayStoreStandIn} store, always on the calling thread. */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2,
                BILLING_UNAVAILABLE = 3, DEVELOPER_ERROR = 5, ERROR = 6;
    }

    public static final class ProductType { public static final String INAPP = "inapp"; }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }
        /**
         * Does nothing in this stub, and build() never checks that it was called or that a
         * listener was set, whereas the library's builder throws when either is missing.
         */
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }

    /**
     * The context is ignored in this stub.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }

    final PurchasesUpdatedListener purchasesListener;
    BillingClientStateListener stateListener;

    private BillingClient(PurchasesUpdatedListener l) { purchasesListener = l; }

    /** Answers at once with setupResponse, unless the store holds setup. */
    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        connected.remove(this);
        if (!holdSetup) finishSetup(setupResponse);
        else if (!waiting.contains(this)) waiting.add(this);
    }

    void finishSetup(int code) {
        if (code == OK) connected.add(this);
        stateListener.onBillingSetupFinished(result(code));
    }

    /** All stored purchases are in-app. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        int code = answer(purchasesResponse);
        List<Purchase> list = new ArrayList<>();
        if (code == OK && ProductType.INAPP.equals(params.getProductType())) list.addAll(purchases);
        listener.onQueryPurchasesResponse(result(code), list);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        int code = answer(productsResponse);
        List<ProductDetails> list = new ArrayList<>();
        if (code == OK) for (ProductDetails d : products) {
            if (params.getProductList().stream().anyMatch(p -> d.getProductId().equals(p.getProductId()))) list.add(d);
        }
        listener.onProductDetailsResponse(result(code), list);
    }

    /** An accepted flow buys nothing until {@link PlayStoreStandIn#finishFlow(int)}. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = answer(launchResponse);
        if (code == OK) {
            flowClient = this;
            flowProduct = params.getProductDetailsParamsList().get(0).getProductDetails();
        }
        return result(code);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase owned = purchases.stream()
                .filter(p -> p.getPurchaseToken().equals(params.getPurchaseToken())).findFirst().orElse(null);
        int code = answer(owned == null ? DEVELOPER_ERROR : OK);
        if (code == OK) owned.acknowledge();
        listener.onAcknowledgePurchaseResponse(result(code));
    }

    private int answer(int code) { return connected.contains(this) ? code : SERVICE_DISCONNECTED; }

    static BillingResult result(int code) { return BillingResult.newBuilder().setResponseCode(code).build(); }
}
