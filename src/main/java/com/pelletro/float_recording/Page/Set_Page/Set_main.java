/*
 * Settings screen with one switch that turns the app's own live wallpaper on or off. Checking the
 * switch shows a confirmation dialog and then requests storage permissions. The permission result
 * opens the system live wallpaper picker with LiveWallpaperService preselected. Unchecking clears
 * the wallpaper. onResume re-reads which wallpaper is active and sets the switch to match, so the
 * switch shows the real state after the picker closes. isLiveWallpaperRunning is the shared check,
 * used both before the dialog and on resume.
 */
package com.pelletro.float_recording.Page.Set_Page;

import android.Manifest;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.pelletro.float_recording.FloatRecordingApplication;
import com.pelletro.float_recording.R;
import com.pelletro.float_recording.Tools.LiveWallpaperService;
import com.pelletro.float_recording.Utils.BaseActivity;
import com.pelletro.oi.CustomView.MySwitchView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.IOException;

public class Set_main extends BaseActivity implements TitleBarView.onItemClickListener{
    private TitleBarView mSetMainTitlebar;
    private MySwitchView mSw1;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * that carry this same value.
     */
    final int storageRequestCode = 0x3300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_main);
        init();
    }

    public void init() {
        mSetMainTitlebar = findViewById(R.id.set_main_titlebar);
        mSetMainTitlebar.setOnItemClickListener(this);
        
        mSw1 = findViewById(R.id.sw1);
        mSw1.setOnItemClickListener(new MySwitchView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
            }

            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked){
                    Dialog();
                }else {
                    try {
                        // When unchecked, clear() resets the wallpaper to the system default,
                        // which ends this app's live wallpaper if it is active; an IOException is
                        // only printed.
                        WallpaperManager.getInstance(FloatRecordingApplication.getContext()).clear();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    private void Dialog() {
        // When this app's wallpaper is already active, no dialog is shown and the switch simply
        // stays checked.
        if (!isLiveWallpaperRunning(FloatRecordingApplication.getContext(), getPackageName())) {
            YYSDK.getInstance().showSure(Set_main.this, "是否开启壁纸守护？", "壁纸守护：可以保证你在后台使用时，\n减少悬浮框突然关闭的可能。", "取消", "确定", false, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    String[] permisisons = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Confirming only asks for storage access; the picker is opened later, from
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(Set_main.this, permisisons,storageRequestCode);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling turns the switch back off, since no wallpaper was set.
                    mSw1.setChecked(false);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode==storageRequestCode) {
            // Opens the picker for any result of this request, whether or not the permissions were
            // granted, with LiveWallpaperService from this package preselected.
            Intent in = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            in.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(FloatRecordingApplication.getContext(), LiveWallpaperService.class));
            startActivity(in);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
	
	@Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the picker closes, so the switch
        // and the success toast follow the wallpaper actually in use.
        if (isLiveWallpaperRunning(FloatRecordingApplication.getContext(),getPackageName())){
            mSw1.setChecked(true);
            ToastUtil.success("壁纸守护已开启!");
        }else{
            mSw1.setChecked(false);
        }
    }

    public static boolean isLiveWallpaperRunning(Context context,String packageName) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        WallpaperInfo info = wm.getWallpaperInfo();
        // getWallpaperInfo returns null for a static image wallpaper, so only a live wallpaper
        // whose package equals packageName counts as running.
        return info != null && info.getPackageName().equals(packageName);
    }

    @Override
    public void onBackClick(View v) {

        finish();
    }

    @Override
    public void onMenuClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }
}
