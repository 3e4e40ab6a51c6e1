/*
 * Static helpers that show a PopupMenu or a small dialog and report the user's choice through one
 * of two callback interfaces. The three showPopupMenu overloads fill a menu anchored to a view.
 * They call Onpoptener with false and a null item when the input is rejected, and with true and
 * the tapped item otherwise. Pop_tools, showCenter and showTips open dialog layouts and pass the
 * text and the Dialog itself to Onpoptener02. The caller must dismiss the dialog on confirm; only
 * cancel closes it here. setIconEnable uses reflection so that the icon menu actually displays its
 * icons.
 */
package com.pelletro.float_recording.Tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelletro.oi.R;
import com.pelletro.oi.Utils01.LayoutDialogUtil;

import java.lang.reflect.Method;
import java.util.List;

public class Pop_tools {
    /**
     * 显示Menu菜单
     *
     * @param context    上下文
     * @param anchorView 依附View
     * @param items      菜单选项
     */
    public static void showPopupMenu(Context context, View anchorView, String[] items, int gr, final Onpoptener onpoptener) {

        // Entries from the chu_main_menu resource are inflated first, and the given strings are
        // added after whatever that resource defines.
        PopupMenu popupMenu = new PopupMenu(context, anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.chu_main_menu, popupMenu.getMenu());
        for (String item : items) {

            popupMenu.getMenu().add(item);
        }
        // The empty check runs after the menu is built, so an empty array reports false and never
        // shows the menu, even when the resource itself has entries.
        if (items.length == 0) {
            onpoptener.result(false, null);
            return;
        }
        // gr is a Gravity value that sets how the menu is aligned against the anchor view.
        popupMenu.setGravity(gr);
        popupMenu.show();
        // Setting listeners after show() still works, because taps are handled only after this
        // method has returned.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the tap as handled; the item itself is handed to the
                // callback.
                onpoptener.result(true, item);
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
            }
        });
    }

    /**
     * 显示Menu菜单
     *
     * @param context    上下文
     * @param anchorView 依附View
     * @param items      菜单选项
     */
    public static void showPopupMenu(Context context, View anchorView, final List<String> items, final Onpoptener onpoptener) {
        PopupMenu popupMenu = new PopupMenu(context, anchorView);
        // Unlike the array overload, no resource is inflated here, and the empty check runs before
        // any item is added, so the menu holds exactly the list entries.
        if (items.size() == 0) {
            onpoptener.result(false, null);
            return;
        }
        for (String item : items) {

            popupMenu.getMenu().add(item);
        }

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onpoptener.result(true, item);
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
            }
        });
    }

    /**
     * 带图标的列表
     *
     * @param context    上下文
     * @param anchorView 依附View
     * @param items      菜单选项
     */
    public static void showPopupMenu(Context context, View anchorView, final List<String> items, final int[] icons, final Onpoptener onpoptener) {
        PopupMenu popupMenu = new PopupMenu(context, anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.chu_main_menu, popupMenu.getMenu());
        // Icons and labels are paired by index, so the counts must match: three labels with two
        // icons reports false and shows nothing.
        if (icons.length != items.size()) {
            onpoptener.result(false, null);
            return;
        }
        // Reached only when both are empty, since the counts already matched.
        if (icons.length == 0) {
            onpoptener.result(false, null);
            return;
        }

        for (int i = 0; i < icons.length; i++) {
            MenuItem menuItem = popupMenu.getMenu().add(items.get(i));
            menuItem.setIcon(icons[i]);
        }


        // PopupMenu hides item icons by default; this switches them on before the menu is shown.
        setIconEnable(popupMenu.getMenu(), true);

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onpoptener.result(true, item);
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
            }
        });
    }

    /**
     * 用于显示PopupMenu的图标
     */
    private static void setIconEnable(Menu menu, boolean enable) {
        try {
            // Reflection on the internal MenuBuilder class; if the class or method is missing, or
            // menu is another Menu type, the exception is printed and the menu shows without
            // icons.
            Class<?> clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
            @SuppressLint("DiscouragedPrivateApi") Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
            m.setAccessible(true);
            //MenuBuilder实现Menu接口，创建菜单时，传进来的menu其实就是MenuBuilder对象(java的多态特征)
            m.invoke(menu, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出输入框
     */
    public static void Pop_tools(Context context, String title, String hint, int type, final Onpoptener02 onpoptener02) {
        // Named like the class but declares a return type, so it is an ordinary static method and
        // not a constructor.
        final Dialog dialog = LayoutDialogUtil.createDialog(context, R.layout.show_pop_center);
        dialog.show();
        TextView mShowpopCenterTextview = dialog.findViewById(R.id.show_pop_center_textview);
        final EditText mShowpopCenterInput = dialog.findViewById(R.id.show_pop_center_input);
        Button mShowpopCenterCancel = dialog.findViewById(R.id.show_pop_center_cancel);
        Button mShowpopCenterSure = dialog.findViewById(R.id.show_pop_center_sure);
        mShowpopCenterTextview.setText(title);
        mShowpopCenterInput.setHint(hint);
        // type is an android.text.InputType flag set, such as text or number, which controls the
        // keyboard and what may be typed.
        mShowpopCenterInput.setInputType(type);
        mShowpopCenterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the callback, so the caller gets no
                // notice when the user backs out.
                dialog.dismiss();
            }
        });
        mShowpopCenterSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed on exactly as typed, without trimming.
                // Tapping sure does not close the dialog. The callback receives it and decides
                // whether to dismiss.
                onpoptener02.result(true, mShowpopCenterInput.getText().toString(), dialog);
            }
        });
    }

    /**
     * Dialog callback; the dialog is passed so the receiver can dismiss it once it accepts the
     * text. Every caller in this class passes true for ok.
     */
    public interface Onpoptener02 {
        void result(boolean ok, String input, Dialog dialog);
    }
    /**
     * 菜单选中监听事件
     */
    public interface Onpoptener {

        /**
         * ok is false with a null item when the menu was rejected and not shown, and true with the
         * tapped item otherwise.
         */
        void result(boolean ok, MenuItem item);
    }

    /**
     * 弹出中间标题栏
     */
    public static void showCenter(Context context, String title, String hint, int type, int gravity, final Onpoptener02 onpoptener02) {
        // Same layout and flow as Pop_tools, but the input type stays at the layout default, and
        // the title is black with the given gravity.
        final Dialog dialog = LayoutDialogUtil.createDialog(context, R.layout.show_pop_center);
        dialog.show();
        TextView mShowpopCenterTextview = dialog.findViewById(R.id.show_pop_center_textview);
        final EditText mShowpopCenterInput = dialog.findViewById(R.id.show_pop_center_input);
        Button mShowpopCenterCancel = dialog.findViewById(R.id.show_pop_center_cancel);
        Button mShowpopCenterSure = dialog.findViewById(R.id.show_pop_center_sure);
        mShowpopCenterTextview.setTextColor(Color.BLACK);
        mShowpopCenterTextview.setText(title);
        mShowpopCenterInput.setHint(hint);
        mShowpopCenterTextview.setGravity(gravity);
        mShowpopCenterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mShowpopCenterSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in Pop_tools, confirming leaves the dialog open until the callback dismisses
                // it.
                onpoptener02.result(true, mShowpopCenterInput.getText().toString(), dialog);
            }
        });
    }

    /**
     * 显示提示弹窗
     *
     * @param title         标题
     * @param content     内容
     */
    public static void showTips(Context context, String title, String content, final Onpoptener02 onpoptener02) {
        final Dialog dialog = LayoutDialogUtil.createSysDailog(context, R.layout.chu_tips);
        dialog.show();
        TextView Tipstitles = dialog.findViewById(R.id.tips_title);
        LinearLayout chutips = dialog.findViewById(R.id.chu_tips_lin01);
        final TextView mTipscontent = dialog.findViewById(R.id.tips_content);
        TextView mTipscancel = dialog.findViewById(R.id.tips_cancel);
        TextView mTipssure = dialog.findViewById(R.id.tips_sure);

        Tipstitles.setTextColor(Color.BLACK);
        Tipstitles.setText(title);
        mTipscontent.setText(content);
        // The views and layout come from the library's R class, while this background and the
        // accent color below come from the app's own R class.
        chutips.setBackgroundResource(com.pelletro.float_recording.R.drawable.border01);
        mTipssure.setTextColor(context.getResources().getColor(com.pelletro.float_recording.R.color.colorAccent));
        Tipstitles.setGravity(Gravity.CENTER);
        mTipssure.setText("确定");
        mTipscancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the dialog without calling the callback.
                dialog.dismiss();
            }
        });
        mTipssure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the content text that was shown, not typed input; the
                // dialog stays open until the callback dismisses it.
                onpoptener02.result(true, mTipscontent.getText().toString(), dialog);
            }
        });
    }
}
