package com.pelletro.float_recording.AD.TouTiao;

import android.content.Context;

/**
 * Stand-in for the ad SDK's set-up holder. The ad SDK is not part of this build, so there is
 * nothing to initialise.
 */
public class TTAdManagerHolder {
    public static void init(Context context, String appId) {
    }
}
