/*
 * Runs a store screen for buying diamonds. A three-column grid lists packs read from a bundled
 * JSON asset, plus a final tile that grants one diamond after a rewarded video. onCreate sets up
 * the purchase helper and sizes the header, then after 2.5 seconds builds the grid and calls
 * loadProducts with null. loadProducts only runs once, so whichever comes first, that call or the
 * helper's onSkuDetailsResponse, decides whether store prices or the JSON prices are shown.
 * Purchase callbacks add diamonds to GamePreferences and put a MessageDialog in the dialog field;
 * the back button clears the static instance and releases the helper.
 */
package com.dorlario.doteenpanch;

import android.app.AlertDialog;
import android.app.Dialog;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adshow.ActionCallback;

import app.dialog.MessageDialog;

import app.ids.AttrIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.StringResIds;
import app.ids.StyleResIds;

import billing.CoinItem;
import billing.PurchaseHelper2;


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
 * The activity is also the click listener for the header's back button; grid cells get their own
 * listeners in bindItem.
 */
public class SuperMarket_Diamond extends BaseActivity implements View.OnClickListener
{
    /**
     * Public static handle set in onCreate and cleared only in exitScreen, so finishing the
     * activity any other way leaves it set.
     */
    public static SuperMarket_Diamond instance;
    /**
     * Created in setupPurchaseHelper and set back to null by exitScreen, after which getItemCount
     * reports zero cells.
     */
    private PurchaseHelper2 purchaseHelper;
    // Grid position of the free diamond offered for watching a video
    public int watchVideoPosition = 5 ;

    private RecyclerView recyclerView;
    // Null until loadProducts fills it; the grid's cells show their spinner until then.
    private ArrayList items;

    private void setupCloseButton() {
        View closeButton = findViewById(R.id.back);
        closeButton.setOnClickListener(this);
    }

