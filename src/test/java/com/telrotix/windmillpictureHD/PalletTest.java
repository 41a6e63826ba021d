/*
 * Exercises pallet, the launcher activity, from start to finish. It checks the settings pallet
 * copies, publishes and compares through Firebase, the gallery and preview, and the set, download
 * and share buttons with the screens and counters they lead to. setUp routes every AsyncTask into
 * decodes, so image decodes wait until a test runs them, in an order the test controls. Remote
 * settings are seeded with publish and read back with remote, which idles the main looper so the
 * database callback lands. Cached settings go in through verboseCache or Phone.cache before
 * Phone.launch.
 */
package com.telrotix.windmillpictureHD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PalletTest {
    /**
     * Queued AsyncTask work; nothing in it runs until a test calls run on an entry.
     */
    private final List<Runnable> decodes = new ArrayList<>();

    @Before
    public void setUp() {
        Phone.reset();
        // Each AsyncTask's runnable is added to decodes instead of being executed.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
    }

    @Test
    public void startCopiesBundledSettingsAndShowsTheWallpapersOfTheArrays() {
        pallet activity = Phone.launch();

        assertEquals("100", Phone.prefs().getString("tufan", ""));
        assertEquals("Wallpaper set", Phone.prefs().getString("gamecube", ""));
        Gallery gallery = activity.findViewById(R.id.hier);
        String[] thumbnails = activity.getResources().getStringArray(R.array.trilokesh);
        assertEquals(thumbnails.length, gallery.getCount());
        // Each thumbnail's drawable must come from the drawable resource named by the matching
        // entry of trilokesh, in the same order.
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            assertEquals(activity.getResources().getIdentifier(thumbnails[i], "drawable", activity.getPackageName()),
                    shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        }
    }

    // Remote settings

    private static Object remote(Class<?> type, String path) {
        // A one-element array carries the value out of the anonymous listener, which cannot assign
        // a local. It stays null if onDataChange never runs.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue maps the snapshot onto the given type, so one helper reads both the
                // whole boom node and the single ensuring Long.
                value[0] = dataSnapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idling the main looper lets the listener run before value[0] is read.
        Phone.idle();
        return value[0];
    }

    private static void publish(long version, long blues) {
        // pallet compares ensuring with the version cached as belts, which Phone.cache sets to
        // 100. malaya carries the default settings with blues overridden.
        boom node = new boom();
        node.ensuring = version;
        node.malaya = Phone.settings();
        node.malaya.blues = blues;
        // Writes at Phone.NODE, the same path that Phone.reset clears with null.
        FirebaseDatabase.getInstance().getReference(Phone.NODE).setValue(node);
    }

    /** A cache whose genbank equals freshman, so that applying it turns on the error toasts. */
    private static void verboseCache() {
        cheltenham settings = Phone.settings();
        settings.genbank = "verbose";
        Phone.cache(settings);
    }

    @Test
    public void emptyNodeGetsTheDefaultsPublishedAndCached() {
        // With the node cleared by Phone.reset, launch finds no remote data and publishes its own
        // defaults there.
        Phone.launch();

        boom node = (boom) remote(boom.class, Phone.NODE);
        // The whole node and its ensuring child both read 100, the same version that is cached as
        // belts, and the cached JSON keeps genbank quiet.
        assertEquals(100, node.ensuring);
        assertEquals(100, node.malaya.ratio);
        assertEquals(Long.valueOf(100), remote(Long.class, Phone.NODE + "/ensuring"));
        assertEquals(100, Phone.prefs().getLong("belts", 0));
        assertTrue(Phone.prefs().getString("goin", "").contains("\"genbank\":\"quiet\""));
    }

    @Test
    public void sameRemoteVersionAppliesTheCache() {
        // Remote version 100 equals the cached 100, so the cache is applied and the remote blues 1
        // is not taken up.
        publish(100, 1);
        verboseCache();

        pallet activity = Phone.launch();

        // Across these three tests chan is true exactly when the cache was applied. No started
        // activity shows that blues 1, which would open pavanaj, was ignored.
        assertTrue(Phone.prefs().getBoolean("chan", false));
        assertTrue(Phone.prefs().getString("goin", "").contains("verbose"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherRemoteVersionIsDownloadedAndApplied() {
        // Version 5 differs from the cached 100, so the remote node replaces the cache: belts
        // becomes 5, chan stays false, and blues 1 makes pallet start pavanaj.
        publish(5, 1);
        verboseCache();

        pallet activity = Phone.launch();

        assertEquals(5, Phone.prefs().getLong("belts", 0));
        assertFalse(Phone.prefs().getBoolean("chan", false));
        assertEquals(pavanaj.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheCacheIsApplied() {
        publish(5, 1);
        verboseCache();
        // With no active network the launch keeps the cached settings even though the remote
        // version differs, so belts stays 100 and nothing is started.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        pallet activity = Phone.launch();

        assertEquals(100, Phone.prefs().getLong("belts", 0));
        assertTrue(Phone.prefs().getBoolean("chan", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // The gallery's jobs

    private static int previewColour(pallet activity) {
        // Reads the top-left pixel of the bitmap in the preview; the tests tell the wallpapers
        // apart by that colour.
        ImageView preview = activity.findViewById(R.id.vallabhendra);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void choosingAWallpaperPreviewsItAndANewerChoiceCancelsTheOlder() {
        pallet activity = Phone.launch();
        // Launch queues one decode for the first wallpaper. Running it and idling delivers the
        // orange result to the preview.
        decodes.remove(0).run();
        Phone.idle();
        assertEquals(Color.rgb(230, 120, 30), previewColour(activity));

        Gallery gallery = activity.findViewById(R.id.hier);
        // Two selections in a row queue two more decodes. All of them run in queue order before
        // the looper delivers their results, and the preview must end with item 2's colour.
        activity.onItemSelected(gallery, null, 1, 1);
        activity.onItemSelected(gallery, null, 2, 2);
        for (Runnable decode : decodes) {
            decode.run();
        }
        Phone.idle();

        assertEquals(Color.rgb(90, 50, 140), previewColour(activity));
    }

    @Test
    public void setSetsTheWallpaperCountsItAndOpensFacility() {
        pallet activity = Phone.launch();

        activity.findViewById(R.id.which).performClick();

        // The set button hands the first wallpaper to WallpaperManager as the system wallpaper, so
        // its pixel matches the first preview.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.rgb(230, 120, 30), wallpaper.getPixel(0, 0));
        // quotes and corsair each count the one set, and sport holds Wallpaper set.
        assertEquals(1, Phone.prefs().getLong("quotes", 0));
        assertEquals(1, Phone.prefs().getLong("corsair", 0));
        assertEquals("Wallpaper set", Phone.prefs().getString("sport", ""));
        assertEquals(facility.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static File download() {
        // The saved copy goes into the public Downloads folder as wallpaper_sunrise.png.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wallpaper_sunrise.png");
    }

    @Test
    public void downloadCopiesTheWallpaperEntersItInTheMediaStoreAndOpensFacility() throws Exception {
        // Granting storage access before launch lets the click save without asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pallet activity = Phone.launch();

        activity.findViewById(R.id.corel).performClick();

        // The buffer is sized to the saved file. Filling it exactly from the sunrise resource and
        // then reading end of stream shows both have the same length before their bytes are
        // compared.
        byte[] wallpaper = new byte[(int) download().length()];
        try (InputStream in = activity.getResources().openRawResource(R.drawable.sunrise)) {
            assertEquals(wallpaper.length, in.read(wallpaper));
            assertEquals(-1, in.read());
        }
        assertArrayEquals(wallpaper, Files.readAllBytes(download().toPath()));
        // A second click rewrites the same file with equal bytes. The media store still gets one
        // insert, while customised and lokranjan count both clicks.
        activity.findViewById(R.id.corel).performClick();
        assertArrayEquals(wallpaper, Files.readAllBytes(download().toPath()));
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        ShadowContentResolver.InsertStatement entry = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry.getUri());
        assertEquals(download().getAbsolutePath(), entry.getContentValues().getAsString("_data"));
        assertEquals("image/*", entry.getContentValues().getAsString("mime_type"));
        assertEquals(2, Phone.prefs().getLong("customised", 0));
        assertEquals(2, Phone.prefs().getLong("lokranjan", 0));
        assertEquals("Saved as wallpaper_sunrise.png", Phone.prefs().getString("sport", ""));
        assertEquals(facility.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadWithoutPermissionAsksAndWaitsForIt() {
        pallet activity = Phone.launch();

        // Without the permission the click asks for storage access instead of saving.
        activity.findViewById(R.id.corel).performClick();

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Empties the started-activity queue so that the null check after the denial sees only
        // what the denial itself started.
        shadowOf(activity).getNextStartedActivity();
        // A denial writes no file and opens nothing. A later grant for the same request carries
        // out the pending save and opens facility.
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(download().exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(download().exists());
        assertEquals(facility.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pallet activity = Phone.launch();

        // The share button writes the current wallpaper as a PNG under the cache dir's shared
        // folder. It sends the file as a content URI under the package-name authority, inside a
        // chooser titled Share wallpaper.
        activity.findViewById(R.id.sinking).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.telrotix.windmillpictureHD/shared/image.png", image.toString());
        assertEquals("image/png", send.getType());
        File file = new File(activity.getCacheDir(), "shared/image.png");
        // Decoding the cached file gives the first wallpaper's orange, so the image shared is the
        // one previewed.
        assertEquals(Color.rgb(230, 120, 30),
                android.graphics.BitmapFactory.decodeFile(file.getPath()).getPixel(0, 0));
    }

    @Test
    public void everySoManyThumbnailsThePreloadedAdIsShown() {
        // plaintiffs is 1000 for the launch, which builds the preload. Afterwards the cache is
        // rewritten with 0 and embassy is zeroed on the activity before any thumbnail is built.
        cheltenham settings = Phone.settings();
        settings.mcmahon22 = "5,0,5,0,1,1000,admob,preload";
        settings.plaintiffs = 1000;
        Phone.cache(settings);
        pallet activity = Phone.launch();
        assertTrue(Ads.isPreloaded(activity));
        settings.plaintiffs = 0;
        Phone.cache(settings);
        activity.embassy = 0;

        Gallery gallery = activity.findViewById(R.id.hier);
        // Five getView calls show nothing. The sixth shows the preloaded ad, counts it under
        // preloadad, uses it up and writes advert under amazing.
        for (int i = 0; i < 5; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(0, Ads.showsToday(activity, "preloadad"));
        gallery.getAdapter().getView(0, null, gallery);

        assertEquals(1, Ads.showsToday(activity, "preloadad"));
        assertFalse(Ads.preloadedAdMobAd.isLoaded());
        assertEquals("advert", Phone.prefs().getString("amazing", ""));
    }
}
