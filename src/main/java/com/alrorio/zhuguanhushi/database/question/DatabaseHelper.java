/*
 * Gives access to a prebuilt SQLite database shipped in the app assets as databases/zhugnurse.db.
 * The overridden getWritableDatabase calls openDatabase, which opens the file in the app's
 * database directory and first copies it from assets if it is absent. The static initDataBase
 * makes the same copy without opening anything, so it can run before any helper exists. Both
 * copies write to a .tmp file and rename it only after the stream is fully written. The file name
 * is fixed in code, independent of the name passed to the constructor.
 */
package com.alrorio.zhuguanhushi.database.question;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * openDatabase dereferences this, so getWritableDatabase needs a non-null context despite the
     * annotation.
     */
    private Context mContext;

    public DatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    /**
     * Left empty: the tables come from the copied asset, and the override of getWritableDatabase
     * does not go through the super path that calls this.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Does not call super, so callers get null instead of an exception when the copy fails.
        return openDatabase();
    }


    private SQLiteDatabase openDatabase() {
        File dbFile = mContext.getDatabasePath("zhugnurse.db");
        // An existing file is opened as it is and is not compared with the asset, so a changed
        // asset is not picked up once a copy exists.
        if (dbFile.exists()) {
            return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } else {
            // First run: copy the bundled database out of the assets
            try {
                File dataDir = mContext.getFilesDir().getParentFile();
                File dbDir = new File(dataDir.getPath() + "/databases");
                // mkdir creates only the last directory and its result is unchecked; if it fails,
                // opening the temp file throws and the method returns null.
                if (!dbDir.exists()) {
                    dbDir.mkdir();
                }
                File destFile = new File(dbDir.getPath() + "/zhugnurse.db");
                // Copied under a temporary name and renamed when whole, so a copy cut short is
                // never taken for the database.
                File tmpFile = new File(destFile.getPath() + ".tmp");
                try (InputStream is = mContext.getAssets().open("databases/zhugnurse.db");
                     OutputStream os = new FileOutputStream(tmpFile)) {
                    // The loop copies in 1024-byte chunks and ends when read returns -1 at the end
                    // of the stream.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                }
                // renameTo reports failure by returning false, so it is turned into an IOException
                // that reaches the same catch; the .tmp file stays on disk, and a later attempt
                // overwrites it because FileOutputStream truncates.
                if (!tmpFile.renameTo(destFile)) {
                    throw new IOException("Could not rename " + tmpFile);
                }
                // A null cursor factory selects the default one.
                return SQLiteDatabase.openOrCreateDatabase(destFile, null);
            } catch (IOException e) {
                // The failure is only logged, and control falls through to return null.
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Copies the asset like openDatabase but does not open the result, and does nothing when the
     * file already exists; after it succeeds, getWritableDatabase takes the existing-file branch.
     */
    public static void initDataBase(Context context) {
        File dbFile = context.getDatabasePath("zhugnurse.db");
        if (!dbFile.exists()) {
            try {
                File dataDir = context.getFilesDir().getParentFile();
                File dbDir = new File(dataDir.getPath() + "/databases");
                if (!dbDir.exists()) {
                    dbDir.mkdir();
                }
                File destFile = new File(dbDir.getPath() + "/zhugnurse.db");
                File tmpFile = new File(destFile.getPath() + ".tmp");
                try (InputStream is = context.getAssets().open("databases/zhugnurse.db");
                     OutputStream os = new FileOutputStream(tmpFile)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                }
                if (!tmpFile.renameTo(destFile)) {
                    throw new IOException("Could not rename " + tmpFile);
                }
            } catch (IOException e) {
                // Errors are only printed, so a caller can detect a failed copy only by the file
                // being absent.
                e.printStackTrace();
            }
        }
    }

}
