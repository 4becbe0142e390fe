/*
 * Persists the whitelist, license, scanner settings, last scan time, update version and language
 * in an SQLite database reached through DatabaseHelper. Each public method other than the
 * constructor and openReadableDatabase does three things: it opens a fresh helper through one of
 * the two open methods, runs one query, insert or update, and closes the helper when done. The
 * open methods share the dbHelper and database fields, closing the previous helper before
 * replacing it. The single-row tables follow an insert-then-update pattern: insert methods add a
 * row, update methods pass no where clause and so rewrite every row, and getters walk all rows and
 * keep the last. Whitelist rows become ScanResult objects, with category text handed to
 * ThreatTypeParser and permission text wrapped in a PermissionList.
 */
package net.telsabex.antispy.privacyscanner13.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.telsabex.antispy.privacyscanner13.scanutil.StringUtils;
import net.telsabex.antispy.privacyscanner13.scanutil.ThreatTypeParser;

public final class DatabaseManager {

    /**
     * Replaced on every open, after the previous instance is closed. It is null until the first
     * open, which is why each close call in the open methods sits in a try block.
     */
    private DatabaseHelper dbHelper;

    /**
     * Handle taken from the current dbHelper by the most recent open call; every query, insert and
     * update in this class goes through it.
     */
    private SQLiteDatabase database;

    /**
     * Handed to each new DatabaseHelper and kept for the manager's whole lifetime.
     */
    private Context context;

