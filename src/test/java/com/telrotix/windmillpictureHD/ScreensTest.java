/*
 * Drives the screens that pallet leads to: facility after a wallpaper is set, separates, pavanaj
 * and the redirected countdown. It checks their texts, images, buttons, links and when each one
 * finishes. Screens are reached the way the app reaches them: one activity starts an intent, and
 * open takes that intent from the shadow and builds the next activity from it. For that reason
 * each test caches its settings and launches pallet first. assertOpens tells a store-app link from
 * a web one by the component that storeAppInstalled makes resolvable. Preference counters such as
 * corsair, gore and madur carry over between screens within a test and steer which buttons and
 * prompts appear.
 */
package com.telrotix.windmillpictureHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * A link opened with no store app resolvable starts with this web prefix.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() {
        Phone.reset();
    }

    /**
     * Takes the next started intent, checks that it targets the expected screen and builds that
     * screen from the same intent, so any extras the opener set reach it.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Activity opener) {
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Opens facility as the app does, after setting a wallpaper the given number of times. */
    private static ActivityController<facility> facilityAfterSets(cheltenham settings, int sets) {
        Phone.cache(settings);
        pallet gallery = Phone.launch();
        // Every click but the last sets the wallpaper and its facility intent is discarded, so
        // only the final set opens facility, while the set counters count every click.
        for (int i = 1; i < sets; i++) {
            gallery.findViewById(R.id.which).performClick();
            shadowOf(gallery).getNextStartedActivity();
        }
        gallery.findViewById(R.id.which).performClick();
        return open(facility.class, gallery);
    }

    private static int image(Activity activity, int id) {
        // Returns the drawable resource id the image was created from, for comparison with
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void storeAppInstalled(String link) {
        // Registers the Play Store package as the handler of a VIEW intent for exactly this link,
        // so the code finds a store app and targets it. Any other link stays unresolved.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    private static void assertOpens(String link, String storePackage, Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
        // A null package means the intent names no component, as with the web links.
        assertEquals(storePackage, intent.getComponent() == null ? null : intent.getComponent().getPackageName());
    }

    @Test
    public void facilityShowsTheTextAndTheRatingPromptWhoseButtonRatesInTheStoreApp() {
        storeAppInstalled("market://details?id=com.telrotix.windmillpictureHD");
        facility thanks = facilityAfterSets(Phone.settings(), 1).get();

        // facility shows the set message, the mansfield image and the rating prompt, with dickson
        // hidden and criminal centred. gore counts the one prompt shown.
        assertEquals("Wallpaper set", ((TextView) thanks.findViewById(R.id.entrance)).getText().toString());
        assertEquals(R.drawable.mansfield, image(thanks, R.id.rate_5star_img));
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.intuitive).getVisibility());
        assertEquals(View.GONE, thanks.findViewById(R.id.dickson).getVisibility());
        RelativeLayout.LayoutParams criminal = (RelativeLayout.LayoutParams) thanks.findViewById(R.id.criminal).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, criminal.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, Phone.prefs().getLong("gore", 0));

        // With the store app resolvable, criminal opens the market link inside it, and madur
        // counts one rating click.
        thanks.findViewById(R.id.criminal).performClick();
        assertOpens("market://details?id=com.telrotix.windmillpictureHD", "com.android.vending", thanks);
        assertEquals(1, Phone.prefs().getLong("madur", 0));
    }

    @Test
    public void ratingPromptFollowsItsRule() {
        cheltenham otherVary = Phone.settings();
        // vary six instead of the default five hides the prompt and leaves gore at 0.
        otherVary.vary = "six";
        facility noMatch = facilityAfterSets(otherVary, 1).get();
        assertEquals(R.drawable.mansfield, image(noMatch, R.id.rate_5star_img));
        assertEquals(View.GONE, noMatch.findViewById(R.id.intuitive).getVisibility());
        assertEquals(0, Phone.prefs().getLong("gore", 0));

        // corsair is forced to 14, and two more sets take it to 16. At that point the prompt shows
        // even with vary six.
        Phone.prefs().edit().putLong("corsair", 14).commit();
        facility manySets = facilityAfterSets(otherVary, 2).get();
        assertEquals(View.VISIBLE, manySets.findViewById(R.id.intuitive).getVisibility());

        // Back to vary five, the prompt shows on five openings in a row. On the sixth, after six
        // visible prompts in this test, it is hidden and uddhar replaces mansfield.
        Phone.cache(Phone.settings());
        pallet gallery = Phone.launch();
        for (int shown = 1; shown <= 5; shown++) {
            gallery.findViewById(R.id.which).performClick();
            assertEquals(View.VISIBLE, open(facility.class, gallery).get().findViewById(R.id.intuitive).getVisibility());
        }
        gallery.findViewById(R.id.which).performClick();
        facility shownEnough = open(facility.class, gallery).get();
        assertEquals(R.drawable.uddhar, image(shownEnough, R.id.rate_5star_img));
        assertEquals(View.GONE, shownEnough.findViewById(R.id.intuitive).getVisibility());
    }

    @Test
    public void facilityButtonsOpenTheWebStoreSeparatesTheLinkOrClose() {
        facility thanks = facilityAfterSets(Phone.settings(), 1).get();
        // With no store app resolvable, the rating link is the web URL and names no component.
        thanks.findViewById(R.id.criminal).performClick();
        assertOpens(WEB + "com.telrotix.windmillpictureHD", null, thanks);

        // After one rating click madur is 1, and the same button opens separates instead.
        thanks.findViewById(R.id.criminal).performClick();
        open(separates.class, thanks);

        // With operator Web and madur already 1, criminal opens a market search for wallpapers in
        // a new task. The resume that follows finishes facility.
        cheltenham web = Phone.settings();
        web.operator = "Web";
        Phone.prefs().edit().putLong("madur", 1).commit();
        ActivityController<facility> linked = facilityAfterSets(web, 1);
        linked.get().findViewById(R.id.criminal).performClick();
        Intent link = shadowOf(linked.get()).getNextStartedActivity();
        assertEquals("market://search?q=wallpapers", link.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
        linked.pause().resume();
        assertTrue(linked.get().isFinishing());

        // manjunath closes facility, tapping the prompt dismisses it, and with madur 1 dickson
        // closes it too; each of these finishes the screen.
        facility closing = facilityAfterSets(Phone.settings(), 1).get();
        closing.findViewById(R.id.manjunath).performClick();
        assertTrue(closing.isFinishing());
        facility dismissed = facilityAfterSets(Phone.settings(), 1).get();
        dismissed.findViewById(R.id.intuitive).performClick();
        assertTrue(dismissed.isFinishing());
        Phone.prefs().edit().putLong("madur", 1).commit();
        facility noAd = facilityAfterSets(Phone.settings(), 1).get();
        noAd.findViewById(R.id.dickson).performClick();
        assertTrue(noAd.isFinishing());
    }

    @Test
    public void facilityContinueShowsThePreloadThroughTheRedirectAndStaysOnlyAfterItsOwnAds() {
        // vary six hides the prompt, and the mcmahon32 rule becomes the thankspreload ad with a
        // 1500 ms redirect.
        cheltenham preload = Phone.settings();
        preload.vary = "six";
        preload.mcmahon32 = "5,1500,5,0,1,1000,admob,thanks";
        ActivityController<facility> thanks = facilityAfterSets(preload, 1);
        // Idling lets the preload load before dickson is pressed.
        Phone.idle();

        // dickson counts a thankspreload show and starts redirected for result rather than showing
        // the ad at once.
        thanks.get().findViewById(R.id.dickson).performClick();
        assertEquals(1, Ads.showsToday(thanks.get(), "thankspreload"));
        ShadowActivity.IntentForResult redirect = shadowOf(thanks.get()).getNextStartedActivityForResult();
        assertEquals(redirected.class.getName(), redirect.intent.getComponent().getClassName());
        // Pausing for the countdown and resuming must not finish facility while the ad is still
        // pending.
        thanks.pause();
        Robolectric.buildActivity(redirected.class, redirect.intent).setup();
        thanks.resume();
        assertFalse(thanks.get().isFinishing());

        // The OK result shows the preload, leaving it unloaded. Only after that does the next
        // resume finish facility.
        shadowOf(thanks.get()).receiveResult(redirect.intent, Activity.RESULT_OK, new Intent());
        assertFalse(Ads.preloadedAdMobAd.isLoaded());
        thanks.pause().resume();
        assertTrue(thanks.get().isFinishing());
    }

    @Test
    public void facilityLaunchAdReplacesTheRatingPromptAndTheScreenStaysAfterIt() {
        cheltenham launch = Phone.settings();
        // The mcmahon31 rule gives facility a launch ad with no redirect, counted under thanksad.
        launch.mcmahon31 = "5,0,5,0,1,1000,admob,thanks";
        ActivityController<facility> thanks = facilityAfterSets(launch, 1);
        Phone.idle();

        assertEquals(1, Ads.showsToday(thanks.get(), "thanksad"));
        assertEquals("advert", Phone.prefs().getString("amazing", ""));
        // The ad takes the rating prompt's place, so uddhar shows, and returning from the ad keeps
        // facility open.
        assertEquals(R.drawable.uddhar, image(thanks.get(), R.id.rate_5star_img));
        thanks.pause().resume();
        assertFalse(thanks.get().isFinishing());
    }

    @Test
    public void separatesShowsTheAppsOpensTheirLinksSharesAndCloses() {
        cheltenham settings = Phone.settings();
        // mcmahon41 gives separates its ad, counted under moread. madur 1 makes criminal open
        // separates, and madur is put back to 0 before separates is built.
        settings.mcmahon41 = "5,0,5,0,1,1000,admob,more";
        Phone.prefs().edit().putLong("madur", 1).commit();
        facility thanks = facilityAfterSets(settings, 1).get();
        thanks.findViewById(R.id.criminal).performClick();
        Phone.prefs().edit().putLong("madur", 0).commit();
        separates more = open(separates.class, thanks).get();
        // Idling lets pending main-looper work finish before the views and counts are read.
        Phone.idle();

        assertEquals("More apps", ((TextView) more.findViewById(R.id.warned)).getText().toString());
        assertEquals("Forest", ((TextView) more.findViewById(R.id.memory)).getText().toString());
        assertEquals("River", ((TextView) more.findViewById(R.id.wondered)).getText().toString());
        assertEquals("Get it", ((TextView) more.findViewById(R.id.libc)).getText().toString());
        assertTrue(more.findViewById(R.id.mainLL).getBackground() instanceof BitmapDrawable);
        assertEquals(1, Ads.showsToday(more, "moread"));

        // naveen's link was registered for the store app, so it opens there. lambert's link has no
        // handler and falls back to the web URL.
        storeAppInstalled("market://details?id=com.example.clouds");
        more.findViewById(R.id.naveen).performClick();
        assertOpens("market://details?id=com.example.clouds", "com.android.vending", more);
        more.findViewById(R.id.lambert).performClick();
        assertOpens(WEB + "com.example.river", null, more);

        // The share menu item sends this app's web store link as plain text.
        shadowOf(more).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(WEB + "com.telrotix.windmillpictureHD", share.getStringExtra(Intent.EXTRA_TEXT));

        more.findViewById(R.id.cooler).performClick();
        assertTrue(more.isFinishing());
    }

    /** pavanaj, opened as pallet opens it when the settings say blues 1. */
    private static ActivityController<pavanaj> offer(String rule) {
        // blues 1 makes pallet open pavanaj at launch, and mcmahon11 carries pavanaj's ad rule; an
        // empty rule means no ad.
        cheltenham settings = Phone.settings();
        settings.blues = 1;
        settings.mcmahon11 = rule;
        Phone.cache(settings);
        // Idling after the build lets pavanaj's ad, if any, be shown before the test checks it.
        ActivityController<pavanaj> offer = open(pavanaj.class, Phone.launch());
        Phone.idle();
        return offer;
    }

    @Test
    public void pavanajButtonsCloseShareAndRate() {
        pavanaj offer = offer("").get();
        assertEquals("Rate", ((TextView) offer.findViewById(R.id.pneumonia)).getText().toString());

        // findlaw shares the http store link, pneumonia opens the https web link because no store
        // app is resolvable, and culinary finishes.
        offer.findViewById(R.id.findlaw).performClick();
        Intent share = shadowOf(offer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.telrotix.windmillpictureHD",
                share.getStringExtra(Intent.EXTRA_TEXT));
        offer.findViewById(R.id.pneumonia).performClick();
        assertOpens(WEB + "com.telrotix.windmillpictureHD", null, offer);
        offer.findViewById(R.id.culinary).performClick();
        assertTrue(offer.isFinishing());
    }

    @Test
    public void pavanajStaysOnResumeOnlyAfterItsOwnAd() {
        // With a rule, one offerad show is counted and the ad is used up, and returning from it
        // leaves pavanaj open. With no rule, the first resume finishes it.
        ActivityController<pavanaj> withAd = offer("5,0,5,0,1,1000,admob,offer");
        assertEquals(1, Ads.showsToday(withAd.get(), "offerad"));
        assertFalse(InterstitialAd.last.isLoaded());
        withAd.pause().resume();
        assertFalse(withAd.get().isFinishing());

        ActivityController<pavanaj> withoutAd = offer("");
        withoutAd.pause().resume();
        assertTrue(withoutAd.get().isFinishing());
    }

    @Test
    public void redirectedShowsItsTextFullScreenThenReturnsOkAfterEquity() {
        Phone.launch();
        // equity is the countdown in milliseconds, and oriented is the text to display.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), redirected.class)
                .putExtra("equity", 2000L).putExtra("oriented", "Soon");
        redirected countdown = Robolectric.buildActivity(redirected.class, intent).setup().get();
        // The content view's first child is a container whose first child shows the text.
        ViewGroup screen = (ViewGroup) ((ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Soon", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                countdown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // At 1000 ms the countdown is still running. At 2000 ms it has finished with RESULT_OK and
        // a redirect extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        assertTrue(shadowOf(countdown).getResultIntent().hasExtra("redirect"));

        // Without equity no countdown is scheduled, so the screen is still open a minute later.
        redirected staying = Robolectric.buildActivity(redirected.class,
                new Intent().putExtra("oriented", "Soon")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(staying.isFinishing());
    }
}
