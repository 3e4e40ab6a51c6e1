/*
 * Robolectric tests of Home: the entry grid with its storage-permission flow, the float switch and
 * its overlay recording window, and the reward ad behind the title bar's menu. setUp starts a
 * local HttpServer on a free port that answers /cfg with the volatile status and body. It points
 * the yyhttpsdk.url property there, so each test steers the ad config by changing those two fields
 * between taps. tearDown removes the float window, stops the server and clears the property so
 * nothing carries into the next test.
 */
package com.pelletro.float_recording;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.float_recording.AD.ADSDK;
import com.pelletro.float_recording.AD.TouTiao.TTRewardVideoActivity;
import com.pelletro.float_recording.Enity.Datas;
import com.pelletro.float_recording.Page.Record.B_Recoding;
import com.pelletro.float_recording.Page.Record.ExtractMP;
import com.pelletro.float_recording.Page.Record.His_Recods;
import com.pelletro.float_recording.Utils.FloatManger;
import com.sun.net.httpserver.HttpServer;
import com.youyi.yypermissionlibrary.core.AcpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String NO_PERM = "权限没开无法正常使用此功能！";
    private final FloatRecordingApplication app = (FloatRecordingApplication) RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Volatile because the server's thread reads these while the test thread changes them.
     */
    private volatile int status = 200;
    private volatile String body = "{}";

    @Before
    public void setUp() throws Exception {
        ADSDK.mIsGDT = false;
        ADSDK.mUploadVersion = "";
        // Port 0 lets the system choose a free port; the URL below reads the chosen one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cfg", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The length is the exact byte count of the UTF-8 body.
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        System.setProperty("yyhttpsdk.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/cfg");
    }

    @After
    public void tearDown() {
        // Removes any float window so it cannot show up in a later test's window list.
        FloatManger.remove();
        server.stop(0);
        System.clearProperty("yyhttpsdk.url");
    }

    @Test
    public void gridShowsEntriesAndOpensThem() {
        RecyclerView grid = TestSupport.startMain().findViewById(R.id.home_custom);
        String[] names = {"录音", "历史录音", "提取音频"};
        int[] icons = {R.drawable.recording, R.drawable.his_recording, R.drawable.extract_voice};
        for (int i = 0; i < 3; i++) {
            View row = TestSupport.row(grid, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.oi_r_text)).getText().toString());
            // Each cell's icon is checked by the resource it was created from.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.oi_r_image)).getDrawable()).getCreatedFromResId());
        }
        TestSupport.row(grid, 0).performClick();
        TestSupport.next(B_Recoding.class);
        TestSupport.row(grid, 1).performClick();
        TestSupport.next(His_Recods.class);
        // Extract without storage permission: the dialog; cancel, then a refusal, then a grant.
        TestSupport.row(grid, 2).performClick();
        // Without storage permission the cell opens no screen, only the explaining dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("好吧", ShadowToast.getTextOfLatestToast());
        TestSupport.row(grid, 2).performClick();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // Refusing in the permission screen gives NO_PERM and still opens nothing.
        answerAcp(PERMISSION_DENIED);
        assertEquals(NO_PERM, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        TestSupport.row(grid, 2).performClick();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        answerAcp(PERMISSION_GRANTED);
        TestSupport.next(ExtractMP.class);
    }

    @Test
    public void floatSwitchShowsRecordingWindow() throws Exception {
        // Without overlay permission, the switch first explains and then sends the user to the
        // system settings.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = TestSupport.startMain();
        Switch sw = main.findViewById(R.id.home_floatswitch);
        sw.performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("悬浮录音"));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // Settings opens for this package only, and float01 is already saved as on.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(app.getBooleanData("float01"));
        // Back without the permission: float01 is cleared, no window.
        sw = relaunch().findViewById(R.id.home_floatswitch);
        assertFalse(app.getBooleanData("float01") || sw.isChecked());
        assertNull(window());
        // Granted, on: the window shows at once; back again: it is restored.
        ShadowSettings.setCanDrawOverlays(true);
        sw.performClick();
        assertTrue(app.getBooleanData("float01"));
        assertNotNull(window());
        sw = relaunch().findViewById(R.id.home_floatswitch);
        assertTrue(sw.isChecked());
        TextView rec = window().findViewById(R.id.float_rec);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window().getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);
        // The window keeps float_record's 64dp square.
        int side = Math.round(64 * app.getResources().getDisplayMetrics().density);
        assertEquals(Arrays.asList(side, side), Arrays.asList(lp.width, lp.height));
        // Its record control records a clip into the history.
        byte[] pcm = {1, 2, 3, 4};
        AtomicBoolean fed = new AtomicBoolean();
        // Feeds the 4 PCM bytes on the first read and 0 on every later one.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                if (fed.getAndSet(true)) {
                    return 0;
                }
                System.arraycopy(pcm, 0, b, off, pcm.length);
                return pcm.length;
            }
        });
        rec.performClick();
        assertEquals("停止", rec.getText().toString());
        // Stops only after the recorder has read the bytes, so the clip is not empty.
        TestSupport.waitFor(fed::get);
        rec.performClick();
        TestSupport.idle();
        assertEquals("录音", rec.getText().toString());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        List<Datas> all = app.queryAll(Datas.class);
        assertEquals(1, all.size());
        File clip = new File(all.get(0).getPath());
        assertEquals(new File(app.getFilesDir(), "record"), clip.getParentFile());
        assertEquals(clip.getName(), all.get(0).getName());
        byte[] wav = Files.readAllBytes(clip.toPath());
        // After the 44-byte WAV header comes exactly the recorded PCM.
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
        // Off: the window goes and float01 is cleared.
        sw.performClick();
        assertNull(window());
        assertFalse(app.getBooleanData("float01"));
    }

    @Test
    public void menuPlaysRewardAd() {
        // adtype 1 with app id "tid" and empty update tags, so the ad runs.
        body = "{\"adtype\":1,\"t_app_id\":\"tid\",\"update_tag_hw\":\"\",\"update_tag_mi\":\"\",\"update_tag_vv\":\"\",\"update_tag_op\":\"\",\"update_tag_tt\":\"\"}";
        View menu = menu(TestSupport.startMain());
        assertEquals(View.VISIBLE, menu.getVisibility());
        tapForAd(menu);
        // The app id comes from the served config.
        assertEquals("tid", ADSDK.getT_APPID(app));
        TestSupport.next(TTRewardVideoActivity.class);
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        assertFalse(ADSDK.mIsGDT);
    }

    @Test
    public void adConfigBranches() {
        View menu = menu(TestSupport.startMain());
        // Tags containing the channel: no ad, mIsGDT set, the thanks still shows.
        body = "{\"adtype\":1,\"update_tag_mi\":\"x" + ADSDK.nowCheckVersion + "\"}";
        menu.performClick();
        TestSupport.waitFor(() -> ADSDK.mIsGDT);
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Request failed: mIsGDT cleared and the ad runs with the stored type.
        status = 500;
        tapForAd(menu);
        assertFalse(ADSDK.mIsGDT);
        TestSupport.next(TTRewardVideoActivity.class);
        // Ad type GDT (no SDK here): no ad screen, the thanks shows.
        status = 200;
        body = "{\"adtype\":0}";
        ShadowToast.reset();
        tapForAd(menu);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        // Ad type TT and GDT: turns alternate, also with the server down; a GDT turn shows no ad.
        body = "{\"adtype\":2}";
        tapForAd(menu);
        TestSupport.next(TTRewardVideoActivity.class);
        status = 500;
        ShadowToast.reset();
        // With adtype 2 the turns alternate; after a turn with the ad screen comes one without it,
        // even with the server failing.
        tapForAd(menu);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        // An unknown ad type: no ad screen, the thanks shows.
        status = 200;
        body = "{\"adtype\":3}";
        ShadowToast.reset();
        tapForAd(menu);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        // mIsGDT hides the menu on the next visit.
        body = "{\"update_tag_tt\":\"" + ADSDK.nowCheckVersion + "\"}";
        menu.performClick();
        TestSupport.waitFor(() -> ADSDK.mIsGDT);
        // With mIsGDT set, the menu is hidden when Home opens again.
        assertEquals(View.GONE, menu(relaunch()).getVisibility());
    }

    /** Taps the menu and waits until ADSDK has started its ad screen. */
    private static void tapForAd(View menu) {
        // Cleared so the wait only passes once ADSDK sets a new listener for this tap.
        ADSDK.mOnADResultListener = null;
        menu.performClick();
        TestSupport.waitFor(() -> ADSDK.mOnADResultListener != null);
    }

    private static View menu(MainActivity main) {
        // The menu is the title bar's third child.
        return ((ViewGroup) main.findViewById(R.id.home_titlebar)).getChildAt(2);
    }

    /** The app opened again after the agreement: StartActivity goes straight to MainActivity. */
    private static MainActivity relaunch() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // Runs StartActivity's delayed work so it moves on to MainActivity.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return TestSupport.next(MainActivity.class);
    }

    private View window() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The float window is the added view that contains float_rec, or null when none is shown.
        return views.stream().filter(v -> v.findViewById(R.id.float_rec) != null).findFirst().orElse(null);
    }

    private static void dialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        TestSupport.idle();
    }

    /** The permission screen Acp starts; the system answers with result for every permission. */
    private void answerAcp(int result) {
        // Builds Acp's activity from the intent Acp started, so it runs its request.
        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Takes the system permission screen's intent off the queue so later checks see no
        // activity started.
        shadowOf(app).getNextStartedActivity(); // the system's permission screen
        String[] asked = shadowOf(acp).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // Each requested permission gets the same result, and the activity must finish once it has
        // them.
        acp.onRequestPermissionsResult(1, asked, results);
        TestSupport.idle();
        assertTrue(acp.isFinishing());
    }
}
