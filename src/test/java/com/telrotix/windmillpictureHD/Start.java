/*
 * Finds the app's launcher activity, starts it with async work run inline, and drains the main
 * looper so posted callbacks have run. It then forces a 480x800 layout on the window so that print
 * can walk the view tree and the same layout can be drawn to a bitmap.
 */
package com.telrotix.windmillpictureHD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

/**
 * The start: opens the app as a phone does, prints what its screen shows and saves a picture of
 * it in target/screen.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The preview decodes as soon as the gallery selects its first wallpaper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The activity class comes from the launcher intent's component, so the test follows
        // whatever the manifest names. setup() takes it through create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Without an explicit measure and layout, the views keep zero size and would print and
        // draw empty.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        System.out.println("Screen: " + activity.getLocalClassName());
        print(screen, "  ");
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if the target directory does not exist in the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }

    /**
     * Walks depth-first, adding two spaces per level. A view that is GONE or INVISIBLE is skipped
     * along with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        // Intrinsic sizes are -1 for drawables without one, such as a plain colour.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line += ": showing a " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
                    + ((ImageView) view).getDrawable().getIntrinsicHeight() + " picture";
        }
        if (view instanceof Gallery) {
            line += ": " + ((Gallery) view).getCount() + " wallpapers";
        }
        System.out.println(line);
        // A Gallery's children are not walked; its adapter count above stands for them.
        if (view instanceof ViewGroup && !(view instanceof Gallery)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
