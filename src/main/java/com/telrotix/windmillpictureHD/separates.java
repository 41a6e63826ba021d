/*
 * Shows a screen of eight entries whose texts and link suffixes all come from the "tuesdays"
 * preferences, and may show an ad through Ads when it opens. onCreate reads the stored strings
 * into fields, fills the text views and attaches a tap handler to each entry's image. Each handler
 * passes its own suffix key to speed, which opens the link either in the activity whose package
 * equals the "happiness" value or at a fallback address. The share menu and speed both read fields
 * that onCreate sets, so they depend on onCreate having run first.
 */
package com.telrotix.windmillpictureHD;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class separates extends Activity {
	
    /**
     * Opened in onCreate; the tap handlers call getString on it at tap time, so they see any value
     * stored after the screen was built.
     */
    SharedPreferences koros;
    SharedPreferences.Editor masix;
    /**
     * Default for every lookup, so a missing key yields this string and never null.
     */
    String blank="";
    String hinckley="";
    String dill="";
    String butcherville="";

    /**
     * Of these, conte is the share MIME type, kenner is both the share text prefix and the
     * fallback link prefix, and bonnie is the package name that speed matches against.
     */
    String conte, bonnie, curl, kenner, dauphin, tangle;
    
/**
 * Its public single-View signature is the form a layout onClick attribute needs; it closes this
 * screen.
 */
public void exits(View v) {finish();}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prem);
        // Mode 0 is MODE_PRIVATE, so only this app reads or writes the file.
        koros = getSharedPreferences("tuesdays", 0);
        blank="";
        hinckley=koros.getString("excuse",blank);
        // This "scrap" value is the identifier passed to each Ads count, check and show call
        // below.
        butcherville=koros.getString("scrap",blank);
        dill=koros.getString("thats",blank);
        kenner=koros.getString("sliding",blank);
        curl=koros.getString("anmol",blank);
        tangle=koros.getString("blackjack",blank);
        bonnie=koros.getString("happiness",blank);
        conte=koros.getString("shifting",blank);
        dauphin=koros.getString("sounded",blank);
        

        // The same file is opened again to copy the "excuse" value into "amazing"; apply writes to
        // disk asynchronously, but later reads in this process see the new value at once.
        SharedPreferences shared = getSharedPreferences("tuesdays", 0);
 	    SharedPreferences.Editor editor = shared.edit();
        editor.putString("amazing",hinckley).apply();
        
        // The cooler button closes the screen through FinishOnClickListener, which has the same
        // effect as exits.
        Button btn = (Button) findViewById(R.id.cooler);
		btn.setOnClickListener(new     FinishOnClickListener(this));
         
       TextView adButton = (TextView) findViewById(R.id.warned);
       adButton.setText(koros.getString("filemaker",blank));
       TextView adButtondesc = (TextView) findViewById(R.id.emoticons);
       adButtondesc.setText(koros.getString("collage",blank));
       // Held as a final local so the anonymous tap handlers below can capture it.
       final Activity currentContext = this;
       
 	  // Tapping the first entry's image opens the link built from the "meat" suffix.
 	  ImageView adButton1 = (ImageView) findViewById(R.id.naveen);
      adButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	speed(currentContext,koros.getString("meat",blank));
      }});
       // Every one of the eight entries shows the same "residues" text as its label.
       TextView adButtondesc1 = (TextView) findViewById(R.id.sans);
       adButtondesc1.setText(koros.getString("residues",blank));
       
       // Entries two to eight repeat one pattern: a title from its own key, the shared label, and
       // an image that passes a distinct suffix key to speed, here "cabins" and "shin".
       TextView adButton2 = (TextView) findViewById(R.id.memory);
       adButton2.setText(koros.getString("cabins",blank));
       ImageView adButtondesc2 = (ImageView) findViewById(R.id.given);
       TextView adButtonlabel2 = (TextView) findViewById(R.id.rithul);
       adButtonlabel2.setText(koros.getString("residues",blank));
       adButtondesc2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           	speed(currentContext,koros.getString("shin",blank));
     }});
      
       TextView adButton3 = (TextView) findViewById(R.id.brijesh);
       adButton3.setText(koros.getString("hritish",blank));
       ImageView adButtondesc3 = (ImageView) findViewById(R.id.walkman);
       TextView adButtonlabel3 = (TextView) findViewById(R.id.point);
       adButtonlabel3.setText(koros.getString("residues",blank));
       adButtondesc3.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           	speed(currentContext,koros.getString("article",blank));
     }});
       
       TextView adButton4 = (TextView) findViewById(R.id.pulastya);
       adButton4.setText(koros.getString("voltage",blank));
       ImageView adButtondesc4 = (ImageView) findViewById(R.id.modifying);
       TextView adButtonlabel4 = (TextView) findViewById(R.id.mustang);
       adButtonlabel4.setText(koros.getString("residues",blank));
       adButtondesc4.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           	speed(currentContext,koros.getString("nacional",blank));
     }});
      
       TextView adButton5 = (TextView) findViewById(R.id.manoth);
       adButton5.setText(koros.getString("literally",blank));
       ImageView adButtondesc5 = (ImageView) findViewById(R.id.pseudo);
       TextView adButtonlabel5 = (TextView) findViewById(R.id.rugs);
       adButtonlabel5.setText(koros.getString("residues",blank));
       adButtondesc5.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           	speed(currentContext,koros.getString("splitting",blank));
     }});
       
       TextView adButton6 = (TextView) findViewById(R.id.staind);
       adButton6.setText(koros.getString("arose",blank));
       ImageView adButtondesc6 = (ImageView) findViewById(R.id.encourage);
       TextView adButtonlabel6 = (TextView) findViewById(R.id.prabhu);
       adButtonlabel6.setText(koros.getString("residues",blank));
       adButtondesc6.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           	speed(currentContext,koros.getString("believe",blank));
     }});
       
       TextView adButton7 = (TextView) findViewById(R.id.hound);
       adButton7.setText(koros.getString("flown",blank));
       ImageView adButtondesc7 = (ImageView) findViewById(R.id.tenth);
       TextView adButtonlabel7 = (TextView) findViewById(R.id.necessary);
       adButtonlabel7.setText(koros.getString("residues",blank));
       adButtondesc7.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           	speed(currentContext,koros.getString("freebsd",blank));
     }});
       
       TextView adButton8 = (TextView) findViewById(R.id.wondered);
       adButton8.setText(koros.getString("tease",blank));
       ImageView adButtondesc8 = (ImageView) findViewById(R.id.lambert);
       TextView adButtonlabel8 = (TextView) findViewById(R.id.libc);
       adButtonlabel8.setText(koros.getString("residues",blank));
       adButtondesc8.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           	speed(currentContext,koros.getString("siberian",blank));
     }});
       
       // The black color is set first, then the decoded bitmap below replaces it as the layout
       // background.
       RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.mainLL);

       bgLayout.setBackgroundColor(Color.rgb(0, 0, 0)); 


       Bitmap bmp_wallpaper = BitmapFactory.decodeResource(getResources(), R.drawable.equivalent);
       // resulting drawable
       Drawable img = new BitmapDrawable(bmp_wallpaper);
       bgLayout.setBackgroundDrawable(img);
       Gson gson = new Gson();
 		// The "goin" string is parsed as JSON into cheltenham; mcmahon41 is turned from null into
 		// an empty string before portsmouth receives it.
 		cheltenham sitemessage = gson.fromJson(koros.getString("goin",blank), cheltenham.class);
 		if (sitemessage.mcmahon41 == null) {
 			sitemessage.mcmahon41 = "";
 		}
 		// Init runs before any other Ads call in this method.
 		Ads.init(this);
 		
 		// The limits, network, ad unit and redirect time used in the check below all come from
 		// this object.
 		portsmouth amazon = new portsmouth(sitemessage.mcmahon41);
        // All five checks must hold. Because && short-circuits, shouldShow only runs once the two
        // count limits, the "madur" value below 1 and the "originally" flag have all passed.
        if (Ads.showsToday(this,butcherville) < amazon.showsPerDay
				&& Ads.clicksToday(this,butcherville) < amazon.clicksPerDay
				&& koros.getLong("madur", 0) < 1
				&& koros.getBoolean("originally", false)
				&& Ads.shouldShow(currentContext,butcherville,amazon.showAfter,amazon.showEvery,amazon.showLessThan)) {

			// The setNetwork call always runs before loadAndShow, and only when the condition above is
			// true.
			Ads.setNetwork(amazon.network);

			Ads.loadAndShow(amazon.adUnitId, currentContext,amazon.redirectMillis,butcherville);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    // The share text is kenner followed by the package name; with kenner "x/" it becomes
	    // "x/com.telrotix.windmillpictureHD".
	    if (item.getItemId() == R.id.action_share) {
	        Intent sendIntent = new Intent();
	        sendIntent.setAction(Intent.ACTION_SEND);

	        sendIntent.putExtra(Intent.EXTRA_TEXT, kenner+getPackageName());
	        // The intent type comes from the stored "shifting" value, so only apps that accept
	        // that type can receive the share.
	        sendIntent.setType(conte);
	        startActivity(sendIntent);
	        return true;
	    } 

        // Other items get the default handling.
        return super.onOptionsItemSelected(item);
    }

    
  /**
   * The pause and resume overrides only call the superclass; nothing is saved or restored here.
   */
  @Override
