/*
 * Stores metadata for each cached source (url, length, mime) in a SQLite table through
 * SQLiteOpenHelper and serves it through SourceInfoStorage. saveSourceInfo first looks the url up
 * with getSourceInfo, then updates the matching row or inserts a new one. getSourceInfo reads only
 * the first matching row. toContentValues and readSourceInfo map between SourceInfo fields and the
 * table columns.
 */
package com.kwad.sdk.core.videocache.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwad.sdk.core.videocache.SourceInfo;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.utils.Preconditions;
import com.luck.arrive.walkon.StringDecoder;

public final class SourceInfoDatabase extends SQLiteOpenHelper implements SourceInfoStorage {

    /**
     * Column list passed to every getSourceInfo query; readSourceInfo reads its columns by name
     * from this projection.
     */
    private static final String[] projection = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };

    public SourceInfoDatabase(Context context) {
        // Schema version is 1, and onUpgrade throws, so raising this number makes opening an
        // existing database fail with IllegalStateException.
        super(context, StringDecoder.decode(""), null, 1);
        Preconditions.checkNotNull(context);
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved it onto a row;
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
     */
    private static SourceInfo readSourceInfo(Cursor cursor) {
        return new SourceInfo(
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))),
                cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))),
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
    }

    @Override
    public final void saveSourceInfo(String url, SourceInfo oldSource) {
        Preconditions.checkNotNull(url, oldSource);
        // The lookup decides between update and insert. The row is matched by the url argument,
        // but the stored values, including the url column, come from the SourceInfo.
        boolean exists = getSourceInfo(url) != null;
        ContentValues values = toContentValues(oldSource);
        if (exists) {
            getWritableDatabase().update(StringDecoder.decode(""), values, StringDecoder.decode(""), new String[]{url});
        } else {
            getWritableDatabase().insert(StringDecoder.decode(""), null, values);
        }
    }

    @Override
    public final SourceInfo getSourceInfo(String url) {
        Preconditions.checkNotEmpty(url);
        Cursor cursor = null;
        SourceInfo sourceInfo = null;
        try {
            // The url is bound as a selection argument rather than joined into the SQL text.
            cursor = getReadableDatabase().query(StringDecoder.decode(""), projection, StringDecoder.decode(""), new String[]{url}, null, null, null);
            // An empty result makes moveToFirst return false, so an unknown url yields null.
            if (cursor != null && cursor.moveToFirst()) {
                sourceInfo = readSourceInfo(cursor);
            }
            return sourceInfo;
        } finally {
            // Runs after the return value is built, so the cursor is closed on every path,
            // including exceptions.
            IoUtils.closeQuietly(cursor);
        }
    }


    @Override
    public final void onCreate(SQLiteDatabase db) {
        Preconditions.checkNotNull(db);
        // Runs once, when the database file is first created.
        db.execSQL(StringDecoder.decode(""));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrades are not supported; any version change from the constructor ends here.
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    private static ContentValues toContentValues(SourceInfo sourceInfo) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), sourceInfo.url);
        values.put(StringDecoder.decode(""), sourceInfo.length);
        values.put(StringDecoder.decode(""), sourceInfo.mime);
        return values;
    }
}
