/*
 * Keeps recordings in one SQLite table whose helper creates the table the first time a writable
 * database is asked for. insertContact and deleteContact open and close the database themselves.
 * getAllContacts and getOneContact read the database that open() left in the field, so a caller
 * must call open() first and close() only once it is done with the cursor, as load does.
 */
package dranonix.fola;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved recordings: one row a recording, with its name, tempo, beats per measure and tracks.
 */
public class DatabaseConnector
{
   private static final String DATABASE_NAME = "recordings.db";
   private static final String TABLE = "recordings";
   private SQLiteDatabase database; // open between open() and close()
   private DatabaseOpenHelper databaseOpenHelper;

   public DatabaseConnector(Context context)
   {
      databaseOpenHelper = new DatabaseOpenHelper(context);
   }

   public void open()
   {
      // The helper hands back the same database while it stays open, so a second open() without
      // close() reuses it.
      database = databaseOpenHelper.getWritableDatabase();
   }

   public void close()
   {
      // A close() before any open() finds null and does nothing.
      if (database != null)
         database.close();
   }

   // the tracks come serialized, as the start screen keeps them
   public long insertContact(String name, int tempo, int beat, byte[] tracks)
   {
      ContentValues row = new ContentValues();
      row.put("name", name);
      row.put("tempo", tempo);
      row.put("beat", beat);
      row.put("tracks", tracks);
      open();
      // Returns the new row's _id, or -1 if the insert fails.
      long id = database.insert(TABLE, null, row);
      close();
      return id;
   }

   public Cursor getAllContacts()
   {
      // The _id column is kept because Android's cursor adapters need it; rows come sorted by
      // name.
      return database.query(TABLE, new String[] {"_id", "name"}, null, null, null, null, "name");
   }

   public Cursor getOneContact(long id)
   {
      // All columns, and at most one row, since _id is the primary key.
      return database.query(TABLE, null, "_id=?", new String[] {String.valueOf(id)}, null, null, null);
   }

   // opens and closes the database itself
   public void deleteContact(long id)
   {
      open();
      database.delete(TABLE, "_id=?", new String[] {String.valueOf(id)});
      close();
   }

   private static class DatabaseOpenHelper extends SQLiteOpenHelper
   {
      DatabaseOpenHelper(Context context)
      {
         super(context, DATABASE_NAME, null, 1);
      }

      @Override
      public void onCreate(SQLiteDatabase db)
      {
         // AUTOINCREMENT keeps a deleted row's _id from being given out again.
         db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "name TEXT, tempo INTEGER, beat INTEGER, tracks BLOB);");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
      {
      }
   }
}
