/*
 * UI-thread step that gets the result of CheckUnsavedChangesTask: when nothing changed it closes
 * the settings screen, otherwise it asks the user and leaves the closing to
 * UnsavedChangesDialogListener.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;

import net.telsabex.antispy.privacyscanner13.R;

final class UnsavedChangesRunnable implements Runnable {
    final CheckUnsavedChangesTask parent;
    /**
     * The task's verdict on whether the on-screen settings differ from those stored.
     */
    private final boolean changed;

    UnsavedChangesRunnable(CheckUnsavedChangesTask parent, boolean changed) {
        this.parent = parent;
        this.changed = changed;
    }

    /**
     * Unchanged settings close the screen at once; changed ones ask whether to save them first.
     */
    public final void run() {
        if (!changed) {
            parent.activity.closeActivity();
            return;
        }
        // One listener serves both buttons, since it tells them apart by the button constant it
        // receives.
        UnsavedChangesDialogListener onClick = new UnsavedChangesDialogListener(this);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick yes or
        // no, and both answers close the screen.
        new AlertDialog.Builder(parent.activity)
            .setCancelable(false)
            .setMessage(R.string.settingsscanner_unsaved_changes_question)
            .setPositiveButton(R.string.global_yes, onClick)
            .setNegativeButton(R.string.global_no, onClick)
            .show();
    }
}
