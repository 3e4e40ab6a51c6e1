/*
 * Builds app-wide state once in onCreate and hands it out through a static instance: the display
 * size in pixels, a private preferences file, an SQLite helper whose one table datas holds the
 * recordings, and a list of live activities kept by lifecycle callbacks. Other classes reach it
 * through getInstance or getContext, so those calls only work after onCreate has run. Recordings
 * go in through insertData, come out through queryAll and leave through deleteById. Saved files
 * are shared as FileProvider content URIs, with read access granted to the receiving app.
 */
package com.pelletro.float_recording;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import com.pelletro.float_recording.Enity.Datas;
import com.umeng.union.api.UMUnionApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The application: screen size, the open activities, settings (SharedPreferences), the
 * recordings table (SQLite) and file sharing.
 */
public class FloatRecordingApplication extends Application {
    /**
     * Set in onCreate. Before then getInstance returns null and getContext throws a
     * NullPointerException.
     */
    private static FloatRecordingApplication instance;
    /**
     * Screen size in pixels, read once from the display metrics in onCreate.
     */
    public static int mWidth;
    public static int mHeight;

    /**
     * Filled and emptied by the lifecycle callbacks registered in onCreate. exit reads it.
     */
    private final List<Activity> activities = new ArrayList<>();
    private SharedPreferences preferences;
    private SQLiteOpenHelper dbHelper;

    public static FloatRecordingApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        preferences = getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Database version 1. onCreate runs only when the database file does not exist yet.
        // AUTOINCREMENT keeps ids of deleted rows from being reused, so an id found in Datas.getId
        // never points at a different recording later.
        dbHelper = new SQLiteOpenHelper(this, "float_recording.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE datas (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Keeps the activities list in step with the activities that are alive, so exit can reach
        // each one.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Leaves the app by finishing every open activity.
     */
    public void exit() {
        // Iterates over a copy, so a removal made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public int getIntegerData(String key) {
        // A missing key reads as 0.
        return preferences.getInt(key, 0);
    }

    public void setIntegerData(String key, int value) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        preferences.edit().putInt(key, value).commit();
    }

    public boolean getBooleanData(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void CopyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /**
     * Inserts a recording without an id and sets its new id; updates the row of one that has an id.
     */
    public void insertData(Datas datas) {
        ContentValues values = new ContentValues();
        values.put("name", datas.getName());
        values.put("path", datas.getPath());
        values.put("time", datas.getTime());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // For example, a new Datas with a null id gets the rowid that insert returns, say 5.
        // Saving the same object again updates row 5 instead of adding a copy.
        if (datas.getId() == null) {
            datas.setId(db.insert("datas", null, values));
        } else {
            db.update("datas", values, "id = ?", new String[]{String.valueOf(datas.getId())});
        }
    }

    /**
     * Every saved recording, in the order saved.
     */
    public List<Datas> queryAll(Class<Datas> type) {
        List<Datas> list = new ArrayList<>();
        // Ordered by id ascending, which is insert order because ids only grow. Try-with-resources
        // closes the cursor even when a column lookup throws. The type argument is not read.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("datas", null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                Datas datas = new Datas();
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing.
                datas.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                datas.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                datas.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                datas.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                list.add(datas);
            }
        }
        return list;
    }

    public void deleteById(Set<Long> ids) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Runs one delete per id. An id with no row deletes nothing, and an empty set does
        // nothing.
        for (Long id : ids) {
            db.delete("datas", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    public void shareFile(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // Passes a content URI rather than a file path, so the receiving app needs the read grant
        // added below.
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public void shareaudio(Activity activity, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(uriOf(path));
        }
        // ACTION_SEND_MULTIPLE carries the whole URI list in EXTRA_STREAM. An empty paths list
        // still opens the chooser, with no streams.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("audio/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    private Uri uriOf(String path) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for the package's .fileprovider authority.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
    }

    public void loadFloatingBannerAd(Activity activity, UMUnionApi.AdCloseListener listener) {
        // Passes straight through to UMUnionApi.
        UMUnionApi.loadFloatingBannerAd(activity, listener);
    }
}
