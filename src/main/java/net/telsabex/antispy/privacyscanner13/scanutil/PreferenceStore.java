/*
 * Holds one static helper that switches the app's language: it records the code in AppState, then
 * sets the JVM default locale and the locale of the given context's resources.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import net.telsabex.antispy.privacyscanner13.state.AppState;

public final class PreferenceStore {

    /**
     * Makes the given language the current one and applies its locale to the context's resources,
     * the same way MyApplication.onCreate does, so screens started afterwards show it.
     */
    public static void saveLanguage(final Context context, final String language) {
        AppState.setLanguage(language);
        // Locale lowercases the language it is given, so "EN" becomes "en" here while AppState
        // keeps the code as passed.
        final Locale locale = new Locale(language);
        Locale.setDefault(locale);
        final Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        // Only this context's resources are updated; activities already showing keep their text
        // until they are recreated.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

}
