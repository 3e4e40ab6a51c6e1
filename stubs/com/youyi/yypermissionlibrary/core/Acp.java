// Stand-in for the YYPermission Acp, which no registry serves: grants at once what is already held,
// otherwise asks the system through AcpActivity.
package com.youyi.yypermissionlibrary.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Acp {
    private final Context mContext;

    private Acp(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        boolean all = true;
        for (String permission : options.permissions) {
            if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                all = false;
            }
        }
        if (all) {
            listener.onGranted();
            return;
        }
        AcpActivity.pending = listener;
        Intent intent = new Intent(mContext, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, options.permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
