/*
 * Robolectric tests of the recording history screen. open() writes identical short WAV files into
 * files/record, stores one Datas record for each through the application, and then opens the
 * history from Home. Every test drives the screen through row taps, long presses, check boxes, the
 * row menu and the selection bar's buttons. The files list keeps the written files in row order,
 * so files.get(i) matches row i. Player state is followed through the shadow that the create
 * listener captures. Results are checked on the stored records, the files on disk, the toasts and
 * the intents started.
 */
package com.pelletro.float_recording;

import static com.pelletro.float_recording.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.float_recording.Enity.Datas;
import com.pelletro.float_recording.Page.Record.His_Recods;
import com.youyi.yypermissionlibrary.core.AcpActivity;
import com.youyi.yyviewsdklibrary.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Filled by open() in insertion order, which is also the list's row order.
     */
    private final List<File> files = new ArrayList<>();
    private His_Recods h;
    private RecyclerView list;
    private ShadowMediaPlayer player;

    @Before
    public void setUp() throws Exception {
        LoadingDialog.hidden();
        // FileProvider caches its roots statically; each test has a new files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Keeps the shadow of the newest player, so tests can read its source and state.
        ShadowMediaPlayer.setCreateListener((p, s) -> player = s);
    }

    /** Recordings in the store (16-bit mono WAVs of a tone), then Home's 历史录音. */
    private void open(String... names) throws Exception {
        MainActivity m = startMain();
        File dir = new File(m.getFilesDir(), "record");
        dir.mkdirs();
        // A 44-byte header plus 16000 data bytes, 8000 samples of 2 bytes. The RIFF size is 36 +
        // 16000, the fmt chunk is 16 bytes of PCM (1) with 1 channel at 8000 Hz, and the byte rate
        // is 8000 × 1 × 2 = 16000 with a block align of 2 and 16 bits.
        ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        for (int i = 0; i < 8000; i++) {
            // Amplitude 8000 with a period of 6π, about 18.85 samples, which is roughly 424 Hz at
            // 8000 Hz.
            b.putShort((short) (8000 * Math.sin(i / 3.0)));
        }
        for (String n : names) {
            File f = new File(dir, n);
            Files.write(f.toPath(), b.array());
            files.add(f);
            Datas d = new Datas();
            d.setName(n);
            d.setPath(f.getPath());
            d.setTime("2024-05-01 08:30:00");
            // Records are stored before the history opens, so its first load already lists them.
            app().insertData(d);
        }
        row(m.findViewById(R.id.home_custom), 1).performClick();
        h = next(His_Recods.class);
        list = h.findViewById(R.id.his_custom);
    }

    private static FloatRecordingApplication app() {
        return FloatRecordingApplication.getInstance();
    }

    private View v(int id) {
        return h.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    /**
     * Generic so callers get the view type they need, as in this.<TextView>at(...).
     */
    private <T extends View> T at(int pos, int id) {
        return row(list, pos).findViewById(id);
    }

    private void select() {
        // A long press enters selection mode; the his_lin01 bar showing marks that the screen has
        // caught up.
        row(list, 0).performLongClick();
        waitFor(() -> v(R.id.his_lin01).getVisibility() == View.VISIBLE);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Opens the row's menu from its right image and calls the listener of the item whose title
     * matches, since the shadow popup is not shown.
     */
    private void more(int pos, String title) {
        at(pos, R.id.oi_c_right).performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < p.getMenu().size(); i++) {
            MenuItem item = p.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
        idle();
    }

    /**
     * Shares go through a chooser; its EXTRA_INTENT carries the real send.
     */
    private static Intent shared() {
        Intent c = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        return c.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<Datas> all() {
        return app().queryAll(Datas.class);
    }

    private void assertUri(Uri u, File f) {
        // The URI comes from the app's FileProvider and points into the record folder under the
        // file's name.
        assertEquals("com.pelletro.float_recording.fileprovider", u.getAuthority());
        assertTrue(u.getPath().endsWith("/record/" + f.getName()));
    }

    @Test
    public void listsAndPlays() throws Exception {
        open("a.wav", "b.wav");
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows follow insertion order, so b.wav is second, with its stored time as t2.
        assertEquals("b.wav", this.<TextView>at(1, R.id.oi_c_t1).getText().toString());
        assertEquals("2024-05-01 08:30:00", this.<TextView>at(1, R.id.oi_c_t2).getText().toString());
        assertTrue(at(1, R.id.oi_c_right).isShown());
        // Check boxes stay hidden outside selection mode.
        assertFalse(at(1, R.id.oi_c_check).isShown());
        // A 500 ms duration so the player prepares and reaches STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files.get(1).getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        row(list, 1).performClick();
        assertEquals(DataSource.toDataSource(files.get(1).getPath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Back releases the player, leaving it in END, and closes the screen.
        h.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(h.isFinishing());
    }

    @Test
    public void selectionModeAndNothingSelected() throws Exception {
        open("a.wav", "b.wav");
        select();
        assertTrue(at(1, R.id.oi_c_check).isShown());
        // With nothing ticked, each bar action only toasts.
        click(R.id.his_delete);
        assertEquals("没有要删除的音频", toast());
        click(R.id.his_share);
        assertEquals("没有要分享的音频", toast());
        click(R.id.his_local);
        assertEquals("没有要保存本地的音频", toast());
        // his_all ticks every row; a second tap unticks them all.
        click(R.id.his_all);
        assertTrue(this.<CheckBox>at(0, R.id.oi_c_check).isChecked() && this.<CheckBox>at(1, R.id.oi_c_check).isChecked());
        click(R.id.his_all);
        assertFalse(this.<CheckBox>at(0, R.id.oi_c_check).isChecked() || this.<CheckBox>at(1, R.id.oi_c_check).isChecked());
        // In selection mode, back only leaves the mode, hides the bar and check boxes, and does
        // not finish.
        h.onBackPressed();
        assertEquals(View.GONE, v(R.id.his_lin01).getVisibility());
        assertFalse(at(0, R.id.oi_c_check).isShown());
        assertFalse(h.isFinishing());
    }

    @Test
    public void deletesSelected() throws Exception {
        open("a.wav", "b.wav", "c.wav");
        select();
        // Tapping a check box ticks that row through the adapter's listener.
        at(0, R.id.oi_c_check).performClick();
        at(2, R.id.oi_c_check).performClick();
        click(R.id.his_delete);
        confirm();
        // Deleting runs in the background, so the test waits for the list to drop to one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("b.wav", all().get(0).getName());
        assertEquals(1, all().size());
        assertFalse(files.get(0).exists() || files.get(2).exists());
        assertTrue(files.get(1).exists());
        assertEquals("b.wav", this.<TextView>at(0, R.id.oi_c_t1).getText().toString());
        assertEquals(View.GONE, v(R.id.his_lin01).getVisibility());
    }

    @Test
    public void sharesSelected() throws Exception {
        open("a.wav", "b.wav");
        select();
        click(R.id.his_all);
        click(R.id.his_share);
        Intent s = shared();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, s.getAction());
        // One URI for each ticked row, in row order.
        ArrayList<Uri> uris = s.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertUri(uris.get(0), files.get(0));
        assertUri(uris.get(1), files.get(1));
        // Receivers need read permission on the provider URIs.
        assertTrue((s.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void savesSelectedToAPickedFolder() throws Exception {
        open("a.wav", "b.wav");
        // The folder must exist for the folder dialog to offer Music and then Rec.
        File target = new File(Environment.getExternalStorageDirectory(), "Music/Rec");
        target.mkdirs();
        select();
        at(1, R.id.oi_c_check).performClick();
        click(R.id.his_local);
        confirm();
        String[] sd = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Saving asks for storage permissions through Acp's activity; the test grants them and
        // answers as the system would.
        AcpActivity acp = next(AcpActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(sd);
        acp.onRequestPermissionsResult(1, sd, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        pickMusicRec();
        waitFor(() -> "保存本地成功！".equals(toast()));
        assertArrayEquals(Files.readAllBytes(files.get(1).toPath()), Files.readAllBytes(new File(target, "b.wav").toPath()));
        assertFalse(new File(target, "a.wav").exists());
        // Again into the same folder: b.wav is there already, so the copy fails and says so.
        ShadowToast.reset();
        click(R.id.his_local);
        pickMusicRec();
        waitFor(() -> "保存本地失败！".equals(toast()));
    }

    private static void pickMusicRec() {
        for (String name : new String[]{"Music", "Rec"}) {
            ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // Each level of the folder dialog lists names; the test clicks the entry by its index.
            d.clickOnItem(java.util.Arrays.asList(d.getItems()).indexOf(name));
            idle();
        }
        confirm();
    }

    @Test
    public void rowMenuSharesRenamesDeletes() throws Exception {
        open("a.wav", "b.wav", "c.wav");
        more(0, "分享");
        Intent s = shared();
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertUri(s.getParcelableExtra(Intent.EXTRA_STREAM), files.get(0));

        more(1, "重命名");
        EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The rename box shows the name without its extension. The extension is kept, and the
        // stored path stays the same.
        assertEquals("b", input.getText().toString());
        input.setText("voice");
        confirm();
        assertEquals("更改成功", toast());
        assertEquals("voice.wav", all().get(1).getName());
        assertEquals(files.get(1).getPath(), all().get(1).getPath());
        assertEquals("voice.wav", this.<TextView>at(1, R.id.oi_c_t1).getText().toString());

        // 删除 from the menu, then cancel: that row is not left selected.
        more(1, "删除");
        // The menu's delete is cancelled here. Then, with row 0 ticked, deleting row 2 from the
        // menu removes both, and the surviving row 1 shows that the cancel left it unticked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        select();
        at(0, R.id.oi_c_check).performClick();
        more(2, "删除");
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, all().size());
        assertEquals("voice.wav", all().get(0).getName());
        assertFalse(files.get(0).exists() || files.get(2).exists());
    }

    /**
     * Picks a format from row 0's menu and waits for the new record to appear as the last row,
     * with the loading dialog closed. Its name is "转格式" followed by the output file's name.
     */
    private Datas convert(int format, int count) {
        more(0, "转换格式");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(format);
        waitFor(() -> list.getAdapter().getItemCount() == count && !ShadowDialog.getLatestDialog().isShowing());
        Datas d = all().get(count - 1);
        assertEquals("转格式" + new File(d.getPath()).getName(), d.getName());
        assertEquals(d.getName(), this.<TextView>at(count - 1, R.id.oi_c_t1).getText().toString());
        return d;
    }

    @Test
    public void convertsToMp3FlacAndPcm() throws Exception {
        open("a.wav", "bad.wav");
        // Format indices 0, 2 and 3 give MP3, FLAC and PCM; starting from 2 rows, each conversion
        // adds one, so the counts are 3, 4 and 5.
        byte[] mp3 = Files.readAllBytes(new File(convert(0, 3).getPath()).toPath());
        // An MP3 starts with an ID3 tag or with a frame sync: 0xFF followed by a byte whose top
        // three bits are set.
        assertTrue(new String(mp3, 0, 3).equals("ID3") || (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);
        assertEquals("转换成功", toast());
        byte[] flac = Files.readAllBytes(new File(convert(2, 4).getPath()).toPath());
        // Every FLAC stream opens with the marker "fLaC".
        assertEquals("fLaC", new String(flac, 0, 4));
        Datas pcm = convert(3, 5);
        assertTrue(pcm.getPath().endsWith(".pcm"));
        // The .pcm output matches the source file byte for byte, header included.
        assertArrayEquals(Files.readAllBytes(files.get(0).toPath()), Files.readAllBytes(new File(pcm.getPath()).toPath()));
        // A file ffmpeg cannot read: the error shows and nothing is added.
        Files.write(files.get(1).toPath(), "not audio".getBytes());
        more(1, "转换格式");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> toast().startsWith("出错了：") && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, all().size());
        // pcm from a recording whose file is gone: the error shows and the loading dialog closes.
        ShadowToast.reset();
        files.get(0).delete();
        more(0, "转换格式");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // The failure is asserted straight away, without waiting, and the record count stays at 5.
        assertTrue(toast().startsWith("出错了：") && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, all().size());
    }
}
