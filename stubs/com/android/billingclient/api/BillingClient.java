// Stand-in for Play Billing's BillingClient. There is no store here: every request is answered
// BILLING_UNAVAILABLE, later on the main thread, and no purchase is ever reported by it.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {
    private static final int BILLING_UNAVAILABLE = 3;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Never reports a lost connection, unlike a real client.
     */
    public void startConnection(final BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(unavailable());
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(unavailable(), null);
            }
        });
    }

    private static BillingResult unavailable() {
        return BillingResult.newBuilder().setResponseCode(BILLING_UNAVAILABLE).build();
    }

    public static class Builder {
        private Builder() {
        }

        /** Purchases would be reported to this listener; with no store here, none are. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
