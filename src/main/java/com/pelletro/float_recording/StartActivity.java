/*
 * Decides at launch whether to show a consent dialog or go straight to MainActivity, based on a
 * boolean stored under key "data" in the private SharedPreferences file "DataUtil_1". onCreate
 * calls initView, which reads that flag: if it is true, Jump is scheduled at once; otherwise
 * custom_dialog builds a dialog whose cancel button exits the application and whose confirm button
 * continues only when the checkbox is ticked. Jump writes the flag as true only when its delayed
 * message fires, so a user who has agreed skips the dialog on later launches. Tapping the
 * highlighted dialog text opens WebViewActivity with a title and a URL.
 */
package com.pelletro.float_recording;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelletro.float_recording.Utils.BaseActivity;
import com.pelletro.mylibrary.CustomView.MyTexttview01;
import com.pelletro.oi.Utils01.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Lets the delayed handler in Jump write the flag, start MainActivity and finish only once per
     * instance, even if Jump is queued more than once.
     */
    private boolean hasJumped = false;

    private Dialog dialog;
    private TextView mTvTitle;
    private TextView mIdContent;
    private MyTexttview01 mMsg;
    private TextView mTvCancel;
    private TextView mTvSure;
    private CheckBox mStartDialog01Check01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initView();
    }

    private void initView() {
        if (getFirstVersionData(this)) {
            Jump();
        } else {
            // 第一次进入，展示隐私协议，询问协议同意 或者 不同意
            custom_dialog();
        }

    }

    private void custom_dialog() {
        //创建自定义的静止Dialog
        dialog = LayoutDialogUtil.createDialog(this, R.layout.dialog_xy_agreement);
        // Back presses and outside touches cannot close the dialog, so the only way out is one of
        // the two buttons wired below.
        dialog.setCancelable(false);

        mTvTitle = dialog.findViewById(R.id.tv_title);
        mIdContent = dialog.findViewById(R.id.id_content);
        mStartDialog01Check01 = dialog.findViewById(R.id.start_dialog01_check01);
        mMsg = dialog.findViewById(R.id.msg);
        mTvCancel = dialog.findViewById(R.id.tv_cancel);
        mTvSure = dialog.findViewById(R.id.tv_sure);

        mIdContent.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。" +
                "请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，" +
                "建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");


        mMsg.setT_start(14,20);
        mMsg.setT_color(Color.GREEN);
        // The callback receives the tapped text: text containing 服务协议 opens the service agreement
        // page, and any other text opens the privacy policy page.
        mMsg.setNewclick(new MyTexttview01.OnclickColorTextListner() {
            @Override
            public void newTextClick(String msg) {
                if (msg.contains("服务协议")) {
                    Jump_web(StartActivity.this, "《服务协议》", "https://docs.example/download/supertime/server.html");
                } else {
                    Jump_web(StartActivity.this, "《隐私政策》", "https://docs.example/download/supertime/private.html");
                }
            }

            @Override
            public void newTextClick02(String msg) {

            }
        });
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel means refusal, so the whole application exits instead of leaving the user
                // on this screen.
                FloatRecordingApplication.getInstance().exit();
                dialog.dismiss();
                break;
            case R.id.tv_sure:
                if (mStartDialog01Check01.isChecked()) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            //这里不可以进行UI操作
                        }

                    });
                    dialog.dismiss();
                    Jump();
                } else {
                    // The dialog stays open, so the user can tick the box and agree.
                    ToastUtil.warning("请勾选同意按钮才可继续！");
                }
                break;
            default:
                break;
        }

    }

    private void Jump_web(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //跳转MainActivity
    private void Jump() {
        // This Handler binds to the looper of the thread that creates it, here the main thread, so
        // handleMessage runs on the UI thread about 500 ms after Jump returns.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (hasJumped) {
                    return false;
                }
                hasJumped = true;
                // This runs on both paths, so on an already-agreed launch it simply writes true
                // again.
                setFirstVersionData(StartActivity.this, true); // 本地存起来已经同意，下次不需要再弹出
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();

                return false;
            }
        }).sendEmptyMessageDelayed(0, 500);
    }


    /**
     * 存值
     */
    private void setFirstVersionData(Context context, boolean result) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the flag is on disk before MainActivity starts.
        sharedPreferences.edit().putBoolean("data", result).commit();
    }

    /**
     * 取值
     */
    private boolean getFirstVersionData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to false when nothing has been stored, so a fresh install takes the dialog
        // path.
        return sharedPreferences.getBoolean("data", false);
    }
}
