// Stand-in for the YYHttp YYHttpSDK, which no registry serves: fetches the app config JSON from the
// address in system property yyhttpsdk.url and answers on the main thread.
package com.youyi.yyhttplibrary.Core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class YYHttpSDK {
    private static final String URL_PROPERTY = "yyhttpsdk.url";
    private static final YYHttpSDK INSTANCE = new YYHttpSDK();

    public interface OnAppInfoBeanListener {
        void result(boolean result, String msg, AppInfoBean bean);
    }

    public static YYHttpSDK getInstance() {
        return INSTANCE;
    }

    public void getAPPInfo(final String packageName, final OnAppInfoBeanListener listener) {
        final String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            answer(listener, false, "no server address set", null);
            return;
        }
        BackgroundExecutor.execute(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(base + "?packageName=" + URLEncoder.encode(packageName, "UTF-8"));
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    answer(listener, false, "HTTP " + code, null);
                    return;
                }
                String body;
                try (InputStream in = conn.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                AppInfoBean bean = new Gson().fromJson(body, AppInfoBean.class);
                if (bean == null) {
                    answer(listener, false, "empty response", null);
                } else {
                    answer(listener, true, "ok", bean);
                }
            } catch (Exception e) {
                answer(listener, false, String.valueOf(e.getMessage()), null);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    private static void answer(final OnAppInfoBeanListener listener, final boolean ok, final String msg, final AppInfoBean bean) {
        new Handler(Looper.getMainLooper()).post(() -> listener.result(ok, msg, bean));
    }
}
