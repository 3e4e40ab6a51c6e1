/*
 * Robolectric tests of the extract-audio screen, which opens from the third cell of the home grid.
 * The first test registers a fake video whose audio track is known bytes with
 * ShadowMediaExtractor. It then drives the choose dialog, extraction into the list, playback,
 * sharing and saving into the history. The second test checks the extract buttons: a video chooser
 * for the first, and a reward ad for the second once the stored count "aye_" is set. open() must
 * run first because it grants storage permissions and records the home grid, which the first test
 * uses afterwards.
 */
package com.pelletro.float_recording;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.float_recording.AD.ADSDK;
import com.pelletro.float_recording.AD.TouTiao.TTRewardVideoActivity;
import com.pelletro.float_recording.Enity.Datas;
import com.pelletro.float_recording.Page.Record.ExtractMP;
import com.pelletro.float_recording.Page.Record.His_Recods;
import com.youyi.yyviewsdklibrary.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtractTest {
    private final FloatRecordingApplication app = (FloatRecordingApplication) RuntimeEnvironment.getApplication();
    /**
     * Set by open(); the first test returns to it to open the history screen.
     */
    private RecyclerView home;

    @Before
    public void setUp() {
        // Resets ADSDK's static ad state and hides any leftover loading dialog so each test starts
        // alike.
        ADSDK.mIsGDT = false;
        ADSDK.mUploadVersion = "";
        LoadingDialog.hidden();
    }

    @Test
    public void extractsPlaysSharesAndSaves() throws Exception {
        // i * 7 wraps in a byte, so i = 37 gives 259, stored as 3; a varied pattern makes the
        // byte-for-byte comparison meaningful.
        byte[] samples = new byte[4096];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (i * 7);
        }
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File video = new File(movies, "clip.mp4");
        // One byte is enough for the file to exist and be listed; the extracted audio comes from
        // the shadow track registered under this path.
        Files.write(video.toPath(), new byte[]{0});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), samples);
        // Extracting with no video chosen must only toast.
        ExtractMP ex = open();
        // Nothing chosen.
        ex.findViewById(R.id.extract_op01).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("没有选择文件路径", ShadowToast.getTextOfLatestToast());
        // The video chosen: its audio track goes to files/temp/audio1.mp3 and shows in the list.
        ex.findViewById(R.id.extract_op01).performClick();
        // Item 0 is the only video, clip.mp4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        button(AlertDialog.BUTTON_POSITIVE);
        RecyclerView list = ex.findViewById(R.id.extract_custom);
        // Extraction finishes off the calling thread, so the test waits for the list to gain its
        // row.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("音频提取成功", ShadowToast.getTextOfLatestToast());
        File out = new File(app.getFilesDir(), "temp/audio1.mp3");
        // The output holds exactly the track's samples, with nothing added around them.
        assertArrayEquals(samples, Files.readAllBytes(out.toPath()));
        View row = TestSupport.row(list, 0);
        assertEquals("audio1.mp3", ((TextView) row.findViewById(R.id.oi_c_t1)).getText().toString());
        // A tap plays it.
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the screen creates, to show that a tap makes exactly one.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        // A 1000 ms duration with no preparation delay, so the player can prepare and start at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row.performClick();
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(out.getPath()), shadowOf(players.get(0)).getDataSource());
        // More: 分享 sends it, 保存 moves it into files/record and the history.
        row.findViewById(R.id.oi_c_right).performClick();
        pick("分享");
        // The share goes through a chooser whose EXTRA_INTENT carries the actual send.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio1.mp3", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        row.findViewById(R.id.oi_c_right).performClick();
        pick("保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(app.getFilesDir(), "record/audio1.mp3");
        // Saving moves the file, so nothing is left in temp.
        assertFalse(out.exists());
        assertArrayEquals(samples, Files.readAllBytes(saved.toPath()));
        List<Datas> all = app.queryAll(Datas.class);
        assertEquals(1, all.size());
        assertEquals(saved.getPath(), all.get(0).getPath());
        // Home's second cell opens the history, which must now list the saved file.
        TestSupport.row(home, 1).performClick();
        RecyclerView his = TestSupport.next(His_Recods.class).findViewById(R.id.his_custom);
        assertEquals("audio1.mp3", ((TextView) TestSupport.row(his, 0).findViewById(R.id.oi_c_t1)).getText().toString());
    }

    @Test
    public void adRunsOnceCountPasses() {
        ExtractMP ex = open();
        ex.findViewById(R.id.extract_op01).performClick();
        // The first button starts no activity and only shows a dialog titled "选择视频".
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("选择视频", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        button(AlertDialog.BUTTON_NEGATIVE);
        app.setIntegerData("aye_", 3);
        // Cleared so the wait below only passes once ADSDK sets a fresh listener for this ad.
        ADSDK.mOnADResultListener = null;
        ex.findViewById(R.id.extract_op02).performClick();
        TestSupport.waitFor(() -> ADSDK.mOnADResultListener != null);
        // Kept to prove that a different dialog shows after the ad.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.next(TTRewardVideoActivity.class);
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        // The ad's reward resets the "aye_" count from 3 to 0.
        assertEquals(0, app.getIntegerData("aye_"));
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private ExtractMP open() {
        // Granting first keeps the permission dialog from appearing when the cell is tapped.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        home = TestSupport.startMain().findViewById(R.id.home_custom);
        TestSupport.row(home, 2).performClick();
        return TestSupport.next(ExtractMP.class);
    }

    private static void button(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Runs the main-looper work the button queued before the next assertion.
        TestSupport.idle();
    }

    /** Taps the popup menu's item with this title. */
    private static void pick(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // contentEquals compares against any CharSequence title, including styled text.
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                // The shadow popup is never shown on screen, so the item's listener is called
                // directly.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        TestSupport.idle();
    }
}
