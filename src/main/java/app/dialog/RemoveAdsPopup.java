/*
 * Shows a non-cancelable purchase popup for one product and drives its billing flow. The
 * constructor lays out the close button, badge and buy button, opens a PurchaseHelper connection
 * and shows itself if the activity is still running. When product details arrive,
 * onSkuDetailsResponse builds the CoinItem the buy button needs and shows its price; until then
 * the buy button only reports that the purchase is unavailable. Purchase results update
 * GamePreferences and open a one-button MessageDialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.f_2;

import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StringResIds;
import app.ids.StyleResIds;

import billing.CoinItem;
import billing.PurchaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.DialogType;
import utility.GamePreferences;
import utility.PromoPopup;

public class RemoveAdsPopup extends Dialog {
    Activity activity;
    private PurchaseHelper purchaseHelper;
    /**
     * Assigned only in onSkuDetailsResponse, so it stays null until product details arrive.
     */
    private CoinItem purchase;
    /**
     * Holds the latest result dialog opened by a purchase callback.
     */
    private MessageDialog popup;

    public RemoveAdsPopup(Activity activity) {
        super(activity, StyleResIds.dialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResIds.removeAdsDialog);
        // Back press and outside touches do not close the popup; only the close button dismisses
        // it.
        setCancelable(false);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = StyleResIds.dialogAnimation;

        this.activity = activity;
        initLayout();
        // The connection starts before show; onSkuDetailsResponse drops any response that comes
        // while the popup is not showing.
        initPurchaseHelper();
        if (!activity.isFinishing() && !isShowing()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Whenever the fullscreen flag is found cleared, the activity's current flags
                    // are copied back so the popup keeps the activity's bar state.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    }
                }
            });
            Objects.requireNonNull(getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private int scaleHeight(int value) {
        return (GamePreferences.getGameHeight() * value) / 360;
    }

    private void initLayout() {
        int inW;

        inW = scaleHeight(33);
        FrameLayout.LayoutParams layout_closeL = (FrameLayout.LayoutParams) findViewById(ResIds.removeAdsClose).getLayoutParams();
        layout_closeL.height = inW;
        layout_closeL.width = inW;
        // Margins are 10/33 of the close size, e.g. game height 720 gives a 66 px button with 20
        // px top and right margins.
        layout_closeL.rightMargin = layout_closeL.topMargin = 10 * inW / 33;

        inW = scaleHeight(63);
        FrameLayout.LayoutParams layout_shadowTextL = (FrameLayout.LayoutParams) findViewById(ResIds.removeAdsBadge).getLayoutParams();
        layout_shadowTextL.height = inW;
        // The badge keeps a 163:63 shape, e.g. height 720 gives 126 x 326 px.
        layout_shadowTextL.width = inW * 163 / 63;

        ((TextView) findViewById(ResIds.removeAdsBuy)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(40));
        ((TextView) findViewById(ResIds.removeAdsBuy)).setTypeface(GamePreferences.getInstance().boldFont);
        findViewById(ResIds.removeAdsBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, so with no connection the purchase state is not
                // inspected.
                if (!GamePreferences.isNetworkConnected(activity)) {
                    Toast.makeText(activity, getResourceString(StringResIds.noInternet), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A purchase can launch only after a details response has produced a CoinItem
                // carrying SKU details and the helper is still connected.
                if (purchaseHelper != null && purchase != null && purchase.getSkuDetails() != null) {
                    purchaseHelper.launchPurchase(purchase);
                } else {
                    Toast.makeText(activity, getResourceString(StringResIds.purchaseUnavailable), Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(ResIds.removeAdsClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(activity).playSound(AnalyticsEvents.soundAlert);
                // Ends the billing connection and drops the helper before dismissing, so no later
                // buy tap can reach it.
                if (purchaseHelper != null) {
                    purchaseHelper.endConnection();
                    purchaseHelper = null;
                }
                dismiss();
            }
        });
    }

    private void initPurchaseHelper() {

        purchaseHelper = null;
        purchaseHelper = new PurchaseHelper() {
            @Override
            public void onPurchasesAlreadyOwned() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(RemoveAds): ");
                GamePreferences.setPurchased(true);
                new PromoPopup(purchaseActivity, new ArrayList<String>() {{
                    add("a-Remove Ads");
                }});
                // Reads purchase, which only onSkuDetailsResponse assigns; mode 1 gives a single
                // OK button that just closes.
                popup = new MessageDialog(purchaseActivity, DialogType.CONGRATS, getResourceString(StringResIds.purchasePrefix) + AdShowState.formatCompact(purchase.getCoins(), false) + " " + getResourceString(StringResIds.purchaseSuffix), AdShowState.context.getString(StringResIds.ok), "", 1);
            }

            @Override
            public void onPurchasesCanceled() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(RemoveAds): ");
                popup = new MessageDialog(purchaseActivity, DialogType.ALERT, getResourceString(StringResIds.purchaseCanceled), getResourceString(StringResIds.ok), "", 1);
            }

            @Override
            public void onPurchasesUpdated(CoinItem coinItem, int purchaseSelf) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(RemoveAds): ");
                // Credits the purchased item's coins plus a fixed 25 diamonds.
                GamePreferences.setChips(GamePreferences.getChips() + coinItem.getCoins());
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() + 25);
                popup = new MessageDialog(purchaseActivity, DialogType.CONGRATS, getResourceString(StringResIds.purchasePrefix) + AdShowState.formatCompact(coinItem.getCoins(), false) + " " + getResourceString(StringResIds.purchaseSuffix), AdShowState.context.getString(StringResIds.ok), "", 1);
            }

            @Override
            public void onSkuDetailsResponse(List skuDetailsList) {
                if (!isShowing()) return;
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(Popup_Purchase_share): -------->  ");
                // The list must hold at least one entry; the last one is used.
                f_2 sku = (f_2) skuDetailsList.get(skuDetailsList.size() - 1);
                // The coin amount 2500000 is fixed here rather than read from the product details.
                purchase = new CoinItem(purchaseHelper.productId, 2500000L, sku.a().a(), 0, sku);

                ((TextView) findViewById(ResIds.removeAdsBuy)).setText(String.valueOf(purchase.getPrice()));
            }
        };
        // Requests details for the single product id held by the helper.
        purchaseHelper.startConnection(activity, new String[]{purchaseHelper.productId});
    }

    public String getResourceString(int i) {
        return activity.getResources().getString(i);
    }
}
