/*
 * Shows a swipeable gallery of bundled wallpaper images, decodes the selected one in the
 * background for a large preview, and lets the user set it as wallpaper, save it to Downloads or
 * share it. At start it loads key/value settings from an XOR-encoded raw resource into the
 * "tuesdays" preferences, and most file names, keys and numbers used later come from there. It
 * then matches a cached JSON config against a versioned Firebase Realtime Database node and
 * applies the result. The applied config, together with per-tag counters kept by Ads, decides
 * whether pavanaj starts or ads are shown or preloaded. The preferences handle tail and editor
 * flesh are shared by all methods, and tail is fetched again after each apply. onCreate must run
 * bankebihari() before any preference read and beauty() before the config step.
 */
package com.telrotix.windmillpictureHD;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as both the gallery's selection listener and the click listener for the three buttons;
 * beauty() registers it for each.
 */
public class pallet extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

  /**
   * The thumbnail strip; its selected position is the index every button action uses into rancho.
   */
  private Gallery forwarded;
  /**
   * Full-size image resource ids in wheaton array order; names that do not resolve are skipped.
   */
  private ArrayList<Integer> rancho;
  /**
   * Thumbnail resource ids from the trilokesh array; its size is the gallery's item count.
   */
  private ArrayList<Integer> towing;
  private ImageView critique;
  /**
   * The decode task in flight, cancelled when a new item is selected or the activity is destroyed,
   * and cleared by the task when it finishes.
   */
  private antiques await;
  /**
   * The bitmap now in the preview view; it is recycled before a newer decode replaces it.
   */
  private Bitmap dirt;

  /**
   * Values copied from preferences in onCreate; a missing key leaves "" in each.
   */
  String ants;
  String teeth;
  String webb;
  String types;
  String omkar;
  String squeeze;
  String couples;
  String username;
  String trust;
  String meridia;
  String yaduvir;
  String lookup;
  String boyle;
  String fewer;
  String turbulence;
  String flop;
  String ekram;
  String creative;
  String exotic;
  String thailand;
  String euro;
  String weigh;
  String tongue;
  String violating;
  String editorial;
  String tajdar;
  String green;
  String grapes;
  String sexuality;
  String approx;
  String louis;
  String chiman;
  String luxury;
  String builder;
  String anthem;
  /**
   * Version of the cached config; it stays 0 while nothing is cached.
   */
  Long separating;
  boom scoop;
  /**
   * Which action to replay after a storage grant: 1 means download, 2 means share.
   */
  int shellfish;
  /**
   * While true, onItemSelected starts no new decode.
   */
  boolean parashuram;
  boolean opera;
  long gibson;
  /**
   * Version given to locally built default configs; it is parsed from preference "tufan".
   */
  long technics;
  /**
   * Random draw from 1 to hires, compared with the config's ratio in applyConfig().
   */
  long texts;
  long pioneer;

  /**
   * Set once the first remote read answers, whether with data or cancellation.
   */
  boolean attic;

  /**
   * Config parsed from the cached JSON by applyConfig(), showGalleryAd() and the adapter.
   */
  cheltenham sadiq;
  /**
   * Default config built from preferences by energies() or cacheDefaultConfig().
   */
  cheltenham vitamins;
  /**
   * Number of onResume calls since onCreate.
   */
  long sort;
  /**
   * Request code sent with the permission request; the result handler does not check it.
   */
  int award;
  SharedPreferences tail;
  SharedPreferences.Editor flesh;
  String proves;
  String seafood;
  /**
   * Upper bound for the random draws and the quality argument for PNG output.
   */
  int hires;
  /**
   * Number of thumbnails bound since the last gallery-ad attempt.
   */
  int embassy = 0;
  /**
   * Version number read from the remote node.
   */
  Long symphony;
  FirebaseDatabase lafayette;
  cheltenham mLocalConfig;
  DatabaseReference smtp;
  boom filthy;
  boom silently;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resetting these makes the resume count and the gallery-ad threshold sequence start fresh for
    // each creation.
    sort = 0;
    pioneer = 0;
    tail = this.getSharedPreferences("tuesdays", MODE_PRIVATE);
    flesh = tail.edit();

    // This has to run first, because every getString below reads keys that it writes.
    bankebihari();

    // "" is the default for every missing key and also means "nothing cached" for goin.
    proves = "";
    seafood = tail.getString("ekanga", proves);
    luxury = tail.getString("strange", proves);
    sexuality = tail.getString("locker", proves);
    green = tail.getString("roosevelt", proves);
    thailand = tail.getString("align", proves);
    omkar = tail.getString("prachetas", proves);
    trust = tail.getString("accomplish", proves);
    yaduvir = tail.getString("research", proves);
    anthem = tail.getString("intellect", proves);
    types = tail.getString("khushal", proves);
    editorial = tail.getString("birds", proves);
    webb = tail.getString("excuse", proves);
    approx = tail.getString("scrap", proves);
    ants = tail.getString("ballot", proves);
    turbulence = tail.getString("mystical", proves);
    grapes = tail.getString("anshumat", proves);
    violating = tail.getString("relation", proves);
    louis = tail.getString("freshman", proves);
    creative = tail.getString("esther", proves);
    lookup = tail.getString("bathrooms", proves);
    fewer = tail.getString("meetings", proves);
    builder = tail.getString("commanded", proves);
    meridia = tail.getString("charger", proves);
    teeth = tail.getString("sounded", proves);
    tajdar = tail.getString("assuming", proves);
    chiman = tail.getString("awhile", proves);
    exotic = tail.getString("aniston", proves);
    flop = tail.getString("canterbury", proves);
    tongue = tail.getString("marilyn", proves);
    euro = tail.getString("kirsten", proves);
    boyle = tail.getString("travestis", proves);
    luxury = tail.getString("strange", proves);
    weigh = tail.getString("dewey", proves);
    username = tail.getString("flock", proves);
    couples = tail.getString("siena", proves);

    // If "tufan" or "stole" is missing, the value of "ekanga" is parsed instead; a non-numeric
    // value throws NumberFormatException here.
    technics = Long.parseLong(tail.getString("tufan", seafood));
    gibson = Long.parseLong(tail.getString("stole", seafood));

    // hires comes from the same preference as technics, so both limits share one number.
    hires = Integer.parseInt(tail.getString("tufan", seafood));
    hires = Integer.parseInt(tail.getString("tufan", seafood));

    int versionCode = 0;
    try {
      versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    embassy = 0;

    // Ads is initialised before applyConfig() can call into it.
    Ads.init(this);

    Random n = new Random();

    // nextInt(hires) gives 0 to hires-1, so texts is 1 to hires; for example hires 100 gives
    // 1..100. A hires of 0 or less makes nextInt throw.
    texts = n.nextInt(hires) + 1;

    // Session bookkeeping: "falling" counts launches, while quotes, customised and gore are
    // per-session counters that start at 0.
    flesh = tail.edit();
    flesh.putString("amazing", omkar);
    flesh.putLong("falling", tail.getLong("falling", 0) + 1);
    flesh.putLong("quotes", 0);
    flesh.putLong("customised", 0);
    flesh.putLong("gore", 0);

    n = new Random();
    int transfer = n.nextInt(hires) + 1;
    // Each of eight tags gets its own draw from 1 to hires, stored under "britney" plus the tag
    // value.
    flesh.putLong("britney" + green, transfer);

    n = new Random();
    transfer = n.nextInt(hires) + 1;
    flesh.putLong("britney" + thailand, transfer);

    n = new Random();
    transfer = n.nextInt(hires) + 1;
    flesh.putLong("britney" + trust, transfer);

    n = new Random();
    transfer = n.nextInt(hires) + 1;
    flesh.putLong("britney" + yaduvir, transfer);

    n = new Random();
    transfer = n.nextInt(hires) + 1;
    flesh.putLong("britney" + types, transfer);

    n = new Random();
    transfer = n.nextInt(hires) + 1;
    flesh.putLong("britney" + editorial, transfer);

    n = new Random();
    transfer = n.nextInt(hires) + 1;
    flesh.putLong("britney" + approx, transfer);

    n = new Random();
    transfer = n.nextInt(hires) + 1;
    flesh.putLong("britney" + ants, transfer);

    // "originally" starts true on every launch and may be cleared by applyConfig(); "chan" starts
    // false, which hides diagnostic toasts until a config turns them on.
    flesh.putBoolean("originally", true);
    flesh.putBoolean("chan", false);
    flesh.putString("oriented", tail.getString("grenadines", proves));
    flesh.apply();
    // After apply, tail is fetched again so later reads use the same preferences object.
    tail = this.getSharedPreferences("tuesdays", MODE_PRIVATE);

    // The UI is built before the config step, so any ad the config triggers appears over the
    // gallery.
    beauty();
    Gson gson = new Gson();

    // "goin" holds the cached config JSON and "belts" holds its version.
    String json = tail.getString("goin", proves);
    silently = new boom();

    separating = (long) 0;
    if (!json.equals(proves)) {
      silently.malaya = gson.fromJson(json, cheltenham.class);
      separating = tail.getLong("belts", 0);
      silently.ensuring = separating;
    }

    // With no cached config, defaults are built and cached under version technics, so the offline
    // fallbacks below (separating >= technics) still run applyConfig().
    if (separating == 0) {
      cacheDefaultConfig();
      separating = technics;
    }

    // The remote version is checked only when a network is connected; otherwise only a cached
    // version of at least technics is applied.
    if (isOnline()) {

      try {

        // Firebase is used only when Play services report success.
        if (hasPlayServices(this)) {

          symphony = null;

          lafayette = FirebaseDatabase.getInstance();
          smtp = lafayette.getReference(turbulence + tail.getString("damn", proves)).child("ensuring");

          attic = false;
          ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
              // The outcome chosen here: remote equal to cached applies the cache; remote 999 with
              // a cache at or above technics applies the cache without downloading; any other
              // value downloads. For example, cached 5 and remote 7 leads to downloadConfig(),
              // which stores version 7 and then applies it.
              attic = true;

              symphony = dataSnapshot.getValue(Long.class);

              // No remote version yet: publish the local defaults
              if (symphony == null) {
                // energies() writes the defaults under version technics, so when the cache also
                // holds technics the equality branch below applies it.
                energies();
                symphony = new Long(technics);
              }

              if (symphony.equals(separating)) {
                applyConfig();
              } else if (symphony == 999 && separating >= technics) {
                applyConfig();
              } else {
                downloadConfig();
              }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
              // A cancelled read falls back to the cache only when its version is at least
              // technics.
              attic = true;
              SharedPreferences sharedPref = getSharedPreferences("tuesdays", MODE_PRIVATE);
              if (sharedPref.getBoolean("chan", false)) {
                Toast.makeText(pallet.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
              }
              if (separating >= technics) {
                applyConfig();
              }
            }
          };
          // Reads the version child once; the listener detaches after a single callback.
          lafayette.getReference(turbulence + tail.getString("damn", proves)).child("ensuring").addListenerForSingleValueEvent(postListener);
        } else {
          SharedPreferences sharedPref = getSharedPreferences("tuesdays", MODE_PRIVATE);
          if (sharedPref.getBoolean("chan", false)) {

            // Without Play services, the cache is applied under the same version rule as the
            // offline path.
            Toast.makeText(this, "suspect", Toast.LENGTH_LONG).show();
          }
          if (separating >= technics) {
            applyConfig();
          }
        }
      } catch (Exception e) {
        // Any exception during Firebase setup falls back the same way, and the message is shown
        // only when "chan" is on.
        SharedPreferences sharedPref = getSharedPreferences("tuesdays", MODE_PRIVATE);
        if (sharedPref.getBoolean("chan", false)) {

          Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        if (separating >= technics) {
          applyConfig();
        }
      }

    } else {
      if (separating >= technics) {
        applyConfig();
      }
    }
  }

  private void requestStoragePermission() {
    // Asks for write and read storage access, with award as the request code;
    // onRequestPermissionsResult receives the answer.
    ActivityCompat.requestPermissions(this,
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, award);
  }


  /**
   * Builds the same defaults as cacheDefaultConfig() but publishes them to the remote node under
   * version technics instead of caching them locally.
   */
  private void energies() {

    vitamins = new cheltenham();

    // Each numeric field is parsed from a preference; a missing key gives "", and Long.parseLong
    // throws on it.
    vitamins.ratio = Long.parseLong(tail.getString("affirm", proves));
    // blues 0 means applyConfig() takes the ad branch rather than starting pavanaj.
    vitamins.blues = 0;
    vitamins.plaintiffs = Long.parseLong(tail.getString("rationale", proves));
    vitamins.riddle = Long.parseLong(tail.getString("georges", proves));
    vitamins.adding = Long.parseLong(tail.getString("hopes", proves));
    vitamins.vary = tail.getString("shower", proves);
    vitamins.operator = tail.getString("fury", proves);
    vitamins.switches = tail.getString("rising", proves);
    vitamins.genbank = creative;
    vitamins.mcmahon11 = proves;
    vitamins.mcmahon12 = proves;
    vitamins.mcmahon21 = proves;
    vitamins.mcmahon22 = proves;
    vitamins.mcmahon31 = proves;
    vitamins.mcmahon32 = proves;
    vitamins.mcmahon41 = proves;
    vitamins.mcmahon42 = proves;

    boom entry = new boom();
    entry.ensuring = technics;
    entry.malaya = vitamins;
    // setValue replaces the whole node, version and config together, so the next read of child
    // "ensuring" returns technics.
    lafayette.getReference(turbulence + tail.getString("damn", proves)).setValue(entry);
  }

  /**
   * Builds the same defaults as energies(), then caches them as JSON under "goin" with version
   * technics under "belts", so onCreate's fallback checks pass.
   */
  private void cacheDefaultConfig() {

    vitamins = new cheltenham();

    vitamins.ratio = Long.parseLong(tail.getString("affirm", proves));
    vitamins.blues = 0;
    vitamins.plaintiffs = Long.parseLong(tail.getString("rationale", proves));
    vitamins.riddle = Long.parseLong(tail.getString("georges", proves));
    vitamins.adding = Long.parseLong(tail.getString("hopes", proves));
    vitamins.vary = tail.getString("shower", proves);
    vitamins.operator = tail.getString("fury", proves);
    vitamins.switches = tail.getString("rising", proves);
    vitamins.genbank = creative;
    vitamins.mcmahon11 = proves;
    vitamins.mcmahon12 = proves;
    vitamins.mcmahon21 = proves;
    vitamins.mcmahon22 = proves;
    vitamins.mcmahon31 = proves;
    vitamins.mcmahon32 = proves;
    vitamins.mcmahon41 = proves;
    vitamins.mcmahon42 = proves;

    Gson gson = new Gson();

    String json = gson.toJson(vitamins);
    flesh.putLong("belts", technics);
    flesh.putString("goin", json);
    // apply updates the in-memory preferences immediately and writes to disk in the background.
    flesh.apply();
    tail = this.getSharedPreferences("tuesdays", MODE_PRIVATE);
  }

  /**
   * Replaces the cached config and version with the remote node, then applies it. A null node or a
   * cancelled read leaves the cache unchanged and never calls applyConfig().
   */
  private void downloadConfig() {

    // Reads the whole node as a boom: ensuring is the version and malaya is the config.
    lafayette.getReference(turbulence + tail.getString("damn", proves)).addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        scoop = null;
        scoop = dataSnapshot.getValue(boom.class);
        if (scoop != null) {
          flesh = tail.edit();
          Gson gson = new Gson();
          // The config and its version are stored under separate keys, in the same layout onCreate
          // reads back.
          String json = gson.toJson(scoop.malaya);
          flesh.putString("goin", json);
          flesh.putLong("belts", scoop.ensuring);
          flesh.apply();
          tail = getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
          applyConfig();
        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
        // This toast is shown whether or not "chan" is set.
        Toast.makeText(pallet.this, "anuha", Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * Applies the cached config: it may clear "originally", set "chan", start pavanaj, or run the
   * two gated calls into Ads.
   */
  private void applyConfig() {

    tail.getString("goin", proves);

    Gson gson = new Gson();
    // The config comes from the cache, so this method reflects whatever the latest cache write
    // stored.
    sadiq = gson.fromJson(tail.getString("goin", proves), cheltenham.class);

    // This gates ads by the random draw: with hires 100 and ratio 30, draws 1 to 30 keep
    // "originally" true and draws 31 to 100 turn ads off for this launch.
    if (texts > sadiq.ratio) {
      flesh.putBoolean("originally", false);
      flesh.apply();
      tail = this.getSharedPreferences("tuesdays", MODE_PRIVATE);
    }

    // When the config's genbank matches the preference "freshman", diagnostic toasts are turned
    // on; the defaults carry "esther" there.
    if (sadiq.genbank.equals(louis)) {
      flesh.putBoolean("chan", true);
      flesh.apply();
      tail = this.getSharedPreferences("tuesdays", MODE_PRIVATE);
    }

    // blues 1 hands off to pavanaj and skips both ad slots.
    if (sadiq.blues == 1) {
      Intent mainIntent = new Intent(this, pavanaj.class);
      this.startActivity(mainIntent);
    } else {
      // An absent slot string becomes "" before portsmouth parses it.
      if (sadiq.mcmahon21 == null) {
        sadiq.mcmahon21 = "";
      }

      portsmouth plays = new portsmouth(sadiq.mcmahon21);

      // First slot, under tag trust: shows an ad right away only when under the daily show and
      // click caps, with "madur" below 1, "originally" set, and shouldShow agreeing.
      if (Ads.showsToday(this, trust) < plays.showsPerDay) {
        if (Ads.clicksToday(this, trust) < plays.clicksPerDay) {
          if (tail.getLong("madur", 0) < 1) {

            if (tail.getBoolean("originally", false)) {
              if (Ads.shouldShow(this, trust, plays.showAfter, plays.showEvery, plays.showLessThan)) {
                Ads.setNetwork(plays.network);
                Ads.loadAndShow(plays.adUnitId, this, plays.redirectMillis, trust);
              }
            }
          }
        }
      }

      if (sadiq.mcmahon22 == null) {
        sadiq.mcmahon22 = "";
      }

      // Second slot, under tag yaduvir: only preloaded here; showGalleryAd() and onResume() use
      // that preload.
      plays = new portsmouth(sadiq.mcmahon22);

      if (Ads.showsToday(this, yaduvir) < plays.showsPerDay) {
        if (Ads.clicksToday(this, yaduvir) < plays.clicksPerDay) {
          if (tail.getLong("madur", 0) < 1) {
            if (tail.getBoolean("originally", false)) {
              Ads.setNetwork(plays.network);
              Ads.preload(plays.adUnitId, this, yaduvir);
            }
          }
        }
      }
    }
  }

  public boolean hasStoragePermission() {
    // Only the write permission decides the result.
    int comment = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
    return comment == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Setting the wallpaper needs no storage permission, so it runs directly.
      case R.id.which:
        setWallpaperAt(forwarded.getSelectedItemPosition());
        break;

      case R.id.corel:
        // On Android 6 and later, a missing grant records the action in shellfish and asks; the
        // result handler then replays it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (this.hasStoragePermission()) {
            downloadAt(forwarded.getSelectedItemPosition());
            schools();
          } else {
            shellfish = 1;
            requestStoragePermission();
          }
        } else {
          downloadAt(forwarded.getSelectedItemPosition());
          schools();
        }
        break;

      case R.id.sinking:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (this.hasStoragePermission()) {
            shareAt(forwarded.getSelectedItemPosition());
          } else {
            shellfish = 2;
            requestStoragePermission();
          }
        } else {
          shareAt(forwarded.getSelectedItemPosition());
        }
        break;
    }
  }

  private void shareAt(int offset) {
    // Decodes the full-size image at the gallery position from rancho.
    Bitmap bitmapd = BitmapFactory.decodeStream(
            getResources().openRawResource(rancho.get(offset)));

    try {
      // Builds the share file in a subfolder of the app cache named by "commanded".
      File herut = new File(getCacheDir(), builder);
      herut.mkdirs();
      // The output path is the folder's path followed by chiman and the name parts; the same file
      // is opened below only when chiman is a path separator.
      FileOutputStream out = new FileOutputStream(herut + chiman + fewer + meridia + exotic);
      // PNG is lossless, so the quality argument has no effect on the output.
      bitmapd.compress(Bitmap.CompressFormat.PNG, hires, out);
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    File imagePath = new File(getCacheDir(), builder);
    File newxt = new File(imagePath, fewer + meridia + exotic);
    // FileProvider turns the cache file into a content URI; the authority must match a provider
    // whose paths include this folder, or getUriForFile throws.
    Uri contentUri = FileProvider.getUriForFile(this, "com.telrotix.windmillpictureHD", newxt);
    if (contentUri != null) {
      Intent shareIntent = new Intent();
      shareIntent.setAction(Intent.ACTION_SEND);
      // Lets the receiving app read the URI without storage permission.
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
      shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
      startActivity(Intent.createChooser(shareIntent, couples));
    }
  }

  @Override
  protected void onDestroy() {
    // Ad resources are released first, then any unfinished decode is cancelled.
    Ads.release(this);
    super.onDestroy();

    if (await != null && await.getStatus() != AsyncTask.Status.FINISHED) {
      await.cancel(true);
      await = null;
    }
  }

  @Override
  public void onItemSelected(AdapterView parent, View v, int position, long id) {
    // Stops the previous decode, including a bitmap decode already in progress, so only the newest
    // selection reaches the preview.
    if (await != null && await.getStatus() != AsyncTask.Status.FINISHED) {
      await.hmmm();
    }
    if (!parashuram) {
      // Starts a decode of the full image at the new position.
      await = (antiques) new antiques(this).execute(position);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    tail = this.getSharedPreferences("tuesdays", MODE_PRIVATE);
    // The first resume, which follows onCreate, does no ad work; from the second resume on, the
    // yaduvir ad is preloaded again under the same gates as applyConfig().
    sort++;

    String purplelan = tail.getString("amazing", proves);
    purplelan.equals(sexuality);

    if (sort > 1) {
      boolean lyrics = false;
      if (sort == 2) {
        purplelan = tail.getString("amazing", proves);
        purplelan.equals(violating);
        lyrics = true;
      }
      if (sort > 2) {
        lyrics = true;
      }
      if (lyrics) {
        if (sadiq.mcmahon22 == null) {
          sadiq.mcmahon22 = "";
        }
        portsmouth plays = new portsmouth(sadiq.mcmahon22);
        if (Ads.showsToday(this, yaduvir) < plays.showsPerDay) {
          if (Ads.clicksToday(this, yaduvir) < plays.clicksPerDay) {
            if (tail.getLong("madur", 0) < 1) {
              if (tail.getBoolean("originally", false)) {
                // A preload under another tag is released and replaced, while one already held for
                // yaduvir is kept.
                if (Ads.isPreloaded(this)) {
                  if (!Ads.preloadAdTag.equals(yaduvir)) {
                    Ads.release(this);
                    Ads.setNetwork(plays.network);
                    Ads.preload(plays.adUnitId, this, yaduvir);
                  }
                } else {
                  Ads.setNetwork(plays.network);
                  Ads.preload(plays.adUnitId, this, yaduvir);
                }
              }
            }
          }
        }
      }
      if (!lyrics) {
        finish();
      }
    }
  }

  @Override
  public void onNothingSelected(AdapterView parent) {
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    // Only the first result is checked, which is the first permission requested in
    // requestStoragePermission(); shellfish picks which action to replay.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      switch (shellfish) {
        case 1:
          downloadAt(forwarded.getSelectedItemPosition());
          schools();
          break;
        case 2:
          shareAt(forwarded.getSelectedItemPosition());
          break;
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results are passed to Ads, which may have started the activity that returned.
    Ads.handleResult(requestCode, resultCode, data);
  }

  private void setWallpaperAt(int position) {
    final Resources wallpaper_and_holder = pallet.this.getResources();
    try {
      // Streams the raw image into the system wallpaper; on success it records the action and
      // moves to facility, and on IOException it only logs.
      setWallpaper(wallpaper_and_holder.openRawResource(rancho.get(position)));
      setResult(RESULT_OK);
      kanishka();
    } catch (IOException e) {
      Log.e("border", e.getMessage());
    }
  }

  /**
   * Same gates as applyConfig() but uses shouldShow and isPreloaded as extra conditions before
   * showPreloaded.
   */
  private void showGalleryAd() {

    // The config is read from the cache again on every call.
    sadiq = new Gson().fromJson(tail.getString("goin", proves), cheltenham.class);

    if (sadiq.mcmahon22 == null) {
      sadiq.mcmahon22 = "";
    }

    portsmouth plays = new portsmouth(sadiq.mcmahon22);
    if (Ads.showsToday(this, yaduvir) < plays.showsPerDay) {
      if (Ads.clicksToday(this, yaduvir) < plays.clicksPerDay) {
        if (tail.getLong("madur", 0) < 1) {
          if (tail.getBoolean("originally", false)) {
            if (Ads.shouldShow(this, yaduvir, plays.showAfter, plays.showEvery, plays.showLessThan)) {
              if (Ads.isPreloaded(this)) {
                Ads.showPreloaded(this, plays.redirectMillis, yaduvir);
              }
            }
          }
        }
      }
    }
  }


  /**
   * Resolves each name in two string arrays to a resource id of type "flock" in package pname; id
   * 0 means not found, and such names are skipped. For example, the names a and b with only a
   * resolving yield one id.
   */
  private void invalid(Resources res, String pname,
                       int idres, int preview_idres) {

    int id;

    final String[] idres_l = res.getStringArray(idres);
    for (String s : idres_l) {
      id = res.getIdentifier(s, username, pname);
      if (id != 0) {
        rancho.add(id);
      }
    }

    final String[] preview_idres_l = res.getStringArray(preview_idres);
    for (String s : preview_idres_l) {
      id = res.getIdentifier(s, username, pname);
      if (id != 0)
        towing.add(id);
    }
  }

  private void revenge() {
    // 24 is only the starting capacity; the lists grow as needed.
    towing = new ArrayList<>(24);
    rancho = new ArrayList<>(24);

    invalid(getResources(), getApplication().getPackageName(),
            R.array.wheaton, R.array.trilokesh);
  }

  /**
   * Decodes one full-size image off the UI thread and shows it in the preview when it was not
   * cancelled.
   */
  class antiques extends AsyncTask<Integer, Void, Bitmap> {
    pallet activity;
    BitmapFactory.Options watchers;

    antiques(pallet activity) {
      this.activity = activity;

      // ARGB_8888 keeps full colour; the shared Options object also lets hmmm() abort a decode
      // mid-way.
      watchers = new BitmapFactory.Options();

      watchers.inDither = false;
      watchers.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    /**
     * Stops the native decode as well as the task, so a large decode does not run on after
     * cancellation.
     */
    void hmmm() {
      watchers.requestCancelDecode();
      super.cancel(true);
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
      if (isCancelled()) {
        return null;
      }

      try {
        return BitmapFactory.decodeResource(activity.getResources(),
                activity.rancho.get(params[0]), watchers);
      } catch (OutOfMemoryError e) {
        return null;
      }
    }

    @Override
    protected void onPostExecute(Bitmap b) {
      if (b == null)
        return;

      // mCancel is set by requestCancelDecode(), covering a cancel that came during the decode.
      if (!isCancelled() && !watchers.mCancel) {

        if (activity.dirt != null) {
          activity.dirt.recycle();
        }

        final ImageView advisor = activity.critique;
        advisor.setImageBitmap(b);
        // Records the new bitmap as dirt, so the next successful decode recycles it.
        pallet.magellan(activity, b);

        Drawable drawable = advisor.getDrawable();

        // Filtering and dithering smooth the scaled preview.
        drawable.setFilterBitmap(true);
        drawable.setDither(true);

        advisor.postInvalidate();

        // The task is finished, so the activity drops its reference.
        pallet.victoria(activity, null);

      } else {
        // A result from a cancelled decode is never shown, so it is freed at once.
        b.recycle();
      }
    }
  }

  /**
   * Supplies thumbnail views from towing and also counts binds to trigger gallery ads.
   */
  private class ImageAdapter extends BaseAdapter {
    private LayoutInflater susie;
    pallet activity;

    ImageAdapter(pallet wallpaper) {
      activity = wallpaper;
      susie = activity.getLayoutInflater();
    }

    public int getCount() {
      return activity.towing.size();
    }

    /**
     * Both the item and its id are the position itself.
     */
    public Object getItem(int position) {
      return position;
    }

    public long getItemId(int position) {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

      // embassy belongs to the outer activity and counts every thumbnail bound since the last
      // showGalleryAd() call.
      embassy++;

      // Every so many thumbnails shown, try to trigger showGalleryAd()
      sadiq = new Gson().fromJson(tail.getString("goin", proves), cheltenham.class);
      // The first trigger needs embassy minus 5 to exceed plaintiffs, so plaintiffs 10 fires on
      // the 16th bind; later triggers need embassy to exceed riddle, so riddle 8 fires on the 9th
      // bind after each reset. The counter resets even if showGalleryAd() shows nothing.
      if (sadiq != null) {

        if (pioneer == 0) {
          if ((activity.embassy - 5) > sadiq.plaintiffs) {
            activity.showGalleryAd();
            activity.embassy = 0;
            pioneer++;
          }
        } else {
          if ((activity.embassy) > sadiq.riddle) {
            activity.showGalleryAd();
            activity.embassy = 0;
            pioneer++;
          }
        }
      }

      ImageView image;
      // A view passed back by the Gallery is reused instead of inflating a new one.
      if (convertView == null) {
        image = (ImageView) susie.inflate(
                R.layout.amazingly, parent, false);
      } else {
        image = (ImageView) convertView;
      }

      int choose = activity.towing.get(position);
      image.setImageResource(choose);

      Drawable drawable = image.getDrawable();
      if (drawable != null) {
        drawable.setDither(true);
      } else {

        // The format string has no specifiers, so the extra arguments are ignored.
        Log.e("income", String.format("magnum", choose, position));
      }
      return image;
    }
  }

  /**
   * Lets the decode task record the bitmap now shown.
   */
  static void magellan(pallet proxy, Bitmap mWallpaperBitmap) {
    proxy.dirt = mWallpaperBitmap;
  }

  /**
   * Lets the decode task clear or replace the activity's task reference.
   */
  static void victoria(pallet proxy, antiques mLoader) {
    proxy.await = mLoader;
  }


  /**
   * Runs after a wallpaper is set: stores "sport" from "gamecube", increments the per-session
   * "quotes" and the "corsair" counter, then opens facility.
   */
  public void kanishka() {
    flesh = tail.edit();
    flesh.putString("sport", tail.getString("gamecube", proves));
    flesh.putLong("quotes", tail.getLong("quotes", 0) + 1);
    flesh.putLong("corsair", tail.getLong("corsair", 0) + 1);
    flesh.apply();
    tail = this.getSharedPreferences("tuesdays", MODE_PRIVATE);
    startActivity(new Intent(this, facility.class));
  }

  /**
   * Runs after a download: builds "sport" from preferences and ekram, the last downloaded image
   * name, increments "customised" and "lokranjan", then opens facility.
   */
  public void schools() {
    flesh = tail.edit();
    flesh.putString("sport", tail.getString("didnt", proves) + tail.getString("bhumi", proves) + teeth + ekram + meridia + flop);
    flesh.putLong("customised", tail.getLong("customised", 0) + 1);
    flesh.putLong("lokranjan", tail.getLong("lokranjan", 0) + 1);
    flesh.apply();
    tail = this.getSharedPreferences("tuesdays", MODE_PRIVATE);
    startActivity(new Intent(this, facility.class));
  }

  /**
   * The resource lists are filled before the adapter is attached, since getCount reads towing.
   */
  private void beauty() {
    embassy = 0;
    setContentView(R.layout.langley);
    revenge();
    setContentView(R.layout.langley);
    forwarded = (Gallery) findViewById(R.id.hier);
    forwarded.setAdapter(new ImageAdapter(this));
    forwarded.setOnItemSelectedListener(this);
    // Selection events wait until a fling stops, so a fast swipe starts one decode rather than
    // many.
    forwarded.setCallbackDuringFling(false);
    findViewById(R.id.which).setOnClickListener(this);
    findViewById(R.id.corel).setOnClickListener(this);
    findViewById(R.id.sinking).setOnClickListener(this);
    critique = (ImageView) findViewById(R.id.vallabhendra);
  }

  private void downloadAt(int viewID) {

    Bitmap b = BitmapFactory.decodeStream(
            getResources().openRawResource(rancho.get(viewID)));

    // The file name comes from the same index of wheaton; it matches rancho's index only while
    // every earlier name resolves.
    String rarhi = getResources().getStringArray(R.array.wheaton)[viewID];
    ekram = rarhi;

    // Target path: the public Downloads folder, then chiman, "bhumi", teeth, the image name,
    // meridia and flop.
    String k = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + chiman + tail.getString("bhumi", proves);
    k = k + teeth + rarhi + meridia + flop;
    File produce_this = new File(k);

    // The raw resource bytes are copied unchanged, without re-encoding.
    InputStream buffer = getResources().openRawResource(getResources().getIdentifier(rarhi,
            username, getPackageName()));
    try {
      ruhan(buffer, produce_this);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void ruhan(InputStream buffer, File produce_this) throws IOException {
    // Creates missing parent folders; an existing file with this name is replaced, and only a new
    // file gets a media store entry. Both streams are closed on failure too.
    boolean fresh;
    try (InputStream source = buffer) {
      produce_this.getParentFile().mkdirs();
      fresh = produce_this.createNewFile();
      try (FileOutputStream panchali = new FileOutputStream(produce_this)) {
        int size;
        byte[] bufferByte = new byte[1024];
        // Copies in 1 KB chunks until read returns no more bytes.
        while ((size = source.read(bufferByte)) > 0) {
          panchali.write(bufferByte, 0, size);
        }
      }
    }
    if (fresh) {
      godfather(produce_this);
    }
  }

  private void godfather(File produce_this) {
    ContentValues values = new ContentValues();
    values.put(teeth + tongue, produce_this.getAbsolutePath());
    values.put(boyle, fewer + "/" + "*");
    values.put(euro, System.currentTimeMillis());
    getContentResolver().insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }


  /**
   * Returns false only when the folder is missing and cannot be created.
   */
  public static boolean brunswick(String directory_tree) {
    File prime_dir = new File(directory_tree);

    if (!prime_dir.exists()) {
      if (!prime_dir.mkdirs()) {
        Log.e("scattered :: ", "snack");
        return false;
      }
    }
    return true;
  }

  public boolean hasPlayServices(Context context) {
    GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
    int result = googleAPI.isGooglePlayServicesAvailable(context);
    // Only SUCCESS counts; any other status, such as missing or outdated services, returns false.
    if (result == ConnectionResult.SUCCESS) {
      return true;
    } else {
      return false;
    }
  }

  // Decodes the bundled config resource and stores its "key" "value" pairs in the preferences
  private String bankebihari() {
    BufferedReader reader = null;
    try {
      InputStream stream = getResources().openRawResource(R.raw.viking);
      reader = new BufferedReader(new InputStreamReader(stream));

      // available() sets the buffer size, so the whole resource is expected to be readable in one
      // call.
      char[] purifying_your = new char[stream.available()];
      reader.read(purifying_your);
      reader.close();


      final String na_mau_japan = new String(purifying_your);
      // The key is itself the hex output of winding() on the two strings, and keeling() decodes
      // the resource with it.
      final String canyon_eyed = keeling(na_mau_japan, winding("com.telrotix.windmillpictureHDgoogle",
              "DHerutcipllimdniw.repapllawllimdniw.moc"));
      flesh = tail.edit();
      // Each line is expected to look like "key" "value": splitting on quotes puts the key at
      // index 1 and the value at index 3. Lines with fewer than three quotes are skipped, and if a
      // key repeats, the later line wins.
      final String[] sould = canyon_eyed.split("\n");

      for (int line = 0; line < sould.length; line++) {
        String[] boy = sould[line].split("\"");
        if (boy.length > 3) {
          flesh.putString(boy[1], boy[3]);
        }
      }
      flesh.apply();
      tail = this.getSharedPreferences("tuesdays", MODE_PRIVATE);


    } catch (IOException e) {
      // On a read error no preferences are written, so later parses see "" defaults.
      Log.e("ContentValues", e.getMessage());
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          Log.e("ContentValues", e.getMessage());
        }
      }
    }
    // The result is always "" and onCreate ignores it.
    return "";
  }

  // Hex-decodes the text and XORs it with the repeated key
  private static String keeling(String purifying_your, String boy) {
    StringBuilder household_wants = new StringBuilder();

    // One key character is needed for every two hex digits, so the key is doubled until long
    // enough; for example, 8 hex digits need 4 characters, and key "ab" becomes "abab".
    while (boy.length() < purifying_your.length() / 2) {
      boy += boy;
    }

    for (int pos = 0; pos < purifying_your.length(); pos += 2) {
      // Each pair is one byte; for example, "41" XOR a key character of 0x03 gives 0x42. Non-hex
      // text or an odd length throws.
      int one = Integer.parseInt(purifying_your.substring(pos, pos + 2), 16);
      household_wants.append(Character.toString((char) ((char) one ^ boy.charAt(pos / 2))));
    }

    final String canyon_eyed = household_wants.toString();
    return canyon_eyed;

  }

  // XORs the text with the repeated key and returns the result as hex
  private static String winding(String na_mau_japan, String territory) {
    // The key is doubled until it covers every character of the text.
    while (territory.length() < na_mau_japan.length()) {
      territory += territory;
    }

    String canyon_eyed = "";


    for (int pos = 0; pos < na_mau_japan.length(); pos++) {
      String children = Integer.toHexString(Integer.valueOf(na_mau_japan.charAt(pos)) ^ Integer.valueOf(territory.charAt(pos)));

      // Values below 16 are padded to two digits, so 0x7 becomes "07"; values above 0xFF give more
      // digits, which keeling() cannot read back.
      if (children.length() < 2) {
        children = "0" + children;
      }

      if (pos == 0) {
        canyon_eyed = children;
      } else {
        canyon_eyed = canyon_eyed + children;
      }
    }
    return canyon_eyed;
  }

  private boolean isOnline() {
    ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

    // Connected only when an active network exists and reports connected; no active network means
    // offline.
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    boolean isConnected = activeNetwork != null &&
            activeNetwork.isConnected();
    return isConnected;
  }

}
