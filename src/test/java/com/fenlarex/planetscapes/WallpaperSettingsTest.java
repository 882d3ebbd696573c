/*
 * Opens WallpaperSettings under Robolectric and checks three things. Its preferences exist and
 * save to the "settings" file. The support entry sends mail through a chooser. The hide-icon box
 * turns the launcher activity's component off and on.
 */
package com.fenlarex.planetscapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

	/**
	 * JUnit creates a new instance for each test, so every test gets its own activity and
	 * preference screen.
	 */
	private final WallpaperSettings activity = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
	private final PreferenceScreen screen = activity.getPreferenceScreen();

	@Test
	public void settingsAreShownAndKeptInTheSettingsFile() {
		for (String key : new String[] { "setting_camera_speed", "setting_autopan_camera", "setting_particle_num1",
				"setting_particle_num2", "setting_particle_num3", "setting_cloud_speed1", "setting_cloud_speed2",
				"setting_particle_speed3", "setting_enable_falls1", "setting_enable_falls2",
				"setting_show_foreground1", "setting_show_foreground2", "setting_hide_icon", "setting_support" }) {
			assertNotNull(key, screen.findPreference(key));
		}
		((ListPreference) screen.findPreference("setting_scene")).setValue("2");
		assertEquals("2", activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("setting_scene", "0"));
	}

	@Test
	public void supportSendsMailThroughChooser() {
		// onItemClick takes a position in the root adapter, found by indexOf; the view arguments
		// are passed as null.
		screen.onItemClick(null, null, indexOf("setting_support"), 0);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send e-mail with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The mail intent travels inside the chooser as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@fenlarex.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Planetscapes support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void hideIconDisablesAndEnablesLauncherEntry() {
		PackageManager pm = activity.getPackageManager();
		ComponentName launcher = new ComponentName(activity, LaunchActivity.class);
		CheckBoxPreference hide = (CheckBoxPreference) screen.findPreference("setting_hide_icon");

		// Each toggle is expected to change the launcher component's state at once: DISABLED when
		// checked, ENABLED when cleared.
		hide.setChecked(true);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));
		hide.setChecked(false);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
	}

	/**
	 * Finds the key's preference in the root adapter by identity and returns its position, the
	 * kind onItemClick expects. Returns -1 when the key is not listed.
	 */
	private int indexOf(String key) {
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			if (screen.getRootAdapter().getItem(i) == screen.findPreference(key)) {
				return i;
			}
		}
		return -1;
	}
}
