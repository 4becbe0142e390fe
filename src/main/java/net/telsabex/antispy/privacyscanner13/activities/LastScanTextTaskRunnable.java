/*
 * UI-thread step that writes the last scan line into the start screen's main_lastscan_text view,
 * using the label resource and the date string the task produced.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.widget.TextView;

import net.telsabex.antispy.privacyscanner13.R;

final class LastScanTextTaskRunnable implements Runnable {
    final LastScanTextTask parent;
    private final String text;

    LastScanTextTaskRunnable(LastScanTextTask parent, String text) {
        this.parent = parent;
        this.text = text;
    }

    /**
     * Builds "<label> <date>", like LastScanTextRunnable.
     */
    public final void run() {
        TextView tv = (TextView) parent.activity.findViewById(R.id.main_lastscan_text);
        // The 5 is only an initial capacity, and StringBuilder grows past it, so longer labels are
        // never cut.
        tv.setText(new StringBuilder(5).append(parent.activity.getText(R.string.main_lastscan_text))
            .append(" ").append(text).toString());
    }
}