protected void onPause() {
	super.onPause();
}


@Override
protected void onResume() {
	
	super.onResume();
}

// Opens the link in the preferred app when it is installed, otherwise through the fallback address.
public void speed(Context currentContext,String data){
	
	String url1=bonnie;
	String url2=kenner;
	String url3=dill;
	String url4=data;
	// The primary link is the "thats" prefix joined with the suffix; prefix "p/" and suffix "7"
	// give "p/7".
	Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse(url3+url4));
    PackageManager pm1 = currentContext.getPackageManager();
    // Flags 0 lists every activity that can view this link, in the order the package manager
    // returns them.
    List<ResolveInfo> list = pm1.queryIntentActivities(intent, 0);
    boolean resolved = false;
    for(ResolveInfo resolveInfo: list){
        // The first match whose package equals the "happiness" value is launched; the break stops
        // the loop, so at most one activity starts.
        if(resolveInfo.activityInfo.applicationInfo.packageName.equals(url1)) {

            ActivityInfo activity = resolveInfo.activityInfo;
            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            
            // NEW_TASK lets startActivity work with any Context passed in, and the other two flags
            // bring that app's existing task forward and clear activities above the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Naming the component sends the link straight to that activity, with no chooser
            // shown.
            intent.setComponent(name);

            currentContext.startActivity(intent);

            // Setting resolved stops the fallback from opening a second time.
            resolved = true;
            break;
        }
    }
    // The fallback uses the "sliding" prefix with the same suffix and is started without a
    // resolver check. If nothing can handle it, the tap does nothing.
    if(!resolved){
        try {
            currentContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url2+url4)));
        } catch (ActivityNotFoundException e) {
        }
    }
	

}
@Override
protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Results are forwarded as-is to Ads.handleResult and are not handled here.
    Ads.handleResult(requestCode, resultCode, data);
}
/**
 * As an inner class it keeps a reference to this activity for as long as the button holds the
 * listener.
 */
class FinishOnClickListener implements View.OnClickListener {
	final separates activity;
	FinishOnClickListener(separates activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// Closing the screen here does the same as exits.
		this.activity.finish();
	}

}
}
