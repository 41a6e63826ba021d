/*
 * Shows a full-screen page with one centred line of text from the "oriented" extra and, when the
 * "equity" extra is positive, closes itself after that many milliseconds with RESULT_OK. On start
 * it writes the "relation" value into the shared "amazing" marker, the value facility.onResume
 * treats as a return that keeps its screen.
 */
package com.telrotix.windmillpictureHD;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class redirected extends Activity {
	Bundle cabinet;
	long erroneous;
    String labelled;
    String diaz;


	SharedPreferences tail;
	CountDownTimer crash;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cabinet = getIntent().getExtras();
			// Without extras the delay is 0, so no timer starts and the screen stays until left.
			if(cabinet == null) {
				erroneous=0;
				diaz="";
			} else {
				erroneous= cabinet.getLong("equity");
				diaz=cabinet.getString("oriented");
			}
		tail = getSharedPreferences("tuesdays",0);
		labelled=tail.getString("psalms", "");
		SharedPreferences.Editor editor = tail.edit();
		editor.putString("amazing", tail.getString("relation", ""));
		editor.apply();
		// Window features must be requested before setContentView, which comes later here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout adScreen = new RelativeLayout(this);
		TextView labelcontrol = new TextView(this);
		adScreen.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		labelcontrol.setText(diaz);
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 20sp.
		labelcontrol.setTextSize(2, 20.0f);
		labelcontrol.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(-2, -2);
		rl3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		adScreen.addView(labelcontrol, rl3);
		setContentView(adScreen);
		if (erroneous > 0) {
			// The tick interval equals the whole delay, so onFinish is the callback that acts;
			// onTick does nothing.
			crash = new CountDownTimer(erroneous, erroneous) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					Intent data = new Intent();
					// The extra's key comes from the "psalms" preference with an empty value, and
					// -1 is Activity.RESULT_OK.
					data.putExtra(labelled, "");
					setResult(-1, data);
					redirected.this.finish();
				}
			};
			crash.start();
		}
	}


    protected void onDestroy() {
        // A screen left before the timer ends is not finished by it later.
        if (crash != null) {
            crash.cancel();
        }
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }
}
