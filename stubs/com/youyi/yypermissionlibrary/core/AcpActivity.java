// Stand-in for the YYPermission request screen, which no registry serves: asks the system for the
// permissions and reports the answer to the waiting AcpListener.
package com.youyi.yypermissionlibrary.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AcpActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static AcpListener pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            finish();
        } else if (savedInstanceState == null) {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        AcpListener listener = pending;
        pending = null;
        if (listener != null) {
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied(denied);
            }
        }
        finish();
    }
}
