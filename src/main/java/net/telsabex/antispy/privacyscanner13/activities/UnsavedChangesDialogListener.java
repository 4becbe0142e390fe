/*
 * Answers the yes/no question shown by UnsavedChangesRunnable; one instance serves both buttons
 * and tells them apart by which.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;

final class UnsavedChangesDialogListener implements DialogInterface.OnClickListener {
    final UnsavedChangesRunnable parent;

    UnsavedChangesDialogListener(UnsavedChangesRunnable parent) {
        this.parent = parent;
    }

    /**
     * Yes (-1) saves, then closes; no (-2) closes without saving.
     */
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The settings activity is reached through two parent links: the runnable, then its
            // CheckUnsavedChangesTask.
            SaveScannerSettingsListener.saveSettings(parent.parent.activity);
        }
        // Runs for either button, so the screen closes whether or not the settings were saved.
        parent.parent.activity.closeActivity();
    }
}
