/*
 * Robolectric tests of the launch flow: StartActivity shows an agreement dialog, and its checkbox,
 * agree and cancel buttons and the two links in its message decide whether MainActivity or a
 * WebViewActivity opens. Each started intent is handed to TestSupport.next, which checks the
 * target class and builds that activity. Within one test the stored agreement flag carries over,
 * so a later StartActivity skips the dialog. The main looper's clock moves only when the test
 * idles it, which lets the delayed launch be timed to the millisecond.
 */
package com.pelletro.float_recording;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Its shadow records every startActivity call; peekNextStartedActivity only looks at that
     * queue, while TestSupport.next takes the intent off it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Fresh install: tick + agree stores the flag and opens Main 500 ms later; the next start skips the dialog. */
    @Test
    public void firstRunAgreesAndOpensMain() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.<CheckBox>findViewById(R.id.start_dialog01_check01).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        // At 499 ms the delayed launch is not yet due, so nothing may have started; the extra 1 ms
        // below brings the total to exactly 500 ms.
        ShadowLooper.idleMainLooper(499, MILLISECONDS);
        assertNull(shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        MainActivity main = TestSupport.next(MainActivity.class);
        assertTrue(start.isFinishing());
        // The agreement is stored under the key "data" and read back through the app's own getter.
        assertTrue(FloatRecordingApplication.getInstance().getBooleanData("data"));

        // Main: Home shown under the tab bar; the 设置 tab swaps in Set, 首页 swaps back.
        TextView home = main.findViewById(R.id.main_tab_home), set = main.findViewById(R.id.main_tab_set);
        assertEquals("首页", home.getText().toString());
        assertEquals("设置", set.getText().toString());
        // isShown is true only if the view and all its ancestors are visible, so it tells which
        // page is on screen, not merely that the view exists.
        assertTrue(main.findViewById(R.id.home_custom).isShown());
        assertFalse(main.findViewById(R.id.set_items).isShown());
        set.performClick();
        // The tab switch may post work to the main looper, so it is run before the pages are
        // checked.
        TestSupport.idle();
        assertTrue(main.findViewById(R.id.set_items).isShown());
        assertFalse(main.findViewById(R.id.home_custom).isShown());
        home.performClick();
        TestSupport.idle();
        assertTrue(main.findViewById(R.id.home_custom).isShown());

        // Second start: no dialog, straight to Main.
        StartActivity again = Robolectric.setupActivity(StartActivity.class);
        // The count stays at 1, the first start's dialog, which proves the second start showed no
        // dialog of its own.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        TestSupport.next(MainActivity.class);
        assertTrue(again.isFinishing());
    }

    /** Agree unticked warns, keeps the dialog and stores nothing; cancel finishes every open activity. */
    @Test
    public void uncheckedAgreeWarnsAndCancelExits() {
        StartActivity first = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Waiting 1000 ms, twice the launch delay, shows that no launch was merely pending.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(first.isFinishing());
        assertFalse(FloatRecordingApplication.getInstance().getBooleanData("data"));

        // A second StartActivity while the first is still open; its dialog becomes the latest one.
        StartActivity second = Robolectric.setupActivity(StartActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        // The link is followed and its page built, so the cancel below can be seen to finish a
        // WebViewActivity as well.
        tap(dialog.findViewById(R.id.msg), "《服务协议》");
        WebViewActivity web = TestSupport.next(WebViewActivity.class);
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel finishes both StartActivity instances and the web page, including the first
        // StartActivity whose dialog was left open.
        assertTrue(first.isFinishing() && second.isFinishing() && web.isFinishing());
    }

    /** Each name in the dialog's msg is drawn green and opens its page; other text opens nothing; back closes the page. */
    @Test
    public void linksOpenTheirPages() {
        Robolectric.setupActivity(StartActivity.class);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        // LinkMovementMethod is what routes touches to ClickableSpans; without it the direct
        // onClick calls in tap would prove nothing about real taps.
        assertTrue(msg.getMovementMethod() instanceof LinkMovementMethod);
        // Each row pairs the name shown in the message with the address its page must load.
        String[][] links = {{"《服务协议》", "https://docs.example/download/supertime/server.html"},
                {"《隐私政策》", "https://docs.example/download/supertime/private.html"}};
        for (String[] link : links) {
            Spanned text = (Spanned) msg.getText();
            int at = text.toString().indexOf(link[0]);
            // Only spans overlapping the name are fetched; the next three checks require exactly
            // one, green, starting and ending on the name's bounds, e.g. a 6-character name at
            // index at must be covered from at to at + 6.
            ForegroundColorSpan[] colour = text.getSpans(at, at + link[0].length(), ForegroundColorSpan.class);
            assertEquals(1, colour.length);
            assertEquals(Color.GREEN, colour[0].getForegroundColor());
            assertEquals(at, text.getSpanStart(colour[0]));
            assertEquals(at + link[0].length(), text.getSpanEnd(colour[0]));

            tap(msg, link[0]);
            WebViewActivity web = TestSupport.next(WebViewActivity.class);
            ViewGroup bar = web.findViewById(R.id.web_titlebar);
            // Child 1 of the title bar holds the title and child 0 is the back control clicked
            // below.
            assertEquals(link[0], ((TextView) bar.getChildAt(1)).getText().toString());
            // The shadow WebView records the last URL passed to it instead of loading it.
            assertEquals(link[1], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            bar.getChildAt(0).performClick();
            assertTrue(web.isFinishing());
        }
        // These words sit under a ClickableSpan too, since tap asserts exactly one, yet clicking
        // it must start no activity.
        tap(msg, "和");
        tap(msg, "点击同意");
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** A tap on the middle of word: what LinkMovementMethod does, the span under the finger (at the middle character) gets onClick. */
    private static void tap(TextView view, String word) {
        Spanned text = (Spanned) view.getText();
        // For "点击同意", 4 characters long, mid is its index + 2, the third character; for the single
        // "和" it is the character itself.
        int mid = text.toString().indexOf(word) + word.length() / 2;
        // A range of one character returns the spans covering that character only.
        ClickableSpan[] spans = text.getSpans(mid, mid + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
    }
}
