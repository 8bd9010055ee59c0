/*
 * Saves a language code in the default shared preferences under "language_key" and builds a
 * Context whose resources use that locale. It also replaces the JVM default locale, which changes
 * locale-dependent formatting elsewhere, such as BengaliText.formatNumber.
 */
package app.bengali;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public abstract class LocaleHelper {
    private static void saveLanguage(Context context, String language) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the value is stored before the localized context is
        // built.
        sharedPreferences.edit().putString("language_key",language).commit();
    }

    /**
     * Only the returned context uses the new locale; the context passed in keeps its own
     * configuration.
     */
    public static Context applyLanguage(Context context, String language) {
        saveLanguage(context, language);
        return createLocalizedContext(context, language);
    }

    private static Context createLocalizedContext(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
