/*
 * Async task whose background step does no work and returns null, holding only its activity.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.os.AsyncTask;

final class EmptyAsyncTask extends AsyncTask {
  final StartActivity activity;

  EmptyAsyncTask(StartActivity activity) {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params) {
    return null;
  }
}
