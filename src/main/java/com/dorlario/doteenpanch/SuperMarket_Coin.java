/*
 * Shows an in-app coin store as a three-column grid and sells chip packs through a PurchaseHelper,
 * with one grid slot that grants chips for watching a rewarded video. On start the activity
 * creates the purchase helper and resizes its header. After a 2.5 second delay it attaches the
 * grid adapter, which shows spinners while `items` is null. The helper's product-details callback
 * fills `items` from a bundled JSON asset plus store prices, then refreshes the grid. Purchase
 * outcomes update GamePreferences and open a MessageDialog. closeActivity clears the static
 * instance and disposes the helper, and after that the grid reports no rows.
 */
package com.dorlario.doteenpanch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adshow.ActionCallback;

import app.dialog.MessageDialog;
import app.dialog.RewardDialog;

import app.ids.AttrIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StringResIds;
import app.ids.StyleResIds;


import billing.CoinItem;
import billing.PurchaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.DialogType;
import utility.GamePreferences;
import utility.PromoPopup;

/**
 * Grid rows come from `items`, and a tap on a row either buys through `purchaseHelper` or opens
 * the rewarded-video flow.
 */
public class SuperMarket_Coin extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in closeActivity, so other code can reach the open store while
     * it is showing.
     */
    public static SuperMarket_Coin instance;
    /**
     * Grid positions given special handling when bound: at firstSpecialIndex the price label
     * becomes a fixed string instead of a chip count, and a tap at secondSpecialIndex opens the
     * video confirm dialog instead of a purchase.
     */
    public int firstSpecialIndex = 4;
    public int secondSpecialIndex = 5;
    /**
     * Holds the most recent result dialog; each purchase callback replaces it.
     */
    MessageDialog dialog;
    private RecyclerView recyclerView;
    boolean isPlaying;
    /**
     * Holds CoinItem entries, or null until loadCoinItems runs; the adapter treats null as still
     * loading.
     */
    private ArrayList items;

    /**
     * Makes loadCoinItems act only once, so a later details response cannot rebuild the list.
     */
    boolean dataRequested;

    private PurchaseHelper purchaseHelper;

    private void setupCloseButton() {
        findViewById(ResIds.closeButton).setOnClickListener(this);
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(ResIds.coinRecycler);
        // Uses three columns, in vertical orientation and not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        CoinAdapter adapter = new CoinAdapter();
        recyclerView.setAdapter(adapter);

    }

    private void resizeViews() {
        // Width-scaled, unlike the other sizes here, which are height-scaled.
        int headerHeight = scaleWidth(60);
        LinearLayout.LayoutParams headerParam = (LinearLayout.LayoutParams) findViewById(ResIds.headerLayout).getLayoutParams();
        headerParam.height = headerHeight;

        int titleHeight = scaleHeight(48);
        FrameLayout.LayoutParams titleParam = (FrameLayout.LayoutParams) findViewById(ResIds.titleImage).getLayoutParams();
        titleParam.height = titleHeight;
        // Keeps the title at a 122:48 aspect ratio; for example, a scaled height of 96 gives a
        // width of 244 and a top margin of 10.
        titleParam.width = titleHeight * 122 / 48;
        titleParam.topMargin = titleHeight * 5 / 48;

        int closeHeight = scaleHeight(45);
        FrameLayout.LayoutParams closeParam = (FrameLayout.LayoutParams) findViewById(ResIds.closeButton).getLayoutParams();
        closeParam.height = closeHeight;
        closeParam.width = closeHeight;
        int margin = scaleHeight(5);
        closeParam.setMargins(margin, margin, margin, margin);

        int loadingSize = scaleHeight(50);
        FrameLayout.LayoutParams loadingParam = (FrameLayout.LayoutParams) findViewById(ResIds.loadingView).getLayoutParams();
        loadingParam.height = loadingSize;
        loadingParam.width = loadingSize;

    }

    /**
     * `details` are store product details whose order must match productIds; null or empty falls
     * back to the prices in the JSON asset.
     */
    private void loadCoinItems(List details) {
        if(dataRequested)
            return;
        dataRequested = true;
        // Builds the list one second later on the main thread, so `items` and the adapter are only
        // touched from the UI thread.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the work if the activity closed during the delay.
                if (isFinishing())
                    return;


                try {
                    JSONArray obj = new JSONArray(readCoinMarketJson());
                    // With default data each item gets null details, and a tap on it shows the
                    // product-unavailable toast instead of starting a purchase.
                    boolean useDefaultData = details == null || details.size() <= 0;
                    items = new ArrayList<>();
                    // Stops one short of the product count because the last slot is the video item
                    // added below. For example, six product ids give five JSON-backed items plus
                    // the video item, six in all, which matches getItemCount.
                    for (int i = 0; i < purchaseHelper.productIds.length - 1; i++) {
                        JSONObject object = obj.getJSONObject(i);
                        items.add(new CoinItem(purchaseHelper.productIds[i],
                                parseChips(object.getString("chips")),
                                useDefaultData ? object.getString("price") : ((com.android.billingclient.api.f_2) details.get(i)).a().a(),
                                getResources().getIdentifier(object.getString("coinstackimage"), "drawable",
                                        getPackageName()),
                                useDefaultData ? null : (com.android.billingclient.api.f_2) details.get(i)
                        ));
                    }

                    // last slot holds the video reward item
                    items.add(new CoinItem("", 0, getResourceString(StringResIds.videoItemPrice),
                            DrawableIds.videoCoinStack, null));

                    // Safe to reach before the grid exists, because refreshAdapter checks for a
                    // null RecyclerView, and the adapter created later reads `items` directly.
                    refreshAdapter();


                } catch (JSONException e) {
                    e.printStackTrace();
                    // parseChips can also throw NumberFormatException, which this catch does not
                    // handle.
                    showMessage(e.getMessage());
                }


            }
        }, 1000);
    }

    private void setupPurchaseHelper() {
        // The four callbacks below are how the store reports results; each one ends by showing a
        // MessageDialog.
        purchaseHelper = new PurchaseHelper() {


            @Override
            public void onPurchasesAlreadyOwned() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(CoinMarket): ");

                // Owned purchases are treated as the ad-removal product, so the purchased flag is
                // set and the "a-Remove Ads" promo is shown.
                GamePreferences.setPurchased(true);
                new PromoPopup(SuperMarket_Coin.this,new ArrayList<String>(){{add( "a-Remove Ads");}});

                dialog = new MessageDialog(SuperMarket_Coin.this, DialogType.ENJOY,
                        getResourceString(StringResIds.alreadyOwnedMessage), getResourceString(StringResIds.dialogButtonText), "",
                        1);

            }

            @Override
            public void onSkuDetailsResponse(List list) {
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(CoinMarket): ");
                // Feeds the store's product details into the one-time list build.
                loadCoinItems(list);
            }

            @Override
            public void onPurchasesUpdated(CoinItem item,int chips) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(CoinMarket): ");
                boolean isSpecialProduct = item.getProductId().equals(purchaseHelper.specialProductId);
                // Adds the item's configured chip count to the saved balance before the dialog is
                // shown.
                GamePreferences.setChips(GamePreferences.getChips() + item.getChips());
                // Only the special product marks the game as purchased; the dialog text then ends
                // with the ads-removed suffix instead of the chips-added suffix.
                if (isSpecialProduct) {
                    GamePreferences.setPurchased(true);
                    new PromoPopup(SuperMarket_Coin.this,new ArrayList<String>(){{add( "a-Remove Ads");}});
                }


                dialog = new MessageDialog(SuperMarket_Coin.this, DialogType.CONGRATS,
                        getResourceString(StringResIds.purchaseSuccessPrefix) + AdShowState.formatChips(item.getChips(), false)
                                + " " + getResourceString(isSpecialProduct ? StringResIds.adsRemovedSuffix : StringResIds.chipsAddedSuffix),
                        AdShowState.context.getString(StringResIds.dialogButtonText), "",
                        1);
            }

            @Override
            public void onPurchasesCanceled() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(CoinMarket): ");
                dialog = new MessageDialog(SuperMarket_Coin.this, DialogType.ALERT,
                        getResourceString(StringResIds.purchaseCanceledMessage), getResourceString(StringResIds.dialogButtonText), "",
                        1);

            }

        };
        purchaseHelper.attach(this);
    }

    /**
     * Asks before playing a rewarded ad. Title and message are upper-cased, and the dialog cannot
     * be cancelled by tapping outside it.
     */
    private void showConfirmDialog(String message, String title, ActionCallback callback) {

        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, StyleResIds.ALERT_DIALOG))
                .setTitle((title).toUpperCase())
                .setCancelable(false)
                .setMessage(message.toUpperCase())
                .setIcon(DrawableIds.dialogIcon)
                .setPositiveButton(getResources().getString(StringResIds.confirmYes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface di,
                                        int i) {
                        AnalyticsEvents.with(SuperMarket_Coin.this).log(AnalyticsEvents.COIN_MARKET_CLICK);

                        // The dialog stays open until the ad reports completion; only then does
                        // `callback` run and the dialog close.
                        GamePreferences.adShowHelper.showRewardedAd(new ActionCallback() {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                if(callback!=null)
                                    callback.onComplete();
                                di.dismiss();
                            }
                        });
                    }

                })
                .setNegativeButton(getResources().getString(StringResIds.confirmNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di,
                                        int i) {
                        AnalyticsEvents.with(SuperMarket_Coin.this).log(AnalyticsEvents.COIN_MARKET_CLICK);
                        di.dismiss();
                    }
                })
                .create();

        // Stops a dialog from being shown on a finishing activity.
        if (isFinishing())
            return;
        if (!alertDialog.isShowing()) {
            //set no focusable
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertDialog.show();
            //copy the activity's system UI visibility
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            alertDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(AttrIds.dialogEnter,
                    AttrIds.dialogExit);

        }
    }

    /**
     * Clears the static reference first and releases the purchase helper last. Once
     * `purchaseHelper` is null, getItemCount returns 0.
     */
    private void closeActivity() {
        instance = null;
        finish();
        overridePendingTransition(AttrIds.closeEnter,
                AttrIds.closeExit);
        if (purchaseHelper != null) {
            purchaseHelper.dispose();
            purchaseHelper = null;
        }
    }

    /**
     * "RemoveAds" and "Watch" (any case) map to 0 chips. Other text has its commas stripped and is
     * parsed, so "1,000,000" becomes 1000000, and non-numeric text throws NumberFormatException.
     */
    private long parseChips(String chipText) {
        if (chipText.equalsIgnoreCase("RemoveAds") || chipText.equalsIgnoreCase("Watch"))
            return 0;
        return Long.parseLong(chipText.replace(",", ""));
    }

    public void refreshAdapter() {

        // The RecyclerView only exists after onCreate's delayed setup, and its adapter may not be
        // attached yet.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((CoinAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ResIds.closeButton) {

            closeActivity();

        }

    }


    /**
     * Binds each slot, sizing every child view to the screen on each bind, then sets its label,
     * price, image and tap handler.
     */
    class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.CoinViewHolder> {
        FrameLayout.LayoutParams layoutParams;
        int itemSize;

        private CoinItem getItem(int index) {
            return (CoinItem) items.get(index);
        }

        @Override
        public int getItemCount() {
            // Reports an empty grid once the activity is finishing or the helper has been
            // released.
            if (isFinishing() || purchaseHelper == null)
                return 0;
            return purchaseHelper.productIds.length;
        }

        @NonNull

        @Override
        public CoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CoinViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.itemCoinMarket, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final CoinViewHolder holder,  final int position) {
            itemSize = scaleHeight(144);
            layoutParams = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
            layoutParams.height = layoutParams.width =itemSize;
            // The square size set just above is overridden for the width, giving a 165:144 frame;
            // a scaled height of 288 makes it 330 wide.
            layoutParams.width =itemSize* 165 / 144;


            itemSize = scaleHeight(135);
            layoutParams= (FrameLayout.LayoutParams) holder.innerContainer.getLayoutParams();
            layoutParams.height = layoutParams.width =itemSize;
            layoutParams.width =itemSize* 148 / 135;

            itemSize = scaleHeight(40);
            layoutParams = (FrameLayout.LayoutParams) holder.priceText.getLayoutParams();
            layoutParams.height = itemSize;
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
            holder.priceText.setTypeface(getPrimaryTypeface());

            itemSize = scaleHeight(60);
            layoutParams = (FrameLayout.LayoutParams) holder.stackImage.getLayoutParams();
            layoutParams.height = itemSize;
            layoutParams.width = itemSize* 148 / 60;
            // The stack image keeps a 148:60 ratio, with a bottom margin of 2/60 of its height.
            layoutParams.bottomMargin = itemSize* 2 / 60;

            itemSize = scaleHeight(40);
            layoutParams = (FrameLayout.LayoutParams) holder.amountText.getLayoutParams();
            layoutParams.height = itemSize;
            holder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
            holder.amountText.setTypeface(getPrimaryTypeface());

            itemSize = scaleHeight(40);
            layoutParams = (FrameLayout.LayoutParams) holder.progressBar.getLayoutParams();
            layoutParams.height = layoutParams.width =itemSize ;



            // The spinner stays up until the item list is built, and no click handler is attached
            // in the meantime.
            if (items == null) {
                holder.progressBar.setVisibility(View.VISIBLE);

            } else {
                holder.progressBar.setVisibility(View.GONE);
                if (position == firstSpecialIndex || position == secondSpecialIndex)
                    holder.priceText.setText(getResourceString(position == firstSpecialIndex ? StringResIds.specialItemLabel : StringResIds.videoItemLabel));
                else
                    holder.priceText.setText(AdShowState.formatChips(getItem(position).getChips(), false));
                // The amount text shows the price string, which comes from store details or from
                // the JSON default.
                holder.amountText.setText(String.valueOf(getItem(position).getPrice()));
                holder.stackImage.setImageResource(getItem(position).getImageRes());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Ignores taps within 800 ms of the last accepted one; idleTime is shared
                        // across the activity.
                        if ((SystemClock.elapsedRealtime() - idleTime) < 800)
                            return;
                        idleTime = SystemClock.elapsedRealtime();

                        playSound(AnalyticsEvents.COIN_MARKET_CLICK);

                        // A connection is required even for the video slot, because that path
                        // plays a rewarded ad.
                        if (!isAvailable()) {
                            Toast.makeText(SuperMarket_Coin.this, getResources().getString(StringResIds.noConnectionMessage), Toast.LENGTH_SHORT).show();
                            return;
                        }


                        if(position == secondSpecialIndex) {
                            // The 100 chips named in this message match the amount passed to
                            // RewardDialog below.
                            showConfirmDialog(  getResources().getString(StringResIds.watchVideoPrefix) + " 100" +
                                            getResources().getString(StringResIds.chipsSuffix) + "."
                                    ,
                                    getResources().getString(StringResIds.watchVideoTitle), new ActionCallback() {
                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                            ArrayList list = new ArrayList<String>();
                                            // Both progress counters are bumped. A "q-" or "a-"
                                            // entry is added only when its setter returns true,
                                            // and the PromoPopup is built even if the list is
                                            // empty.
                                            if (GamePreferences.setQuest2Progress(GamePreferences.getQuestProgress2() + 1))
                                                list.add("q-Watch Video");
                                            if ( GamePreferences.setProgress10(GamePreferences.getProgress10() + 1) )
                                                list.add("a-Watch Video");


                                                new PromoPopup(SuperMarket_Coin.this, list);
                                            new RewardDialog(false, SuperMarket_Coin.this,RewardDialog.MODE_HOME_DOUBLE,100);

                                        }
                                    });

                            return;


                        }

                        if (!isAvailable()) {
                            showToast(StringResIds.noConnectionMessage);
                            return;
                        }

                        // Items built without store details cannot be bought.
                        if (getItem(position).getDetails() == null) {
                            showToast(StringResIds.productUnavailableMessage);
                            return;
                        }


                        // The result comes back through the PurchaseHelper callbacks set up in
                        // setupPurchaseHelper.
                        purchaseHelper.purchase(getItem(position));
                    }
                });
            }
        }

        /**
         * Caches the views of the item layout that onBindViewHolder resizes and fills.
         */
        public class CoinViewHolder extends RecyclerView.ViewHolder {
            FrameLayout container;
            FrameLayout innerContainer;
            ImageView coinIcon;
            ImageView stackImage;
            TextView priceText;
            TextView amountText;
            ProgressBar progressBar;

            public CoinViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(ResIds.itemFrame);
                innerContainer = itemView.findViewById(ResIds.itemInnerFrame);
                coinIcon = itemView.findViewById(ResIds.coinIcon);
                stackImage = itemView.findViewById(ResIds.coinStackImage);
                priceText = itemView.findViewById(ResIds.priceText);
                amountText = itemView.findViewById(ResIds.amountText);
                progressBar = itemView.findViewById(ResIds.itemProgress);
            }

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme style is applied before super.onCreate so it takes effect before any views are
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleResIds.marketTheme, true);
        }
        super.onCreate(savedInstanceState);
        // When this returns true the activity is being restarted, so no further setup is done.
        if (restartIfPidChanged())
            return;

        setContentView(LayoutResIds.activityCoinMarket);
        instance = this;
        // The "isplaying" extra defaults to false and is copied to the base class's `started`
        // flag.
        isPlaying = getIntent().getBooleanExtra("isplaying", false);
        started = isPlaying;
        // The purchase helper is created before the grid, so the adapter finds a non-null helper
        // when it counts rows.
        setupPurchaseHelper();
        resizeViews();
        setupCloseButton();



        Handler handler = new Handler(getMainLooper());
        // Grid setup is delayed 2.5 seconds; until then the loading view stays visible and the
        // adapter is not attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                setupRecyclerView();
                findViewById(ResIds.loadingView).setVisibility(View.GONE);
            }
        }, 2500);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The return value is ignored here, unlike in onCreate.
        restartIfPidChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reads the whole asset, sized by available(), and decodes it as UTF-8. It returns null if the
     * asset cannot be opened or read.
     */
    public String readCoinMarketJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("json/coinmarket.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            // A single read is relied on to fill the buffer.
            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
