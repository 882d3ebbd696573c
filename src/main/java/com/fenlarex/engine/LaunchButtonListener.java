package com.fenlarex.engine;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

final class LaunchButtonListener implements DialogInterface.OnClickListener {
    final BaseLaunchActivity launchActivity;
    
    LaunchButtonListener(BaseLaunchActivity la) {
        launchActivity = la;
    }

	/**
	 * Shows the toast, opens the system live wallpaper chooser and finishes this activity.
	 * Returning from the chooser therefore does not show the dialog again.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//Toast message shown before the chooser opens.
		Toast toast = Toast.makeText(launchActivity.getBaseContext(),
				launchActivity.getToastText(), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		// send an intent to the system to select a live wallpaper
		Intent intent = new Intent();
		intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		launchActivity.startActivity(intent);
		launchActivity.finish();
	}

}
