/*
 * Stand-in for billing.PurchaseHelper, the app's seam to Google Play Billing for chips and
 * remove-ads (Play Billing is not available here). Written from its callers (SuperMarket_Coin,
 * RemoveAdsPopup) with only the members they use; the product ids and prices are made up here.
 * It answers unpaid: once connected it reports product details for the ids asked, and every
 * purchase is answered as cancelled. It never reports a purchase as made or already owned, so
 * it never leads to the paid flag being set; a test may call those callbacks itself.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.f_2;

import java.util.ArrayList;
import java.util.List;

public abstract class PurchaseHelper {
    // The store's grid: index 4 is the special (remove-ads) item, index 5 the video slot.
    public String[] productIds = {"chips_pack_1", "chips_pack_2", "chips_pack_3", "chips_pack_4", "remove_ads", "chips_pack_5"};
    protected String[] prices = {"$0.99", "$1.99", "$4.99", "$9.99", "$2.99", "$19.99"};
    public String specialProductId = "remove_ads";
    public String productId = "remove_ads";
    protected Activity purchaseActivity;
    private boolean connected;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onSkuDetailsResponse(List list);

    public abstract void onPurchasesUpdated(CoinItem item, int chips);

    public abstract void onPurchasesAlreadyOwned();

    public abstract void onPurchasesCanceled();

    public void attach(Activity activity) {
        startConnection(activity, productIds);
    }

    /** Answers on the main thread, as the store does, with details for each id asked. */
    public void startConnection(Activity activity, final String[] ids) {
        purchaseActivity = activity;
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected)
                    return;
                List<f_2> details = new ArrayList<>();
                for (String id : ids)
                    details.add(new f_2(priceOf(id)));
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

    public void launchPurchase(CoinItem item) {
        purchase(item);
    }

    public void dispose() {
        endConnection();
    }

    public void endConnection() {
        connected = false;
        handler.removeCallbacksAndMessages(null);
    }

    private String priceOf(String id) {
        for (int i = 0; i < productIds.length; i++)
            if (productIds[i].equals(id))
                return prices[i];
        return "";
    }
}
