package com.telrotix.windmillpictureHD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper for interstitial ads on three networks, picked by name. All state is static and
 * shared, so each call replaces the activity, tags and ad objects left by the previous one.
 * Counters live in the "tuesdays" preferences file.
 */
public class Ads {
    /**
     * Ad loaded by preload and shown later by showAd when isTimed is false.
     */
    public static com.google.android.gms.ads.InterstitialAd  preloadedAdMobAd;
    /**
     * Ad loaded by loadAndShow and shown as soon as it loads (isTimed true).
     */
    private static com.google.android.gms.ads.InterstitialAd adMobAd;
    public static String lastAdTag;
    public static String timedAdTag;
    private static String facebookNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    private static String networkName;
    private static Context appContext;
    private static Activity currentActivity;
    private static Activity launchActivity;
    private static Context toastContext;
    private static SharedPreferences prefs;
    private static InterstitialAd facebookInterstitial;
    private static int loadCount = 0;
    private static AdRequest adRequest;
    private static String emptyString;
    private static String errorSuffix;
    private static String dosesDefault;
    public static String timedGameId = "";
    public static String timedPlacementId = "";
    public static String preloadGameId = "";
    public static String preloadPlacementId = "";
    private static InterstitialAd facebookAd;
    private static int requestCode;
    private static boolean isTimed;
    public static String preloadAdTag;
    public static String shownAdTag;
    private static String dash;

    /**
     * Sets the name of the ad network to use.
     */
    public static void setNetwork(String value) {
        // The stored network names are compared with equals, so they only match if they are
        // lowercase too. A null value throws here.
        networkName = value.toLowerCase();
    }

    /**
     * Reads the network names and settings from the shared preferences once.
     */
    public static void init(Activity activity){
        // facebookNetwork doubles as the once-only guard. getString with a non-null default never
        // returns null, so after the first call these fields are never re-read.
        if(facebookNetwork == null)
        {
            prefs = activity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
            loadCount = 0;
emptyString = "";
            errorSuffix = prefs.getString("bathrooms", emptyString);
            // Getting from shared preference
            dosesDefault = prefs.getString("ekanga", emptyString);

            // Network names are used to designate ad networks
            facebookNetwork = prefs.getString("socialist", emptyString);
            adMobNetwork = prefs.getString("cops", emptyString);
            unityNetwork = prefs.getString("shire", emptyString);
            // Request code used when starting the redirect activity
            requestCode = Integer.parseInt(prefs.getString("doses", dosesDefault));
            // showsToday, clicksToday and every counter key use replace(dash, ...), which throws
            // while dash is null. So init must run before any of them.
            dash = "-";

        }
    }

    /**
     * Returns how many times an ad with this tag was shown today.
     */
    public static long showsToday(Activity activity, String adTag){
        // java.sql.Date.toString gives yyyy-mm-dd in the local time zone. With dashes removed the
        // key is "isabella" + YYYYMMDD + tag, so the count starts again at 0 each new day. Keys
        // from earlier days stay in the file.
        String tagTemp = "isabella" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + adTag;
        prefs = activity.getSharedPreferences("tuesdays",Context.MODE_PRIVATE);
        Long showCount = prefs.getLong(tagTemp,0L);
        return showCount;
    }

    /**
     * Returns how many times an ad with this tag was clicked today.
     */
    public static long clicksToday(Activity activity, String adTag){
        // Same daily key scheme as showsToday, with the "collecting" prefix used by the click
        // counters.
        String tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + adTag;
        prefs = activity.getSharedPreferences("tuesdays",Context.MODE_PRIVATE);
        Long showCount = prefs.getLong(tagTemp,0L);
        return showCount;
    }

