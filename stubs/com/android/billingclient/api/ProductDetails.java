// Stand-in for the Play Billing client (not in the package registries here) so the app runs under Robolectric.
package com.android.billingclient.api;

/** A one-time (in-app) product. */
public final class ProductDetails {
    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(long micros, String formatted) { priceAmountMicros = micros; formattedPrice = formatted; }

        public long getPriceAmountMicros() { return priceAmountMicros; }
        public String getFormattedPrice() { return formattedPrice; }
    }

    private final String productId, name, description;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String productId, String name, String description, long priceAmountMicros, String formattedPrice) {
        this.productId = productId;
        this.name = name;
        this.description = description;
        offer = new OneTimePurchaseOfferDetails(priceAmountMicros, formattedPrice);
    }

    public String getProductId() { return productId; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    /**
     * Never null in this stub; the library returns null for products that are not one-time, such
     * as subscriptions.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return offer; }
}
