// Stand-in for Play Billing's SkuDetails. No store here lists a product, so none is ever made.
package com.android.billingclient.api;

public class SkuDetails {
    private String sku;
    private String price;

    private SkuDetails() {
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
