/*
 * Records audio through a VoiceManager, plays the last recording back and saves its path as a
 * Datas row in the application's data store. The record button checks the RECORD_AUDIO permission
 * and, when it is missing, asks through a confirmation dialog before requesting it. Then it shows
 * the record layout and starts a session. VoiceManager reports back through voicePath, which
 * stores the path and saves it, and through recFinish, which shows the play button. The title
 * bar's menu item saves, and both back paths stop playback before closing the activity.
 */
package com.pelletro.float_recording.Page.Record;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelletro.float_recording.AD.ADSDK;
import com.pelletro.float_recording.Enity.Datas;
import com.pelletro.float_recording.FloatRecordingApplication;
import com.pelletro.float_recording.Handle.HandleData;
import com.pelletro.float_recording.R;
import com.pelletro.float_recording.Utils.BaseActivity;
import com.pelletro.float_recording.Utils.utils.VoiceCallBack;
import com.pelletro.float_recording.Utils.utils.VoiceManager;
import com.pelletro.oi.Utils01.TimeUtils;
import com.umeng.union.api.UMUnionApi;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yypermissionlibrary.core.Acp;
import com.youyi.yypermissionlibrary.core.AcpListener;
import com.youyi.yypermissionlibrary.core.AcpOptions;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.Date;
import java.util.List;

public class B_Recoding extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {

    private TitleBarView mBrecorfTitlebar;
    private Button mButtonRec;
    private Button mButtonPlay;
    private LinearLayout mLayoutRecord;
    private RelativeLayout mLayoutPlay;

