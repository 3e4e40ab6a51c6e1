/*
 * Drives the recording screen end to end under Robolectric. A fake microphone feeds a fixed byte
 * pattern, and the tests grant or deny the audio permission through the permission activity and
 * stop recording. They then check the stored Datas rows, the WAV header and samples, playback
 * through the shadow media player, and the title-bar items. A third test calls the application's
 * insert, update, query and delete methods directly. setUp must install the audio source and the
 * player listener before a test runs; JUnit gives each test a fresh instance, so fed starts at 0
 * every time.
 */
package com.pelletro.float_recording;

import static com.pelletro.float_recording.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelletro.float_recording.Enity.Datas;
import com.pelletro.float_recording.Page.Record.B_Recoding;
import com.youyi.yypermissionlibrary.core.AcpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * 10000 bytes of 16-bit mono PCM, 5000 samples; the i*7+3 pattern wraps as a byte, so a
     * dropped, repeated or reordered chunk fails the final array comparison.
     */
    private final byte[] mic = new byte[10000];
    /**
     * Count of bytes already handed to the recorder; it is advanced by readInByteArray and polled
     * by waitFor, hence atomic.
     */
    private final AtomicInteger fed = new AtomicInteger();
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        for (int i = 0; i < mic.length; i++) {
            mic[i] = (byte) (i * 7 + 3);
        }
        // The microphone gives mic once, then silence-free waiting (no bytes).
        ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int off, int size, boolean blocking) {
                // n is what remains of mic, capped at the requested size: with size 4096, reads
                // give 4096, 4096, then 1808, after which n is 0.
                int at = fed.get(), n = Math.min(size, mic.length - at);
                // Once mic is used up the source answers 0 bytes instead of an error, so the
                // recorder keeps reading until it is stopped; yield keeps that loop from spinning
                // hard.
                if (n <= 0) {
                    Thread.yield();
                    return 0;
                }
                System.arraycopy(mic, at, buf, off, n);
                // The counter moves only after the copy, so waitFor sees 10000 only once every
                // byte has been placed in a recorder buffer.
                fed.addAndGet(n);
                return n;
            }
        });
        // Keeps the shadow of the most recently created MediaPlayer, which lets the test inspect
        // the one the play button creates.
        ShadowMediaPlayer.setCreateListener((p, s) -> player = s);
    }

    private static B_Recoding open() {
        // Opens the recorder through the first row of the home screen's custom list and returns
        // the activity that click started.
        row(startMain().findViewById(R.id.home_custom), 0).performClick();
        return next(B_Recoding.class);
    }

    /**
     * Clicks the item-th child of the title bar and runs queued work; the tests use item 0 to
     * leave the screen and item 2 to save the clip again.
     */
    private static void bar(B_Recoding a, int item) {
        ((ViewGroup) a.findViewById(R.id.brecorf_titlebar)).getChildAt(item).performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void recordsSavesAndPlaysAClip() throws Exception {
        B_Recoding a = open();
        Button rec = a.findViewById(R.id.button_rec);
        rec.performClick();
        // Without RECORD_AUDIO the first tap asks in an AlertDialog; accepting starts AcpActivity,
        // whose result callback is then called by hand with the permission granted both in the
        // shadow app and in the result array.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AcpActivity acp = next(AcpActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        acp.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("正在录音", rec.getText().toString());
        // Stopping before all 10000 bytes were read would make the data chunk shorter than mic and
        // fail the checks below.
        waitFor(() -> fed.get() == mic.length);
        rec.performClick();
        idle();
        assertEquals("保存成功！", toast());
        assertEquals("点击录音", rec.getText().toString());
        List<Datas> all = FloatRecordingApplication.getInstance().queryAll(Datas.class);
        assertEquals(1, all.size());
        String path = all.get(0).getPath();
        // Files go under filesDir/record with a .wav name, and the stored name is the path's last
        // segment.
        assertTrue(path.startsWith(a.getFilesDir() + "/record/") && path.endsWith(".wav"));
        assertEquals(path.substring(path.lastIndexOf('/') + 1), all.get(0).getName());
        assertTrue(all.get(0).getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        byte[] wav = Files.readAllBytes(Paths.get(path));
        ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        // The RIFF size field counts the 36 header bytes after it plus the data: 36 + 10000 =
        // 10036.
        assertEquals(36 + mic.length, h.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8));
        assertEquals(16, h.getInt(16));
        assertEquals(1, h.getShort(20)); // PCM
        assertEquals(1, h.getShort(22)); // mono
        assertEquals(44100, h.getInt(24));
        // Byte rate is 44100 Hz x 1 channel x 2 bytes = 88200, which matches the block align of 2
        // and 16 bits per sample checked next.
        assertEquals(88200, h.getInt(28));
        assertEquals(2, h.getShort(32));
        assertEquals(16, h.getShort(34));
        assertEquals("data", new String(wav, 36, 4));
        assertEquals(mic.length, h.getInt(40));
        // The bytes after the 44-byte header must equal mic exactly, so nothing was lost, added or
        // reordered.
        assertArrayEquals(mic, Arrays.copyOfRange(wav, 44, wav.length));

        View play = a.findViewById(R.id.button_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        // The shadow player can prepare and start only a source with registered media info, here
        // 1000 ms long and with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        play.performClick();
        assertEquals(DataSource.toDataSource(path), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_play).getVisibility());
        // The menu saves the same clip again as another entry.
        bar(a, 2);
        all = FloatRecordingApplication.getInstance().queryAll(Datas.class);
        assertEquals(2, all.size());
        assertEquals(path, all.get(1).getPath());
        // Leaving through the first bar item must release the player (END) and finish the
        // activity.
        bar(a, 0);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionBranchesAndNothingRecorded() {
        B_Recoding a = open();
        Button rec = a.findViewById(R.id.button_rec);
        rec.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A denied result leaves the button idle; with nothing recorded, the save item only shows
        // a toast and the play button stays GONE.
        next(AcpActivity.class).onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("没有权限则无法正常使用此功能", toast());
        assertEquals("点击录音", rec.getText().toString());
        bar(a, 2);
        assertEquals("还没有录制的音频！", toast());
        assertEquals(View.GONE, a.findViewById(R.id.button_play).getVisibility());
        // Granted already: no dialog, recording starts at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        rec.performClick();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("正在录音", rec.getText().toString());
        // Even an immediate stop saves one row whose path ends in .wav.
        rec.performClick();
        idle();
        assertEquals(1, FloatRecordingApplication.getInstance().queryAll(Datas.class).size());
        assertTrue(FloatRecordingApplication.getInstance().queryAll(Datas.class).get(0).getPath().endsWith(".wav"));
    }

    @Test
    public void storeInsertsUpdatesAndDeletes() {
        FloatRecordingApplication app = FloatRecordingApplication.getInstance();
        Datas[] d = new Datas[3];
        for (int i = 0; i < 3; i++) {
            d[i] = new Datas();
            // Names holding quotes, a semicolon and dashes check that such characters come back
            // from the store unchanged.
            d[i].setName("it's \"" + i + "\"; --.wav");
            d[i].setPath("/p/" + i);
            d[i].setTime("2024-05-01 08:30:0" + i);
            app.insertData(d[i]);
            // insertData sets the id on the object it is given.
            assertNotNull(d[i].getId());
        }
        d[1].setName("new.wav");
        // Inserting an object that already has an id replaces that row: the count stays 3 and only
        // d[1]'s name changes.
        app.insertData(d[1]);
        List<Datas> all = app.queryAll(Datas.class);
        assertEquals(3, all.size());
        for (int i = 0; i < 3; i++) {
            // queryAll returns the rows in insertion order here, so index i matches d[i].
            assertEquals(d[i].getId(), all.get(i).getId());
            assertEquals(i == 1 ? "new.wav" : "it's \"" + i + "\"; --.wav", all.get(i).getName());
            assertEquals("/p/" + i, all.get(i).getPath());
            assertEquals(d[i].getTime(), all.get(i).getTime());
        }
        // deleteById takes a set of ids; removing rows 0 and 2 leaves only the renamed row.
        app.deleteById(new HashSet<>(Arrays.asList(d[0].getId(), d[2].getId())));
        all = app.queryAll(Datas.class);
        assertEquals(1, all.size());
        assertEquals("new.wav", all.get(0).getName());
    }
}
