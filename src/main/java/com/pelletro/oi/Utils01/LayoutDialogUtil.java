package com.pelletro.oi.Utils01;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Builds dialogs from a layout. Both methods return the dialog already shown, so callers can look
 * up its views at once; calling show() again does nothing.
 */
public class LayoutDialogUtil {

    /**
     * Untitled dialog on a transparent window, so the layout's own background is all that shows.
     */
    public static Dialog createDialog(Context context, int layoutRes) {
        Dialog dialog = build(new Dialog(context), layoutRes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    /**
     * Untitled dialog with the system's light dialog theme.
     */
    public static Dialog createSysDailog(Context context, int layoutRes) {
        Dialog dialog = build(new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog), layoutRes);
        dialog.show();
        return dialog;
    }

    private static Dialog build(Dialog dialog, int layoutRes) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        return dialog;
    }
}
