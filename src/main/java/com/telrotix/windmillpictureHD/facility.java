/*
 * Shows a screen with a rate-or-more button, an ad-or-close button and two close buttons, and
 * picks its layout and ads from counters and text kept in the "tuesdays" preferences and a JSON
 * config under "goin". onCreate reads those values, wires the buttons, may start an interstitial
 * and preloads a second ad under the birds tag. Each listener then opens the store page, opens a
 * link, shows the preloaded ad or closes. The preference "amazing" is a marker shared between
 * screens: this one writes intellect into it, other screens and listeners overwrite it, and
 * onResume reads it on each later return to decide between staying open and finishing.
 */
package com.telrotix.windmillpictureHD;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

public class facility extends Activity {
	private InterstitialAd interstitialAd;

	/**
	 * Counts onResume calls since onCreate; the first call follows onCreate directly, so only
	 * values above 1 mean a return from another screen.
	 */
	long sort = 0;
	 Button criminal;
	 Button dickson;
	cheltenham config;



	String intellect;
	String khushal;
	String birds;
	String relation;
	String anshumat;
	String darlington;
	String pepper;
	String nightlife;
	String robin;
	String happiness;
	String auto;
	String bathrooms;
	String meetings;
	String charger;
	String assuming;
	String awhile;
	String aniston;
	String canterbury;
	String thats;
	String sliding;
	String anmol;
	String blackjack;
	String strange;
	String dewey;
	 /**
	  * Flags added to the link intent in RateOrMoreListener, parsed from the "hama" preference
	  * with strange as the fallback text.
	  */
	 int hama;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * These counters are read once in onCreate from "quotes", "customised", "corsair",
	 * "lokranjan", "falling", "madur" and "gore"; sohail and faxes are also raised in memory
	 * whenever their keys are raised, so later checks in this screen see the new values.
	 */
	long enjoys;
	long spikes;
	long crooked;
	long sioux;
	long easton;
	long sohail;
	long faxes;

