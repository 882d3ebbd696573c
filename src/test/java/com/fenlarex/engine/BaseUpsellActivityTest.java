/*
 * Robolectric tests for the upsell activity. A small subclass supplies the texts, and each test
 * builds a fresh activity and checks that its alert dialog shows that title and message. It then
 * presses a button or cancels, and checks that the activity finishes. The positive button must
 * also start the store page for the app's package.
 */
package com.fenlarex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenlarex.planetscapes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseUpsellActivityTest {

	/** The caller's part: a subclass with its layout and texts. */
	public static class Upsell extends BaseUpsellActivity {
		/**
		 * The title and message returned here are the strings that show() asserts on.
		 */
		@Override protected int getLayoutId() { return R.layout.launch; }
		@Override protected CharSequence getTitleText() { return "Full version"; }
		@Override protected CharSequence getMessageText() { return "Get every scene?"; }
		@Override protected CharSequence getPositiveText() { return "Yes"; }
		@Override protected CharSequence getNegativeText() { return "No"; }
		@Override protected CharSequence getFooterText() { return ""; }
	}

	private AlertDialog show(Upsell activity) {
		// The dialog is expected to be on screen right after setup(), so the most recent dialog is
		// taken as the upsell one.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Full version", shadowOf(dialog).getTitle().toString());
		assertEquals("Get every scene?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void yesOpensStorePageAndFinishes() {
		Upsell activity = Robolectric.buildActivity(Upsell.class).setup().get();
		show(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This runs work posted to the main looper, so effects of the click that are posted rather
		// than immediate are done before the asserts.
		shadowOf(Looper.getMainLooper()).idle();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noAndBackFinish() {
		Upsell activity = Robolectric.buildActivity(Upsell.class).setup().get();
		show(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// A second activity is needed because the first is already finishing. cancel() stands for
		// the back key dismissing the dialog.
		Upsell other = Robolectric.buildActivity(Upsell.class).setup().get();
		show(other).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(other.isFinishing());
	}
}
