/*
 * Configures the shared BaseSettingsActivity for this wallpaper by answering its hooks. Preference
 * file and key names come from fixed constants below, support email text comes from string
 * resources, and LaunchActivity is handed back as the launch class.
 */
package com.fenlarex.planetscapes;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fenlarex.engine.BaseSettingsActivity;

/**
 * Provides the settings for Planetscapes.
 */

public class WallpaperSettings extends BaseSettingsActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener
{
    @Override
    protected final String getSharedPreferencesName()
    {
        return SHARED_PREFERENCES_NAME;
    }

    @Override
    protected final String getSupportPreferenceKey()
    {
        return SHARED_PREFERENCES_SUPPORT;
    }

    @Override
    protected final String getSupportEmailAddress()
    {
        return getResources().getString(R.string.support_email_address);
    }

    @Override
    protected final String getSupportEmailSubject()
    {
        final Resources res = getResources();

        // Joins the short app name and the subject text with a single space between them.
        return res.getString(R.string.app_name_short) + " " + res.getString(R.string.support_email_subject);
    }

    @Override
    protected final String getSupportEmailChooserTitle()
    {
        return getResources().getString(R.string.support_email_chooser_title);
    }

    @Override
    protected final String getHideIconPreferenceKey()
    {
        return SHARED_PREFERENCES_HIDE_ICON;
    }

    @Override
    protected final Class getLaunchActivityClass()
    {
        return LaunchActivity.class;
    }

    /**
     * Name of the preference file; changing it makes settings read a different file, so values
     * saved earlier are no longer found.
     */
    private static final String SHARED_PREFERENCES_NAME        = "settings";
    /**
     * Key the base class uses for the hide-icon preference; renaming it loses the stored value.
     */
    private static final String SHARED_PREFERENCES_HIDE_ICON   = "setting_hide_icon";
    private static final String SHARED_PREFERENCES_SUPPORT     = "setting_support";

}