    /**
     * Counts a request for this tag and tells whether an ad should be shown for it.
     */
    public static Boolean shouldShow(Activity activity, String adTag, Long showAfter, Long showEvery, Long showLessThan){
        prefs = activity.getSharedPreferences("tuesdays",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Long pokeCount;
        // The request count goes up on every call, including calls that return false. apply writes
        // in the background, but the in-memory value is visible right away.
        pokeCount = prefs.getLong("poker" + adTag,0L);
        editor.putLong("poker" + adTag, ++pokeCount);
        editor.apply();// these three lines count how many times this tag was requested

        prefs = activity.getSharedPreferences("tuesdays",Context.MODE_PRIVATE);
        Long showCount;
        // The cap is checked against the "britney" key, not the daily "isabella" show counts
        // written by showPreloaded and showTimed.
        showCount = prefs.getLong("britney" + adTag,0L);

        // Worked example: with showAfter 2 and showEvery 3, requests 3, 6, 9, ... give temp 0, 3,
        // 6 and return true, while 4, 5, 7 return false. A showEvery of 0 throws
        // ArithmeticException. A null argument throws on unboxing.
        Long temp = pokeCount - showAfter - 1;

        if( (pokeCount > showAfter) && ((temp % showEvery) == 0) && (showCount < showLessThan)){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Loads an interstitial ad and shows it as soon as it is loaded.
     */
    public static void loadAndShow(final String adUnitId, final Activity activity, final Long equity, final String adTag){
        prefs = activity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
        try
        {
            // Callbacks read currentActivity and the tag fields only when they fire, so a later
            // loadAndShow or preload call changes what they use.
            Ads.currentActivity = activity;
            toastContext = activity;
            timedAdTag = adTag;// the click counter uses this ad tag
            lastAdTag = adTag;
            loadCount = loadCount + 1;
            // A null networkName throws here and lands in the catch below. If init never ran,
            // the network names are null and equals returns false.
            if(networkName.equals(adMobNetwork))
            {
                Ads.adMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                Ads.adMobAd.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                Ads.adMobAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded(){
                        if(adMobAd != null){
                            // Here the ad is already loaded
                            showTimed(currentActivity, equity, adTag);// count the show and display the ad
                        }
                    }

                    public void onAdFailedToLoad(int errorCode){
                        System.out.println(errorCode + errorSuffix);
                        // The "chan" flag gates every diagnostic toast. Without it, errors only go
                        // to standard output or the log.
                        if(prefs.getBoolean("chan", false) == true)
                        {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    public void onAdClosed(){
                    }
                    public void onAdOpened(){}
                    public void onAdLeftApplication(){
                        SharedPreferences.Editor editor = prefs.edit();
                        String tagTemp;
                        // Each click is counted twice: under today's key for this ad's tag, and
                        // under today's key for the tag stored as "pepper", which gives a daily
                        // total.
                        tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + timedAdTag;
                        editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp, 0));
                        tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper", emptyString);
                        editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp, 0));
                        editor.apply();
                        // prefs is re-read from the shared static activity, because any call may
                        // have replaced it.
                        prefs = currentActivity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
                    }
                });// end of the ad listener method
                Ads.adMobAd.loadAd(adRequest);
            }
            else if(networkName.equals(facebookNetwork)){
                facebookInterstitial = new InterstitialAd(activity,adUnitId);

                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        // get error message
                        if(prefs.getBoolean("chan", false) == true)
                        {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // if there is no ad, this method will not be called

                        if (facebookInterstitial == null) {
                            return;
                        }
                        // Unlike the AdMob branch, the Facebook ad is shown directly. It skips
                        // showTimed, so no show is counted and the redirect activity is not used.
                        facebookInterstitial.show();

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // count the click under today's date (dashes removed) and the tag
                        SharedPreferences.Editor editor = prefs.edit();
                        String tagTemp;
                        tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + timedAdTag;
                        editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                        tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper",emptyString);
                        editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                facebookInterstitial.loadAd();

            }
            else if(networkName.equals(unityNetwork)){

                String name = adUnitId.toString();

                // the ad unit id holds "gameId#placementId"
                String[] ads = name.split("#");
                timedGameId = "";
                timedPlacementId = "";
                if(ads.length == 2){
                    timedGameId = ads[0];
                    timedPlacementId = ads[1];
                    UnityAds.initialize(currentActivity, timedGameId, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {
                            // Unity reports readiness per placement, so only the placement held in
                            // timedPlacementId is shown.
                            if(s.equals(timedPlacementId))
                                UnityAds.show(currentActivity, timedPlacementId);
                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                            // Completed and errored Unity ads both add to the "collecting"
                            // counters. Skipped ads add nothing.
                            if( finishState == UnityAds.FinishState.COMPLETED){
                                SharedPreferences.Editor editor = prefs.edit();
                                String tagTemp;
                                tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + timedAdTag;
                                editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                                tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper",emptyString);
                                editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);

                            }
                            else if( finishState == UnityAds.FinishState.SKIPPED){

                            }
                            else if( finishState == UnityAds.FinishState.ERROR){
                                SharedPreferences.Editor editor = prefs.edit();
                                String tagTemp;
                                tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + timedAdTag;
                                editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                                tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper",emptyString);
                                editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                            System.out.println(s);
                            if(prefs.getBoolean("chan", false) == true)
                            {
                                Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }

                        }
                    }, prefs.getBoolean("chan", false));
                    UnityAds.load(timedPlacementId);
                }
                else{
                    if(prefs.getBoolean("chan", false) == true)
                    {
                        Toast.makeText(toastContext, prefs.getString("nasdaq",emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch(Exception e)
        {
            System.out.println(e.getMessage());
            if(prefs.getBoolean("chan", false) == true)
            {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    } // the end of the load interstitial


    /**
     * Loads an interstitial ad to be shown later with showPreloaded.
     */
    public static void preload(final String adUnitId, final Activity activity, String adTag){
        // Loads without showing. showPreloaded later shows this ad through showAd, and isPreloaded
        // reports whether it is ready.
        prefs = activity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
        try
        {
            currentActivity = activity;
            toastContext = activity;
            // Clicks from this ad are counted under preloadAdTag, so they stay separate from the
            // loadAndShow flow, which uses timedAdTag.
            preloadAdTag = adTag;
            lastAdTag = adTag;
            loadCount = loadCount + 1;
            if(networkName.equals(adMobNetwork))
            {
                preloadedAdMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                preloadedAdMobAd.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                preloadedAdMobAd.setAdListener(new AdListener(){

                    public void onAdFailedToLoad(int errorCode){
                        Log.e("glucose",errorCode + errorSuffix);
                        if(prefs.getBoolean("chan", false) == true)
                        {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    public void onAdClosed(){
                    }
                    public void onAdOpened() {
                    }

                        // Left empty on purpose: showing waits for showPreloaded.
                        public void onAdLoaded() {

                        }

                    public void onAdLeftApplication(){
                        SharedPreferences.Editor editor = prefs.edit();
                        String tagTemp;
                        tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + preloadAdTag;
                        editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp, 0));
                        tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper", emptyString);
                        editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
                    }
                });// end of the ad listener method
                preloadedAdMobAd.loadAd(adRequest);
            }
            else if(networkName.equals(facebookNetwork)){
                facebookAd = new InterstitialAd(activity,adUnitId);

                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("glucose",adError.getErrorMessage() + errorSuffix);
//                      get error message
                        if(prefs.getBoolean("chan", false) == true)
                        {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
//                         count the click under today's date (dashes removed) and the tag
                        SharedPreferences.Editor editor = prefs.edit();
                        String tagTemp;
                        tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + preloadAdTag;
                        editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                        tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper",emptyString);
                        editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                facebookAd.loadAd();

            }
            else if(networkName.equals(unityNetwork)){
                // load the unity ads

                String name = adUnitId.toString();

                // the ad unit id holds "gameId#placementId"
                String[] ads = name.split("#");
                // preloadGameId and preloadPlacementId are separate from timedGameId and
                // timedPlacementId, so a pending loadAndShow Unity placement is not overwritten.
                // isPreloaded and showAd read preloadPlacementId for this flow.
                preloadGameId = "";
                preloadPlacementId = "";
                if(ads.length == 2){
                    preloadGameId = ads[0];
                    preloadPlacementId = ads[1];
                    UnityAds.initialize(currentActivity, preloadGameId, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                            if(finishState == UnityAds.FinishState.COMPLETED){
                                SharedPreferences.Editor editor = prefs.edit();
                                String tagTemp;
                                tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + preloadAdTag;
                                editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                                tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper",emptyString);
                                editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);

                            }
                            else if( finishState == UnityAds.FinishState.SKIPPED){

                            }
                            else if( finishState == UnityAds.FinishState.ERROR){
                                SharedPreferences.Editor editor = prefs.edit();
                                String tagTemp;
                                tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + preloadAdTag;
                                editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                                tagTemp = "collecting" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper",emptyString);
                                editor.putLong(tagTemp, 1 + prefs.getLong(tagTemp,0));
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                            System.out.println(s);
                            if(prefs.getBoolean("chan", false) == true)
                            {
                                Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }

                        }
                    }, prefs.getBoolean("chan", false));
                    UnityAds.load(preloadPlacementId);
                }
            }
            else{
                if(prefs.getBoolean("chan", false) == true)
                {
                    // This local prefs hides the static field for the rest of the block.
                    SharedPreferences prefs =toastContext.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
                    Toast.makeText(toastContext, prefs.getString("nasdaq",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception e)
        {
            System.out.println(e.getMessage());
            Log.e("glucose", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("chan", false) == true)
            {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    } // the end of the load interstitial

    /**
     * Tells whether the ad loaded by preload for this activity is ready.
     */
    public static boolean isPreloaded(Activity activity) {
        if (Ads.currentActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);

        // The ad belongs to the activity that loaded it, so another activity with a different
        // class name always gets false.
        if (!Ads.currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {

            // loadCount stays 0 until loadAndShow or preload has run, so nothing can be ready
            // before then.
            if (loadCount != 0) {

                if (networkName.equals(adMobNetwork)) {

                    if(preloadedAdMobAd == null){
                        return false;
                    }
                    else{
                        return preloadedAdMobAd.isLoaded();
                    }

                } else if (networkName.equals(facebookNetwork)) {

                    if(facebookAd == null){
                        return false;
                    }
                    else{
                        return facebookAd.isAdLoaded();
                    }

                } else if (networkName.equals(unityNetwork)) {
                    // Unity readiness is checked only for the preload placement.
                    return UnityAds.isReady(preloadPlacementId);
                }
                else {
                    if (prefs.getBoolean("chan", false) == true) {
                        Toast.makeText(appContext, prefs.getString("nasdaq", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("glucose", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("chan", false) == true) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return false;
    }


    /**
     * Counts the show and displays the ad loaded by preload, optionally
     * through the redirect activity first.
     */
    public static void showPreloaded(Activity activity, long equity, String adTag){
        prefs = activity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
        // false makes showAd pick the ads loaded by preload.
        isTimed = false;
        try
        {
            launchActivity = activity;
            appContext = activity.getApplicationContext();
            // A null currentActivity, meaning preload never ran, throws here and is caught
            // below.
            if(!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName()))
            {
                // the ad was loaded by another activity
                if(prefs.getBoolean("chan", false) == true)
                {
                    // if (chan==true) then show toast
                    Toast.makeText(appContext, prefs.getString("clippers", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            Ads.shownAdTag = adTag;
            SharedPreferences.Editor editor = prefs.edit();
            // count the show under today's date (dashes removed) and the tag
            String tagTemp;
            // The show is counted before any ad appears. It stays counted even if showAd later
            // finds no ad or the redirect is cancelled.
            tagTemp = "isabella" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + adTag;
            editor.putLong(tagTemp,1 + prefs.getLong(tagTemp,0));
            tagTemp = "isabella" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper",emptyString);
            editor.putLong(tagTemp,1 + prefs.getLong(tagTemp,0));
            editor.apply();
            prefs = activity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
            // open the redirected activity first when an equity is given
            if(equity != 0)
            {

                Intent myIntent = new Intent(appContext, redirected.class);
                myIntent.putExtra("equity", equity);
                myIntent.putExtra("oriented", prefs.getString("oriented",emptyString));
                launchActivity.startActivityForResult(myIntent, requestCode);
            }
            else
            {
                showAd();
            }
        }
        catch(Exception e)
        {
            Log.e("glucose", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("chan", false) == true)
            {
                // if (chan==true) then show toast
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    } // the end of the showAd
    /**
     * Counts the show and displays the ad loaded by loadAndShow, optionally
     * through the redirect activity first.
     * */
    public static void showTimed(Activity activity, long equity, String adTag){
        prefs = activity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
        // true makes showAd pick the ads loaded by loadAndShow.
        isTimed = true;
        try
        {
            Ads.shownAdTag = adTag;
            SharedPreferences.Editor editor = prefs.edit();
            String tagTemp;
            tagTemp = "isabella" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + adTag;
            editor.putLong(tagTemp,1 + prefs.getLong(tagTemp,0));
            tagTemp = "isabella" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + prefs.getString("pepper",emptyString);
            editor.putLong(tagTemp,1 + prefs.getLong(tagTemp,0));
            editor.apply();
            prefs = activity.getSharedPreferences("tuesdays", Context.MODE_PRIVATE);
            if(equity != 0)
            {
                // Copies the "relation" value into "amazing" before the redirect. showAd copies
                // "anshumat" into the same key just before showing.
                String date = prefs.getString("relation", emptyString);
                prefs.edit().putString("amazing", date).apply();
                Intent myIntent = new Intent(toastContext, redirected.class);
                myIntent.putExtra("equity", equity);
                myIntent.putExtra("oriented", prefs.getString("oriented",emptyString));
                currentActivity.startActivityForResult(myIntent, requestCode);
            }
            else
            {
                showAd();
            }
        }
        catch(Exception e)
        {
            if(prefs.getBoolean("chan", false) == true)
            {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    } // the end of the showAd

    /**
     * Releases the loaded ads.
     */
    public static void release(Activity activity){
        // Only ads of the current network are released. AdMob ads are just dropped, while Facebook
        // ads are destroyed but keep their field references.
        try {
            if (networkName != null) {
                if (networkName.equals(adMobNetwork)) {
                    if (preloadedAdMobAd != null) {
                        preloadedAdMobAd = null;
                    }
                    if (adMobAd != null) {
                        adMobAd = null;
                    }

                } else if (networkName.equals(facebookNetwork)) {

                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }

                } else if (networkName.equals(unityNetwork)) {
                    // nothing to release for Unity

                } else {
                    if (prefs.getBoolean("chan", false) == true) {
                        Toast.makeText(activity, prefs.getString("nasdaq", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e){
            Log.e("glucose", e.getMessage());
            if(prefs.getBoolean("chan", false) == true)
            {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    static void handleResult(int requestCodeIncome, int resultCode, Intent intent)
    {
        // A cancelled redirect or another request code shows nothing, although showPreloaded or
        // showTimed has already counted the show.
        if(requestCodeIncome == requestCode && resultCode == Activity.RESULT_OK)
        {
            // the redirect activity finished with OK
            showAd();
            // show the interstitial ad
        }
    }

    /**
     * Shows the ad that was loaded last, by loadAndShow or by preload.
     */
    static void showAd()
    {
        try
        {
            // "amazing" is set only right before a show call, and only when an ad object exists
            // for AdMob or Facebook.
            String date  = prefs.getString("anshumat", emptyString);
            if(networkName.equals(adMobNetwork)){
                if(isTimed){
                    if(adMobAd != null){
                        prefs.edit().putString("amazing", date).apply();
                        adMobAd.show();
                    }
                }
                else{
                    if(preloadedAdMobAd != null){
                        prefs.edit().putString("amazing", date).apply();
                        preloadedAdMobAd.show();
                    }
                }
            }
            else if(networkName.equals(facebookNetwork)){
                if(isTimed){
                    if(facebookInterstitial != null){
                        prefs.edit().putString("amazing", date).apply();
                        facebookInterstitial.show();
                    }
                }
                else{
                    if(facebookAd!= null){
                        prefs.edit().putString("amazing", date).apply();
                        facebookAd.show();
                    }
                }
            }
            else if(networkName.equals(unityNetwork)){
                // Unity placements are shown without a readiness check; timedPlacementId belongs to
                // loadAndShow and preloadPlacementId to preload.
                if(isTimed){
                    prefs.edit().putString("amazing", date).apply();
                    UnityAds.show(currentActivity, timedPlacementId);
                }
                else{
                    prefs.edit().putString("amazing", date).apply();
                    UnityAds.show(currentActivity, preloadPlacementId);
                }
            }
            else{
                if(prefs.getBoolean("chan", false) == true)
                {
                    Toast.makeText(appContext, prefs.getString("nasdaq", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e){
            Log.e("glucose",e.getMessage());
            if(prefs.getBoolean("chan", false) == true)
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
