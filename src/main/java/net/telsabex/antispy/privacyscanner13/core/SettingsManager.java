/*
 * Exposes settings operations on top of one DatabaseManager. Most scan options go to the store's
 * scanner-settings row, but excludeSystemApps and includeAppsMovement live in preferences under
 * fixed keys. loadScanSettings merges the two sources, and the save and apply methods write both.
 * Every other method passes straight through to the store.
 */
package net.telsabex.antispy.privacyscanner13.core;

import android.content.Context;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.scanutil.PrefsHelper;

public final class SettingsManager {
   /**
    * Created once per manager, from the context passed to the constructor.
    */
   private DatabaseManager store;

   public SettingsManager(Context context) {
      this.store = new DatabaseManager(context);
   }

   public final DatabaseManager getStore() {
      // Returns whatever openReadableDatabase returns, so the caller gets a DatabaseManager and
      // not this wrapper.
      return this.store.openReadableDatabase();
   }

   public final ScanSettings loadScanSettings(Context context) {
      ScanSettings settings = this.store.getScannerSettings();
      // When the store has no settings row, the preferences are not read and null is returned.
      if(settings != null) {
         // Without stored values, system apps are excluded (true) and app movement is left out
         // (false).
         settings.setExcludeSystemApps(PrefsHelper.getBoolean(context, "isExcludeSystemApps", true));
         settings.setIncludeAppsMovement(PrefsHelper.getBoolean(context, "isIncludeAppsMovement", false));
      }

      return settings;
   }

   /**
    * Inserts a new settings row and then writes the two preference flags. largeFileLevel goes in
    * as the store's last argument.
    */
   public final void saveScanSettings(Context context, boolean useHeuristics, boolean includeSpyApps, boolean includeAnalytics, boolean includePermissions, boolean includeUnsecurePhoneSettings, boolean backgroundScanning, int permissionLevel, boolean includeCameraScan, boolean excludeFamousApps, boolean includeAntitheft, boolean includeMalwareScan, int largeFileLevel, boolean excludeSystemApps, boolean includeAppsMovement) {
      this.store.insertScannerSettings(useHeuristics, includeSpyApps, includeAnalytics, includePermissions, includeUnsecurePhoneSettings, backgroundScanning, permissionLevel, includeCameraScan, excludeFamousApps, includeAntitheft, includeMalwareScan, largeFileLevel);
      PrefsHelper.putBoolean(context, "isExcludeSystemApps", excludeSystemApps);
      PrefsHelper.putBoolean(context, "isIncludeAppsMovement", includeAppsMovement);
   }

   public final void insertLanguage(String value) {
      this.store.insertLanguage(value);
   }

   public final void addEntry(String first, String second) {
      // Delegates to the store's updateLicense, while updateEntry reaches insertLicense.
      this.store.updateLicense(first, second);
   }

   public final void insertWhitelistEntry(ScanResult result) {
      this.store.insertWhitelistEntry(result);
   }

   /**
    * Despite the method's name, it returns the store's license record.
    */
   public final LicenseInfo getScanResult() {
      return this.store.getLicense();
   }

   /**
    * Like saveScanSettings, except it updates the existing settings row instead of inserting one.
    */
   public final void applyScanSettings(Context context, boolean useHeuristics, boolean includeSpyApps, boolean includeAnalytics, boolean includePermissions, boolean includeUnsecurePhoneSettings, boolean backgroundScanning, int permissionLevel, boolean includeCameraScan, boolean excludeFamousApps, boolean includeAntitheft, boolean includeMalwareScan, int largeFileLevel, boolean excludeSystemApps, boolean includeAppsMovement) {
      this.store.updateScannerSettings(useHeuristics, includeSpyApps, includeAnalytics, includePermissions, includeUnsecurePhoneSettings, backgroundScanning, permissionLevel, includeCameraScan, excludeFamousApps, includeAntitheft, includeMalwareScan, largeFileLevel);
      PrefsHelper.putBoolean(context, "isExcludeSystemApps", excludeSystemApps);
      PrefsHelper.putBoolean(context, "isIncludeAppsMovement", includeAppsMovement);
   }

   public final void updateLanguage(String value) {
      this.store.updateLanguage(value);
   }

   public final void updateEntry(String first, String second) {
      this.store.insertLicense(first, second);
   }

   public final LanguageSetting getLanguageSettings() {
      return this.store.getLanguageSettings();
   }

   public final void insertUpdateVersion(String value) {
      this.store.insertUpdateVersion(value);
   }

   public final VersionInfo getVersionInfo() {
      return this.store.getUpdateSettings();
   }

   public final void updateVersion(String value) {
      this.store.updateVersion(value);
   }

   /**
    * Returns the store's list unchanged, as a raw List.
    */
   public final List getWhitelist() {
      return this.store.getWhitelist();
   }

   public final void removeFromWhitelist(String value) {
      this.store.removeFromWhitelist(value);
   }

   public final String getLastScan() {
      return this.store.getLastScan();
   }

   public final List getWhitelistByPackage(String value) {
      return this.store.getWhitelistByPackage(value);
   }

   public final void updateLastScan(String value) {
      this.store.updateLastScan(value);
   }

   public final void insertLastScan(String value) {
      this.store.insertLastScan(value);
   }
}
