/*
 * Shows one overlay window at a time, held in a static field, once the overlay permission (checked
 * by hasOp, requested through openOp) is granted. showlayout inflates the layout, adds it to the
 * window manager and wires its float_rec label to a VoiceManager, so each tap toggles recording.
 * When a recording stops, the callback stores a Datas row through FloatRecordingApplication and
 * resets the label. remove stops any recording first and then takes the view down, so showlayout
 * can add the overlay again.
 */
package com.pelletro.float_recording.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelletro.float_recording.Enity.Datas;
import com.pelletro.float_recording.FloatRecordingApplication;
import com.pelletro.float_recording.Handle.HandleData;
import com.pelletro.float_recording.R;
import com.pelletro.float_recording.Utils.utils.VoiceCallBack;
import com.pelletro.float_recording.Utils.utils.VoiceManager;
import com.pelletro.oi.Utils01.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.Date;

/**
 * The floating record window: an overlay whose record control starts and stops a recording and
 * saves each clip to the history.
 */
public class FloatManger {
    /**
     * Set in showlayout and cleared in remove. Its null check turns repeated calls to either
     * method into no-ops.
     */
    private static View floatView;
    private static VoiceManager voiceManager;

    public static boolean hasOp() {
        return Settings.canDrawOverlays(FloatRecordingApplication.getContext());
    }

    /**
     * Opens the system screen that grants this app the overlay permission.
     */
    public static void openOp() {
        Context context = FloatRecordingApplication.getContext();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // Required because the application context has no activity task to start the settings
        // screen in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds the layout as an application overlay, once.
     */
    public static void showlayout(int layout) {
        if (floatView != null) {
            return;
        }
        Context context = FloatRecordingApplication.getContext();
        // Inflating against a throwaway FrameLayout with attach false keeps the root's layout
        // width and height as LayoutParams, which are read next to size the window.
        floatView = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        ViewGroup.LayoutParams size = floatView.getLayoutParams();
        // FLAG_NOT_FOCUSABLE lets key input go to whatever is underneath the overlay.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size.width, size.height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the window to the end edge of the screen, centred vertically.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(floatView, params);

        TextView rec = floatView.findViewById(R.id.float_rec);
        // Recordings are stored under the app's files folder plus /record.
        voiceManager = new VoiceManager(context, "/record");
        voiceManager.setVoiceListener(new VoiceCallBack() {
            @Override
            public void voicePath(String path) {
                Datas datas = new Datas();
                // Time is formatted by TimeUtils to the second in local time.
                datas.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                datas.setPath(path);
                datas.setName(HandleData.Path_FileName(path));
                FloatRecordingApplication.getInstance().insertData(datas);
                ToastUtil.success("保存成功！");
            }

            @Override
            public void recFinish() {
                rec.setText("录音");
            }
        });
        rec.setOnClickListener(v -> {
            // Reads the label before toggling. "录音" means idle, so this tap starts a recording and
            // the label becomes "停止". Otherwise the tap stops the recording, and recFinish, posted
            // to the main thread, puts "录音" back.
            boolean start = "录音".contentEquals(rec.getText());
            voiceManager.sessionRecord(true);
            if (start) {
                rec.setText("停止");
            }
        });
    }

    public static void remove() {
        if (floatView == null) {
            return;
        }
        // Stops and saves any running recording before the view goes, so its callback still stores
        // the clip.
        voiceManager.clickRecordFinish();
        ((WindowManager) FloatRecordingApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
        // Cleared so the next showlayout builds a fresh overlay.
        floatView = null;
    }
}
