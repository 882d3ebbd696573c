package com.fenlarex.engine;

import android.content.DialogInterface;

/**
 * The cancel listener for the upsell dialog.
 */
final class UpsellCancelListener implements DialogInterface.OnCancelListener {
	
	/**
	 * The activity to finish on cancel; set once by the constructor.
	 */
	final BaseUpsellActivity upsellActivity;

	UpsellCancelListener(BaseUpsellActivity a) {
		upsellActivity = a;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		//A cancel listener is required to
		//handle the situation where the user
		//clicks the back button on their
		//device, so that, in the same way as
		//the "No" button, the app is finished
		//properly. 
		upsellActivity.finish();
	}
	
}
