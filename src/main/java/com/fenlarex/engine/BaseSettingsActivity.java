/*
 * Runs the wallpaper's settings screen for a subclass that supplies the preference file name, the
 * keys, the support mail texts and the launcher activity. onCreate points the preference manager
 * at that file and inflates R.xml.settings. While the screen is resumed it listens to that file,
 * and a change to the hide-icon key enables or disables the launcher activity's component. A click
 * on the support preference opens a mail chooser instead of the default handling.
 */
package com.fenlarex.engine;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.fenlarex.planetscapes.R;

/**
 * Settings screen of the wallpaper: its preferences, kept in the file that
 * getSharedPreferencesName() names, a support preference that sends an e-mail, and a hide-icon
 * preference that disables the launcher entry.
 */
public abstract class BaseSettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	protected abstract String getSharedPreferencesName();

	protected abstract String getSupportPreferenceKey();

	protected abstract String getSupportEmailAddress();

	protected abstract String getSupportEmailSubject();

	protected abstract String getSupportEmailChooserTitle();

	protected abstract String getHideIconPreferenceKey();

	protected abstract Class getLaunchActivityClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before addPreferencesFromResource; otherwise the inflated preferences
		// would read and write the default preference file instead of this one.
		getPreferenceManager().setSharedPreferencesName(getSharedPreferencesName());
		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The matching unregister in onPause keeps the listener from being held after the screen
		// leaves the foreground.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
		// The comparison starts from the subclass key, so a preference with no key gives false
		// rather than a NullPointerException.
		if (getSupportPreferenceKey().equals(preference.getKey())) {
			Intent mail = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type makes the chooser offer mail apps. EXTRA_EMAIL takes a
			// String array, hence the one-element array.
			mail.setType("message/rfc822");
			mail.putExtra(Intent.EXTRA_EMAIL, new String[] { getSupportEmailAddress() });
			mail.putExtra(Intent.EXTRA_SUBJECT, getSupportEmailSubject());
			startActivity(Intent.createChooser(mail, getSupportEmailChooserTitle()));
			return true;
		}
		return super.onPreferenceTreeClick(screen, preference);
	}

	/**
	 * Hiding the icon disables the launcher entry; clearing it enables the entry again.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (getHideIconPreferenceKey().equals(key)) {
			// A checked value disables the launcher component; an unchecked or missing one enables
			// it. DONT_KILL_APP keeps the running process, this screen included, alive through the
			// change.
			getPackageManager().setComponentEnabledSetting(
					new ComponentName(this, getLaunchActivityClass()),
					prefs.getBoolean(key, false) ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
							: PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		}
	}
}
