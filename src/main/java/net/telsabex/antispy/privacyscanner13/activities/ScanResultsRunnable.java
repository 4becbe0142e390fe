/*
 * Turns the eight result lists of a finished scan into the result screen. run() first dismisses
 * the progress dialog, then hands every list to the static ScanResults store, and then branches.
 * If all lists are empty, it shows a non-cancelable nothing-found dialog whose OK finishes the
 * activity. Otherwise it gives each category an overview button with a count label and a click
 * listener. The listeners receive this runnable and reach the activity through its activity field.
 * Because run() builds dialogs and changes views, it has to be executed on the UI thread.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.state.ScanResults;
import net.telsabex.antispy.privacyscanner13.scanutil.StringUtils;

final class ScanResultsRunnable implements Runnable {
    /** parent activity. */
    final ScannerActivity activity;
    
    /**
     * Progress dialog shown while scanning; run() closes it before anything else is displayed.
     */
    private final ProgressDialog dialog;
    
    /**
     * Raw lists from the scan; only their sizes and emptiness are read here, and the same
     * references are passed on to ScanResults.
     */
    private final List spywareList;
    
    private final List heuristicList;
    
    private final List analyticsList;
    
    private final List permissionsList;
    
    private final List unsecureSettingsList;
    
    private final List antiTheftList;
    
    private final List malwareList;
    
    private final List appMovementList;

    /**
     * Creates the runnable that closes the progress dialog and shows the
     * result overview.
     * 
     * @param activity
     *            ScannerActivity
     * @param dialog ProgressDialog
     * @param spywareList spywareList
     * @param heuristicList heuristicList
     * @param analyticsList analyticsList
     * @param permissionsList permissionsList
     * @param unsecureSettingsList unsecureSettingsList 
     * @param antiTheftList antiTheftList
     * @param malwareList malwareList
     * @param appMovementList appMovementList
     */
    ScanResultsRunnable(ScannerActivity activity, ProgressDialog dialog, List spywareList, List heuristicList,
            List analyticsList, List permissionsList, List unsecureSettingsList, 
            List antiTheftList, List malwareList, List appMovementList) {
        // Stores the list references as given, without copying them; none may be null, since run()
        // calls isEmpty() on each one.
        this.activity = activity;
        this.dialog = dialog;
        this.spywareList = spywareList;
        this.heuristicList = heuristicList;
        this.analyticsList = analyticsList;
        this.permissionsList = permissionsList;
        this.unsecureSettingsList = unsecureSettingsList;
        this.antiTheftList = antiTheftList;
        this.malwareList = malwareList;
        this.appMovementList = appMovementList;
    }

    @Override
    public final void run() {
        // try to close the process-dialog
        try {
            // dismiss() can throw when the dialog's window is already gone, for example after the
            // activity has closed; any exception is swallowed so the results are still stored and
            // shown.
            dialog.dismiss();
        } catch (Exception e) {
            // do nothing
        }

        // store the results in ScanResults
        ScanResults.setSpyAppResults(spywareList);
        // The results are stored before the emptiness check, so ScanResults is updated on the
        // nothing-found path as well as on the result path.
        ScanResults.setHeuristicResults(heuristicList);
        ScanResults.setAnalyticsResults(analyticsList);
        ScanResults.setBadPermissionResults(permissionsList);
        ScanResults.setUnsecureSettingsResults(unsecureSettingsList);
        ScanResults.setAntiTheftResults(antiTheftList);
        ScanResults.setMalwareResults(malwareList);
        ScanResults.setNewlyInstalledResults(appMovementList);

        // if scan results are empty show a message and close
        // the activity
        if (spywareList.isEmpty()
                && heuristicList.isEmpty()
                && analyticsList.isEmpty()
                && permissionsList.isEmpty()
                && unsecureSettingsList.isEmpty()
                && antiTheftList.isEmpty()
                && malwareList.isEmpty()
                && appMovementList.isEmpty()) {

            // Nothing-found path: the dialog cannot be dismissed with Back or an outside tap, so
            // its OK button, which finishes the activity, is the way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity);
            // The "" + prefix turns the CharSequence returned by getText into a String.
            builder.setMessage(""
                    + activity
                            .getText(R.string.scan_result_nothing_found))
                    .setCancelable(false).setPositiveButton(
                            "" + activity.getText(R.string.global_ok),
                            new NothingFoundOkListener(this));

            AlertDialog alert = builder.create();
            alert.show();

        } else {

            // Result path: the back button is made visible and wired to finish the activity,
            // alongside the category buttons below.
            Button backButton = (Button) activity
                    .findViewById(R.id.scan_result_back_button);
            backButton.setClickable(true);
            backButton.setOnClickListener(new ResultsBackClickListener(this));
            backButton.setVisibility(View.VISIBLE);
            
            Button spywareButton = (Button) activity
                    .findViewById(R.id.scan_result_spyware);
            // The localized template is passed to StringUtils.format together with a one-element
            // array that holds the list size as text; with three spyware entries, that array is
            // {"3"}.
            spywareButton.setText(StringUtils.format(""
                    + activity
                            .getText(R.string.scan_result_overview_button_spyware),
                            new String[] { ""
                                    + spywareList
                                            .size() }));
            spywareButton.setClickable(true);
            // This listener stores stage 1 in ScanResults and then opens ResultActivity.
            spywareButton
                    .setOnClickListener(new SpywareClickListener(this));
            spywareButton.setVisibility(View.VISIBLE);
            // size() is never negative, so this branch runs only for an empty list; the button
            // stays visible with its label and listener, but it is disabled so it ignores clicks.
            if (spywareList.size() <= 0) {
                spywareButton.setEnabled(false);
            }

            Button heuristicButton = (Button) activity
                    .findViewById(R.id.scan_result_heuristic);
            heuristicButton.setText(StringUtils
                    .format(""
                            + activity
                                    .getText(R.string.scan_result_overview_button_heuristic),
                            new String[] { ""
                                    + heuristicList.size() }));
            heuristicButton.setClickable(true);
            // This listener sets stage 2 before opening ResultActivity.
            heuristicButton
                    .setOnClickListener(new HeuristicClickListener(this));
            heuristicButton.setVisibility(View.VISIBLE);
            if (heuristicList.size() <= 0) {
                heuristicButton.setEnabled(false);
            }

            // Same pattern as the spyware button: a count label, a listener, made visible, and
            // disabled when its list is empty.
            Button permissionsButton = (Button) activity
                    .findViewById(R.id.scan_result_permissions);
            permissionsButton.setText(StringUtils.format(""
                    + activity
                            .getText(R.string.scan_result_overview_button_permissions),
                            new String[] { ""
                                    + permissionsList
                                            .size() }));
            permissionsButton.setClickable(true);
            permissionsButton
                    .setOnClickListener(new PermissionsClickListener(this));
            permissionsButton.setVisibility(View.VISIBLE);
            if (permissionsList.size() <= 0) {
                permissionsButton.setEnabled(false);
            }

            // unsecureSettingsList supplies both the count in the label and the disabled state of
            // this button.
            Button settingsButton = (Button) activity
                    .findViewById(R.id.scan_result_unsecurephonesettings);
            settingsButton.setText(StringUtils.format(""
                    + activity
                            .getText(R.string.scan_result_overview_button_unsecurephonesettings),
                            new String[] { ""
                                    + unsecureSettingsList
                                            .size() }));
            settingsButton.setClickable(true);
            settingsButton
                    .setOnClickListener(new UnsecureSettingsClickListener(this));
            settingsButton.setVisibility(View.VISIBLE);
            if (unsecureSettingsList.size() <= 0) {
                settingsButton.setEnabled(false);
            }

            Button antiTheftButton = (Button) activity
                    .findViewById(R.id.scan_result_antitheft);
            antiTheftButton.setText(StringUtils.format(""
                    + activity
                            .getText(R.string.scan_result_overview_button_antitheft),
                            new String[] { ""
                                    + antiTheftList
                                            .size() }));
            antiTheftButton.setClickable(true);
            antiTheftButton
                    .setOnClickListener(new AntiTheftClickListener(this));
            antiTheftButton.setVisibility(View.VISIBLE);
            if (antiTheftList.size() <= 0) {
                antiTheftButton.setEnabled(false);
            }

            // With an empty malwareList, the label shows a count of 0 and the button is disabled
            // but stays on screen.
            Button malwareButton = (Button) activity
                    .findViewById(R.id.scan_result_malware);
            malwareButton.setText(StringUtils.format(""
                    + activity
                            .getText(R.string.scan_result_overview_button_malware),
                            new String[] { ""
                                    + malwareList
                                            .size() }));
            malwareButton.setClickable(true);
            malwareButton
                    .setOnClickListener(new MalwareClickListener(this));
            malwareButton.setVisibility(View.VISIBLE);
            if (malwareList.size() <= 0) {
                malwareButton.setEnabled(false);
            }

            Button analyticsButton = (Button) activity
                    .findViewById(R.id.scan_result_analytics);
            analyticsButton
                    .setText(StringUtils
                            .format(""
                                    + activity
                                            .getText(R.string.scan_result_overview_button_analytics),
                                            new String[] { ""
                                                    + analyticsList
                                                            .size() }));
            analyticsButton.setClickable(true);
            analyticsButton
                    .setOnClickListener(new AnalyticsClickListener(this));
            analyticsButton.setVisibility(View.VISIBLE);
            if (analyticsList.size() <= 0) {
                analyticsButton.setEnabled(false);
            }

            Button appMovementButton = (Button) activity
                    .findViewById(R.id.scan_result_appmovement);
            appMovementButton.setText(StringUtils.format(""
                    + activity
                            .getText(R.string.scan_result_overview_button_appmovement),
                            new String[] { ""
                                    + appMovementList
                                            .size() }));
            appMovementButton.setClickable(true);
            // This listener sets stage 10 before opening ResultActivity.
            appMovementButton
                    .setOnClickListener(new AppMovementClickListener(this));
            appMovementButton.setVisibility(View.VISIBLE);
            // Unlike the other categories, an empty app-movement list also removes the button from
            // the layout with GONE, instead of leaving it disabled on screen.
            if (appMovementList.size() <= 0) {
                appMovementButton.setEnabled(false);
                appMovementButton.setVisibility(View.GONE);
            }

        }
    }
}
