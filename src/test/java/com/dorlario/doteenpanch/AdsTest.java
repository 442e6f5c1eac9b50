/*
 * Robolectric tests of the ad layer. Starting HomeScreen builds the shared AdShowHelper kept in
 * GamePreferences, and each test then drives show or load calls. After each call the test runs the
 * main looper, so callbacks posted there arrive before the asserts. The rewarded show must reach
 * its reward callback, and the interstitial must report shown until ads are marked purchased. The
 * fallback interstitial must still answer a second load after a show took the first one.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adshow.ActionCallback;
import adshow.AdLoadCallback;
import adshow.AdShowHelper;
import adshow.IronSourceInterstitial;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    // The helper HomeScreen creates at start, with its ads loaded.
    static AdShowHelper startedHelper() throws InterruptedException {
        // Cleared first, so the helper read back at the end comes from this start and not from an
        // earlier test in the same process.
        GamePreferences.adShowHelper = null;
        Robolectric.buildActivity(HomeScreen.class).setup();
        // The SDK starts on its own thread and posts its answer back.
        for (int i = 0; i < 25; i++) {
            // Twenty-five rounds of a 20 ms sleep and a looper idle give the SDK thread about half
            // a second of real time, and each idle runs whatever it posted meanwhile.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return GamePreferences.adShowHelper;
    }

    @Test
    public void rewardedShowReachesTheRewardCallback() throws InterruptedException {
        AdShowHelper helper = startedHelper();
        final List<String> calls = new ArrayList<>();
        helper.showRewardedAd(new ActionCallback() {
            @Override
            public void onComplete() {
                calls.add("rewarded");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("rewarded"), calls);
    }

    @Test
    public void interstitialIsSkippedOnlyWhenAdsAreRemoved() throws InterruptedException {
        AdShowHelper helper = startedHelper();
        final List<Boolean> shown = new ArrayList<>();
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onComplete(boolean wasShown) {
                shown.add(wasShown);
            }
        };
        // With ads not removed the first show must report true; after setPurchased(true) the same
        // call must report false, so the list reads true, then false.
        helper.showInterstitialAd(false, callback);
        shadowOf(Looper.getMainLooper()).idle();
        GamePreferences.setPurchased(true);
        helper.showInterstitialAd(false, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), shown);
        assertTrue(GamePreferences.isPurchased());
    }

    // A show asked for while the fallback interstitial's load is still on its way takes that
    // load's answer; once the shown ad is dropped, the next load still loads and answers.
    @Test
    public void fallbackInterstitialLoadsAgainAfterAShowMetItsLoad() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        IronSourceInterstitial interstitial = new IronSourceInterstitial(home, home);
        final List<String> calls = new ArrayList<>();
        AdLoadCallback loaded = new AdLoadCallback() {
            @Override
            public void onSuccess() {
                calls.add("loaded");
            }
        };
        // The show is asked for before the looper runs, so this load is still pending and its
        // answer goes to the show: calls must hold only "shown" for the first pair, and the single
        // "loaded" must come from the second load.
        interstitial.loadAd(loaded);
        interstitial.showAd(new ActionCallback() {
            @Override
            public void onAdFinished(boolean shown) {
                calls.add("shown");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.loadAd(loaded);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown", "loaded"), calls);
    }
}
