/*
 * Supplies the launch screen's strings through the BaseLaunchActivity hooks, each built from
 * string resources whenever the hook is called.
 */
package com.fenlarex.planetscapes;

import android.content.res.Resources;
import android.text.Html;

import com.fenlarex.engine.BaseLaunchActivity;

/**
 * Provides the launch screen text for Planetscapes.
 */

public class LaunchActivity extends BaseLaunchActivity
{
    @Override
    protected final CharSequence getFirstText()
    {
        final Resources res = getResources();

        // Html.fromHtml renders the markup, so the app name shows in bold white on its own line
        // and the select-screen name in bold blue between the third and fourth description
        // strings; the resource strings are inserted as markup, not escaped.
        return Html.fromHtml(res.getString(R.string.launch_full_desc1) + "<br>"
                + "<b><font color=\"#ffffff\">" + res.getString(R.string.app_name)
                + "!</font></b><br /><br />" + res.getString(R.string.launch_full_desc2)
                + "<br /><br />" + res.getString(R.string.launch_full_desc3) + " <b><font color=\"#5599ff\">" + res.getString(R.string.app_name_select_screen)
                + "</font></b> " + res.getString(R.string.launch_full_desc4));
    }

    @Override
    protected final CharSequence getSecondText()
    {
        return getResources().getString(R.string.launch_desc_note);
    }

    @Override
    protected final CharSequence getButtonText()
    {
        return getResources().getString(R.string.launch_continue);
    }

    @Override
    protected final CharSequence getToastText()
    {
        final Resources res = getResources();

        // Plain text with no HTML, the select-screen name wrapped in literal double quotes.
        return res.getString(R.string.launch_toast_pre) + " \""
                + res.getString(R.string.app_name_select_screen) + "\"";
    }
}
