/*
 * Holds a version name that starts as "0.0" and a version code that can only be set, plus a
 * public, mutable static placeholder string.
 */
package net.telsabex.antispy.privacyscanner13.core;

public final class VersionInfo {
   public static String defaultValue = "InitiallyEmptyValueNoRealNameHereJustADummy";
   private String versionName = "0.0";
   private int versionCode;

   public final String getVersionName() {
      return this.versionName;
   }

   public final void setVersionCode(int versionCode) {
      this.versionCode = versionCode;
   }

   public final void setVersionName(String versionName) {
      this.versionName = versionName;
   }
}
