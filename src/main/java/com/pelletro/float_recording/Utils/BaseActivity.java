package com.pelletro.float_recording.Utils;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: a FragmentActivity, so that screens can host fragments and request
 * permissions.
 */
public class BaseActivity extends FragmentActivity {
}
