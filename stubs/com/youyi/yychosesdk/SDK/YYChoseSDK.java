// Stand-in for the YYChose YYChoseSDK, which no registry serves: a multi-choice AlertDialog of the
// video files under Movies, DCIM and Download.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YYChoseSDK {
    private static final String[] EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov"};
    private final Activity mActivity;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isCompressed);

        void onCancel();
    }

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    public void choseVideo(final int max, final OnSelectListener listener) {
        final List<File> videos = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), videos, 0);
        }
        String[] names = new String[videos.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = videos.get(i).getName();
        }
        final boolean[] checked = new boolean[names.length];
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("选择视频")
                .setNegativeButton("取消", (d, w) -> listener.onCancel())
                .setPositiveButton("确定", (d, w) -> {
                    ArrayList<Photo> chosen = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            chosen.add(new Photo(videos.get(i).getAbsolutePath()));
                        }
                    }
                    listener.onResult(chosen, false);
                });
        if (names.length == 0) {
            builder.setMessage("没有找到视频");
        } else {
            builder.setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
                int count = 0;
                for (boolean c : checked) {
                    count += c ? 1 : 0;
                }
                if (isChecked && count > max) {
                    checked[which] = false;
                    ((AlertDialog) d).getListView().setItemChecked(which, false);
                    ToastUtil.warning("最多选择" + max + "个");
                }
            });
        }
        builder.show();
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || depth > 5) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file, out, depth + 1);
            } else {
                for (String ext : EXTENSIONS) {
                    if (name.endsWith(ext)) {
                        out.add(file);
                        break;
                    }
                }
            }
        }
    }
}
