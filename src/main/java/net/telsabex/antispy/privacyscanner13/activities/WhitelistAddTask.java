package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;

final class WhitelistAddTask implements Runnable {
    WhitelistAddTask(WhitelistAddConfirmListener parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
	// Starts as success and switches to the failure text only when the app is already whitelisted.
	messageId = R.string.applicationdetails_whitelist_added_successfully;
    }
    @Override
    public final void run() {
        // The lookup is by package name only. A null or empty result both count as not yet
        // whitelisted.
        List res = parent.parent
            .activity.settingsManager.getWhitelistByPackage(
            CurrentAppHolder.getCurrentApp().getPackageName()
        );
        // Only add the app if it is not whitelisted yet
        if (res == null || res.size() <= 0) {
            try {
                // The icon is stored as JPEG bytes at quality 100 before the add, so the database
                // entry carries them. An icon that is not a bitmap (e.g. an adaptive icon) is drawn
                // into one, since the whitelist list decodes these bytes for every entry.
                Drawable icon = CurrentAppHolder.getCurrentApp().getIcon();
                Bitmap bitmap;
                if (icon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) icon).getBitmap();
                } else {
                    bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                    icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    icon.draw(new Canvas(bitmap));
                }
                ByteArrayOutputStream byteArrayOutputStream =
                    new ByteArrayOutputStream();
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG, 100,
                    byteArrayOutputStream
                );
                byte[] imageInByteArr = byteArrayOutputStream.toByteArray();
                CurrentAppHolder.getCurrentApp().setIconBytes(imageInByteArr);
            } catch (Exception e) { }
            // Any failure above is ignored and the app is still added.
            parent.parent.activity.settingsManager.insertWhitelistEntry(CurrentAppHolder.getCurrentApp());
        } else {
            messageId =
                R.string.applicationdetails_whitelist_added_unsuccessfully;
        }
        // Dismissing the dialog and showing the toast must happen on the UI thread.
        parent.parent.activity.runOnUiThread(
            new WhitelistAddDoneRunnable(this, progressDialog)
        );
    }
    int messageId;
    final WhitelistAddConfirmListener parent;
    private final ProgressDialog progressDialog;
}
