package com.pelletro.mylibrary.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView with two marked stretches drawn in T_color. Tapping a marked stretch reports its text
 * through newTextClick, tapping the plain text around it reports that text through newTextClick02.
 */
public class MyTexttview01 extends TextView {
    private int tStart = -1;
    private int tEnd;
    private int tColor = Color.BLUE;
    private OnclickColorTextListner newclick;

    public interface OnclickColorTextListner {
        void newTextClick(String msg);

        void newTextClick02(String msg);
    }

    public MyTexttview01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the text from start to end (exclusive) and the stretch of the same length that begins
     * one character after end, e.g. 《服务协议》 and 《隐私政策》 in "…《服务协议》和《隐私政策》".
     */
    public void setT_start(int start, int end) {
        tStart = start;
        tEnd = end;
        mark();
    }

    public void setT_color(int color) {
        tColor = color;
        mark();
    }

    public void setNewclick(OnclickColorTextListner newclick) {
        this.newclick = newclick;
    }

    private void mark() {
        if (tStart < 0) {
            return;
        }
        String text = getText().toString();
        int n = text.length();
        int s1 = Math.min(tStart, n);
        int e1 = Math.max(s1, Math.min(tEnd, n));
        int s2 = Math.min(e1 + 1, n);
        int e2 = Math.min(s2 + e1 - s1, n);
        SpannableString sp = new SpannableString(text);
        span(sp, 0, s1, false);
        span(sp, s1, e1, true);
        span(sp, e1, s2, false);
        span(sp, s2, e2, true);
        span(sp, e2, n, false);
        setText(sp);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    private void span(SpannableString sp, int start, int end, final boolean marked) {
        if (start >= end) {
            return;
        }
        final String part = sp.subSequence(start, end).toString();
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (newclick == null) {
                    return;
                }
                if (marked) {
                    newclick.newTextClick(part);
                } else {
                    newclick.newTextClick02(part);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // No link colour or underline; marked text gets its colour from the span below.
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (marked) {
            sp.setSpan(new ForegroundColorSpan(tColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
