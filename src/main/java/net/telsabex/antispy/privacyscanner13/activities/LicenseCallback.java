/*
 * Receives three outcome callbacks from the license check. a() stores a passed check in the scan
 * controller along with today's date, while b() and c() both end in the retry dialog posted to the
 * activity's handler. Each callback does nothing once the activity is finishing, so no dialog or
 * write follows a closing screen.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import com.a.a.a.a.m;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.telsabex.antispy.privacyscanner13.core.LicenseInfo;

final class LicenseCallback implements m {
  final StartActivity activity;

  private LicenseCallback(StartActivity activity) {
    this.activity = activity;
  }

  LicenseCallback(StartActivity activity, byte b) {
    this(activity);
  }
  
  public final void a() {
    if (!this.activity.isFinishing()) {
      // The date is formatted with the device's default time zone and locale.
      final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
      String nowDate = dataFormat.format(new Date());
      LicenseInfo licInfo = this.activity.scanController.getScanResult();
      if (licInfo == null || licInfo.getValid() == null || licInfo.getLastCheck() == null) {
        this.activity.scanController.updateEntry(Boolean.TRUE.toString(), nowDate);
      } else {
        this.activity.scanController.addEntry(Boolean.TRUE.toString(), nowDate);
      }
    }
  }

  public final void b() {
    if (this.activity.isFinishing()) {
      return;
    }
    // Posting runs the dialog on the handler's thread rather than on whichever thread delivered
    // this callback.
    this.activity.handler.post(new LicenseRetryDialogRunnable(this));
  }

  public final void c() {
    b();
  }
}
