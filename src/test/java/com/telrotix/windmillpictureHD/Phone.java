package com.telrotix.windmillpictureHD;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the app started as a phone starts it, its settings and the main looper. */
final class Phone {
    static final String NODE = "config/wallpapers";

    /** Forgets what an earlier test left in the process-wide stand-ins. */
    static void reset() {
        FirebaseDatabase.getInstance().getReference(NODE).setValue(null);
        UnityAds.listeners.clear();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tuesdays", 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings that pallet builds as its defaults, with ads on. */
    static cheltenham settings() {
        cheltenham settings = new cheltenham();
        settings.ratio = 100;
        settings.plaintiffs = 10;
        settings.riddle = 10;
        settings.vary = "five";
        settings.operator = "more";
        settings.switches = "wallpapers";
        settings.genbank = "quiet";
        return settings;
    }

    /** Caches the settings as the app does, under the bundled version 100. */
    static void cache(cheltenham settings) {
        prefs().edit().putString("goin", new Gson().toJson(settings)).putLong("belts", 100).commit();
    }

    /** Starts the launcher activity that the manifest names. */
    static ActivityController<pallet> start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<pallet> controller = Robolectric.buildActivity(pallet.class, launch).setup();
        idle();
        return controller;
    }

    static pallet launch() {
        return start().get();
    }
}
