/*
 * Opens the system settings screen that fits the app held in CurrentAppHolder. It starts from the
 * general settings intent and replaces it with the first matching rule. If the chosen screen
 * cannot be started, it falls back to general settings.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.scanutil.StringUtils;

final class OpenSettingsClickListener implements View.OnClickListener {
    OpenSettingsClickListener(ApplicationDetailsActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        Intent intent =
            new Intent(android.provider.Settings.ACTION_SETTINGS);
        // Rules run in order and the first match wins: four special package names map to fixed
        // screens, e.g. no.package.phonesettings.usbdebugging opens the application development
        // settings.
        if (
            StringUtils.equalsNonEmpty(
                "no.package.phonesettings.unknownsources",
                CurrentAppHolder.getCurrentApp().getPackageName()
            )
        ) {
            intent =
                new Intent(
                    android.provider.Settings.ACTION_APPLICATION_SETTINGS
                );
        } else if (
            StringUtils.equalsNonEmpty(
                "no.package.phonesettings.usbdebugging",
                CurrentAppHolder.getCurrentApp().getPackageName()
            )
        ) {
            intent =
                new Intent(
                    android.provider.Settings.
                        ACTION_APPLICATION_DEVELOPMENT_SETTINGS
                );
        } else if (
            StringUtils.equalsNonEmpty(
                "no.package.phonesettings.dataroaming",
                CurrentAppHolder.getCurrentApp().getPackageName()
            )
        ) {
            intent =
                new Intent(
                    android.provider.Settings.
                        ACTION_DATA_ROAMING_SETTINGS
                );
        } else if (
            StringUtils.equalsNonEmpty(
                "no.package.phonesettings.bluetooth",
                CurrentAppHolder.getCurrentApp().getPackageName()
            )
        ) {
            intent =
                new Intent(
                    android.provider.Settings.
                        ACTION_BLUETOOTH_SETTINGS
                );
        } else if (
            CurrentAppHolder.getCurrentApp()
                .isDeviceAdministrator()
        ) {
            // Reached only when none of the four package names matched, so the
            // device-administrator flag never overrides them; such apps get the security screen.
            intent =
                new Intent(
                    android.provider.Settings.ACTION_SECURITY_SETTINGS
                );
        }
        // Some devices lack a given screen; if starting it throws, the general settings intent is
        // started instead, and an exception from that second call is not caught.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            intent =
                new Intent(
                    android.provider.Settings.ACTION_SETTINGS
                );
            activity.startActivity(intent);
        }
    }
    final ApplicationDetailsActivity activity;
}
