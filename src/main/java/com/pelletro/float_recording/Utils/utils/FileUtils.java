package com.pelletro.float_recording.Utils.utils;

import com.pelletro.float_recording.FloatRecordingApplication;

import java.io.File;

public class FileUtils {
    /**
     * The app's files folder followed by dir, e.g. "/record".
     */
    public static String recAudioPath(String dir) {
        return FloatRecordingApplication.getContext().getFilesDir() + dir;
    }

    /**
     * Creates the folder if needed and returns it.
     */
    public static File recAudioDir(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }
}
