/*
 * Decides whether and how to show a splash or reward-video ad, and keeps the ad settings this
 * needs. showAD and freshAD fetch app info through YYHttpSDK, write the ad type and the T and G
 * ids into the "DataUtil_1" preferences, and join the five update tags into mUploadVersion. showAD
 * then compares those tags with the CHANNEL meta-data value to set mIsGDT, and either stops there
 * or goes on through admethod, adNow and adMethod. adMethod picks an activity by the stored ad
 * type and starts it; for the mixed type it alternates between two branches by flipping a stored
 * flag. Each path ends in a call to the caller's OnADFinishListener, and the static mIsGDT flag,
 * once true, makes init return early.
 */
package com.pelletro.float_recording.AD;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pelletro.float_recording.AD.TouTiao.TTAdManagerHolder;
import com.pelletro.float_recording.AD.TouTiao.TTRewardVideoActivity;
import com.pelletro.float_recording.AD.TouTiao.TTSplashActivity;
import com.pelletro.float_recording.FloatRecordingApplication;
import com.pelletro.float_recording.Utils.DataUtil;
import com.pelletro.float_recording.Utils.DebugUtli;
import com.pelletro.float_recording.Utils.LogUtil;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * AD工具类
 */
public class ADSDK {
    private static final String TAG = "ADSDK00";
    public static String appFlag = "float_recording";

    /**
     * Single instance handed out by getInstance; the private constructor keeps other instances
     * from being made.
     */
    private static final ADSDK ourInstance = new ADSDK();
    /**
     * Set by the first init call that gets past the mIsGDT check, so TTAdManagerHolder.init runs
     * at most once per process.
     */
    private boolean mHasInitAD;

    /**
     * Holds the listener passed to the latest adMethod call and is overwritten on each call; it is
     * static so code outside this class can reach it.
     */
    public static OnADResultListener mOnADResultListener;

    /**
     * Values stored under "setADType" and matched by the switch in adMethod; getADType returns
     * ADTYPE_TT when nothing is stored, and any other number falls to the switch's default.
     */
    private static final int ADTYPE_GDT = 0;
    private static final int ADTYPE_TT = 1;
    private static final int ADTYPE_TTAndGDT = 2;


    public static String HOST = "https://downloads.example/download";
    /**
     * Read once when the class initializes, from the CHANNEL manifest meta-data, with "BG" as the
     * fallback; showAD looks for it inside the joined update tags, and admethod checks its first
     * two letters.
     */
    public static String nowCheckVersion = ADSDK.getMetaDataValue(FloatRecordingApplication.getContext(),"CHANNEL");

    /**
     * Defaults returned by the T getters below until a reply stores server values.
     */
    public static String T_APPID = "YOUR_T_APPID";
    public static String T_SPLASH_ID = "YOUR_T_SPLASH_ID";
    public static String T_REWARD_VIDEO_ID1 = "YOUR_T_REWARD_VIDEO_ID1";
    public static String T_REWARD_VIDEO_ID2 = "YOUR_T_REWARD_VIDEO_ID2";
    public static String T_REWARD_VIDEO_ID3 = "YOUR_T_REWARD_VIDEO_ID3";
    public static String T_REWARD_VIDEO_ID4 = "YOUR_T_REWARD_VIDEO_ID4";
    public static String T_REWARD_VIDEO_ID5 = "YOUR_T_REWARD_VIDEO_ID5";

    /**
     * Defaults returned by the G getters below until a reply stores server values.
     */
    public static String G_APPID = "YOUR_G_APPID";
    public static String G_SPLASH_ID = "YOUR_G_SPLASH_ID";
    public static String G_REWARD_VIDEO_ID1 = "YOUR_G_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID2 = "YOUR_G_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID3 = "YOUR_G_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID4 = "YOUR_G_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID5 = "YOUR_G_REWARD_VIDEO_ID";

    /**
     * Set by showAD from the server tags; while it is true, init does nothing.
     */
    public static boolean mIsGDT = false;

    /**
     * Joined update tags from the latest app-info reply; admethod skips the install-age wait when
     * this contains "nodelay".
     */
    public static String mUploadVersion = "";

    /**
     * Built by the TT branches of adMethod and started at its end.
     */
    private Intent mIntent;

