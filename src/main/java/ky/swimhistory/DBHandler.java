/*
 * Keeps the app's gender and pool settings in a SQLite table whose single row is written with
 * defaults when the database file is first created. Screens read a column with getToggleSetting
 * and overwrite it with toggleDB; each call opens the database through the helper, and the caller
 * closes it.
 */
package ky.swimhistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The shared settings: one row in table main, with mf ("M" or "F") and poolType ("LC" or "SC").
 */
public class DBHandler extends SQLiteOpenHelper
{
   private static final String DATABASE_NAME = "swimhistory.db";
   /**
    * onUpgrade is empty, so raising this version would keep the existing table and row exactly as
    * they are.
    */
   private static final int DATABASE_VERSION = 1;

   public DBHandler(Context context)
   {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
   }

   @Override
   public void onCreate(SQLiteDatabase db)
   {
      // onCreate runs only when the database file does not exist yet, so the defaults are inserted
      // once and never restored afterwards.
      db.execSQL("CREATE TABLE main (mf TEXT, poolType TEXT)");
      // the defaults: men, long course
      ContentValues values = new ContentValues();
      values.put("mf", "M");
      values.put("poolType", "LC");
      db.insert("main", null, values);
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
   {
   }

   // the stored value of a column of the settings row
   public String getToggleSetting(String column)
   {
      // With no selection the query returns every row, and only the first is read. The result of
      // moveToFirst is not checked, so the settings row must already exist.
      Cursor cursor = getReadableDatabase().query("main", new String[] { column }, null, null, null, null, null);
      cursor.moveToFirst();
      String value = cursor.getString(0);
      cursor.close();
      return value;
   }

   // store value into column of the table's row
   public void toggleDB(String table, String column, String value)
   {
      ContentValues values = new ContentValues();
      values.put(column, value);
      // A null where clause updates every row of table; with the one settings row, only that row
      // changes.
      getWritableDatabase().update(table, values, null, null);
   }
}
