// Stand-in for the YYViewSDK TitleBarView, which no registry serves: a horizontal bar built in code
// with back, title and menu items; attributes title_text and show_menu.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

public class TitleBarView extends LinearLayout {

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }

    private final TextView mTitle;
    private final TextView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(context.getColor(R.color.yy_titlebar_bg));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        String title = a.getString(R.styleable.TitleBarView_title_text);
        boolean showMenu = a.getBoolean(R.styleable.TitleBarView_show_menu, false);
        a.recycle();

        final TextView back = item(context, "返回", 0);
        mTitle = item(context, title, 1);
        mTitle.setGravity(Gravity.CENTER);
        mMenu = item(context, "更多", 0);
        View.OnClickListener click = v -> {
            if (mListener == null) {
                return;
            }
            if (v == back) {
                mListener.onBackClick(v);
            } else if (v == mMenu) {
                mListener.onMenuClick(v);
            } else {
                mListener.onTitleClick(v);
            }
        };
        back.setOnClickListener(click);
        mTitle.setOnClickListener(click);
        mMenu.setOnClickListener(click);
        showIvMenu(showMenu);
    }

    private TextView item(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(context.getColor(R.color.white));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void showIvMenu(boolean show) {
        mMenu.setVisibility(show ? VISIBLE : GONE);
    }
}
