/*
 * Click handler on the scanner settings screen that shows the heuristics option's help text in an
 * AlertDialog built on that activity and shown at once, without changing any setting.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.R;

final class HeuristicHelpClickListener implements View.OnClickListener {
    final SettingsScannerActivity activity;

    HeuristicHelpClickListener(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the help for the heuristics option; OK closes it.
     */
    public final void onClick(View v) {
        new AlertDialog.Builder(activity)
            .setMessage(R.string.settingsscanner_use_heuristics_help_text)
            .setPositiveButton(R.string.global_ok, null)
            .show();
    }
}