	@Override
	protected void onCreate(Bundle savedInstanceStatez) {

		super.onCreate(savedInstanceStatez);
		sort = 0;

		config = new cheltenham();
		prefs = getSharedPreferences("tuesdays",0);

		this.intellect = prefs.getString("intellect", "");
		this.khushal = prefs.getString("khushal", "");
		this.birds = prefs.getString("birds", "");
		this.relation = prefs.getString("relation", "");
		this.anshumat = prefs.getString("anshumat", "");

		this.darlington = prefs.getString("darlington", "");
		this.pepper = prefs.getString("pepper", "");
		this.nightlife = prefs.getString("nightlife", "");
		this.robin = prefs.getString("robin", "");
		this.happiness = prefs.getString("happiness", "");

		this.auto= "";
		this.bathrooms = prefs.getString("bathrooms", "");
		this.meetings = prefs.getString("meetings", "");
		this.charger = prefs.getString("charger", "");
		this.assuming = prefs.getString("assuming", "");
		this.awhile = prefs.getString("awhile", "");
		this.aniston = prefs.getString("aniston", "");
		this.canterbury = prefs.getString("canterbury", "");
		this.thats = prefs.getString("thats", "");
		this.sliding = prefs.getString("sliding", "");
		this.anmol = prefs.getString("anmol", "");
		this.blackjack = prefs.getString("blackjack", "");


		this.strange = prefs.getString("strange", "");
		this.dewey = prefs.getString("dewey", "");
		this.hama = Integer.parseInt(prefs.getString("hama", this.strange));
		SharedPreferences.Editor editor = getSharedPreferences("tuesdays", 0).edit();

		// The marker starts as intellect, which onResume treats as a return that keeps the screen.
		editor.putString("amazing", this.intellect);
		editor.apply();
		cheltenham settings = new Gson().fromJson(prefs.getString("goin", ""), cheltenham.class);
		this.enjoys = prefs.getLong("quotes",0);
		 this.spikes = prefs.getLong("customised",0);
		this.crooked = prefs.getLong("corsair",0);
		this.sioux = prefs.getLong("lokranjan",0);
		 this.easton = prefs.getLong("falling",0);
		 this.sohail = prefs.getLong("madur",0);
		 this.faxes = prefs.getLong("gore",0);


		setContentView(R.layout.stripe);

		this.criminal = (Button) findViewById(R.id.criminal);
		this.criminal.setText(prefs.getString("province", ""));
		this.dickson = (Button) findViewById(R.id.dickson);
		this.dickson.setText(prefs.getString("starbucks", ""));
		this.criminal.setOnClickListener(new RateOrMoreListener(this));
		this.dickson.setOnClickListener(new AdOrCloseListener(this));


		ImageView rate5star = (ImageView) findViewById(R.id.rate_5star_img);


		Button noButton = (Button) findViewById(R.id.intuitive);
		Button okButton = (Button) findViewById(R.id.manjunath);
		// 8 is View.GONE; this button is shown again (0, VISIBLE) only in the centred rating
		// layout below.
		noButton.setVisibility(8);

        noButton.setOnClickListener(new CloseListener(this));
        okButton.setOnClickListener(new CloseListener(this));


		Boolean packmanagerwidget = false;

		if (settings.mcmahon31 == null) settings.mcmahon31 = "";
		Ads.init(this);

		portsmouth g31= new portsmouth(settings.mcmahon31);

		// True only when, for the khushal tag, today's shows and clicks are below g31's daily
		// caps, "madur" is below 1, "originally" is true and Ads.shouldShow accepts g31's timing
		// fields. For example mcmahon31 "2,0,1,0,1,0,net,id" allows two shows and one click a day.
		if (Ads.showsToday(this,khushal )<g31.showsPerDay && Ads.clicksToday(this,khushal )<g31.clicksPerDay && prefs.getLong("madur",0)<1 && prefs.getBoolean("originally", false) && Ads.shouldShow(this,khushal,g31.showAfter,g31.showEvery,g31.showLessThan)) packmanagerwidget=true;






		// The rating image is used only when nothing tagged pepper was shown today, no
		// interstitial is about to load, the store page was not opened yet (sohail below 1) and
		// the centred layout was shown fewer than five times (faxes, from "gore").
		if (Ads.showsToday(this,pepper )==0 && !packmanagerwidget && this.sohail<1 && this.faxes<5) {
			rate5star.setImageResource(R.drawable.mansfield);


			settings = new Gson().fromJson(prefs.getString("goin", ""), cheltenham.class);


			if (settings.mcmahon32 == null) settings.mcmahon32 = "";
			portsmouth g32 = new portsmouth(settings.mcmahon32);
			// && binds tighter than ||, so this reads (A && enjoys+spikes > adding && vary equals
			// dewey) || (crooked+sioux > 15 && enjoys+spikes > 1), and A always holds because this
			// branch already needs no pepper shows today. For example crooked 10, sioux 6, enjoys
			// 1, spikes 1 gives 16 and 2, so the layout switches whatever adding and vary hold.
			if ((!prefs.getBoolean("originally", false) || Ads.showsToday(this,pepper)==0) && this.enjoys+this.spikes>settings.adding && settings.vary.equals(dewey) || (this.crooked+this.sioux>15 && this.enjoys+this.spikes>1)) {
				this.dickson.setVisibility(8);
				Button criminal = (Button) findViewById(R.id.criminal);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) criminal.getLayoutParams();
				// Clearing ALIGN_PARENT_RIGHT (0) and setting CENTER_IN_PARENT (-1,
				// RelativeLayout.TRUE) moves the remaining button to the middle once dickson is
				// gone.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				criminal.setLayoutParams(params);
				noButton.setVisibility(0);
				prefsEditor = prefs.edit();
				// With "gore" at 4 the layout is shown once more and the key becomes 5, after
				// which faxes < 5 fails on every later launch.
				prefsEditor.putLong("gore", prefs.getLong("gore", 0) + 1);
				prefsEditor.apply();
				prefs = getSharedPreferences("tuesdays", 0);
				this.faxes++;

			}
		} else {
			rate5star.setImageResource(R.drawable.uddhar);
		}




