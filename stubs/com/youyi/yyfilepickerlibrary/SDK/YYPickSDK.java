// Stand-in for the YYFilePicker YYPickSDK, which no registry serves: an AlertDialog that walks folders
// down from external storage and returns the one shown.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    private final Activity mActivity;

    public interface OnFolderListener {
        void result(boolean isok, String name, String path);
    }

    private YYPickSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYPickSDK getInstance(Activity activity) {
        return new YYPickSDK(activity);
    }

    public void choseFolder(OnFolderListener listener) {
        show(Environment.getExternalStorageDirectory(), listener);
    }

    private void show(final File dir, final OnFolderListener listener) {
        final List<File> folders = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.add(file);
                }
            }
        }
        Collections.sort(folders);
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(dir.getAbsolutePath())
                .setNegativeButton("取消", null)
                .setPositiveButton("选择", (d, w) -> listener.result(true, dir.getName(), dir.getAbsolutePath()));
        if (names.length == 0) {
            builder.setMessage("没有子文件夹");
        } else {
            builder.setItems(names, (d, which) -> show(folders.get(which), listener));
        }
        builder.show();
    }
}
