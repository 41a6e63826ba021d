/*
 * Drives the ad code through pallet under Robolectric and checks several things: the per-day show
 * and click counts that Ads keeps under each tag and under daily, the lifetime of the preloaded
 * ad, the pacing rule and how rule strings are parsed. Each test starts from Phone.reset. Where a
 * test needs ad rules, it caches them through launchWith before pallet starts, so the launch and
 * preload ads are decided from them. The ad classes expose last, shown and listeners, which let a
 * test reach the ad the code made and fire its callbacks.
 */
package com.telrotix.windmillpictureHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        Phone.reset();
    }

    /** Starts pallet with a rule for its launch ad (mcmahon21) and one for its preload (mcmahon22). */
    private static ActivityController<pallet> launchWith(String launchRule, String preloadRule) {
        // Starts from Phone.settings so that only the two rules and plaintiffs differ from the
        // defaults. Phone.cache stores them under version 100 before Phone.start builds pallet.
        cheltenham settings = Phone.settings();
        settings.plaintiffs = 1000;
        settings.mcmahon21 = launchRule;
        settings.mcmahon22 = preloadRule;
        Phone.cache(settings);
        return Phone.start();
    }

    @Test
    public void adMobLaunchAdIsCountedShownAndItsClickCounted() {
        // The rule parses to 5 shows a day, a 0 ms redirect, 5 clicks a day, showAfter 0,
        // showEvery 1, showLessThan 1000, network admob and unit launch. With no redirect the ad
        // is shown during launch itself.
        pallet activity = launchWith("5,0,5,0,1,1000,admob,launch", "").get();

        assertEquals(1, Ads.showsToday(activity, "launchad"));
        assertEquals(1, Ads.showsToday(activity, "daily"));
        // isLoaded turns false once show() has used the ad, and amazing records advert.
        assertFalse(InterstitialAd.last.isLoaded());
        assertEquals("advert", Phone.prefs().getString("amazing", ""));

        // Leaving the app through the ad is what counts as an AdMob click, again under both
        // launchad and daily.
        InterstitialAd.last.getAdListener().onAdLeftApplication();
        assertEquals(1, Ads.clicksToday(activity, "launchad"));
        assertEquals(1, Ads.clicksToday(activity, "daily"));
    }

    @Test
    public void adMobLaunchAdWithEquityShowsAfterTheRedirectScreen() {
        // redirectMillis 1500 makes pallet open redirected first. The show is counted at once, but
        // the ad stays loaded and amazing reads countdown until the result comes back.
        pallet activity = launchWith("5,1500,5,0,1,1000,admob,launch", "").get();

        assertEquals(1, Ads.showsToday(activity, "launchad"));
        assertTrue(InterstitialAd.last.isLoaded());
        assertEquals("countdown", Phone.prefs().getString("amazing", ""));
        // The redirect is started for result with request code 7, and the 1500 ms wait is passed
        // as the long extra equity.
        ShadowActivity.IntentForResult redirect = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(redirected.class.getName(), redirect.intent.getComponent().getClassName());
        assertEquals(7, redirect.requestCode);
        assertEquals(1500, redirect.intent.getLongExtra("equity", 0));

        // Running 1500 ms of the main looper lets the countdown finish with RESULT_OK. Handing
        // that result back to pallet is what finally shows the ad.
        redirected countdown = Robolectric.buildActivity(redirected.class, redirect.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        shadowOf(activity).receiveResult(redirect.intent, Activity.RESULT_OK, shadowOf(countdown).getResultIntent());

        assertFalse(InterstitialAd.last.isLoaded());
        assertEquals("advert", Phone.prefs().getString("amazing", ""));
    }

    @Test
    public void facebookLaunchAdShowsWhenLoadedAndItsClickIsCounted() {
        // Facebook is lowercased by the parse, so it selects the facebook path.
        pallet activity = launchWith("5,0,5,0,1,1000,Facebook,launch", "").get();

        com.facebook.ads.InterstitialAd ad = com.facebook.ads.InterstitialAd.last;
        // The ad is shown once loaded, yet showsToday stays 0: this path counts no show, only the
        // click that arrives through onAdClicked.
        assertTrue(ad.shown);
        assertEquals(0, Ads.showsToday(activity, "launchad"));

        ad.getAdListener().onAdClicked(ad);
        assertEquals(1, Ads.clicksToday(activity, "launchad"));
        assertEquals(1, Ads.clicksToday(activity, "daily"));
    }

    @Test
    public void unityLaunchAdShowsItsPlacementAndCountsCompletedAndFailedAsClicks() {
        // The placement these checks use is launch, the part of game#launch after the '#'.
        pallet activity = launchWith("5,0,5,0,1,1000,unity,game#launch", "").get();

        // One click is already counted under both tags once the ad is shown, and isReady turns
        // false because the placement has been used.
        assertEquals(1, Ads.clicksToday(activity, "launchad"));
        assertEquals(1, Ads.clicksToday(activity, "daily"));
        assertFalse(UnityAds.isReady("launch"));

        IUnityAdsListener listener = UnityAds.listeners.iterator().next();
        // SKIPPED leaves the count at 1 and ERROR raises it to 2, so a failed Unity ad counts as a
        // click but a skipped one does not.
        listener.onUnityAdsFinish("launch", UnityAds.FinishState.SKIPPED);
        assertEquals(1, Ads.clicksToday(activity, "launchad"));
        listener.onUnityAdsFinish("launch", UnityAds.FinishState.ERROR);
        assertEquals(2, Ads.clicksToday(activity, "launchad"));
    }

    @Test
    public void preloadIsReadyOnlyForItsScreenUntilReleased() {
        ActivityController<pallet> controller = launchWith("", "5,0,5,0,1,1000,admob,preload");
        pallet activity = controller.get();

        // isPreloaded is tied to the activity that made the preload, so a fresh redirected
        // instance reports false.
        assertTrue(Ads.isPreloaded(activity));
        assertEquals("preloadad", Ads.preloadAdTag);
        assertFalse(Ads.isPreloaded(Robolectric.buildActivity(redirected.class).get()));

        // Destroying pallet releases the AdMob preload, leaving preloadedAdMobAd null and pallet
        // no longer preloaded.
        controller.pause().stop().destroy();
        assertNull(Ads.preloadedAdMobAd);
        assertFalse(Ads.isPreloaded(activity));
    }

    @Test
    public void facebookAndUnityPreloadsAreReadyThenShownByShowPreloaded() {
        pallet activity = launchWith("", "5,0,5,0,1,1000,facebook,preload").get();
        assertTrue(Ads.isPreloaded(activity));
        // showPreloaded with 0 and the preloadad tag shows the Facebook preload and clears the
        // preloaded state.
        Ads.showPreloaded(activity, 0, "preloadad");
        assertTrue(com.facebook.ads.InterstitialAd.last.shown);
        assertFalse(Ads.isPreloaded(activity));

        // Phone.reset clears only the Firebase node and the Unity listeners, so the Unity half
        // registers its own listener.
        Phone.reset();
        activity = launchWith("", "5,0,5,0,1,1000,unity,game#preload").get();
        assertTrue(Ads.isPreloaded(activity));
        Ads.showPreloaded(activity, 0, "preloadad");
        assertEquals(2, Ads.showsToday(activity, "preloadad")); // today's shows: Facebook's, then Unity's
        // The single Unity click comes from the show alone, as with the Unity launch ad.
        assertEquals(1, Ads.clicksToday(activity, "preloadad"));
        assertFalse(Ads.isPreloaded(activity));
    }

    @Test
    public void resumingPalletPreloadsAgainOnceTheAdIsGone() {
        ActivityController<pallet> controller = launchWith("", "5,0,5,0,1,1000,admob,preload");
        pallet activity = controller.get();
        // first.show() uses up the preload without going through Ads, so isPreloaded has to notice
        // by itself that the ad is no longer loaded.
        InterstitialAd first = Ads.preloadedAdMobAd;
        first.show();
        assertFalse(Ads.isPreloaded(activity));

        // Pausing and resuming pallet, then idling the looper, builds a new AdMob object rather
        // than reusing the spent one.
        controller.pause().resume();
        Phone.idle();

        assertTrue(Ads.preloadedAdMobAd != first);
        assertTrue(Ads.isPreloaded(activity));
    }

    @Test
    public void pacingShowsAfterSoManyRequestsThenEverySoManyBelowTheCap() {
        pallet activity = Phone.launch();
        StringBuilder shown = new StringBuilder();
        for (int request = 1; request <= 7; request++) {
            // With 2, 3 and 1, requests 1 and 2 never show, request 3 does, and then every third
            // request does: 3 and 6 out of 7.
            if (Ads.shouldShow(activity, "paced", 2L, 3L, 1L)) {
                shown.append(request).append(' ');
            }
        }
        assertEquals("3 6 ", shown.toString());

        // After 1 is stored under britneypaced, call 8 is made unchecked. Call 9, which would
        // otherwise fall on the every-third pattern, must be refused.
        Phone.prefs().edit().putLong("britneypaced", 1).commit();
        Ads.shouldShow(activity, "paced", 2L, 3L, 1L);
        assertFalse(Ads.shouldShow(activity, "paced", 2L, 3L, 1L));
    }

    @Test
    public void ruleStringsParseEightFieldsOrGiveAllZeroLimits() {
        // Spaces around a field are trimmed, a showEvery of 0 reads back as 1, and the network is
        // lowercased.
        portsmouth rule = new portsmouth("5, 2,3,1,0,4,Foo,x");
        assertEquals(5, rule.showsPerDay);
        assertEquals(2, rule.redirectMillis);
        assertEquals(3, rule.clicksPerDay);
        assertEquals(1, rule.showAfter);
        assertEquals(1, rule.showEvery);
        assertEquals(4, rule.showLessThan);
        assertEquals("foo", rule.network);
        assertEquals("x", rule.adUnitId);

        // These inputs have too few fields, a word or a blank where a number belongs. Any of them
        // makes the whole rule fall back to zeros and empty strings, with no partial parse; even
        // showEvery stays 0 here.
        for (String bad : new String[] {"", "5,2,3,1,0,4,Foo", "5,two,3,1,0,4,Foo,x", "5,2,3, ,0,4,Foo,x",
                "5,2,3,one,0,4,Foo,x", "5,2,3,1,0,four,Foo,x"}) {
            portsmouth zero = new portsmouth(bad);
            assertEquals(0, zero.showsPerDay + zero.redirectMillis + zero.clicksPerDay + zero.showAfter + zero.showEvery + zero.showLessThan);
            assertEquals("", zero.network + zero.adUnitId);
        }
    }
}
