package com.pelletro.float_recording.AD.TouTiao;

/**
 * Stand-in for the reward video ad screen. The ad SDK is not part of this build: like the splash
 * stand-in, it reports that no ad was shown and closes.
 */
public class TTRewardVideoActivity extends TTSplashActivity {
}