    /**
     * Returns the manifest meta-data string for metaKey, or "BG" when the bundle is absent, the
     * value is null or empty, or the lookup throws, for example when the package name is not
     * found.
     */
    public static String getMetaDataValue(Context context, String metaKey) {
        String retValue = "BG";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String getValue = appInfo.metaData.getString(metaKey);
                if (!TextUtils.isEmpty(getValue)) {
                    retValue = getValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Initializes TTAdManagerHolder with the stored T app id, or the T_APPID default. Skipped
     * while mIsGDT is true; mHasInitAD is set before the call, so a failing init is not tried
     * again.
     */
    public void init(Context mContext) {
        if (mIsGDT) {
            return;
        }
        if (mHasInitAD) {// 初始化一次就行了
            return;
        }
        mHasInitAD = true;

        try {
            TTAdManagerHolder.init(mContext, ADSDK.getT_APPID(FloatRecordingApplication.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches app info, stores its ad settings, then decides from the update tags whether to go
     * on. Every path ends with onADFinishListener.result: false when offline or when the tags
     * contain nowCheckVersion, otherwise whatever admethod reports.
     */
    public void showAD(Context mContext, boolean isSpash, OnADFinishListener onADFinishListener) {
        // Offline: the ad manager is still initialized, then false is reported without any
        // request.
        if (!isNetworkConnected(FloatRecordingApplication.getContext())) {
            ADSDK.getInstance().init(FloatRecordingApplication.getContext());
            onADFinishListener.result(false);
            return;
        }
        // The reply arrives in this callback, and all later steps run inside it.
        YYHttpSDK.getInstance().getAPPInfo(FloatRecordingApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
            @Override
            public void result(boolean result, String msg, AppInfoBean nowNoicBean) {
                if (result) {
                    if(nowNoicBean!=null){
                        // Keeps the whole reply for other code, then copies each id into
                        // preferences so the getters return server values from now on.
                        DataUtil.nowNoicBean = nowNoicBean;

                        ADSDK.setADType(FloatRecordingApplication.getContext(), nowNoicBean.getAdtype());

                        ADSDK.setT_APPID(FloatRecordingApplication.getContext(), nowNoicBean.getT_app_id());
                        ADSDK.setT_SPLASH_ID(FloatRecordingApplication.getContext(), nowNoicBean.getT_splash_id());
                        ADSDK.setT_REWARD_VIDEO_ID1(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id01());
                        ADSDK.setT_REWARD_VIDEO_ID2(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id02());
                        ADSDK.setT_REWARD_VIDEO_ID3(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id03());
                        ADSDK.setT_REWARD_VIDEO_ID4(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id04());
                        ADSDK.setT_REWARD_VIDEO_ID5(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id05());

                        ADSDK.setG_APPID(FloatRecordingApplication.getContext(), nowNoicBean.getG_app_id());
                        ADSDK.setG_SPLASH_ID(FloatRecordingApplication.getContext(), nowNoicBean.getG_splash_id());
                        ADSDK.setG_REWARD_VIDEO_ID1(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id01());
                        ADSDK.setG_REWARD_VIDEO_ID2(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id02());
                        ADSDK.setG_REWARD_VIDEO_ID3(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id03());
                        ADSDK.setG_REWARD_VIDEO_ID4(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id04());
                        ADSDK.setG_REWARD_VIDEO_ID5(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id05());

                        // Concatenates the five tags with no separator; for example tags "HW1",
                        // "", "", "", "" give "HW1", which contains a nowCheckVersion of "HW1".
                        String datas = nowNoicBean.getUpdate_tag_hw()+nowNoicBean.getUpdate_tag_mi()+nowNoicBean.getUpdate_tag_vv()+ nowNoicBean.getUpdate_tag_op()+nowNoicBean.getUpdate_tag_tt();
                        LogUtil.d(TAG, "AD版本：" +datas);
                        ADSDK.mUploadVersion = datas;
                        try {
                            // With empty tags there is nothing to match, so ads go on; for a
                            // splash the ad manager is initialized first.
                            if(TextUtils.isEmpty(datas)) {
                                ADSDK.mIsGDT = false;
                                if (isSpash) {
                                    ADSDK.getInstance().init(FloatRecordingApplication.getContext());
                                }
                                admethod(mContext, isSpash, onADFinishListener);
                            }else if(datas.contains(nowCheckVersion)){
                                ADSDK.mIsGDT = true;
                                if (onADFinishListener != null) {
                                    onADFinishListener.result(false);
                                }
                            }else{
                                // Tags present but not for this channel take the same path as
                                // empty tags.
                                ADSDK.mIsGDT = false;
                                if (isSpash) {
                                    ADSDK.getInstance().init(FloatRecordingApplication.getContext());
                                }
                                admethod(mContext, isSpash, onADFinishListener);
                            }
                        } catch (Exception e) {
                            // Any exception in the branches above is reported as false.
                            e.printStackTrace();
                            if (onADFinishListener != null) {
                                onADFinishListener.result(false);
                            }
                        }
                    }else{
                        // The request succeeded but returned no bean: ads go on with the settings
                        // already stored.
                        LogUtil.d(TAG, "应用查找错误：" +msg);
                        ADSDK.mIsGDT = false;
                        if (isSpash) {
                            ADSDK.getInstance().init(FloatRecordingApplication.getContext());
                        }
                        admethod(mContext, isSpash, onADFinishListener);
                    }
                } else {
                    // The request failed: same fallback, using ids kept from earlier replies or
                    // the defaults.
                    LogUtil.d(TAG, "应用查找错误：" +msg);
                    ADSDK.mIsGDT = false;
                    if (isSpash) {
                        ADSDK.getInstance().init(FloatRecordingApplication.getContext());
                    }
                    admethod(mContext, isSpash, onADFinishListener);
                }
            }
        });
    }

    /**
     * Whole hours since first install, truncated; for example 7,200,000 ms gives 7,200,000 / 60 /
     * 60 / 1000 = 2. Returns 0 when the package is not found.
     */
    public int getInstallHour(Context mContext) {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            long time = packageInfo.firstInstallTime;

            long nowMills = System.currentTimeMillis();
            return (int) ((nowMills - time) / 60l / 60l / 1000l);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Refreshes the stored ad settings and mUploadVersion the same way showAD does, but shows
     * nothing and leaves mIsGDT alone. Reports true only when a bean arrives, and false when
     * offline, on failure or with no bean.
     */
    public void freshAD(Context mContext, OnADFinishListener onADFinishListener) {
        if (!isNetworkConnected(FloatRecordingApplication.getContext())) {
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
            return;
        }
        YYHttpSDK.getInstance().getAPPInfo(FloatRecordingApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
            @Override
            public void result(boolean result, String msg, AppInfoBean nowNoicBean) {
                if (result) {
                    if(nowNoicBean!=null){
                        DataUtil.nowNoicBean = nowNoicBean;

                        ADSDK.setADType(FloatRecordingApplication.getContext(), nowNoicBean.getAdtype());

                        ADSDK.setT_APPID(FloatRecordingApplication.getContext(), nowNoicBean.getT_app_id());
                        ADSDK.setT_SPLASH_ID(FloatRecordingApplication.getContext(), nowNoicBean.getT_splash_id());
                        ADSDK.setT_REWARD_VIDEO_ID1(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id01());
                        ADSDK.setT_REWARD_VIDEO_ID2(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id02());
                        ADSDK.setT_REWARD_VIDEO_ID3(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id03());
                        ADSDK.setT_REWARD_VIDEO_ID4(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id04());
                        ADSDK.setT_REWARD_VIDEO_ID5(FloatRecordingApplication.getContext(), nowNoicBean.getT_reward_id05());

                        ADSDK.setG_APPID(FloatRecordingApplication.getContext(), nowNoicBean.getG_app_id());
                        ADSDK.setG_SPLASH_ID(FloatRecordingApplication.getContext(), nowNoicBean.getG_splash_id());
                        ADSDK.setG_REWARD_VIDEO_ID1(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id01());
                        ADSDK.setG_REWARD_VIDEO_ID2(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id02());
                        ADSDK.setG_REWARD_VIDEO_ID3(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id03());
                        ADSDK.setG_REWARD_VIDEO_ID4(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id04());
                        ADSDK.setG_REWARD_VIDEO_ID5(FloatRecordingApplication.getContext(), nowNoicBean.getG_reward_id05());

                        String datas = nowNoicBean.getUpdate_tag_hw()+nowNoicBean.getUpdate_tag_mi()+nowNoicBean.getUpdate_tag_vv()+ nowNoicBean.getUpdate_tag_op()+nowNoicBean.getUpdate_tag_tt();
                        LogUtil.d(TAG, "AD版本：" +datas);
                        ADSDK.mUploadVersion = datas;
                        if(onADFinishListener!=null) {
                            onADFinishListener.result(true);
                        }
                    }else{
                        if(onADFinishListener!=null) {
                            onADFinishListener.result(false);
                        }
                    }
                } else {
                    if(onADFinishListener!=null) {
                        onADFinishListener.result(false);
                    }
                }
            }
        });
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Gates the ad. Debug builds report false. A splash shows at once when the tags contain
     * "nodelay". On a channel starting with "OP", "HW" or "VV", a splash waits until the app has
     * been installed at least one hour. All other splashes show at once, and reward videos skip
     * these checks.
     */
    private void admethod(Context context,boolean isSpash,OnADFinishListener onADFinishListener) {
        if(DebugUtli.isDebugVersion(FloatRecordingApplication.getContext())){
            LogUtil.d(TAG, "测试结果：调试版本，不展示广告");
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        }else{
            LogUtil.d(TAG, "开始展示广告："+isSpash+"："+ADSDK.getT_APPID(FloatRecordingApplication.getContext()));
            if(isSpash){
                if (mUploadVersion.contains("nodelay")) {
                    adNow(context, isSpash, onADFinishListener);
                } else if(nowCheckVersion.startsWith("OP")||nowCheckVersion.startsWith("HW")||nowCheckVersion.startsWith("VV")){
                    // getInstallHour truncates, so 59 minutes after install gives 0 and the splash
                    // is skipped.
                    if (getInstallHour(context) >= 1) {
                        adNow(context, isSpash, onADFinishListener);
                    } else {
                        LogUtil.d(TAG, "测试结果：时间没到达，不展示广告=" + nowCheckVersion);
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                    }
                }else{
                    adNow(context, isSpash, onADFinishListener);
                }
            }else {
                adNow(context, isSpash, onADFinishListener);
            }
        }
    }

    /**
     * Runs adMethod and reports true to the finish listener whatever result adMethod sends; the
     * desc is only logged.
     */
    private void adNow(Context context,boolean isSpash,OnADFinishListener onADFinishListener){
        adMethod(context, isSpash, new OnADResultListener() {
            @Override
            public void result(boolean result, String desc) {
                LogUtil.d(TAG, "测试结果：" + result + "：" + desc);
                if (onADFinishListener != null) {
                    onADFinishListener.result(true);
                }
            }
        });
    }

    /**
     * Initializes the ad manager, which does nothing after the first time, and stores the
     * listener. It then chooses by the stored ad type: TT opens TTSplashActivity or
     * TTRewardVideoActivity, GDT and unknown types report false, and the mixed type alternates
     * between the two.
     */
    private void adMethod(Context context,boolean isSplash,OnADResultListener mOnADResultListener) {
        ADSDK.getInstance().init(FloatRecordingApplication.getContext());
        ADSDK.mOnADResultListener = mOnADResultListener;
        LogUtil.d(TAG, "AD类型ADSDK.adShowType:" + getADType(FloatRecordingApplication.getContext()));
        // An unknown type reports no ad, as the GDT type does.
        switch (getADType(FloatRecordingApplication.getContext())) {
            case ADTYPE_GDT:
                // No GDT ad SDK in this build: report no ad (mIntent is null here the first time).
                mOnADResultListener.result(false, "no GDT ad SDK in this build");
                return;
            case ADTYPE_TT:
                if (isSplash) {
                    LogUtil.d(TAG, "AD类型：TT开屏");
                    mIntent = new Intent(context, TTSplashActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    mIntent = new Intent(context, TTRewardVideoActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case ADTYPE_TTAndGDT:
                if (isSplash) {//开屏
                    // The flag defaults to true, so the first mixed-type splash takes TT and
                    // stores false. The next one reports false and stores true, and the third
                    // takes TT again.
                    if (getShowGDT(FloatRecordingApplication.getContext())) {
                        setShowGDT(FloatRecordingApplication.getContext(), false);

                        LogUtil.d(TAG, "AD类型：TT开屏");
                        mIntent = new Intent(context, TTSplashActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        setShowGDT(FloatRecordingApplication.getContext(), true);

                        LogUtil.d(TAG, "AD类型：GDT开屏");
                        mOnADResultListener.result(false, "no GDT ad SDK in this build");
                        return;
                    }
                } else {//激励视频
                    // Reward videos alternate the same way with their own flag, so splash turns
                    // and reward turns do not affect each other.
                    if (getShowGDTReword(FloatRecordingApplication.getContext())) {
                        setShowGDTReword(FloatRecordingApplication.getContext(), false);

                        LogUtil.d(TAG, "AD类型：TT激励视频");
                        mIntent = new Intent(context, TTRewardVideoActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        setShowGDTReword(FloatRecordingApplication.getContext(), true);

                        LogUtil.d(TAG, "AD类型：GDT激励视频");
                        mOnADResultListener.result(false, "no GDT ad SDK in this build");
                        return;
                    }
                }
                break;
            default:
                mOnADResultListener.result(false, "unknown ad type");
                return;
        }
        // Reached only from the TT branches, which set mIntent; FLAG_ACTIVITY_NEW_TASK lets a
        // context that is not an activity start it.
        context.startActivity(mIntent);
    }

    /**
     * Result from adMethod with a description; adNow only logs it.
     */
    public interface OnADResultListener {
         void result(boolean result, String desc);
    }

    /**
     * Final answer to the caller of showAD or freshAD.
     */
    public interface OnADFinishListener {
         void result(boolean result);
    }

    /**
     * All preference accessors below share the "DataUtil_1" file, and every setter uses commit,
     * which writes synchronously on the calling thread.
     */
    public static void setGDTRewardNum(Context mContext, int value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setGDTRewardNum", value).commit();
    }

    /**
     * Returns 1 when the count was never set.
     */
    public static int getGDTRewardNum(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setGDTRewardNum", 1);
    }

    public static void setTTRewardNum(Context mContext, int value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setTTRewardNum", value).commit();
    }

    public static int getTTRewardNum(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setTTRewardNum", 1);
    }

    public static void setShowGDT(Context mContext, boolean value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowGDT", value).commit();
    }

    /**
     * Defaults to true, so the first mixed-type splash goes to the TT branch.
     */
    public static boolean getShowGDT(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowGDT", true);
    }

    public static void setShowGDTReword(Context mContext, boolean value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowGDTReword", value).commit();
    }

    /**
     * Defaults to true, so the first mixed-type reward video goes to the TT branch.
     */
    public static boolean getShowGDTReword(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowGDTReword", true);
    }

    /**
     * Stores whatever the reply held, overwriting the previous id.
     */
    public static void setT_APPID(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_APPID", value).commit();
    }

    /**
     * Falls back to the T_APPID field, so while no reply has arrived the default id is used.
     */
    public static String getT_APPID(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_APPID", T_APPID);
    }

    public static void setT_SPLASH_ID(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_SPLASH_ID", value).commit();
    }

    public static String getT_SPLASH_ID(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_SPLASH_ID", T_SPLASH_ID);
    }

    public static void setT_REWARD_VIDEO_ID1(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID1", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID1(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID1", T_REWARD_VIDEO_ID1);
    }

    public static void setT_REWARD_VIDEO_ID2(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID2", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID2(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID2", T_REWARD_VIDEO_ID2);
    }

    public static void setT_REWARD_VIDEO_ID3(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID3", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID3(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID3", T_REWARD_VIDEO_ID3);
    }

    public static void setT_REWARD_VIDEO_ID4(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID4", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID4(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID4", T_REWARD_VIDEO_ID4);
    }

    public static void setT_REWARD_VIDEO_ID5(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID5", value).commit();
    }

    public static String getT_REWARD_VIDEO_ID5(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID5", T_REWARD_VIDEO_ID5);
    }

    /**
     * Stores whatever the reply held; the G getters fall back to their static fields until then.
     */
    public static void setG_APPID(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_APPID", value).commit();
    }

    public static String getG_APPID(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_APPID", G_APPID);
    }

    public static void setG_SPLASH_ID(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_SPLASH_ID", value).commit();
    }

    public static String getG_SPLASH_ID(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_SPLASH_ID", G_SPLASH_ID);
    }

    public static void setG_REWARD_VIDEO_ID1(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID1", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID1(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID1", G_REWARD_VIDEO_ID1);
    }

    public static void setG_REWARD_VIDEO_ID2(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID2", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID2(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID2", G_REWARD_VIDEO_ID2);
    }

    public static void setG_REWARD_VIDEO_ID3(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID3", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID3(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID3", G_REWARD_VIDEO_ID3);
    }

    public static void setG_REWARD_VIDEO_ID4(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID4", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID4(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID4", G_REWARD_VIDEO_ID4);
    }

    public static void setG_REWARD_VIDEO_ID5(Context mContext, String value) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID5", value).commit();
    }

    public static String getG_REWARD_VIDEO_ID5(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID5", G_REWARD_VIDEO_ID5);
    }

    /**
     * Any int is stored as it comes; adMethod sends values other than 0, 1 and 2 to its default
     * branch.
     */
    public static void setADType(Context mContext, int adtype) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setADType", adtype).commit();
    }

    /**
     * Returns ADTYPE_TT when no reply has stored a type yet.
     */
    public static int getADType(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setADType", ADTYPE_TT);
    }

    /**
     * 读取文本内容
     */
    public static String readFileToString(File file) {
        // Returns null for a missing file, otherwise the lines joined with no separators, because
        // readLine drops line endings; for example lines "a" and "b" give "ab". On a read error it
        // returns the text read so far.
        if (file.exists()) {// 判断文件是否存在
            String result = "";
            BufferedReader reader = null;
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);// file 为文件全路径
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String thisLine = "";
                while ((thisLine = reader.readLine()) != null) {
                    result += thisLine;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closes the reader and then the stream; a failure here is only printed.
                    reader.close();
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return result;
        } else {
            return null;
        }
    }
}
