/*
 * Manages the app's SQLite database at schema version 72. A fresh database gets nine tables. An
 * older one has its SCANNERSETTINGS table brought up to date step by step, and then three tables
 * are emptied. Both database getters hold one class-wide lock, so opening, creating and upgrading
 * happen on one thread at a time.
 */
package net.telsabex.antispy.privacyscanner13.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
   final DatabaseManager store;

   public DatabaseHelper(DatabaseManager manager, Context context, String name) {
      // A null factory means default cursors. SQLiteOpenHelper compares 72 with the stored version
      // to decide between onCreate and onUpgrade.
      super(context, name, null, 72);
      this.store = manager;
   }

   /**
    * One lock for every helper: two threads that open a new database at once would otherwise both
    * run onCreate, and the second would fail on the existing tables.
    */
   @Override
   public SQLiteDatabase getWritableDatabase() {
      synchronized (DatabaseHelper.class) {
         return super.getWritableDatabase();
      }
   }

   @Override
   public SQLiteDatabase getReadableDatabase() {
      // Takes the same lock as the writable getter, because opening for reading can also create or
      // upgrade the database.
      synchronized (DatabaseHelper.class) {
         return super.getReadableDatabase();
      }
   }

   @Override
   public final void onCreate(SQLiteDatabase database) {
      // Every text column is not null, so each insert must supply all of them.
      database.execSQL("create table APPLICATION (id integer primary key autoincrement, appname text not null, package text not null, company text not null, description text not null, category text not null, malwareshortname text not null);");
      // Flags are stored as the text 'true' or 'false'. includeInDepthScan is absent here and is
      // only added by the upgrade steps.
      database.execSQL("create table SCANNERSETTINGS (id integer primary key autoincrement, useheuristics text not null, includespyapps text not null, includeanalytics text not null, includepermissions text not null, includeunsecurephonesettings text not null, enabledbackgroundscanning text not null, customPermissionLevel integer default 3, includeCameraScan text not null, excludefamousapps text not null default 'true', includeAntitheft text not null default 'true', includeMalwareScan text not null default 'false', customDoNotScanFilesLargerLevel integer default 3);");
      database.execSQL("create table LANGUAGESETTINGS (id integer primary key autoincrement, language text not null);");
      database.execSQL("create table UPDATESETTINGS (id integer primary key autoincrement, version text not null);");
      database.execSQL("create table WHITELIST (id integer primary key autoincrement, package text not null, appname text not null, company text not null, description text not null, malwareshortname text not null, malwareDescription text not null, recommendation text not null, icon blob not null, category text not null, permissions text not null);");
      database.execSQL("create table PERMISSWHITELIST (id integer primary key autoincrement, package text not null);");
      database.execSQL("create table BADPERMISSIONS (id integer primary key autoincrement, keyname text not null, description text not null);");
      database.execSQL("create table LASTSCAN (id integer primary key autoincrement, lastscan text not null );");
      database.execSQL("create table LICENSE (id integer primary key autoincrement, valid text not null, lastcheck text not null);");
   }

   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      // Each step checks only the old version, so a database at 60 runs every step in order, while
      // one at 71 runs only the last.
      if(oldVersion <= 64) {
         try {
            database.execSQL("ALTER TABLE SCANNERSETTINGS ADD COLUMN  includeInDepthScan text");
         } catch (SQLException ignored) {
            ;
         }
      }

      if(oldVersion <= 65) {
         try {
            database.execSQL("ALTER TABLE SCANNERSETTINGS ADD COLUMN  customPermissionLevel integer default 3");
         } catch (SQLException ignored) {
            ;
         }
      }

      if(oldVersion <= 66) {
         try {
            database.execSQL("ALTER TABLE SCANNERSETTINGS ADD COLUMN  excludefamousapps text default 'true'");
         } catch (SQLException ignored) {
            ;
         }
      }

      if(oldVersion <= 67) {
         try {
            database.execSQL("ALTER TABLE SCANNERSETTINGS ADD COLUMN  includeCameraScan text");
         } catch (SQLException ignored) {
            ;
         }
      }

      // From here the checks use "<", so "< 69" covers the same versions as "<= 68".
      if(oldVersion < 69) {
         try {
            database.execSQL("ALTER TABLE SCANNERSETTINGS ADD COLUMN  includeAntitheft text default 'true'");
         } catch (SQLException ignored) {
            ;
         }
      }

      if(oldVersion < 70) {
         try {
            // The new column's default is 'true', but the step for versions below 72 changes it to
            // 'false'.
            database.execSQL("ALTER TABLE SCANNERSETTINGS ADD COLUMN  includeMalwareScan text default 'true'");
         } catch (SQLException ignored) {
            ;
         }
      }

      if(oldVersion < 71) {
         try {
            database.execSQL("ALTER TABLE SCANNERSETTINGS ADD COLUMN  customDoNotScanFilesLargerLevel integer default 3");
         } catch (SQLException ignored) {
            ;
         }
      }

      // Runs for every database below 72, including those that just got the column. Each stored
      // 'true' becomes 'false', matching the fresh-table default.
      if(oldVersion < 72) {
         try {
            ContentValues values = new ContentValues();
            values.put("includeMalwareScan", "false");
            database.update("SCANNERSETTINGS", values, "includeMalwareScan='true'", null);
         } catch (SQLException ignored) {
            ;
         }
      }

      // Runs on every upgrade, whatever the old version. The other tables, such as WHITELIST and
      // SCANNERSETTINGS, keep their rows.
      database.delete("APPLICATION", null, null);
      database.delete("BADPERMISSIONS", null, null);
      database.delete("PERMISSWHITELIST", null, null);
   }
}
