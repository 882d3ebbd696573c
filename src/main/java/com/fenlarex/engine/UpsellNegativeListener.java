package com.fenlarex.engine;

import android.content.DialogInterface;

/**
 * The click listener for the "no" (negative) button on the upsell dialog.
 */
final class UpsellNegativeListener implements DialogInterface.OnClickListener {
	
	final BaseUpsellActivity upsellActivity;

	UpsellNegativeListener(BaseUpsellActivity a) {
		upsellActivity = a;
	}
	
	/**
	 * Finishing the activity is all the negative button does.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//"No" click finishes the activity
		upsellActivity.finish();
	}
	
}
