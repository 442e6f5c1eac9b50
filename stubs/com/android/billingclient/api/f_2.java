/*
 * Stand-in for Google Play Billing's product details (obfuscated in the app as
 * com.android.billingclient.api.f_2), which is not available here. Written from its callers
 * (SuperMarket_Coin, SuperMarket_Diamond, RemoveAdsPopup), which read only the formatted price,
 * through a().a(). The billing stand-ins (billing.PurchaseHelper, billing.PurchaseHelper2) make
 * one for each product id asked.
 */
package com.android.billingclient.api;

public class f_2 {
    private final a offer;

    public f_2(String formattedPrice) {
        offer = new a(formattedPrice);
    }

    /** The one-time purchase offer of the product. */
    public a a() {
        return offer;
    }

    public static class a {
        private final String formattedPrice;

        a(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** The price as the store formats it, e.g. "$0.99". */
        public String a() {
            return formattedPrice;
        }
    }
}
