package com.dorlario.doteenpanch;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import app.ids.AttrIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StyleResIds;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.GamePreferences;

/**
 * The scratch card: six cards tagged "sc1".."sc6" each hide a chip prize under the foil. A new
 * card costs 1 diamond, as the Minigames screen says; the first card touched is the only one that
 * scratches (ScratchImageView sets selectedTag), and revealing it pays its prize. A card not yet
 * revealed stays set (GamePreferences.isScratchSet), so Minigames offers RESUME and the same prizes
 * come back.
 */
public class Playscratch extends BaseActivity implements View.OnClickListener, ScratchImageView.RevealListener {

    /**
     * The tag of the card being scratched, or "null" while no card has been touched.
     */
    public static String selectedTag = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getTheme().applyStyle(StyleResIds.activityTheme, true);
        super.onCreate(savedInstanceState);
        if (restartIfPidChanged())
            return;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutResIds.activityPlayscratch);
        findViewById(ResIds.closeButton).setOnClickListener(this);

        if (GamePreferences.isScratchSet()) {
            // resume: the prizes dealt when the card was bought
            GamePreferences.setScratched(GamePreferences.isScratchGameSaved());
        } else {
            // a new card costs one diamond; its prizes are the first six of the Hi-Lo ladder
            GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
            GamePreferences.setScratched(true);
            selectedTag = "null";
            ArrayList<Integer> prizes = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                prizes.add(PlayMinigames.prizeAmounts[i]);
            }
            Collections.shuffle(prizes);
            for (int i = 0; i < 6; i++) {
                GamePreferences.setIntPref("sc" + (i + 1), prizes.get(i));
            }
        }

        for (int i = 1; i <= 6; i++) {
            ScratchImageView card = getWindow().getDecorView().findViewWithTag("sc" + i);
            card.setRevealListener(this);
            ((TextView) ((ViewGroup) card.getParent()).getChildAt(0)).setText(AdShowState.formatCompact(GamePreferences.getIntPref("sc" + i), true));
        }
        ((TextView) findViewById(ResIds.txtChips)).setText(AdShowState.formatCompact(GamePreferences.getChips(), true));
    }

    private void saveGame() {
        GamePreferences.setScratchGameSaved(GamePreferences.isScratchSet());
    }

    @Override
    public void onRevealProgress(ScratchImageView scratchImageView, float progress) {
        // half the foil gone uncovers the rest
        if (progress >= 0.5f) {
            scratchImageView.clearScratch();
        }
    }

    @Override
    public void onRevealed(ScratchImageView scratchImageView) {
        AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundWin);
        GamePreferences.setChips(GamePreferences.getChips() + GamePreferences.getIntPref((String) scratchImageView.getTag()));
        GamePreferences.setScratched(false);
        saveGame();
        ((TextView) findViewById(ResIds.txtChips)).setText(AdShowState.formatCompact(GamePreferences.getChips(), true));
    }

    @Override
    public void onClick(View v) {
        if (v == findViewById(ResIds.closeButton)) {
            AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundAlert);
            saveGame();
            finish();
            overridePendingTransition(0, AttrIds.exitAnim);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveGame();
    }
}
