/*
 * Tests the settings tab of MainActivity under Robolectric. Each of its seven list rows is tapped,
 * and the test checks the resulting dialog, toast, clipboard text or started intent, including the
 * fallback toasts when the shadow package manager resolves no activity. It also covers the
 * wallpaper-guard switch in Set_main through the permission request, the live-wallpaper chooser
 * and the resume sync, plus a seek view built from attributes and Pop_tools' input and tips
 * dialogs. setUp opens the tab and stores the RecyclerView that tap indexes into. The helpers
 * always read the newest AlertDialog, so each check depends on the dialog that was just shown.
 */
package com.pelletro.float_recording;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.*;
import android.content.*;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.float_recording.AD.ADSDK;
import com.pelletro.float_recording.Page.Set_Page.Set_main;
import com.pelletro.float_recording.Tools.LiveWallpaperService;
import com.pelletro.float_recording.Tools.Pop_tools;
import com.pelletro.mylibrary.CustomView.MySeekView;
import com.pelletro.oi.CustomView.MySwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        main = TestSupport.startMain();
        main.findViewById(R.id.main_tab_set).performClick();
        TestSupport.idle();
        list = main.findViewById(R.id.set_items);
    }

    @Test
    public void rowsInDeclarationOrder() {
        // Rows 4 and 5 have no icon, marked 0, and their ImageView must be GONE; every other row
        // must show the drawable created from the listed resource.
        String[] labels = {"问题反馈", "检测更新", "隐私政策", "服务协议", "个人信息收集清单", "第三方信息共享清单", "设置"};
        int[] icons = {R.drawable.set_feedback, R.drawable.set_update, R.drawable.set_proli, R.drawable.set_server, 0, 0, R.drawable.set_set};
        assertEquals(7, list.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            View row = TestSupport.row(list, i);
            assertEquals(labels[i], text(row.findViewById(R.id.oi_c_t1)));
            ImageView icon = row.findViewById(R.id.oi_c_left);
            assertEquals(icons[i] == 0 ? View.GONE : View.VISIBLE, icon.getVisibility());
            if (icons[i] != 0) {
                assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /** Dialog, clipboard, toast, mail; with no mail app, the warning. */
    @Test
    public void feedbackSendsMail() {
        // Row 0 opens a contact dialog; confirming it copies the address to the clipboard, shows a
        // toast and starts an ACTION_SENDTO mail intent whose subject and body carry the device
        // brand, model and release.
        tap(0);
        assertEquals("联系我们", title());
        press(BUTTON_POSITIVE);
        assertEquals("support@contact.example", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("邮箱地址复制成功！", ShadowToast.getTextOfLatestToast());
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@contact.example", mail.getDataString());
        assertEquals("《悬浮录音》" + Build.BRAND, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("【手机品牌】" + Build.MODEL + "\n【手机版本】: Android" + Build.VERSION.RELEASE + "\n【问题描述】：",
                mail.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities(true), startActivity fails when nothing resolves the intent, so the
        // same path now ends in the error toast.
        shadowOf(app).checkActivities(true);
        tap(0);
        press(BUTTON_POSITIVE);
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
    }

    /** Market page; a search on Xiaomi; an error toast with no market. */
    @Test
    public void updateOpensMarket() {
        // By default row 1 opens the market details page for this package.
        tap(1);
        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        // With this manufacturer set, the row searches the market by the app's name instead of
        // opening its details.
        ShadowBuild.setManufacturer("Xiaomi");
        tap(1);
        assertEquals("market://search?q=悬浮录音", started().getDataString());
        // With resolution checked and no market present, the search cannot start and the failure
        // toast appears.
        shadowOf(app).checkActivities(true);
        tap(1);
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyRowsOpenWebPages() {
        String[][] pages = {{"《隐私政策》", "/private.html"}, {"《服务协议》", "/server.html"}};
        // Rows 2 and 3 each open WebViewActivity with a title in the bar's second child and a URL
        // built from the host, the app flag and the page file.
        for (int i = 0; i < 2; i++) {
            tap(2 + i);
            WebViewActivity web = TestSupport.next(WebViewActivity.class);
            ViewGroup bar = web.findViewById(R.id.web_titlebar);
            assertEquals(pages[i][0], text(bar.getChildAt(1)));
            assertEquals(ADSDK.HOST + "/" + ADSDK.appFlag + pages[i][1],
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    /** YYSDK lists: declared permissions; components from other packages. */
    @Test
    public void shareListsReadTheManifest() {
        // items() reads the dialog adapter in order, so both lists must match the exact order, not
        // just the members.
        tap(4);
        assertEquals(Arrays.asList(permission.RECORD_AUDIO, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE,
                permission.SYSTEM_ALERT_WINDOW, permission.INTERNET, permission.ACCESS_NETWORK_STATE, permission.SET_WALLPAPER), items());
        tap(5);
        assertEquals(Arrays.asList("com.youyi.yypermissionlibrary.core.AcpActivity", "androidx.core.content.FileProvider"), items());
    }

    /** Set_main: the guard both ways and its resume sync; set_b1 finishes every activity. */
    @Test
    @Config(shadows = ClearingWallpaperManager.class)
    public void wallpaperGuardAndExit() throws Exception {
        // Row 6 starts Set_main, and the test builds the activity from that same intent.
        tap(6);
        Intent intent = started();
        assertEquals(new ComponentName(app, Set_main.class), intent.getComponent());
        ActivityController<Set_main> screen = Robolectric.buildActivity(Set_main.class, intent).setup();
        Set_main set = screen.get();
        MySwitchView sw = set.findViewById(R.id.sw1);
        // The switch starts off; a tap asks in a dialog, and declining leaves it off.
        assertFalse(sw.isChecked());
        sw.performClick();
        assertEquals("是否开启壁纸守护？", title());
        press(BUTTON_NEGATIVE);
        assertFalse(sw.isChecked());

        sw.performClick();
        press(BUTTON_POSITIVE);
        // Accepting requests both storage permissions; both are denied (-1) here, yet the chooser
        // for this app's live wallpaper service still starts.
        ShadowActivity.PermissionsRequest request = shadowOf(set).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        set.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        Intent chooser = started();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName service = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(app, LiveWallpaperService.class), service);

        // Picked in the chooser; back to Set_main.
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Setting the component requires SET_WALLPAPER_COMPONENT in Robolectric; the set call
        // plays the user's pick in the chooser.
        shadowOf(app).grantPermissions(permission.SET_WALLPAPER_COMPONENT);
        wallpapers.setWallpaperComponent(service);
        // On resume the switch follows the current wallpaper, so pausing and resuming turns it on
        // and shows the toast.
        screen.pause().resume();
        assertTrue(sw.isChecked());
        assertEquals("壁纸守护已开启!", ShadowToast.getTextOfLatestToast());
        // Switching off clears the wallpaper, which ClearingWallpaperManager turns into null
        // wallpaper info, so the next resume shows the switch off.
        sw.performClick();
        assertNull(wallpapers.getWallpaperInfo());
        screen.pause().resume();
        assertFalse(sw.isChecked());

        // set_b1 on the main screen finishes both the main and the settings activities.
        main.findViewById(R.id.set_b1).performClick();
        assertTrue(main.isFinishing() && set.isFinishing());
    }

    /** MySeekView from attributes (and defaults) reports a progress change. */
    @Test
    public void seekViewFromAttributes() {
        // Attributes arrive as strings, as in XML: the color parses to ARGB 0xffff0000, size 18 is
        // scaled by scaledDensity, and seeksize becomes the SeekBar's max.
        MySeekView seek = new MySeekView(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.web1_text, "音量").addAttribute(R.attr.web1_color, "#ff0000")
                .addAttribute(R.attr.web1_size, "18").addAttribute(R.attr.seeksize, "50").build());
        // Without attributes the value text is white and the max is 10; the context-only
        // constructor builds a working view too.
        MySeekView plain = new MySeekView(main, Robolectric.buildAttributeSet().build());
        float sp = main.getResources().getDisplayMetrics().scaledDensity;
        TextView label = seek.findViewById(R.id.chu_wb1), value = seek.findViewById(R.id.chu_wb2);
        assertEquals("音量", label.getText().toString());
        assertEquals(0xffff0000, label.getCurrentTextColor());
        assertEquals(18 * sp, label.getTextSize(), 0.01);
        assertEquals(50, ((SeekBar) seek.findViewById(R.id.chu_seek1)).getMax());
        int[] got = {-1};
        seek.setOnItemChangeListener(p -> got[0] = p);
        // setProgress notifies the listener and writes the value into the second text view.
        seek.setProgress(30);
        assertEquals(30, got[0]);
        assertEquals("30", value.getText().toString());

        value = plain.findViewById(R.id.chu_wb2);
        assertEquals(0xffffffff, value.getCurrentTextColor());
        assertEquals(10, ((SeekBar) plain.findViewById(R.id.chu_seek1)).getMax());
        MySeekView coded = new MySeekView(main);
        coded.setProgress(4);
        assertEquals("4", text(coded.findViewById(R.id.chu_wb2)));
    }

    /** Pop_tools' input dialog: sure hands over the text as typed; the tips dialog shows its title. */
    @Test
    public void popToolsInputDialog() {
        String[] got = {null};
        // The callback receives a success flag, the raw text and the dialog, and it must dismiss
        // the dialog itself.
        Pop_tools.Pop_tools(main, "重命名", "输入名称", InputType.TYPE_CLASS_NUMBER, (ok, input, d) -> {
            got[0] = ok + input;
            d.dismiss();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("重命名", text(dialog.findViewById(R.id.show_pop_center_textview)));
        EditText input = dialog.findViewById(R.id.show_pop_center_input);
        assertEquals("输入名称", input.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        // Surrounding spaces are kept, so the listener sees " 12 " as typed.
        input.setText(" 12 ");
        dialog.findViewById(R.id.show_pop_center_sure).performClick();
        assertEquals("true 12 ", got[0]);
        assertFalse(dialog.isShowing());
        // The tips dialog: the title on top, 确定 on its button.
        Pop_tools.showTips(main, "注意", "内容", (ok, content, d) -> { });
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("注意", text(dialog.findViewById(R.id.tips_title)));
        assertEquals("确定", text(dialog.findViewById(R.id.tips_sure)));
    }

    /** Robolectric ignores WallpaperManager.clear(); this drops the wallpaper as Android does. */
    @Implements(WallpaperManager.class)
    public static class ClearingWallpaperManager extends ShadowWallpaperManager {
        /**
         * Resetting the shadow drops the set component, so getWallpaperInfo returns null
         * afterwards.
         */
        @Implementation
        protected void clear() {
            reset();
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads the newest AlertDialog's title through its shadow.
     */
    private static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /**
     * Pops the next queued start and returns null if none is queued, so each call consumes one
     * start.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void tap(int position) {
        TestSupport.row(list, position).performClick();
    }

    /**
     * Clicks a button of the newest AlertDialog, then runs queued tasks so its effects are visible
     * before the asserts.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        TestSupport.idle();
    }

    /**
     * Copies the items of the newest dialog's list adapter into a list, so one equality check
     * compares both content and order.
     */
    private static List<Object> items() {
        ListAdapter adapter = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        Object[] items = new Object[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        return Arrays.asList(items);
    }
}