    private VoiceManager voiceManager;
    /**
     * Holds the path from the last voicePath callback; the empty string means no path has arrived
     * yet, which save_op refuses to save and sessionPlay receives unchanged.
     */
    private String mRecPath = "";
    /**
     * False while a recording runs and true once its path or recFinish arrives. save_op stops a
     * running recording and leaves the saving to voicePath.
     */
    private boolean isrecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brecoding);
        init();
        // Built after init, which is safe because the click listeners only reach voiceManager when
        // a click happens later.
        voiceManager = new VoiceManager(this, "/record");

        // voicePath both stores and saves the path, while recFinish only updates the buttons and
        // the flag, so only voicePath writes a row.
        voiceManager.setVoiceListener(new VoiceCallBack() {
            @Override
            public void voicePath(String path) {
                mRecPath = path;
                // The recording has stopped, so save_op stores this path without stopping again.
                isrecord = true;
                save_op();
            }

            @Override
            public void recFinish() {
                // Playback becomes possible only once a recording has finished, and the record
                // button gets its idle label back.
                mButtonPlay.setVisibility(View.VISIBLE);
                mButtonRec.setText("点击录音");
                isrecord = true;
            }
        });

    }

    public void init() {
        mButtonRec = findViewById(R.id.button_rec);
        mButtonPlay = findViewById(R.id.button_play);

        mLayoutRecord = findViewById(R.id.layout_record);
        mLayoutPlay = findViewById(R.id.layout_play);

        mButtonRec.setOnClickListener(this);
        mButtonPlay.setOnClickListener(this);

        mBrecorfTitlebar = findViewById(R.id.brecorf_titlebar);
        mBrecorfTitlebar.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_rec:
                // Both branches start recording with the same five steps: directly when permission
                // is held, or from onGranted after the dialog and the system request; a change to
                // one branch must be copied to the other.
                if (!YYPerUtils.checkHasPermission(Manifest.permission.RECORD_AUDIO)) {
                    YYSDK.getInstance().showSure(this, "获取录音权限", "是否获取录音权限？为了正常使用录音功能，我们需要录音权限。", "取消",
                            "确定", true, true, new OnConfirmListener() {
                                public void onConfirm() {
                                    Acp.getInstance(B_Recoding.this).request(new AcpOptions.Builder()
                                            .setPermissions(Manifest.permission.RECORD_AUDIO)
                                            .build(), new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            ToastUtil.success("权限开启成功！");
                                            mLayoutRecord.setVisibility(View.VISIBLE);
                                            mLayoutPlay.setVisibility(View.GONE);
                                            voiceManager.sessionRecord(true);
                                            mButtonRec.setText("正在录音");
                                            isrecord = false;
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {
                                            ToastUtil.err("没有权限则无法正常使用此功能");
                                        }
                                    });
                                }
                            }, new OnCancelListener() {
                                // Cancelling the dialog leaves everything as it was and starts no
                                // recording.
                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    mLayoutRecord.setVisibility(View.VISIBLE);
                    mLayoutPlay.setVisibility(View.GONE);
                    voiceManager.sessionRecord(true);
                    mButtonRec.setText("正在录音");
                    // Marks the recording as running, so a later save_op finishes it instead of
                    // storing a path.
                    isrecord = false;
                }
                break;
            case R.id.button_play:
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutPlay.setVisibility(View.VISIBLE);
                // Plays whatever mRecPath holds, the empty string included, since nothing here
                // checks it.
                voiceManager.sessionPlay(true, mRecPath);
                break;
        }
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onBackClick(View v) {
        try {
            // Playback is stopped in a try block, so an exception from play_finish is only printed
            // and finish still runs.
            voiceManager.play_finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onMenuClick(View v) {
        // The title bar's menu item acts as the save button.
        save_op();
    }

    /**
     * Has three outcomes in this order: warn when no path exists, finish a running recording, or
     * store the path as a new row.
     */
    private void save_op() {
        Datas dbAudioRecorder = new Datas();
        // The empty-path check comes first, so before any path arrives the call only warns and
        // hides the play button, even while a recording runs.
        if (mRecPath.equals("")) {
            ToastUtil.warning("还没有录制的音频！");
            mButtonPlay.setVisibility(View.GONE);
            return;
        }
        // A recording still in progress is finished, and voicePath then saves its path.
        if (!isrecord) {
            voiceManager.clickRecordFinish();
            return;
        }
        // The row gets the current time and the path, with a name that HandleData.Path_FileName
        // derives from that path, and is passed to the application singleton for insertion.
        dbAudioRecorder.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        dbAudioRecorder.setPath(mRecPath);
        dbAudioRecorder.setName(HandleData.Path_FileName(mRecPath));
        FloatRecordingApplication.getInstance().insertData(dbAudioRecorder);
        ToastUtil.success("保存成功！");
    }

    /**
     * Moves a file into targetDirPath under its own name, creating the directory when it is
     * missing; for example, "/a/x.mp3" moved to "/b" becomes "/b/x.mp3" and returns "x.mp3". It
     * returns the bare name rather than the full path, or null after an error toast when mkdirs or
     * renameTo fails; File.renameTo may fail when the two paths are on different file systems.
     */
    private String moveFile(String filePath, String targetDirPath) {

        File sourceFile = new File(filePath);
        File targetDir = new File(targetDirPath);
        File targetFile = new File(targetDir, sourceFile.getName());

        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                ToastUtil.err("无法创建目标目录");
                return null;
            }
        }

        if (!sourceFile.renameTo(targetFile)) {
            ToastUtil.err("保存失败");
            return null;
        }

        return targetFile.getName();
    }

    @Override
    public void onBackPressed() {
        try {
            // Same stop-then-finish sequence as onBackClick, followed by the default back
            // handling.
            voiceManager.play_finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The floating banner loads only when the upload version string contains "YM" and the
        // mIsGDT flag is false; closing the ad shows a thank-you toast.
        if (ADSDK.mUploadVersion.contains("YM") && !ADSDK.mIsGDT) {
            FloatRecordingApplication.getInstance().loadFloatingBannerAd(this, new UMUnionApi.AdCloseListener() {
                @Override
                public void onClosed(UMUnionApi.AdType adType) {
                    ToastUtil.success("感谢支持！！");
                }
            });
        }
    }
}
