package com.pelletro.float_recording.AD.TouTiao;

import android.os.Bundle;

import com.pelletro.float_recording.AD.ADSDK;
import com.pelletro.float_recording.Utils.BaseActivity;

/**
 * Stand-in for the splash ad screen. The ad SDK is not part of this build: it reports that no ad
 * was shown and closes.
 */
public class TTSplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ADSDK.mOnADResultListener != null) {
            ADSDK.mOnADResultListener.result(false, "no ad SDK in this build");
        }
        finish();
    }
}
