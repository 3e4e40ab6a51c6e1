/*
 * Records the microphone on a background thread and plays files back with MediaPlayer. startRecord
 * creates a temp file, opens an AudioRecord and starts a thread. That thread writes a blank
 * header, streams samples while the volatile recording flag is set, then fills in the header.
 * stopRecord clears the flag, joins the thread, releases the recorder and posts the result to the
 * main thread: the path first, then recFinish. The flag is read by both threads; recordFile and
 * recordError are handed over across the join. Playback keeps at most one MediaPlayer.
 */
package com.pelletro.float_recording.Utils.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone into WAV files (16-bit mono PCM) under the app's files folder plus dir,
 * and plays a file back.
 */
public class VoiceManager {
    /**
     * At 44100 Hz, 16-bit mono comes to 88200 bytes per second, the byte rate written into the
     * header.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER_SIZE = 44;

    private final String dir;
    private VoiceCallBack voiceCallBack;
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * volatile, so the writer thread sees the main thread clear the flag and leaves its loop.
     */
    private volatile boolean recording;
    private File recordFile;
    /**
     * Written by the writer thread and read only after join, which makes the write visible. It
     * stays null when the file was completed.
     */
    private IOException recordError;
    private MediaPlayer mediaPlayer;

    public VoiceManager(Context context, String dir) {
        this.dir = dir;
    }

    public void setVoiceListener(VoiceCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }

    /**
     * Stops the recording that runs; otherwise starts one when start is true.
     */
    public void sessionRecord(boolean start) {
        if (recording) {
            stopRecord();
        } else if (start) {
            startRecord();
        }
    }

    /**
     * Stops the recording that runs; does nothing otherwise.
     */
    public void clickRecordFinish() {
        if (recording) {
            stopRecord();
        }
    }

    private void startRecord() {
        // The smallest buffer the device accepts for this format, also used as the chunk size read
        // in each loop.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // createTempFile puts a unique number between prefix and suffix, so clips never
            // overwrite each other.
            recordFile = File.createTempFile("rec", ".wav", FileUtils.recAudioDir(FileUtils.recAudioPath(dir)));
        } catch (IOException e) {
            e.printStackTrace();
            // On failure nothing starts and recording stays false, so the next tap tries again.
            return;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        // Set before the thread starts, so its loop does not exit at once.
        recording = true;
        recordError = null;
        recordThread = new Thread(() -> writeWav(bufferSize));
        recordThread.start();
    }

    private void writeWav(int bufferSize) {
        try (RandomAccessFile out = new RandomAccessFile(recordFile, "rw")) {
            // Reserves the 44 header bytes, which are overwritten once the data length is known.
            out.write(new byte[HEADER_SIZE]);
            byte[] buffer = new byte[bufferSize];
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // read returns 0 or a negative error code when no samples arrive; only positive
                // counts are written.
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
            out.seek(0);
            // Example: a 5-second clip has 441000 data bytes and a file length of 441044, so the
            // header records 441000.
            out.write(wavHeader((int) out.length() - HEADER_SIZE));
        } catch (IOException e) {
            recordError = e;
        }
    }

    private void stopRecord() {
        recording = false;
        try {
            // Waits until the header is written and the file is closed before the path is
            // reported.
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        final IOException error = recordError;
        final String path = recordFile.getAbsolutePath();
        // Reported after the caller's click has finished, as a recorder's callbacks arrive.
        new Handler(Looper.getMainLooper()).post(() -> {
            // An error drops the path, but recFinish still runs, so the label resets.
            if (error != null) {
                error.printStackTrace();
            } else if (voiceCallBack != null) {
                voiceCallBack.voicePath(path);
            }
            if (voiceCallBack != null) {
                voiceCallBack.recFinish();
            }
        });
    }

    /**
     * The 44-byte RIFF/WAVE header for dataSize bytes of 16-bit mono PCM at SAMPLE_RATE.
     */
    private static byte[] wavHeader(int dataSize) {
        // The fields are: RIFF size dataSize+36 (file length minus 8), fmt chunk length 16, format
        // 1 (PCM), 1 channel, byte rate 88200, block align 2 and 16 bits per sample.
        return ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(dataSize + 36).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataSize).array();
    }

    /**
     * Plays the file at path when start is true, after ending any playback.
     */
    public void sessionPlay(boolean start, String path) {
        // Releasing first means a call with start false only stops playback.
        play_finish();
        if (!start) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare runs synchronously and blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play_finish() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field lets later calls see that no player exists.
            mediaPlayer = null;
        }
    }
}
