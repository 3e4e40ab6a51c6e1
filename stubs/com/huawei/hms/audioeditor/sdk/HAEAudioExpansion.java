// Stand-in for the Huawei audio editor HAEAudioExpansion, which no registry serves: converts audio
// with JAVE (ffmpeg) on a background thread, choosing the codec by the target's extension.
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import java.io.File;
import java.util.Locale;

import ws.schild.jave.Encoder;
import ws.schild.jave.MultimediaObject;
import ws.schild.jave.encode.AudioAttributes;
import ws.schild.jave.encode.EncodingAttributes;

public class HAEAudioExpansion {
    private static final HAEAudioExpansion INSTANCE = new HAEAudioExpansion();

    public static HAEAudioExpansion getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub onProgress and onCancel are never called and the context argument is ignored,
     * unlike the Huawei kit, which reports conversion progress through onProgress.
     */
    public void transformAudio(Context context, final String inPath, final String outPath, final OnTransformCallBack callBack) {
        BackgroundExecutor.execute(() -> {
            File out = new File(outPath);
            if (out.exists()) {
                post(() -> callBack.onFail(1006, "file exists"));
                return;
            }
            String name = out.getName().toLowerCase(Locale.ROOT);
            String codec;
            String format;
            if (name.endsWith(".mp3")) {
                codec = "libmp3lame";
                format = "mp3";
            } else if (name.endsWith(".flac")) {
                codec = "flac";
                format = "flac";
            } else if (name.endsWith(".wav")) {
                codec = "pcm_s16le";
                format = "wav";
            } else {
                post(() -> callBack.onFail(2006, "unsupported format"));
                return;
            }
            try {
                AudioAttributes audio = new AudioAttributes();
                audio.setCodec(codec);
                EncodingAttributes attrs = new EncodingAttributes();
                attrs.setOutputFormat(format);
                attrs.setAudioAttributes(audio);
                new Encoder().encode(new MultimediaObject(new File(inPath)), out, attrs);
                post(() -> callBack.onSuccess(outPath));
            } catch (Exception e) {
                out.delete();
                post(() -> callBack.onFail(-1, String.valueOf(e.getMessage())));
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
