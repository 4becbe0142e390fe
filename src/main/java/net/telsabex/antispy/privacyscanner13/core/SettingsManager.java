package net.telsabex.antispy.privacyscanner13.core;

import android.content.Context;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.scanutil.PrefsHelper;

/**
 * Front for DatabaseManager. Exclude-system-apps and apps-movement are kept in preferences through
 * PrefsHelper, not in SCANNERSETTINGS.
 */
public final class SettingsManager {
   private DatabaseManager store;

   public SettingsManager(Context context) {
      this.store = new DatabaseManager(context);
   }

   public final DatabaseManager getStore() {
      return this.store.openReadableDatabase();
   }

   /**
    * Returns null when the store has no settings. The preference values, with defaults true and
    * false, are applied only to a non-null result.
    */
   public final ScanSettings loadScanSettings(Context context) {
      ScanSettings settings = this.store.getScannerSettings();
      if(settings != null) {
         settings.setExcludeSystemApps(PrefsHelper.getBoolean2(context, "isExcludeSystemApps", true));
         settings.setIncludeAppsMovement(PrefsHelper.getBoolean2(context, "isIncludeAppsMovement", false));
      }

      return settings;
   }

   /**
    * Inserts a new settings row. applyScanSettings updates the row instead. Both write the same
    * two preferences after the store call.
    */
   public final void saveScanSettings(Context context, boolean useHeuristics, boolean includeSpyApps, boolean includeAnalytics, boolean includePermissions, boolean includeUnsecurePhoneSettings, boolean backgroundScanning, int permissionLevel, boolean includeCameraScan, boolean excludeFamousApps, boolean includeAntitheft, boolean includeMalwareScan, int largeFileLevel, boolean excludeSystemApps, boolean includeAppsMovement) {
      this.store.insertScannerSettings(useHeuristics, includeSpyApps, includeAnalytics, includePermissions, includeUnsecurePhoneSettings, backgroundScanning, permissionLevel, includeCameraScan, excludeFamousApps, includeAntitheft, includeMalwareScan, largeFileLevel);
      PrefsHelper.putBoolean(context, "isExcludeSystemApps", excludeSystemApps);
      PrefsHelper.putBoolean(context, "isIncludeAppsMovement", includeAppsMovement);
   }

   /**
    * The store call, not the method name, decides what is written: this one inserts a language
    * value.
    */
   public final void removeApp(String value) {
      this.store.insertLanguage(value);
   }

   /**
    * Both strings go to updateLicense in the same order. updateEntry passes them to insertLicense.
    */
   public final void addEntry(String first, String second) {
      this.store.updateLicense(first, second);
   }

   public final void addItem(ScanResult result) {
      this.store.insertWhitelistEntry(result);
   }

   public final LicenseInfo getScanResult() {
      return this.store.getLicense();
   }

   public final void applyScanSettings(Context context, boolean useHeuristics, boolean includeSpyApps, boolean includeAnalytics, boolean includePermissions, boolean includeUnsecurePhoneSettings, boolean backgroundScanning, int permissionLevel, boolean includeCameraScan, boolean excludeFamousApps, boolean includeAntitheft, boolean includeMalwareScan, int largeFileLevel, boolean excludeSystemApps, boolean includeAppsMovement) {
      this.store.updateScannerSettings(useHeuristics, includeSpyApps, includeAnalytics, includePermissions, includeUnsecurePhoneSettings, backgroundScanning, permissionLevel, includeCameraScan, excludeFamousApps, includeAntitheft, includeMalwareScan, largeFileLevel);
      PrefsHelper.putBoolean(context, "isExcludeSystemApps", excludeSystemApps);
      PrefsHelper.putBoolean(context, "isIncludeAppsMovement", includeAppsMovement);
   }

   /**
    * Updates the language value.
    */
   public final void removeWhitelistEntry(String value) {
      this.store.updateLanguage(value);
   }

   public final void updateEntry(String first, String second) {
      this.store.insertLicense(first, second);
   }

   public final LanguageSetting getOptions() {
      return this.store.getLanguageSettings();
   }

   /**
    * Inserts an update version.
    */
   public final void removeItem(String value) {
      this.store.insertUpdateVersion(value);
   }

   public final VersionInfo getVersionInfo() {
      return this.store.getUpdateSettings();
   }

   /**
    * Updates the update version.
    */
   public final void deleteEntry(String value) {
      this.store.updateVersion(value);
   }

   public final List getAllEntries() {
      return this.store.getWhitelist();
   }

   /**
    * Removes a package from the whitelist.
    */
   public final void addApp(String value) {
      this.store.removeFromWhitelist(value);
   }

   /**
    * Returns the last-scan value.
    */
   public final String getLanguage() {
      return this.store.getLastScan();
   }

   public final List getEntriesFor(String value) {
      return this.store.getWhitelistByPackage(value);
   }

   /**
    * Updates the last-scan value. setVersion inserts one.
    */
   public final void setLanguage(String value) {
      this.store.updateLastScan(value);
   }

   public final void setVersion(String value) {
      this.store.insertLastScan(value);
   }
}
