// Stand-in for the YYViewSDK dialog helper YYSDK, which no registry serves: plain android.app.AlertDialogs.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void showSure(Context context, String title, String content, String cancelText, String confirmText,
                         boolean cancelOnTouchOutside, boolean cancelOnBack,
                         final OnConfirmListener onConfirm, final OnCancelListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancelText, (d, w) -> onCancel.onCancel())
                .setPositiveButton(confirmText, (d, w) -> onConfirm.onConfirm())
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setCancelable(cancelOnBack);
        dialog.show();
    }

    public void showEdit(Context context, String title, String hint, String prefill, final OnInputConfirmListener listener) {
        final EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(prefill);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> listener.onConfirm(input.getText().toString()))
                .show();
    }

    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (d, which) -> listener.onSelect(which, items[which]))
                .show();
    }

    /** Lists the permissions the app's manifest asks for. */
    public void jumpShareList(Activity activity) {
        List<String> lines = new ArrayList<>();
        PackageInfo info = packageInfo(activity, PackageManager.GET_PERMISSIONS);
        if (info != null && info.requestedPermissions != null) {
            lines.addAll(Arrays.asList(info.requestedPermissions));
        }
        showList(activity, "应用权限", lines);
    }

    /** Lists the manifest's activities, services and providers that belong to other packages. */
    public void jumpShareSDK(Activity activity) {
        List<String> lines = new ArrayList<>();
        PackageInfo info = packageInfo(activity,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
        if (info != null) {
            String own = activity.getPackageName() + ".";
            ComponentInfo[][] groups = {info.activities, info.services, info.providers};
            for (ComponentInfo[] group : groups) {
                if (group == null) {
                    continue;
                }
                for (ComponentInfo component : group) {
                    if (!component.name.startsWith(own)) {
                        lines.add(component.name);
                    }
                }
            }
        }
        showList(activity, "第三方组件", lines);
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void showList(Context context, String title, List<String> lines) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setPositiveButton("确定", null);
        if (lines.isEmpty()) {
            builder.setMessage("无");
        } else {
            builder.setItems(lines.toArray(new String[0]), null);
        }
        builder.show();
    }
}
