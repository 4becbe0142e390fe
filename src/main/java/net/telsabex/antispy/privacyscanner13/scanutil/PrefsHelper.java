/*
 * Thin wrappers over the default SharedPreferences of the given context, so all callers read and
 * write the same store.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the default shared preferences. Argument order differs between methods:
 * getString and putStringSync take the key first, the others take the context first.
 */
public final class PrefsHelper {

    /**
     * Returns defValue when the key is absent.
     */
    public static String getString(final String key, final String defValue, final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    /**
     * commit() writes synchronously on the calling thread, and its success result is dropped here;
     * use putStringSync when the outcome matters.
     */
    public static void putString(final Context context, final String key, final String value) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString(key, value);
        edit.commit();
    }


    public static void putBoolean(final Context context, final String key, final boolean value) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Returns defValue when the key is absent. A key stored with a non-boolean value makes
     * SharedPreferences throw ClassCastException.
     */
    public static boolean getBoolean(final Context context, final String key, final boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    /**
     * Returns true only when commit() wrote the new value to persistent storage.
     */
    public static boolean putStringSync(final String key, final String value, final Context context) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString(key, value);
        return edit.commit();
    }

}