		TextView entranceText = (TextView) findViewById(R.id.entrance);
		entranceText.setText(prefs.getString("sport", ""));
		if (packmanagerwidget) {

			Ads.setNetwork(g31.network);
			// The interstitial uses g31's network, unit and redirectMillis under the khushal tag,
			// the tag onResume compares against Ads.shownAdTag.
			Ads.loadAndShow(g31.adUnitId,facility.this, g31.redirectMillis,khushal);

		}
		if (settings.mcmahon32 == null) settings.mcmahon32 = "";
		portsmouth g32 = new portsmouth(settings.mcmahon32);
		// The same caps as above but without shouldShow, so a birds ad is ready for
		// AdOrCloseListener even on launches that show no interstitial.
		if (Ads.showsToday(this,birds )<g32.showsPerDay && Ads.clicksToday(this,birds )<g32.clicksPerDay && prefs.getLong("madur",0)<1 && prefs.getBoolean("originally", false)) {
			Ads.setNetwork(g32.network);
			Ads.preload(g32.adUnitId,this,birds);
		}
	}

	protected void onDestroy() {
		SharedPreferences packmanagerwidget = getSharedPreferences("tuesdays", 0);

		SharedPreferences.Editor editor = packmanagerwidget.edit();

		editor.putString("amazing", this.intellect);

		editor.apply();
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		this.sort=this.sort+1;
		// deny true keeps the screen and refreshes the birds preload; false finishes it.
		if(this.sort>1){boolean deny;
		if(this.sort>1) {
			// relation is the value redirected writes into the marker, so coming back from it
			// keeps the screen.
			if (getSharedPreferences("tuesdays", 0).getString("amazing", "").equals(this.relation)) {deny = true;
			} else {
				if (getSharedPreferences("tuesdays", 0).getString("amazing", "").equals(this.anshumat)) {
					// A return marked anshumat keeps the screen only if the ad last shown was
					// tagged khushal, as started in onCreate.
					if (Ads.shownAdTag.equals(this.khushal)) {
						deny = true;
					} else {
						Ads.shownAdTag.equals(this.birds);
						deny = false;
					}
				} else {
					// intellect is this screen's own marker, still there when no other screen or
					// listener replaced it.
					if (getSharedPreferences("tuesdays", 0).getString("amazing", "").equals(this.intellect)) {
						deny = true;


					}
					else{deny = false;}


				}
			}}else{deny = false;}
		if(deny){
		cheltenham settings = new Gson().fromJson(prefs.getString("goin", ""), cheltenham.class);
		if (settings.mcmahon32 == null) settings.mcmahon32 = "";
		portsmouth	g32	= new portsmouth(settings.mcmahon32);
			if (Ads.showsToday(this,birds )<g32.showsPerDay && Ads.clicksToday(this,birds )<g32.clicksPerDay && prefs.getLong("madur",0)<1 && prefs.getBoolean("originally", false)) {
				if (Ads.isPreloaded(this)){
					// A preload under any other tag is released first, so only a birds preload is
					// left in place; one already tagged birds is kept as it is.
					if (!Ads.preloadAdTag.equals(birds)) {
						Ads.release(this);
						Ads.setNetwork(g32.network);
						Ads.preload(g32.adUnitId,this,birds);
					}
				}else {
					Ads.setNetwork(g32.network);
					Ads.preload(g32.adUnitId,this,birds);
				}
			}
		}

		// Any other return, such as from the link opened by RateOrMoreListener (which wrote
		// darlington), closes the screen after restoring the marker.
		if (!deny) {
			SharedPreferences prefs = getSharedPreferences("tuesdays",0);

			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("amazing",this.intellect );

			editor.apply();
			finish();
		} else {
			// Both branches reset the marker to intellect, so each later return is judged only by
			// what was written after it.
			SharedPreferences prefs = getSharedPreferences("tuesdays",0);

			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("amazing", this.intellect);

			editor.apply();

		}
	}
	}




	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of activities started for ads, such as redirected's RESULT_OK, go to
		// Ads.handleResult.
		Ads.handleResult(  requestCode,  resultCode,  data);
	}



	class RateOrMoreListener implements View.OnClickListener {
		/**
		 * Parsed once when the listener is built in onCreate; later changes to "goin" do not reach
		 * it.
		 */
		cheltenham settings = new Gson().fromJson(facility.this.prefs.getString("goin", ""), cheltenham.class);

		facility owner;


		RateOrMoreListener(facility counter) {
			owner = counter;
		}

		public void onClick(View v) {

			// Same counter gate as the rating layout in onCreate without the interstitial check,
			// so the button opens the store page while that layout is offered.
			if (Ads.showsToday(owner, facility.this.pepper) == 0 && owner.sohail<1 && owner.faxes<5) {
				try {
					speed(owner, owner.getPackageName());
					owner.prefsEditor = owner.prefs.edit();
					// Once "madur" reaches 1, every "madur" < 1 test fails, so no later launch of
					// this screen loads, preloads or shows ads, and sohail closes this branch for
					// the current one.
					owner.prefsEditor.putLong("madur",owner.prefs.getLong("madur",0)+1);
					owner.prefsEditor.apply();
					prefs=getSharedPreferences("tuesdays",0);
					owner.sohail=owner.sohail+1;
				} catch (ActivityNotFoundException e) {
					// Raised by speed when nothing handles the fallback link; the screen closes
					// instead.
					owner.finish();
				}
			} else {
			// With the lowercased operator equal to robin the link always opens. Otherwise
			// separates opens unless enjoys+spikes is even and the lowercased operator equals
			// nightlife: a sum of 4 with nightlife opens the link, a sum of 3 opens separates.
			if (((facility.this.enjoys+facility.this.spikes)  % 2 != 0 || !this.settings.operator.toLowerCase().equals(nightlife)) && !this.settings.operator.toLowerCase().equals(robin)) {
			       owner.startActivity(new Intent(owner, separates.class));
			} else {
				String	link= facility.this.anmol +owner.prefs.getString("rising", "");


				Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				shareIntent.addFlags(facility.this.hama);
				try {


					SharedPreferences prefs = facility.this.getSharedPreferences("tuesdays",0);

					SharedPreferences.Editor editor = prefs.edit();

					// The marker is written before startActivity so it is already in place when
					// onResume runs on return.
					editor.putString("amazing", facility.this.darlington);

					editor.apply();

					owner.startActivity(shareIntent);

				} catch (ActivityNotFoundException e) {
					owner.finish();

				}

			}

			}
		}
	}


	class AdOrCloseListener implements View.OnClickListener {
		facility owner;


		AdOrCloseListener(facility counter) {
			owner = counter;
		}

		public void onClick(View v) {
			cheltenham settings = new Gson().fromJson(facility.this.prefs.getString("goin", ""), cheltenham.class);
			if (settings.mcmahon32 == null) settings.mcmahon32 = "";
			portsmouth g32= new portsmouth(settings.mcmahon32);

			// Only an ad preloaded earlier is shown, never one loaded here; any failed cap,
			// counter or shouldShow test closes the screen.
			if (Ads.showsToday(owner,facility.this.birds )<g32.showsPerDay && Ads.clicksToday(owner,facility.this.birds )<g32.clicksPerDay && prefs.getLong("madur",0)<1 && prefs.getBoolean("originally", false) && Ads.shouldShow(owner,facility.this.birds,g32.showAfter,g32.showEvery,g32.showLessThan)) {
				if (Ads.isPreloaded(owner)) {
					Ads.showPreloaded(owner,g32.redirectMillis,facility.this.birds);
				}else{
					owner.finish();}
			} else {
				owner.finish();
			}
		}
	}

	class CloseListener implements View.OnClickListener {
        facility owner;

        CloseListener(facility counter) {
            this.owner = counter;
        }

        public void onClick(View v) {this.owner.finish();}
    }

	/**
	 * Opens thats plus the package name as a VIEW intent, pinned to the first resolving activity
	 * whose app package equals happiness, with NEW_TASK so it can start from any Context. When no
	 * resolved activity matches, or none resolves, sliding plus the package name is opened with no
	 * fixed target, and a failure there reaches the caller as ActivityNotFoundException.
	 */
	public void speed(Context context, String sharePackageName) {
		Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(thats + sharePackageName));
		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);

		if (!resInfo.isEmpty()) {
			Boolean shouldBreak = false;
			Iterator it = resInfo.iterator();
			while (it.hasNext()) {
				ResolveInfo resolveInfo = (ResolveInfo) it.next();
				if (resolveInfo.activityInfo.applicationInfo.packageName.equals(happiness)) {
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
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sliding + sharePackageName)));
			}
		} else{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sliding + sharePackageName)));
		}
	}


	}
