// Stand-in for the Umeng union ad API, which no registry serves. Ad services are not rebuilt: the
// banner call shows no ad and does nothing.
package com.umeng.union.api;

import android.app.Activity;

public class UMUnionApi {

    public enum AdType {
        FLOATING_BANNER
    }

    public interface AdCloseListener {
        void onClosed(AdType adType);
    }

    /** Shows no ad; the listener is never called. */
    public static void loadFloatingBannerAd(Activity activity, AdCloseListener listener) {
    }
}
