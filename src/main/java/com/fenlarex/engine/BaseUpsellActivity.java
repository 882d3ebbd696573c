package com.fenlarex.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Base class for an activity that shows an upsell dialog.
 * 
 * Subclasses are required to implement the abstract getLayoutId function and the "getter"
 * functions that provide the text for the upsell dialog and its buttons.
 */
public abstract class BaseUpsellActivity extends Activity {

	/**
	 * Override this method to provide the layout resource id of your activity.
	 */
	protected abstract int getLayoutId();

	// "getter" functions
	protected abstract CharSequence getTitleText();
	protected abstract CharSequence getMessageText();
	protected abstract CharSequence getPositiveText();
	protected abstract CharSequence getNegativeText();
	protected abstract CharSequence getFooterText();

	
    /**
	 * This method sets up the activity for showing the dialog on screen.
	 * called when the activity is first created.
	 */
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(getLayoutId());
    }

	/**
	 * Only id 1 builds a dialog; any other id returns null. The negative button and a cancel both
	 * finish the activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getTitleText());
			builder.setMessage(getMessageText());
			
			builder.setPositiveButton(getPositiveText(), new UpsellPositiveListener(this));
			
	        builder.setNegativeButton(getNegativeText(), new UpsellNegativeListener(this));
			
			builder.setOnCancelListener(new UpsellCancelListener(this));

			dialog = builder.create();
			
			break;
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
		// Dialog 1 is shown on every resume so it comes back when the activity returns to the
		// foreground.
		showDialog(1);
	}
}