    /**
     * Runs only from the delayed task in onCreate, so refreshAdapter finds no adapter and does
     * nothing before then.
     */
    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.rvDiamond);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        DiamondAdapter adapter = new DiamondAdapter();
        recyclerView.setAdapter(adapter);
    }
    /**
     * Each size comes from one scaled base value, and the other dimensions keep its ratio with
     * integer division. For example, if scaleHeight(48) gave 96, the shop icon frame would be 96
     * high, 96*122/48 = 244 wide, with a 96*5/48 = 10 top margin. The title bar uses scaleWidth
     * while the other views use scaleHeight.
     */
    private void resizeViews(){

        int titleHeight = scaleWidth(70);
        View titleBar = findViewById(R.id.titleBar);
        ((LinearLayout.LayoutParams)titleBar.getLayoutParams()).height =titleHeight;

        int shopIconHeight = scaleHeight(48);
        View shopIconFrame = findViewById(R.id.fl_shopIcon);
        FrameLayout.LayoutParams shopIconFrameLP = (FrameLayout.LayoutParams) shopIconFrame.getLayoutParams();
        shopIconFrameLP.height = shopIconHeight;
        shopIconFrameLP.width = shopIconHeight * 122 / 48;
        shopIconFrameLP.topMargin = shopIconHeight * 5 / 48;

        int backSize = scaleHeight(45);
        View backButton = findViewById(R.id.back);
        FrameLayout.LayoutParams backButtonLP = (FrameLayout.LayoutParams) backButton.getLayoutParams();
        backButtonLP.height = backSize;
        backButtonLP.width = backSize;
        int backMargin = scaleHeight(5);
        backButtonLP.setMargins(backMargin,backMargin,backMargin,backMargin);



        int progressSize = scaleHeight(50);
        View progressFrame = findViewById(R.id.fl_progressBar);
        FrameLayout.LayoutParams progressFrameLP = (FrameLayout.LayoutParams) progressFrame.getLayoutParams();
        progressFrameLP.height = progressSize;
        progressFrameLP.width = progressSize;
    }
    /**
     * Anonymous subclass whose callbacks report results back to this screen. The three
     * purchase-result callbacks each replace the dialog field with a new MessageDialog, while
     * onSkuDetailsResponse hands the store list to loadProducts.
     */
    private void setupPurchaseHelper() {
        purchaseHelper = new PurchaseHelper2() {
            @Override
            public void onPurchasesCanceled() {
                Log.d("__PurchaseHelper_D__", "onPurchasesCanceled(CoinMarket): ");
                dialog = new MessageDialog(SuperMarket_Diamond.this, DialogType.ALERT, getResourceString(StringResIds.purchaseCanceled), getResourceString(StringResIds.purchaseDialogLabel), "", 1);
            }

            @Override
            public void onPurchasesAlreadyOwned() {
                Log.d("__PurchaseHelper_D__", "onPurchasesAlreadyOwned(CoinMarket): ");
                // An already-owned purchase is recorded as purchased, and a promo popup is shown
                // with the "a-Remove Ads" goal tag.
                GamePreferences.setPurchased(true);
                new PromoPopup(SuperMarket_Diamond.this, new ArrayList<String>() {{
                    add("a-Remove Ads");
                }});
                dialog = new MessageDialog(SuperMarket_Diamond.this, DialogType.ENJOY, getResourceString(StringResIds.alreadyOwned), getResourceString(StringResIds.purchaseDialogLabel), "", 1);
            }

            @Override
            public void onPurchasesUpdated(CoinItem model, int index) {
                Log.d("__PurchaseHelper_D__", "onPurchasesUpdated(CoinMarket): ");
                // The pack amount is a long; it is added to the stored count and the sum is cast
                // to int before saving.
                GamePreferences.setDiamonds((int) (GamePreferences.getDiamonds() + model.getAmount()));
                dialog = new MessageDialog(SuperMarket_Diamond.this, DialogType.CONGRATS, getResourceString(StringResIds.purchaseSuccess) + AdShowState.formatAmount(model.getAmount(), false) + " " + getResourceString(StringResIds.diamondsLabel), AdShowState.context.getString(StringResIds.purchaseDialogLabel), "", 1);
            }

            @Override
            public void onSkuDetailsResponse(List skuDetails) {
                Log.d("__PurchaseHelper_D__", "onSkuDetailsResponse(CoinMarket): ");
                // If onCreate's delayed call has already started loading, loadStarted makes this
                // call return without using these store details.
                loadProducts(skuDetails);
            }

        };
        purchaseHelper.init(this);
    }
    /**
     * Set by the first loadProducts call and never reset, so products load at most once per
     * activity instance.
     */
    boolean loadStarted;
    // Fills the item list from the bundled JSON, using store prices when they are known
    private void loadProducts(final List skuDetailsList) 
    {
        if (loadStarted) return;
        loadStarted = true;
        // Building the list happens on the main thread one second after the first call, and is
        // skipped if the activity is finishing by then.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        try {

                            String jsonstr = readJsonFromAssets();
                            JSONArray array = new JSONArray(jsonstr);
                            // When there are no store details, every pack takes its price text
                            // from the JSON and gets null details, so tapping it shows
                            // productUnavailable.
                            boolean cantLoad = (skuDetailsList==null || skuDetailsList.size()<=0);

                            items = new ArrayList<>();
                            // The loop is bounded by productIds rather than by the JSON length.
                            // Entry i of the JSON array and of the store list is paired with
                            // product id i, so both must be in that order and at least that long.
                            for (int i = 0; i < purchaseHelper.productIds.length; i++) {
                                // A JSON array shorter than productIds throws JSONException here,
                                // which the catch below reports through showMessage.
                                JSONObject object = array.getJSONObject(i);
                                items.add(new CoinItem(
                                        purchaseHelper.productIds[i],
                                        parseDiamonds(object.getString("Dimonds")),
                                        cantLoad? object.getString("price") : ((com.android.billingclient.api.f_2)skuDetailsList.get(i)).a().a(),
                                        getResources().getIdentifier(object.getString("diamstackimage"), "drawable", getPackageName()),
                                        cantLoad ? null : (com.android.billingclient.api.f_2)skuDetailsList.get(i))
                                );

                            }


                            // The free-video tile is appended after the packs, so its index is
                            // productIds.length. It has an empty id, amount 0, the watch-video
                            // price label, the free-diamonds drawable and no store details.
                            items.add(new CoinItem("", 0, getResourceString(StringResIds.watchVideoPrice), DrawableIds.freeDiamonds, null));
                            // If the grid is not built yet this does nothing, and the adapter
                            // created later reads the filled list when it first binds.
                            refreshAdapter();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMessage(e.getMessage());
                        }
                    }
                }, 1000);

            }
        });


    }
    /**
     * "RemoveAds" and "Watch", in any letter case, count as 0. Other text has its commas removed
     * and is parsed, so "1,500" gives 1500. Any other non-digit text throws NumberFormatException.
     */
    private long parseDiamonds(String amountText) {
        if (amountText.equalsIgnoreCase("RemoveAds") || amountText.equalsIgnoreCase("Watch")) return 0;
        String digits = amountText.replace(",", "");
        return Long.parseLong(digits);
    }
    /**
     * The static instance is cleared and the finish transition is set before the helper is
     * released. Nulling the helper also makes getItemCount return zero for any later layout pass.
     */
    private void exitScreen() 
    {
        instance = null;
        finish();
        overridePendingTransition(AttrIds.closeEnter, AttrIds.closeExit);
        if (purchaseHelper != null) {
            purchaseHelper.release();
            purchaseHelper = null;
        }

    }
    /**
     * Reads the activity's items, purchaseHelper and watchVideoPosition directly instead of
     * holding its own copy of the data.
     */
    class DiamondAdapter extends RecyclerView.Adapter<DiamondAdapter.DiamondViewHolder> {

        @Override
        public int getItemCount() {
            // Reports one more than the product count for the free-video tile even before
            // loadProducts fills items; until then bindItem shows each cell's spinner.
            return isFinishing() || purchaseHelper ==null ? 0 : purchaseHelper.productIds.length +1;
        }
        /**
         * Casts the raw list entry; it is only called after bindItem has checked that items is not
         * null.
         */
        private CoinItem itemAt(int i)
        {
            return (CoinItem) items.get(i);
        }
        @Override
        public DiamondViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DiamondViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.diamondMarketItem, parent,false));
        }

        @Override
        public void onBindViewHolder(DiamondViewHolder holder, int position) {
            bindItem(holder,position);
        }
        /**
         * Scratch fields reused for each view in bindItem and reassigned before every use, so they
         * hold no state between calls.
         */
        int size;
        FrameLayout.LayoutParams params;
        public void bindItem(DiamondViewHolder holder, final int position){


            // The icon frame is first set square and then given a wider width: a size of 144 gives
            // 144 high by 144*165/144 = 165 wide. The badge frame below follows the same steps
            // with 135 and 148.
            size = scaleHeight(144);

            params = (FrameLayout.LayoutParams) holder.iconFrame.getLayoutParams();
            params.height = params.width = size;
            params.width = size * 165/144;
            size = scaleHeight(135);
            params = (FrameLayout.LayoutParams) holder.badgeFrame.getLayoutParams();
            params.height = params.width = size;
            params.width = size * 148/135;
            size = scaleHeight(40);
            params = (FrameLayout.LayoutParams) holder.priceText.getLayoutParams();
            params.height = size;

            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
            holder.priceText.setTypeface(getPrimaryTypeface());

            // Icon image ratio: a size of 60 gives width 148 and bottom margin 2.
            size = scaleHeight(60);
            params = (FrameLayout.LayoutParams) holder.iconImage.getLayoutParams();
            params.height = size;
            params.width = size * 148/60;
            params.bottomMargin = size * 2/60;



            size = scaleHeight(40);
            params = (FrameLayout.LayoutParams) holder.countText.getLayoutParams();
            params.height = size;

            holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
            holder.countText.setTypeface(getPrimaryTypeface());


            size = scaleHeight(40);
            params = (FrameLayout.LayoutParams) holder.progressBar.getLayoutParams();
            params.height = params.width = size;



            // Items not loaded yet (null) show the spinner.
            if (items == null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            holder.progressBar.setVisibility(View.GONE);
            // Only the cell at watchVideoPosition shows the watch label instead of a formatted
            // amount. countText shows getPrice for every cell, including the video tile's price
            // label.
            if (position==watchVideoPosition)
            {
                holder.priceText.setText(getResourceString(StringResIds.watchVideoLabel));
            }
            else {
                holder.priceText.setText(AdShowState.formatAmount(itemAt(position).getAmount(), false));
            }
            holder.countText.setText(String.valueOf(itemAt(position).getPrice()));
            holder.iconImage.setImageResource(itemAt(position).getImageRes());


            // Each bind sets a new listener that captures this cell's position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Ignore taps that come too quickly after the previous one
                    long currentTime = SystemClock.elapsedRealtime();
                    if ((currentTime - idleTime) < 800L) {
                        return;
                    }
                    // idleTime changes only when a tap is accepted, so taps are compared with the
                    // last accepted one, not the last tap.
                    idleTime = SystemClock.elapsedRealtime();
                    playSound(AnalyticsEvents.BUTTON_CLICK);



                    if (!isAvailable()) {
                       Toast.makeText(SuperMarket_Diamond.this, getResources().getString(StringResIds.unavailable), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (position==watchVideoPosition)
                    {
                        // The message is the start string, then " A", then the end string, then a
                        // full stop.
                        String alertMessage = getResources().getString(StringResIds.watchVideoMessageStart) + " A" + getResources().getString(StringResIds.watchVideoMessageEnd) + ".";
                        // This callback runs only after the rewarded ad completes, through the
                        // positive button of showConfirmDialog.
                        showConfirmDialog(alertMessage, getResources().getString(StringResIds.watchVideoDialogTitle), new ActionCallback() {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                ArrayList<String> completedGoals = new ArrayList<>();
                                // Each progress setter returns a boolean; when it is true the
                                // matching goal tag is added. PromoPopup receives the list even
                                // when it is empty.
                                boolean progress = GamePreferences.setQuest2Progress(GamePreferences.getQuestProgress2()+1);
                                if (progress) completedGoals.add("q-Watch Video");
                                progress = GamePreferences.setProgress10(GamePreferences.getProgress10()+1);
                                if (progress) completedGoals.add("a-Watch Video");
                                new PromoPopup(SuperMarket_Diamond.this, completedGoals);
                                // The reward is always one diamond, added straight to the stored
                                // count.
                                GamePreferences.setDiamonds(GamePreferences.getDiamonds() + 1);
                                Toast.makeText(SuperMarket_Diamond.this, "1 diamonds add in your account", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                    else{

                        if (isAvailable()) {
                            // Packs built without store details, which happens when they were
                            // priced from the JSON, cannot be bought and only show a toast.
                            if(itemAt(position).getSkuDetails()==null){
                                showToast(StringResIds.productUnavailable);
                                return;
                            }
                            // The result comes back through the helper's callbacks, such as
                            // onPurchasesUpdated, which credits the diamonds.
                            purchaseHelper.purchase(itemAt(position));

                        } else {
                            showToast(StringResIds.unavailable);
                        }
                    }
                }
            });
        }
        /**
         * Holds each cell's views, looked up once when the cell layout is inflated.
         */
        public class DiamondViewHolder extends RecyclerView.ViewHolder
        {

            FrameLayout iconFrame;
            ImageView badgeImage;
            FrameLayout badgeFrame;
            ImageView iconImage;
            TextView priceText;
            TextView countText;
            ProgressBar progressBar;
            public DiamondViewHolder(View view)
            {
                super(view);
                iconFrame = view.findViewById(R.id.fl_diamondIconBg);
                badgeFrame  = view.findViewById(R.id.fl_diamondIcon);
                badgeImage = view.findViewById(R.id.imgDiamondBgIcon);
                iconImage = view.findViewById(R.id.imgDiamondIcon);
                priceText = view.findViewById(R.id.tvDiamondPrice);
                countText = view.findViewById(R.id.tvDiamondCount);
                progressBar = view.findViewById(R.id.progressBar);


            }
        }

    }
    /**
     * Rebinds every cell; it does nothing until setupRecyclerView has attached the adapter.
     */
    public void refreshAdapter() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((DiamondAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
        }
    }
    /**
     * The title and message are shown in upper case, and the dialog cannot be cancelled from
     * outside. Yes plays a click and shows a rewarded ad; the callback runs and the dialog closes
     * only when the ad reports completion. No just closes it.
     */
    private void showConfirmDialog(final String description, String title, final ActionCallback callback)
    {
        Dialog alert = new AlertDialog.Builder(new ContextThemeWrapper(this, StyleResIds.ALERT_DIALOG))
                .setTitle(title.toUpperCase())
                .setCancelable(false)
                .setMessage(description.toUpperCase())
                .setIcon(DrawableIds.alertIcon)
                .setPositiveButton(getResources().getString(StringResIds.positiveButton), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        AnalyticsEvents.getInstance(SuperMarket_Diamond.this).play(AnalyticsEvents.BUTTON_CLICK);
                        GamePreferences.adShowHelper.showRewardedAd(new ActionCallback() {
                            public void onComplete() {
                                super.onComplete();
                                if (callback != null) callback.onComplete();
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(StringResIds.negativeButton), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AnalyticsEvents.getInstance(SuperMarket_Diamond.this).play(AnalyticsEvents.BUTTON_CLICK);
                        dialog.dismiss();
                    }
                })
                .create();
        // Shown only while the activity is not finishing, since a dialog needs a live window.
        if (!isFinishing() && !alert.isShowing()) {
            // The window shows unfocused while it copies the
            // activity's system UI visibility, then takes focus again, which keeps the system bars
            // from showing.
            alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alert.show();
            alert.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(AttrIds.popupEnter, AttrIds.popupExit);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and it leaves the screen.
        if (view.getId()==R.id.back){
            exitScreen();
        }
    }



    /**
     * Reads the whole asset in one read into a buffer sized by available(), and decodes it as
     * UTF-8. It returns null if opening or reading throws IOException.
     */
    public String readJsonFromAssets()
    {
        String jsonstr = null;
        try
        {
            InputStream is = getAssets().open("json/dimondmarket.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonstr = new String(buffer, "UTF-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return jsonstr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // On API 26 and above the market theme is applied before super.onCreate, so views created
        // afterwards use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleResIds.marketTheme, true);
        }
        super.onCreate(savedInstanceState);
        // When restartIfPidChanged returns true, the rest of the setup is skipped.
        if (restartIfPidChanged()) return;
        setContentView(LayoutResIds.superMarketDiamond);

        instance = this;
        // The "isplaying" extra sets both isPlaying and started; it defaults to false.
        isPlaying = getIntent().getBooleanExtra("isplaying", false);
        started = isPlaying;

        setupPurchaseHelper();


        resizeViews();
        setupCloseButton();

        final Handler handler = new Handler(getMainLooper());
        // After 2.5 seconds the grid is built and loadProducts(null) is called. If store details
        // have not arrived by then, the packs use JSON prices for the life of the screen. The
        // loading frame is hidden at the same time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                setupRecyclerView();
                loadProducts(null);
                 findViewById(R.id.fl_progressBar).setVisibility(View.GONE);
            }
        }, 2500);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The same restart check as in onCreate runs again each time the screen resumes.
        if (restartIfPidChanged()) return;
    }

    @Override
    protected void onStop(){
        super.onStop();
    }


    boolean isPlaying = false;
    /**
     * Holds the most recent MessageDialog created by a purchase callback.
     */
    MessageDialog dialog;
}
