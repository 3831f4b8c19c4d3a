package com.luck.arrive.walkon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database the installed-apps utility reads its stored values from. */
public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, "app_entries.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
