// Stand-in for Play Billing's BillingResult: the response code of a request.
package com.android.billingclient.api;

/**
 * Unlike Play Billing's BillingResult, this holds only the response code and no debug message.
 */
public class BillingResult {
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return result;
        }
    }
}