    /**
     * Touches no database; nothing is opened until a data method calls one of the open methods.
     */
    public DatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Returns this so calls could chain, though every caller here ignores the return value and
     * reads the database field instead.
     */
    private DatabaseManager openWritableDatabase() {
        try {
            // On the first call dbHelper is null, so close() throws a NullPointerException that
            // the empty catch swallows; any failure closing an older helper is swallowed the same
            // way.
            dbHelper.close();
        } catch (Exception e) {
        }
        // A new helper is built on every open with the same name argument, so each public method
        // works on a helper of its own.
        dbHelper = new DatabaseHelper(this, context, "LIGHTPR13");
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Mirrors openWritableDatabase but asks the helper for a readable handle; unlike the writable
     * variant, this one is public.
     */
    public final DatabaseManager openReadableDatabase() {
        try {
            dbHelper.close();
        } catch (Exception e) {
        }
        dbHelper = new DatabaseHelper(this, context, "LIGHTPR13");
        database = dbHelper.getReadableDatabase();
        return this;
    }

    /**
     * Deletes every whitelist row whose package column equals packageValue exactly. Duplicates
     * left by repeated insertWhitelistEntry calls all go at once, and no match deletes nothing.
     * The value is bound through the ? placeholder rather than pasted into the SQL.
     */
    public final void removeFromWhitelist(String packageValue) {
        openWritableDatabase();
        database.delete("WHITELIST", "package =?",
                new String[] { packageValue });
        dbHelper.close();
    }

    /**
     * With a null where clause the update rewrites valid and lastcheck in every LICENSE row. On an
     * empty table nothing changes, so insertLicense must have run once for the values to stick.
     */
    public final void updateLicense(String valid, String lastCheck) {
        ContentValues values = new ContentValues();
        values.put("valid", valid);
        values.put("lastcheck", lastCheck);

        try {
            openWritableDatabase();
            // The change commits only if setTransactionSuccessful is reached; if update throws,
            // endTransaction in the finally block rolls it back.
            database.beginTransaction();
            database.update("LICENSE", values, null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            dbHelper.close();
        }
    }

    /**
     * Copies the scan result's texts, category, icon bytes and permissions into a new WHITELIST
     * row; the Drawable icon is not stored. No existing row with the same package is checked, so
     * two calls leave two rows.
     */
    public final void insertWhitelistEntry(ScanResult row) {
        openWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("package", row.getPackageName());
        values.put("appname", row.getAppName());
        values.put("malwareshortname", row.getMalwareShortName());

        values.put("company", row.getCompany());
        values.put("description", row.getDescription());
        values.put("malwareDescription", row.getMalwareDescription());
        values.put("recommendation", row.getRecommendation());
        // Stores the enum constant's name, for example MALWARE, which the readers later pass to
        // ThreatTypeParser; the row's threat type must be non-null here.
        values.put("category", row.getThreatType().toString());
        byte[] data = row.getIconBytes();
        // A missing icon is stored as a one-byte array holding zero instead of null, so the
        // whitelist getters later hand back a one-byte blob for that row.
        if (data == null) {
            data = new byte[1];
        }
        values.put("icon", data);

        // Each permission is followed by a newline, so the list A, B becomes the text "A\nB\n" and
        // an empty list becomes the empty string.
        StringBuilder permissionString = new StringBuilder();
        Iterator iter = row.getPermissions().iterator();
        while (iter.hasNext()) {
            // The cast requires every element of the raw list to be a String; any other element
            // throws ClassCastException before anything is inserted.
            String element = (String) iter.next();
            permissionString.append(element).append("\n");
        }
        values.put("permissions", permissionString.toString());

        database.insert("WHITELIST", null, values);

        dbHelper.close();
    }

    /**
     * Booleans are stored as the text "true" or "false"; the two levels are stored as integers.
     */
    public final void updateScannerSettings(boolean useheuristics, boolean includespyapps,
            boolean includeanalytics, boolean includepermissions, boolean includeunsecurephonesettings,
            boolean enabledbackgroundscanning, int customPermissionLevel, boolean includeCameraScan,
            boolean excludefamousapps, boolean includeAntitheft, boolean includeMalwareScan,
            int customDoNotScanFilesLargerLevel) {

        // customPermissionLevel sits between enabledbackgroundscanning and includeCameraScan in
        // the parameter list, and insertScannerSettings takes the same order, so callers must
        // place both int arguments exactly there. Each flag lands in the column of the same name.
        ContentValues values = new ContentValues();
        if (useheuristics) {
            values.put("useheuristics", "true");
        } else {
            values.put("useheuristics", "false");
        }
        if (includespyapps) {
            values.put("includespyapps", "true");
        } else {
            values.put("includespyapps", "false");
        }
        if (includeanalytics) {
            values.put("includeanalytics", "true");
        } else {
            values.put("includeanalytics", "false");
        }
        if (includepermissions) {
            values.put("includepermissions", "true");
        } else {
            values.put("includepermissions", "false");
        }
        if (includeunsecurephonesettings) {
            values.put("includeunsecurephonesettings", "true");
        } else {
            values.put("includeunsecurephonesettings", "false");
        }
        if (enabledbackgroundscanning) {
            values.put("enabledbackgroundscanning", "true");
        } else {
            values.put("enabledbackgroundscanning", "false");
        }
        if (includeCameraScan) {
            values.put("includeCameraScan", "true");
        } else {
            values.put("includeCameraScan", "false");
        }
        if (excludefamousapps) {
            values.put("excludefamousapps", "true");
        } else {
            values.put("excludefamousapps", "false");
        }
        if (includeAntitheft) {
            values.put("includeAntitheft", "true");
        } else {
            values.put("includeAntitheft", "false");
        }
        if (includeMalwareScan) {
            values.put("includeMalwareScan", "true");
        } else {
            values.put("includeMalwareScan", "false");
        }
        values.put("customDoNotScanFilesLargerLevel",
                customDoNotScanFilesLargerLevel);
        values.put("customPermissionLevel", customPermissionLevel);
        try {
            openWritableDatabase();
            database.beginTransaction();
            // No where clause, so every SCANNERSETTINGS row receives these values; an empty table
            // stays empty, which is why insertScannerSettings must run first.
            database.update("SCANNERSETTINGS", values, null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            dbHelper.close();
        }

    }

    /**
     * Returns one ScanResult per WHITELIST row whose package matches pkgName exactly, in cursor
     * order; no match gives an empty list rather than null.
     */
    public final List getWhitelistByPackage(String pkgName) {
        openReadableDatabase();
        List ordersList = new ArrayList();

        // Same column list as getWhitelist; keep the two in step when the WHITELIST table changes.
        String[] columns = new String[] { "id", "package",
                "appname", "malwareshortname", "company",
                "description", "malwareDescription",
                "recommendation", "icon",
                "category", "permissions" };

        Cursor cursor = database.query("WHITELIST", columns, "package =?",
                new String[] { pkgName }, null, null, null);

        try {
            while (cursor.moveToNext()) {
                ScanResult scanResult = new ScanResult();
                scanResult.setRowId(cursor.getInt(cursor.getColumnIndex("id")));
                scanResult.setPackageName(cursor.getString(cursor
                        .getColumnIndex("package")));
                scanResult.setAppName(cursor.getString(cursor
                        .getColumnIndex("appname")));
                scanResult.setMalwareShortName(cursor.getString(cursor
                        .getColumnIndex("malwareshortname")));
                scanResult.setCompany(cursor.getString(cursor
                        .getColumnIndex("company")));
                scanResult.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                scanResult.setMalwareDescription(cursor.getString(cursor
                        .getColumnIndex("malwareDescription")));
                scanResult.setRecommendation(cursor.getString(cursor
                        .getColumnIndex("recommendation")));
                scanResult.setIconBytes(cursor.getBlob(cursor
                        .getColumnIndex("icon")));

                // The stored category text, such as MALWARE written by insertWhitelistEntry, goes
                // to ThreatTypeParser, and whatever it returns, null included, replaces the
                // SPYAPPS default.
                String category = cursor.getString(cursor.getColumnIndex("category"));
                ThreatType threattype = ThreatTypeParser.parse(category);
                scanResult.setThreatType(threattype);

                String permRaw = cursor.getString(cursor
                        .getColumnIndex("permissions"));
                List permList = null;
                // The whole stored text becomes one list element: "A\nB\n" comes back as a
                // one-item PermissionList holding "A\nB\n", not as two items. When isNotEmpty
                // rejects the text, setPermissions is skipped and the empty list from the
                // ScanResult constructor stays.
                if (StringUtils.isNotEmpty(permRaw)) {
                    permList = new PermissionList(this, permRaw);
                    scanResult.setPermissions(permList);
                }
                ordersList.add(scanResult);
            }
        } catch (IllegalStateException e) {
            // keep the rows read so far
        } finally {
            // The helper closes even when a row fails to read; the cursor is closed afterwards
            // through closeCursor.
            dbHelper.close();
        }
        closeCursor(cursor);
        return ordersList;
    }

    /**
     * Returns a LicenseInfo built from the last LICENSE row the cursor yields, or null when the
     * table is empty, so callers must handle null until insertLicense has run.
     */
    public final LicenseInfo getLicense() {
        openReadableDatabase();
        LicenseInfo licenseInfo = null;
        String[] columns = new String[] { "id", "valid",
                "lastcheck" };
        Cursor cursor = database.query("LICENSE", columns, null, null, null, null, null);

        try {
            while (cursor.moveToNext()) {
                // A fresh object per row means only the final row's values survive the loop.
                licenseInfo = new LicenseInfo();
                String valid = cursor.getString(cursor.getColumnIndex("valid"));
                String lastcheck = cursor.getString(cursor.getColumnIndex("lastcheck"));
                licenseInfo.setLastCheck(lastcheck);
                licenseInfo.setValid(valid);

            }
        } catch (IllegalStateException e) {
            // keep what was read so far
        } finally {
            dbHelper.close();
        }
        closeCursor(cursor);
        return licenseInfo;
    }

    /**
     * Adds a new LICENSE row on every call. getLicense keeps whichever row the cursor returns
     * last, and updateLicense rewrites all of them.
     */
    public final void insertLicense(String valid, String lastcheck) {
        ContentValues values = new ContentValues();
        values.put("valid", valid);
        values.put("lastcheck", lastcheck);
        try {
            // Opening inside the try means the finally block closes the helper even if the insert
            // throws; with no transaction, the insert commits on its own.
            openWritableDatabase();

            database.insert("LICENSE", null, values);

        } finally {
            dbHelper.close();
        }
    }

    /**
     * Writes the same columns in the same argument order as updateScannerSettings, but as a new
     * row. Because updates only change existing rows, this insert must run once before any update
     * has effect.
     */
    public final void insertScannerSettings(boolean useheuristics, boolean includespyapps,
            boolean includeanalytics, boolean includepermissions, boolean includeunsecurephonesettings,
            boolean enabledbackgroundscanning, int customPermissionLevel, boolean includeCameraScan,
            boolean excludefamousapps, boolean includeAntitheft, boolean includeMalwareScan,
            int customDoNotScanFilesLargerLevel) {
        openWritableDatabase();
        ContentValues values = new ContentValues();

        if (useheuristics) {
            values.put("useheuristics", "true");
        } else {
            values.put("useheuristics", "false");
        }
        if (includespyapps) {
            values.put("includespyapps", "true");
        } else {
            values.put("includespyapps", "false");
        }
        if (includeanalytics) {
            values.put("includeanalytics", "true");
        } else {
            values.put("includeanalytics", "false");
        }
        if (includepermissions) {
            values.put("includepermissions", "true");
        } else {
            values.put("includepermissions", "false");
        }
        if (includeunsecurephonesettings) {
            values.put("includeunsecurephonesettings", "true");
        } else {
            values.put("includeunsecurephonesettings", "false");
        }
        if (enabledbackgroundscanning) {
            values.put("enabledbackgroundscanning", "true");
        } else {
            values.put("enabledbackgroundscanning", "false");
        }
        if (includeCameraScan) {
            values.put("includeCameraScan", "true");
        } else {
            values.put("includeCameraScan", "false");
        }
        if (excludefamousapps) {
            values.put("excludefamousapps", "true");
        } else {
            values.put("excludefamousapps", "false");
        }
        if (includeAntitheft) {
            values.put("includeAntitheft", "true");
        } else {
            values.put("includeAntitheft", "false");
        }
        if (includeMalwareScan) {
            values.put("includeMalwareScan", "true");
        } else {
            values.put("includeMalwareScan", "false");
        }
        values.put("customDoNotScanFilesLargerLevel",
                customDoNotScanFilesLargerLevel);
        values.put("customPermissionLevel", customPermissionLevel);
        // Each call adds another row; getScannerSettings returns whichever row the cursor yields
        // last.
        database.insert("SCANNERSETTINGS", null, values);
        dbHelper.close();
    }

    /**
     * Same mapping as getWhitelistByPackage but over every WHITELIST row. Permission parsing is
     * also guarded, so a failure there gives that row an empty permission list instead of ending
     * the read.
     */
    public final List getWhitelist() {
        openReadableDatabase();
        List ordersList = new ArrayList();

        String[] columns = new String[] { "id", "package",
                "appname", "malwareshortname", "company",
                "description", "malwareDescription",
                "recommendation", "icon",
                "category", "permissions" };

        Cursor cursor = database.query("WHITELIST", columns, null, null, null, null,
                null);
        try {
            while (cursor.moveToNext()) {
                ScanResult appDetails = new ScanResult();
                appDetails.setRowId(cursor.getInt(cursor.getColumnIndex("id")));

                appDetails.setAppName(cursor.getString(cursor
                        .getColumnIndex("appname")));
                appDetails.setMalwareShortName(cursor.getString(cursor
                        .getColumnIndex("malwareshortname")));

                appDetails.setCompany(cursor.getString(cursor
                        .getColumnIndex("company")));
                appDetails.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));

                appDetails.setMalwareDescription(cursor.getString(cursor
                        .getColumnIndex("malwareDescription")));
                appDetails.setRecommendation(cursor.getString(cursor
                        .getColumnIndex("recommendation")));

                appDetails.setPackageName(cursor.getString(cursor
                        .getColumnIndex("package")));

                appDetails.setIconBytes(cursor.getBlob(cursor
                        .getColumnIndex("icon")));

                String category = cursor.getString(cursor.getColumnIndex("category"));
                ThreatType threattype = ThreatTypeParser.parse(category);
                appDetails.setThreatType(threattype);

                try {
                    String permRaw = cursor.getString(cursor
                            .getColumnIndex("permissions"));
                    List permList = null;
                    if (StringUtils.isNotEmpty(permRaw)) {
                        permList = new PermissionList(this, permRaw);
                        appDetails.setPermissions(permList);
                    }
                } catch (Exception e) {
                    // A fresh empty list replaces whatever the failed step left, so the row is
                    // still added below.
                    appDetails.setPermissions(new ArrayList());
                }
                ordersList.add(appDetails);
            }
        } catch (IllegalStateException e) {
            // keep the rows read so far
        } finally {
            dbHelper.close();
        }
        closeCursor(cursor);
        return ordersList;
    }

    /**
     * Rewrites lastscan on every LASTSCAN row; insertLastScan must have added a row first or
     * nothing is stored.
     */
    public final void updateLastScan(String lastscan) {
        ContentValues values = new ContentValues();
        values.put("lastscan", lastscan);
        try {
            openWritableDatabase();
            database.beginTransaction();
            database.update("LASTSCAN", values, null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            dbHelper.close();
        }
    }

    /**
     * Builds a ScanSettings for each SCANNERSETTINGS row and returns the last one, or null when no
     * row exists.
     */
    public final ScanSettings getScannerSettings() {
        ScanSettings result = null;
        openReadableDatabase();
        String[] columns = new String[] { "id",
                "useheuristics", "includespyapps",
                "includeanalytics", "includepermissions",
                "includeunsecurephonesettings",
                "enabledbackgroundscanning",
                "customPermissionLevel", "includeCameraScan",
                "excludefamousapps", "includeAntitheft",
                "includeMalwareScan",
                "customDoNotScanFilesLargerLevel"

        };
        Cursor cursor = database.query("SCANNERSETTINGS", columns, null, null, null,
                null, null);

        try {
            while (cursor.moveToNext()) {
                // result is assigned only after every column of this row has been read, so a row
                // that fails part-way is never returned.
                ScanSettings scanSettings = new ScanSettings();
                scanSettings.setRowId(cursor.getInt(cursor.getColumnIndex("id")));
                String useheuristics = cursor.getString(cursor
                        .getColumnIndex("useheuristics"));
                if (useheuristics.equals("true")) {
                    scanSettings.setUseHeuristics(true);
                } else {
                    scanSettings.setUseHeuristics(false);
                }
                String includespyapps = cursor.getString(cursor
                        .getColumnIndex("includespyapps"));
                // Putting the literal first makes a null column read as false. The match is
                // case-sensitive, so only the exact text true, as the insert and update methods
                // write it, turns the flag on.
                if ("true".equals(includespyapps)) {
                    scanSettings.setIncludeSpyApps(true);
                } else {
                    scanSettings.setIncludeSpyApps(false);
                }
                String includeanalytics = cursor.getString(cursor
                        .getColumnIndex("includeanalytics"));
                if ("true".equals(includeanalytics)) {
                    scanSettings.setIncludeAnalytics(true);
                } else {
                    scanSettings.setIncludeAnalytics(false);
                }

                String includepermissions = cursor.getString(cursor
                        .getColumnIndex("includepermissions"));
                if ("true".equals(includepermissions)) {
                    scanSettings.setIncludePermissions(true);
                } else {
                    scanSettings.setIncludePermissions(false);
                }

                String includeunsecurephonesettings = cursor.getString(cursor
                        .getColumnIndex("includeunsecurephonesettings"));
                if ("true".equals(includeunsecurephonesettings)) {
                    scanSettings.setIncludeUnsecurePhoneSettings(true);
                } else {
                    scanSettings.setIncludeUnsecurePhoneSettings(false);
                }
                String backgroundscanning = cursor.getString(cursor
                        .getColumnIndex("enabledbackgroundscanning"));
                if ("true".equals(backgroundscanning)) {
                    scanSettings.setBackgroundScanning(true);
                } else {
                    scanSettings.setBackgroundScanning(false);
                }

                String includeCameraScan = cursor.getString(cursor
                        .getColumnIndex("includeCameraScan"));
                if ("true".equals(includeCameraScan)) {
                    scanSettings.setIncludeCameraScan(true);
                } else {
                    scanSettings.setIncludeCameraScan(false);
                }
                String excludefamousapps = cursor.getString(cursor
                        .getColumnIndex("excludefamousapps"));
                if ("true".equals(excludefamousapps)) {
                    scanSettings.setExcludeFamousApps(true);
                } else {
                    scanSettings.setExcludeFamousApps(false);
                }

                String includeAntitheft = cursor.getString(cursor
                        .getColumnIndex("includeAntitheft"));
                if ("true".equals(includeAntitheft)) {
                    scanSettings.setIncludeAntitheft(true);
                } else {
                    scanSettings.setIncludeAntitheft(false);
                }
                String includemalwarescan = cursor.getString(cursor
                        .getColumnIndex("includeMalwareScan"));
                if ("true".equals(includemalwarescan)) {
                    scanSettings.setIncludeMalwareScan(true);
                } else {
                    scanSettings.setIncludeMalwareScan(false);
                }

                // Stored under customDoNotScanFilesLargerLevel but handed to setMemoryLevel, so
                // search for both names when changing this value.
                int customDoNotScanFilesLargerLevel = cursor.getInt(cursor
                        .getColumnIndex("customDoNotScanFilesLargerLevel"));
                scanSettings.setMemoryLevel(customDoNotScanFilesLargerLevel);

                int customPermissionLevel = cursor.getInt(cursor
                        .getColumnIndex("customPermissionLevel"));
                scanSettings.setPermissionLevel(customPermissionLevel);
                result = scanSettings;
            }
        } catch (IllegalStateException e) {
            // keep the last complete row
        } finally {
            dbHelper.close();
        }
        closeCursor(cursor);
        return result;
    }

    /**
     * Adds a LASTSCAN row on every call; getLastScan reads whichever row the cursor yields last.
     */
    public final void insertLastScan(String lastscan) {
        openWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lastscan", lastscan);

        database.insert("LASTSCAN", null, values);
        dbHelper.close();
    }

    /**
     * Returns the lastscan text of the final row read, or null for an empty table or a null
     * column.
     */
    public final String getLastScan() {
        String scanDate = null;
        openReadableDatabase();
        String[] columns = new String[] { "id", "lastscan" };
        Cursor cursor = database.query("LASTSCAN", columns, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                cursor.getInt(cursor.getColumnIndex("id"));
                scanDate = cursor.getString(cursor.getColumnIndex("lastscan"));
            }
        } catch (IllegalStateException e) {
            // keep what was read so far
        } finally {
            dbHelper.close();
        }
        closeCursor(cursor);
        return scanDate;
    }

    /**
     * Swallows any exception from close, including the NullPointerException a null cursor would
     * raise, so a cleanup failure never replaces the method's result.
     */
    private static void closeCursor(Cursor cursor) {
        try {
            cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Rewrites the version text on every UPDATESETTINGS row; insertUpdateVersion must have added
     * one first.
     */
    public final void updateVersion(String version) {
        ContentValues values = new ContentValues();
        values.put("version", version);
        try {
            openWritableDatabase();
            database.beginTransaction();
            database.update("UPDATESETTINGS", values, null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            dbHelper.close();
        }
    }

    /**
     * Builds a VersionInfo from the last UPDATESETTINGS row, or returns null when the table is
     * empty. The version code comes from the row's id column rather than from stored data, and the
     * version name comes from the version column.
     */
    public final VersionInfo getUpdateSettings() {
        VersionInfo result = null;
        openReadableDatabase();
        String[] columns = new String[] { "id", "version" };
        Cursor cursor = database.query("UPDATESETTINGS", columns, null, null, null,
                null, null);
        try {
            while (cursor.moveToNext()) {
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.setVersionCode(cursor.getInt(cursor.getColumnIndex("id")));
                versionInfo.setVersionName(cursor.getString(cursor
                        .getColumnIndex("version")));
                result = versionInfo;
            }
        } catch (IllegalStateException e) {
            // keep the last complete row
        } finally {
            dbHelper.close();
        }
        closeCursor(cursor);
        return result;
    }

    /**
     * Adds another UPDATESETTINGS row on each call; repeated calls give the table several rows, of
     * which getUpdateSettings keeps the last.
     */
    public final void insertUpdateVersion(String version) {
        openWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("version", version);
        database.insert("UPDATESETTINGS", null, values);
        dbHelper.close();
    }

    /**
     * Returns a LanguageSetting for the last LANGUAGESETTINGS row, or null when there is none; a
     * null language column replaces the EN default with null.
     */
    public final LanguageSetting getLanguageSettings() {
        LanguageSetting result = null;
        openReadableDatabase();
        String[] columns = new String[] { "id", "language" };
        Cursor cursor = database.query("LANGUAGESETTINGS", columns, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                LanguageSetting languageSettings = new LanguageSetting();
                languageSettings.setRowId(cursor.getInt(cursor.getColumnIndex("id")));
                languageSettings.setLanguage(cursor.getString(cursor
                        .getColumnIndex("language")));
                result = languageSettings;
            }
        } catch (IllegalStateException e) {
            // keep the last complete row
        } finally {
            dbHelper.close();
        }
        closeCursor(cursor);
        return result;
    }

    /**
     * Same pattern as the other updates: every LANGUAGESETTINGS row is rewritten, and an empty
     * table is left unchanged.
     */
    public final void updateLanguage(String language) {
        ContentValues values = new ContentValues();
        values.put("language", language);
        try {
            openWritableDatabase();
            database.beginTransaction();
            database.update("LANGUAGESETTINGS", values, null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            dbHelper.close();
        }
    }

    /**
     * Adds a row each call; needed once before updateLanguage can change anything.
     */
    public final void insertLanguage(String language) {
        openWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("language", language);
        database.insert("LANGUAGESETTINGS", null, values);
        dbHelper.close();
    }

}
