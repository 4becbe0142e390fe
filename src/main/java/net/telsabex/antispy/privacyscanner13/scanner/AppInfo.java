/*
 * Holds one installed app's APK file, label, icon and package name. ApkScanner opens the file and
 * copies the label, icon and package name into each ScanResult, and it uses the package name to
 * keep only one result per app.
 */
package net.telsabex.antispy.privacyscanner13.scanner;

import android.graphics.drawable.Drawable;

import java.io.File;

public final class AppInfo
{
    private File file;
    private Drawable icon;
    private String label;
    private String packageName;

    public final String getLabel()
    {
        return label;
    }

    public final void setIcon(Drawable drawable)
    {
        icon = drawable;
    }

    public final void setFile(File file1)
    {
        file = file1;
    }

    public final void setLabel(String s)
    {
        label = s;
    }

    public final Drawable getIcon()
    {
        return icon;
    }

    public final void setPackageName(String s)
    {
        packageName = s;
    }

    public final File getFile()
    {
        return file;
    }

    public final String getPackageName()
    {
        return packageName;
    }
}
