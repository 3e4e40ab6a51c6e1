package com.pelletro.float_recording.Utils;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

/**
 * The app's config as last fetched by ADSDK.
 */
public class DataUtil {
    public static AppInfoBean nowNoicBean;
}
