package com.pelletro.float_recording.Utils.utils;

/**
 * What VoiceManager reports when a recording stops: first the file's path, then the end.
 */
public interface VoiceCallBack {
    void voicePath(String path);

    void recFinish();
}
