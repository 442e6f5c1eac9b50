/*
 * Runs a gift shop screen: a grid of nine items, each cell showing how many of that item the
 * player owns, read from GamePreferences under the item's key. Tapping a cell opens a confirm
 * dialog, which also offers SELL when the owned count is above zero. Buying compares the price
 * with the chip balance, raises the owned count and takes the price off the chips. Selling adds
 * 90% of the price and lowers the count. The arrays itemKeys, itemNames, itemPrices and
 * itemImageIds share one index, which is also the grid position, and all sizes are set at runtime
 * from scaleHeight and scaleWidth with fixed aspect ratios.
 */
package com.dorlario.doteenpanch;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.MessageDialog;

import app.ids.AttrIds;
import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StringResIds;
import app.ids.StyleResIds;

import java.util.ArrayList;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.DialogType;
import utility.GamePreferences;

/**
 * Screen activity; the dialog, adapter and click handlers all read the parallel item arrays below
 * by grid position.
 */
public class GiftStore extends BaseActivity {

    /**
     * Preference keys holding each item's owned count as an int; index i must match itemNames,
     * itemPrices and itemImageIds at index i.
     */
    public static String[] itemKeys = {
            "itemWatch", "itemPendent", "itemLimo", "itemyacht", "itemMansion",
            "itemGolf", "itemJet", "itemisland", "itemShuttle"
    };
    /**
     * Display names with a leading space, so they read correctly when appended straight after a
     * number, as in "YOU OWN 2 LIMO".
     */
    public static String[] itemNames = {
            " Watch", " PENDANT", " LIMO", " YACHT", " MANSION",
            " GOLF COURSE", " PRIVATE JET", " ISLAND", " SHUTTLE"
    };

    // Prices, indexed like itemKeys
    long[] itemPrices = new long[]{
            200_000L, 400_000L, 500_000L, 3_000_000L, 5_000_000L,
            15_000_000L, 30_000_000L, 50_000_000L, 100_000_000L
    };

    /**
     * Drawable per item; the onCreate loop runs over itemPrices.length, so this array must be at
     * least that long.
     */
    int[] itemImageIds = new int[]{
            DrawableIds.giftWatch, DrawableIds.giftPendant, DrawableIds.giftLimo, DrawableIds.giftYacht,
            DrawableIds.giftMansion, DrawableIds.giftGolf, DrawableIds.giftJet, DrawableIds.giftIsland,
            DrawableIds.giftShuttle
    };

    // ── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra style is applied before super.onCreate and setContentView, so the inflated
        // layout already uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleResIds.themeApi26, true);
        }

        super.onCreate(savedInstanceState);

        // When this reports true, the rest of setup is skipped, so the activity does not build
        // views or listeners.
        if (restartIfPidChanged()) return;

        setContentView(LayoutResIds.giftStore);

        // Must follow setContentView, because it looks up the back button and title image in the
        // inflated layout.
        scaleLayoutViews();

        // One GiftItem per price, in array order, so grid position i maps to itemKeys[i] and
        // itemNames[i].
        ArrayList<GiftItem> gifts = new ArrayList<>();
        for (int i = 0; i < itemPrices.length; i++) {
            gifts.add(new GiftItem(itemPrices[i], itemImageIds[i]));
        }

        GiftAdapter giftAdapter = new GiftAdapter(gifts);
        ((GridView) findViewById(ResIds.giftGrid)).setAdapter(giftAdapter);

        ((GridView) findViewById(ResIds.giftGrid))
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AnalyticsEvents.getInstance(GiftStore.this.getApplicationContext())
                                .logEvent(AnalyticsEvents.CLICK);

                        // The owned count decides the dialog variant: a count above 0 opens the
                        // sell-or-buy form, 0 or less opens the plain purchase form.
                        boolean isOwned = GamePreferences.getIntPref(itemKeys[position]) > 0;
                        showItemDialog(view, position, isOwned);
                    }
                });

        // Sets the immersive flags and installs a listener that reapplies them whenever the system
        // bars come back.
        hideSystemUi();
        ((GridView) findViewById(ResIds.giftGrid))
                .setPadding(0, scaleWidth(15), 0, scaleWidth(15));

        // Back button
        findViewById(ResIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(GiftStore.this.getApplicationContext())
                        .logEvent(AnalyticsEvents.CLICK);
                // The activity is finished first, then its transition is replaced with no enter
                // animation and the screenExit exit animation.
                finish();
                overridePendingTransition(0, AttrIds.screenExit);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The return value is ignored here; onResume always finishes normally.
        restartIfPidChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can return with the bars showing, for example after a dialog closes, so the same
        // flags are set again.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        // Only fires on a visibility change; the check below reapplies the flags only when the
        // fullscreen bit has been cleared.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Re-apply the immersive flags once fullscreen has been cleared
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    // ── Layout scaling ────────────────────────────────────────────────────────

    private void scaleLayoutViews() {
        // Back button
        int btnSize = scaleHeight(35);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                findViewById(ResIds.backButton).getLayoutParams();
        lp.width = btnSize;
        lp.height = btnSize;
        // Both margins keep the 10:35 ratio to the button size; for example, btnSize 70 gives
        // margins of 20.
        lp.leftMargin = lp.topMargin = btnSize * 10 / 35;

        // Title image
        int titleW = scaleHeight(145);
        FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams)
                findViewById(ResIds.titleImage).getLayoutParams();
        tlp.width = titleW;
        // Keeps the 145:285 aspect; for example, titleW 290 gives height 570 and top margin 6
        // (integer division truncates).
        tlp.height = titleW * 285 / 145;
        tlp.topMargin = titleW * 3 / 145;
    }

    // ── Purchase / Sell dialog ────────────────────────────────────────────────

    private void showItemDialog(final View anchor, final int position, final boolean isSell) {
        // A new dialog is built on every tap; anchor is the tapped grid cell, and its label is
        // updated after a buy or sell.
        final Dialog dialog = new Dialog(this, StyleResIds.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResIds.confirmDialog);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = StyleResIds.dialogAnimation;

        // frame
        int frameW = scaleHeight(370);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)
                dialog.findViewById(ResIds.dialogFrame).getLayoutParams();
        flp.width = frameW;
        // Frame keeps a 370:230 aspect; for example, a width of 740 gives a height of 460.
        flp.height = frameW * 230 / 370;

        // message panel
        int msgW = scaleHeight(334);
        FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams)
                dialog.findViewById(ResIds.dialogPanel).getLayoutParams();
        mlp.width = msgW;
        // Message panel keeps a 334:185 aspect inside the frame.
        mlp.height = msgW * 185 / 334;

        // header image
        int headerW = scaleHeight(121);
        ((FrameLayout.LayoutParams) dialog.findViewById(ResIds.dialogHeader).getLayoutParams()).height =
                headerW * 36 / 121;
        // Header art follows the mode: the purchase image when nothing is owned, the buy-or-sell
        // image otherwise.
        if (!isSell) {
            ((ImageView) dialog.findViewById(ResIds.dialogHeader))
                    .setImageResource(DialogType.PURCHASE.getImageId());
        } else {
            ((ImageView) dialog.findViewById(ResIds.dialogHeader))
                    .setImageResource(DialogType.BUYORSELL.getImageId());
        }

        // message text container
        int containerW = scaleHeight(320);
        FrameLayout.LayoutParams conLp = (FrameLayout.LayoutParams)
                dialog.findViewById(ResIds.messageContainer).getLayoutParams();
        conLp.width = containerW;
        // Text container keeps a 320:130 aspect and sits scaleWidth(10) above the bottom.
        conLp.height = containerW * 130 / 320;
        conLp.bottomMargin = scaleWidth(10);

        // close button
        int closeSize = scaleHeight(40);
        FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams)
                dialog.findViewById(ResIds.closeButton).getLayoutParams();
        clp.height = closeSize;
        clp.width = closeSize;

        // prompt text
        TextView promptText = dialog.findViewById(ResIds.promptText);
        promptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
        promptText.setTypeface(getSecondaryTypeface());
        promptText.setPadding(scaleHeight(2), scaleWidth(2), scaleHeight(2), scaleWidth(2));

        // Both prompts are uppercased, including the item name, so the final text is all capitals.
        if (isSell) {
            promptText.setText(
                    (" Would you like to sell " + itemNames[position] + " or buy new one?").toUpperCase());

            // The fee notice is only created in sell mode, added at the bottom-left of the message
            // container with a 10-unit scaled inset.
            TextView notice = new TextView(this);
            FrameLayout.LayoutParams noticeLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            noticeLp.leftMargin = noticeLp.bottomMargin = scaleHeight(10);
            ((FrameLayout) dialog.findViewById(ResIds.messageContainer)).addView(notice, noticeLp);
            notice.setText("*10% charge will be apply for selling any item.");
            notice.setTypeface(getSecondaryTypeface());
            notice.setTextColor(getResources().getColor(ColorIds.noticeText));
            notice.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(11));
        } else {
            promptText.setText(
                    (" Are you sure you want to purchase a " + itemNames[position] + "?").toUpperCase());
        }

        // NO / SELL button
        final Button noBtn = dialog.findViewById(ResIds.noButton);
        noBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(18));
        noBtn.setTypeface(getPrimaryTypeface());
        // One button plays two roles: in sell mode it becomes SELL with its own background,
        // otherwise it is NO. The close button is hidden in purchase mode because NO already
        // dismisses.
        if (isSell) {
            noBtn.setText("SELL");
            noBtn.setBackgroundResource(DrawableIds.sellButton);
        } else {
            noBtn.setText("NO");
            dialog.findViewById(ResIds.closeButton).setVisibility(View.GONE);
        }

        dialog.findViewById(ResIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // NO/SELL and BUY share this width and keep a 112:47 aspect; for example, a width of 224
        // gives a height of 94.
        int noBtnW = scaleHeight(112);
        LinearLayout.LayoutParams noLp = (LinearLayout.LayoutParams) noBtn.getLayoutParams();
        noLp.width = noBtnW;
        noLp.height = noBtnW * 47 / 112;
        noLp.rightMargin = scaleHeight(10);

        dialog.findViewById(ResIds.noButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(GiftStore.this.getApplicationContext()).logEvent(AnalyticsEvents.CLICK);

                // In purchase mode this button only dismisses; the block runs only when the dialog
                // opened with a positive owned count.
                if (isSell) {
                    // Sell at 90% of purchase price
                    long sellAmount = (long) (itemPrices[position] * 0.9f);
                    // The float product is cast to long, dropping any fraction, and the result is
                    // added to the current chip balance.
                    GamePreferences.setChips(GamePreferences.getChips() + sellAmount);
                    String key = itemKeys[position];
                    // The count goes down by one; because sell mode needs a count above 0, it
                    // stays at 0 or more.
                    GamePreferences.setIntPref(key, GamePreferences.getIntPref(key) - 1);

                    ((TextView) anchor.findViewById(ResIds.ownedLabel))
                            .setText("YOU OWN " + GamePreferences.getIntPref(itemKeys[position]) + itemNames[position]);

                    // Reports the credited amount using the formatted coin string.
                    new MessageDialog(GiftStore.this, DialogType.CONGRATS,
                            "Congratulations! " + AdShowState.formatCoins(sellAmount, true) + " Coins added in your account",
                            AdShowState.context.getString(StringResIds.dialogButton), "", 1);
                }
                // Runs for both SELL and NO, so the confirm dialog always closes after a tap.
                dialog.dismiss();
            }
        });

        // BUY button
        Button buyBtn = dialog.findViewById(ResIds.buyButton);
        buyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(18));
        buyBtn.setTypeface(getPrimaryTypeface());
        buyBtn.setText("BUY");

        LinearLayout.LayoutParams buyLp = (LinearLayout.LayoutParams) buyBtn.getLayoutParams();
        buyLp.width = noBtnW;
        buyLp.height = noBtnW * 47 / 112;

        dialog.findViewById(ResIds.buyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(GiftStore.this.getApplicationContext()).logEvent(AnalyticsEvents.CLICK);

                // Buying is allowed when the price is at most the balance; for example, with
                // 450,000 chips the 400,000 pendant can be bought, leaving 50,000, but the 500,000
                // limo cannot.
                if (itemPrices[position] <= GamePreferences.getChips()) {
                    String key = itemKeys[position];
                    // Owned count goes up by one, and the grid cell label is refreshed from the
                    // stored value.
                    GamePreferences.setIntPref(key, GamePreferences.getIntPref(key) + 1);

                    ((TextView) anchor.findViewById(ResIds.ownedLabel))
                            .setText("YOU OWN " + GamePreferences.getIntPref(itemKeys[position]) + itemNames[position]);

                    new MessageDialog(GiftStore.this, DialogType.CONGRATS,
                            "Congratulations! You have just purchased a " + itemNames[position],
                            AdShowState.context.getString(StringResIds.dialogButton), "", 1);

                    // The price is taken off the balance as read at this point, after the count
                    // was raised.
                    GamePreferences.setChips(GamePreferences.getChips() - itemPrices[position]);
                } else {
                    // Not enough chips: nothing is stored, and a failure dialog is shown instead.
                    new MessageDialog(GiftStore.this, DialogType.PURCHASEFAILED,
                            "You do not have enough coins to purchase a " + itemNames[position],
                            "Cancel ", "Buy coins", 10);
                }
                // Dismisses the confirm dialog whether or not the purchase went through.
                dialog.dismiss();
            }
        });

        // Skips showing when the activity is finishing or this dialog is already up.
        if (!isFinishing() && !dialog.isShowing()) {
            // The window is shown non-focusable, given the activity's current system UI flags, and
            // only then made focusable, so those flags are on the dialog before it can take focus.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(AttrIds.dialogEnter, 0);
        }
    }

    // ── Inner adapter ─────────────────────────────────────────────────────────

    private class GiftAdapter extends BaseAdapter {

        /**
         * Holds the GiftItem list as a raw ArrayList; getView casts each element back to GiftItem.
         */
        ArrayList items;

        GiftAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, matching the index into the item arrays.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GiftViewHolder holder;

            // Only a freshly inflated row sets the label's size and font and the icon size; the
            // label text and the icon are bound below for new and recycled rows alike.
            if (convertView == null) {
                // Inflated against the parent for layout params but not attached, as an adapter
                // must.
                convertView = getLayoutInflater().inflate(LayoutResIds.giftItem, parent, false);
                holder = new GiftViewHolder();

                holder.icon = convertView.findViewById(ResIds.giftIcon);
                holder.ownedLabel = convertView.findViewById(ResIds.ownedLabel);

                LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams)
                        holder.icon.getLayoutParams();
                iconLp.width = scaleHeight(98);
                // Icon keeps a 98:92 aspect; for example, a width of 196 gives a height of 184.
                iconLp.height = scaleHeight(98) * 92 / 98;

                ((TextView) convertView.findViewById(ResIds.ownedLabel))
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(10));
                ((TextView) convertView.findViewById(ResIds.ownedLabel))
                        .setTypeface(getSecondaryTypeface());

                // The holder is stored on the row, so recycled rows skip the view lookups and
                // one-time sizing.
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }

            // Runs for both new and recycled rows, so the label and icon always match the position.
            holder.ownedLabel.setText("YOU OWN " + GamePreferences.getIntPref(itemKeys[position]) + itemNames[position]);
            // The item image is set as the icon's background, not its image source.
            holder.icon.setBackgroundResource(((GiftItem) items.get(position)).getImageId());
            return convertView;
        }
    }

    // ── Inner models ──────────────────────────────────────────────────────────

    private class GiftItem {

        long price;
        int imageId;

        public GiftItem(long price, int imageId) {
            this.price = price;
            this.imageId = imageId;
        }

        public int getImageId() {
            return imageId;
        }
    }

    /**
     * Caches a row's two views between recycles; filled only when a row is first inflated.
     */
    private class GiftViewHolder {

        ImageView icon;
        TextView ownedLabel;
    }
}
