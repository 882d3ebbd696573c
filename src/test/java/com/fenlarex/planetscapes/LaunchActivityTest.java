/*
 * Starts LaunchActivity under Robolectric and checks its start dialog. The dialog must show at
 * once, refuse cancelling and use a dark theme, with a title of logo and divider images and two
 * texts in a scroll view. It must show again after pause and resume. The second test presses the
 * positive button and expects a centred toast, the live wallpaper chooser and the activity
 * finishing.
 */
package com.fenlarex.planetscapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Test
	public void launchShowsOneDialogThatCannotBeCancelledOnEveryResume() {
		ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		TypedValue light = new TypedValue();
		// isLightTheme resolving to data 0 means the dialog's theme is not a light one.
		dialog.getContext().getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
		assertEquals(0, light.data);

		// The custom title is expected to hold the logo at index 0 and the divider at index 1,
		// each checked by the drawable resource it was made from.
		ViewGroup title = (ViewGroup) shadowOf(dialog).getCustomTitleView();
		assertEquals(R.drawable.fenlarex_logo, shadowOf(((ImageView) title.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.divider, shadowOf(((ImageView) title.getChildAt(1)).getDrawable()).getCreatedFromResId());

		ViewGroup texts = (ViewGroup) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
		String first = ((TextView) texts.getChildAt(0)).getText().toString();
		assertTrue(first.contains("Planetscapes!"));
		assertTrue(first.contains("Planetscapes Live Wallpaper"));
		// The first text is expected to have its HTML applied, so a bold tag must not appear as
		// literal markup.
		assertFalse(first.contains("<b>"));
		assertEquals(controller.get().getString(R.string.launch_desc_note), ((TextView) texts.getChildAt(1)).getText().toString());

		dialog.dismiss();
		// The dialog is dismissed first, so the check after resume passes only if resume opens a
		// new one.
		controller.pause().resume();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void launchButtonShowsToastOpensChooserAndFinishes() {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Set wallpaper", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper, so the toast and the started activity
		// exist before they are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Pick \"Planetscapes Live Wallpaper\"", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}
}
