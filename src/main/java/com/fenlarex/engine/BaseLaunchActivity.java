/*
 * Shows a launch screen: onCreate sets the launch layout, and every onResume asks for dialog 1.
 * onCreateDialog builds that dialog as an alert that back cannot close. Its title stacks the logo
 * above a divider, and its scrollable body holds the subclass's first and second texts. Its one
 * button hands off to LaunchButtonListener, which shows the subclass's toast text, opens the
 * system live wallpaper chooser and finishes the activity. Subclasses only supply the four texts.
 */
package com.fenlarex.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlarex.planetscapes.R;

public abstract class BaseLaunchActivity extends Activity {

	protected abstract CharSequence getFirstText();

	protected abstract CharSequence getSecondText();
	
    protected abstract CharSequence getButtonText();
	
	protected abstract CharSequence getToastText();
	
	/**
	 * This method sets up the activity for showing the dialog on screen.
	 * called when the activity is first created.
	 */
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.launch);
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Back cannot dismiss the dialog, so the button is the only way out of it.
			builder.setCancelable(false);
			
			//inflate layout with image and set it as the custom title.
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			ImageView launchScreen = (ImageView)inflater.inflate(R.layout.launch_image,(ViewGroup) findViewById(R.id.launch_image));
			launchScreen.setImageResource(R.drawable.fenlarex_logo);
			layout.addView(launchScreen);
			
			ImageView divider = (ImageView)inflater.inflate(R.layout.launch_image,(ViewGroup) findViewById(R.id.launch_image));
			divider.setImageResource(R.drawable.divider);
	        layout.addView(divider);
	        builder.setCustomTitle(layout);

	        // add the text in the launch_text.xml file.
	        ScrollView scrollView = new ScrollView(this);
	        scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	        LinearLayout layout2 = new LinearLayout(this);
	        layout2.setOrientation(LinearLayout.VERTICAL);
	        layout2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	        TextView tv = (TextView)inflater.inflate(R.layout.launch_text,(ViewGroup) findViewById(R.id.launch_text));
	        tv.setText(getFirstText());
			layout2.addView(tv);
			// A fresh inflate gives a second TextView, so reusing the variable does not replace
			// the first one, which is already added.
			tv = (TextView)inflater.inflate(R.layout.launch_text,(ViewGroup) findViewById(R.id.launch_text));
			tv.setText(getSecondText());
			layout2.addView(tv);
			scrollView.addView(layout2);
			builder.setView(scrollView);
			
	        // add the launch button and listener.
			builder.setPositiveButton(getButtonText(), new LaunchButtonListener(this));
			dialog = builder.create();
			break;
		// Any id other than 1 yields null, so id 1 is the only one this activity can show.
		default:
			dialog = null;
		}
		return dialog;
	}
    /**
     * re-show the window when the activity is resumed.
     */
	@Override
	protected void onResume() {
		super.onResume();
		// The activity builds the dialog through onCreateDialog the first time id 1 is requested
		// and reuses it on later resumes.
		showDialog(1);
	}

}
