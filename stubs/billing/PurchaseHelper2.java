/*
 * Stand-in for billing.PurchaseHelper2, the app's seam to Google Play Billing for diamonds (Play
 * Billing is not available here). Written from its caller (SuperMarket_Diamond) with only the
 * members it uses; the product ids and prices are made up here. It answers unpaid: once set up it
 * reports product details for its ids, and every purchase is answered as cancelled. It never
 * reports a purchase as made or already owned; a test may call those callbacks itself.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.f_2;

import java.util.ArrayList;
import java.util.List;

public abstract class PurchaseHelper2 {
    // One id per store tile before the video tile (SuperMarket_Diamond.watchVideoPosition = 5).
    public String[] productIds = {"diamond_pack_1", "diamond_pack_2", "diamond_pack_3", "diamond_pack_4", "diamond_pack_5"};
    private final String[] prices = {"$0.99", "$1.99", "$4.99", "$9.99", "$19.99"};
    private boolean connected;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onSkuDetailsResponse(List list);

    public abstract void onPurchasesUpdated(CoinItem item, int index);

    public abstract void onPurchasesAlreadyOwned();

    public abstract void onPurchasesCanceled();

    /** Answers on the main thread, as the store does, with details for each of productIds. */
    public void init(Activity activity) {
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected)
                    return;
                List<f_2> details = new ArrayList<>();
                for (String price : prices)
                    details.add(new f_2(price));
                onSkuDetailsResponse(details);
            }
        });
    }

    /** Every purchase comes back cancelled. */
    public void purchase(CoinItem item) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected)
                    onPurchasesCanceled();
            }
        });
    }

    public void release() {
        connected = false;
        handler.removeCallbacksAndMessages(null);
    }
}
