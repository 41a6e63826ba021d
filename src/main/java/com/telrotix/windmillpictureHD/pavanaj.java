/*
 * Shows a screen with three buttons, close, share a store link and open this app's store page, and
 * may start an interstitial when it opens. onCreate reads strings from the "tuesdays" preferences,
 * writes the "locker" value into the shared marker "amazing" and checks ad caps from mcmahon11 in
 * the JSON config under "goin". onResume then uses lawson to tell a return from that interstitial,
 * which keeps the screen, from any other return, which restores the marker and finishes.
 */
package com.telrotix.windmillpictureHD;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

public class pavanaj extends Activity implements View.OnClickListener {
    Boolean initialized;
    String chandrabhan;
    String dual;
    String farrell;
    String green;
    String grapes;
    String isps;
    String ling;
    String lawson;
    String memoirs;
    String proves;
    String sexuality;
    /**
     * Counts resumes since onCreate; the first follows onCreate directly, so only values above 1
     * are returns.
     */
    long sort = 0;
    SharedPreferences tail;
    String violating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sort=0;
        this.tail = getSharedPreferences("tuesdays",0);
        // Fallback for the link pieces read below when their keys are absent.
        this.proves = "";
        this.sexuality = this.tail.getString("locker", "");
        this.green = this.tail.getString("roosevelt", "");
        this.grapes = this.tail.getString("anshumat", "");
        this.violating = this.tail.getString("relation", "");
        this.memoirs = this.tail.getString("thats", this.proves);
        this.farrell = this.tail.getString("sliding", this.proves);
        this.dual = this.tail.getString("anmol", this.proves);
        this.chandrabhan = this.tail.getString("blackjack", this.proves);
        this.ling = this.tail.getString("happiness", this.proves);
        this.isps = this.tail.getString("shifting", this.proves);
        setContentView(R.layout.haraksa);


        Button optionsipv4button = (Button) findViewById(R.id.culinary);
        optionsipv4button.setText(this.tail.getString("etash", ""));
        optionsipv4button.setOnClickListener(this);
        Button button = (Button) findViewById(R.id.findlaw);
        button.setText(this.tail.getString("sang", ""));
        button.setOnClickListener(this);
        Button button2 = (Button) findViewById(R.id.pneumonia);
        button2.setText(this.tail.getString("scaling", ""));
        button2.setOnClickListener(this);
        // The marker is set to this screen's "locker" value; onResume writes it again before
        // finishing.
        this.tail.edit().putString("amazing", this.sexuality).apply();
        this.initialized = true;
        findViewById(R.id.culinary).setOnClickListener(this);
        cheltenham settings = new Gson().fromJson(this.tail.getString("goin", ""), cheltenham.class);

        if (settings.mcmahon11 == null) {
            settings.mcmahon11 = "";
        }

        Ads.init(this);

        // A malformed mcmahon11 gives portsmouth caps of 0, and the shows and clicks tests then
        // fail whenever Ads reports counts of 0 or more.
        portsmouth g32= new portsmouth(settings.mcmahon11);

        if (Ads.showsToday(this,this.green)<g32.showsPerDay && Ads.clicksToday(this,this.green)<g32.clicksPerDay && this.tail.getLong("madur",0)<1 && this.tail.getBoolean("originally", false) && Ads.shouldShow(this,this.green,g32.showAfter,g32.showEvery,g32.showLessThan)) {
            // lawson takes grapes only when the interstitial is started, the one case in which
            // onResume lets the screen stay.
            this.lawson=this.grapes;
            Ads.setNetwork(g32.network);
            Ads.loadAndShow(g32.adUnitId,this, g32.redirectMillis,this.green);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.tail = getSharedPreferences("tuesdays",0);
        this.sort=this.sort+1;
        if(this.sort>1) {
            boolean exe = true;
            if (this.sort>1){
                // With no interstitial lawson is still null, so grapes.equals(lawson) is false and
                // the first return finishes; after an interstitial the screen stays on each return
                // until a button clears lawson.
                if(this.grapes.equals(this.lawson)){exe=true;}else{exe=false;}
            }else{
                exe=false;
            }
            if (!exe) {
                SharedPreferences prefs = this.tail;

                SharedPreferences.Editor editor = prefs.edit();

                editor.putString("amazing", this.sexuality);

                editor.apply();
                finish();
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.culinary:
                // Every button clears lawson, so a return from the share sheet or the store page
                // finishes the screen.
                this.lawson = "";
                finish();
                break;
            case R.id.findlaw:
                this.lawson = "";
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The shared text is a store link carrying this app's package name.
                intent.putExtra("android.intent.extra.TEXT", "http://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
                break;
            case R.id.pneumonia:
                this.lawson = "";
                speed(this, getPackageName());
                break;
        }
    }
    /**
     * Same lookup as facility.speed with memoirs, ling and farrell: pins the VIEW intent to the
     * first resolving activity whose app package equals ling, otherwise opens farrell plus the
     * package name with no fixed target.
     */
    public void speed(Context context, String sharePackageName) {
        Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(memoirs + sharePackageName));
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);

        if (!resInfo.isEmpty()) {
            Boolean shouldBreak = false;
            Iterator it = resInfo.iterator();
            while (it.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) it.next();
                if (resolveInfo.activityInfo.applicationInfo.packageName.equals(this.ling)) {
                    ActivityInfo activity = resolveInfo.activityInfo;
                    ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    shareIntent.setComponent(name);
                    context.startActivity(shareIntent);
                    shouldBreak = true;
                    break;
                }
            }
            if (!shouldBreak) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(farrell + sharePackageName)));
            }
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(farrell + sharePackageName)));
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of activities started for ads are passed to Ads.handleResult.
        Ads.handleResult(  requestCode,  resultCode,  data);
    }



}
