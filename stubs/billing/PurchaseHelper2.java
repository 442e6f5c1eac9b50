/*
 * Stand-in for billing.PurchaseHelper2, the app's seam to Google Play Billing for diamonds (Play
 * Billing is not available here). Written from its caller (SuperMarket_Diamond) with only the
 * members it uses; the product ids and prices are made up here. It is PurchaseHelper with the
 * diamond ids under the names this caller uses, so it answers unpaid in the same way: product
 * details for its ids once set up, and every purchase cancelled.
 */
package billing;

import android.app.Activity;

public abstract class PurchaseHelper2 extends PurchaseHelper {
    {
        // One id per store tile before the video tile (SuperMarket_Diamond.watchVideoPosition = 5).
        productIds = new String[]{"diamond_pack_1", "diamond_pack_2", "diamond_pack_3", "diamond_pack_4", "diamond_pack_5"};
        prices = new String[]{"$0.99", "$1.99", "$4.99", "$9.99", "$19.99"};
    }

    public void init(Activity activity) {
        startConnection(activity, productIds);
    }

    public void release() {
        endConnection();
    }
}
