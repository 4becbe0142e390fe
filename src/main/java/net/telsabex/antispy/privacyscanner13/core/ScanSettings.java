/*
 * Holds the scan options as plain flags and two levels, with a setter and getter for each. The
 * memory level indexes a table of size limits, and getMemoryLimit converts the chosen entry to
 * bytes. Two static strings copy ScanResult's placeholders so that callers such as the details
 * screen can compare against them.
 */
package net.telsabex.antispy.privacyscanner13.core;

/**
 * In-memory scan options. Defaults here can differ from the SCANNERSETTINGS column defaults, for
 * example permissionLevel (5 here, 3 there).
 */
public final class ScanSettings {
   /**
    * Copied once, when the class is initialised. A later change to ScanResult.defaultValue does
    * not reach this field.
    */
   public static String unavailableText = ScanResult.defaultValue;
   public static String unknownText = ScanResult.defaultName;
   /**
    * Written by setRowId only; this class has no getter for it.
    */
   private int rowId;
   private boolean useHeuristics = false;
   private boolean includeSpyApps = false;
   private boolean includeAnalytics = false;
   private boolean includePermissions = false;
   private boolean includeUnsecurePhoneSettings = false;
   private boolean backgroundScanning = false;
   private boolean includeMalwareScan = false;
   /**
    * Level 1 selects the second table entry, 2 MB. The table has 11 entries, so the valid levels
    * are 0 to 10.
    */
   private int memoryLevel = 1;
   // Size limits in megabytes, indexed by memoryLevel
   private final int[] memoryLimits = new int[]{1, 2, 3, 4, 5, 7, 10, 12, 15, 20, 100};
   /**
    * Starts at 5, while the matching column defaults to 3.
    */
   private int permissionLevel = 5;
   private boolean includeCameraScan = false;
   /**
    * Excluding famous apps and including antitheft both start as true, matching their column
    * defaults.
    */
   private boolean excludeFamousApps = true;
   /**
    * Neither this option nor includeAppsMovement is stored in SCANNERSETTINGS. SettingsManager
    * keeps both in preferences.
    */
   private boolean excludeSystemApps = true;
   private boolean includeAntitheft = true;
   private boolean includeAppsMovement = false;

   /**
    * Level 1 gives 2 * 1024 * 1024 = 2097152 bytes, and level 10 gives 104857600. The long
    * literals keep the arithmetic in long. A level outside 0 to 10 throws
    * ArrayIndexOutOfBoundsException.
    */
   public final long getMemoryLimit() {
      return this.memoryLimits[this.memoryLevel] * 1024L * 1024L;
   }

   public final void setRowId(int rowId) {
      this.rowId = rowId;
   }

   public final void setIncludeMalwareScan(boolean includeMalwareScan) {
      this.includeMalwareScan = includeMalwareScan;
   }

   public final int getMemoryLevel() {
      return this.memoryLevel;
   }

   public final void setBackgroundScanning(boolean backgroundScanning) {
      this.backgroundScanning = backgroundScanning;
   }

   /**
    * There is no range check here, so a bad level shows up only when getMemoryLimit is called.
    */
   public final void setMemoryLevel(int memoryLevel) {
      this.memoryLevel = memoryLevel;
   }

   public final void setIncludeUnsecurePhoneSettings(boolean includeUnsecurePhoneSettings) {
      this.includeUnsecurePhoneSettings = includeUnsecurePhoneSettings;
   }

   /**
    * Stored as given, without a range check.
    */
   public final void setPermissionLevel(int permissionLevel) {
      this.permissionLevel = permissionLevel;
   }

   public final boolean isIncludeMalwareScan() {
      return this.includeMalwareScan;
   }

   public final void setIncludePermissions(boolean includePermissions) {
      this.includePermissions = includePermissions;
   }

   public final boolean isBackgroundScanning() {
      return this.backgroundScanning;
   }

   public final void setIncludeSpyApps(boolean includeSpyApps) {
      this.includeSpyApps = includeSpyApps;
   }

   public final boolean isIncludeUnsecurePhoneSettings() {
      return this.includeUnsecurePhoneSettings;
   }

   public final void setIncludeAnalytics(boolean includeAnalytics) {
      this.includeAnalytics = includeAnalytics;
   }

   public final boolean isIncludePermissions() {
      return this.includePermissions;
   }

   public final void setUseHeuristics(boolean useHeuristics) {
      this.useHeuristics = useHeuristics;
   }

   public final boolean isIncludeSpyApps() {
      return this.includeSpyApps;
   }

   public final void setIncludeCameraScan(boolean includeCameraScan) {
      this.includeCameraScan = includeCameraScan;
   }

   public final boolean isIncludeAnalytics() {
      return this.includeAnalytics;
   }

   public final void setExcludeFamousApps(boolean excludeFamousApps) {
      this.excludeFamousApps = excludeFamousApps;
   }

   public final boolean isUseHeuristics() {
      return this.useHeuristics;
   }

   public final int getPermissionLevel() {
      return this.permissionLevel;
   }

   public final void setIncludeAntitheft(boolean includeAntitheft) {
      this.includeAntitheft = includeAntitheft;
   }

   public final boolean isIncludeCameraScan() {
      return this.includeCameraScan;
   }

   public final void setExcludeSystemApps(boolean excludeSystemApps) {
      this.excludeSystemApps = excludeSystemApps;
   }

   public final boolean isExcludeFamousApps() {
      return this.excludeFamousApps;
   }

   public final void setIncludeAppsMovement(boolean includeAppsMovement) {
      this.includeAppsMovement = includeAppsMovement;
   }

   public final boolean isIncludeAntitheft() {
      return this.includeAntitheft;
   }

   public final boolean isExcludeSystemApps() {
      return this.excludeSystemApps;
   }

   public final boolean isIncludeAppsMovement() {
      return this.includeAppsMovement;
   }
}
