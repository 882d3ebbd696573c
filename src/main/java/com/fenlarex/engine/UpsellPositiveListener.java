package com.fenlarex.engine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The click listener for the "yes" (positive) button on the upsell dialog.
 */
final class UpsellPositiveListener implements DialogInterface.OnClickListener {
	
	final BaseUpsellActivity upsellActivity;

	UpsellPositiveListener(BaseUpsellActivity a) {
		upsellActivity = a;
	}
	
	/**
	 * Opens the app's page in the store and finishes the activity.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		upsellActivity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + upsellActivity.getPackageName())));
		upsellActivity.finish();
	}
	
}
