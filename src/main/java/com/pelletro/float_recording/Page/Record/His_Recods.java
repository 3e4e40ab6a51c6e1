/*
 * Lists the recordings stored in the app database and lets the user play, select, share, rename,
 * convert, copy out and delete them. datasList holds the loaded records and setlist maps it, in
 * the same order, into the row models in list, so an adapter position indexes both lists. Checked
 * rows put their record ids into idlist, and the delete, save and share actions filter datasList
 * by that set. After a convert or delete, datasList is re-queried, setlist rebuilds list and the
 * adapter gets the new list. Slow file work runs on BackgroundExecutor, and its results come back
 * through runOnUiThread and a short Handler delay.
 */
package com.pelletro.float_recording.Page.Record;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.float_recording.AD.ADSDK;
import com.pelletro.float_recording.Enity.Datas;
import com.pelletro.float_recording.FloatRecordingApplication;
import com.pelletro.float_recording.Handle.HandleData;
import com.pelletro.float_recording.R;
import com.pelletro.float_recording.Utils.BaseActivity;
import com.pelletro.float_recording.Utils.utils.FileUtils;
import com.pelletro.float_recording.Utils.utils.VoiceManager;
import com.pelletro.oi.Enity.Chu_Recyle01;
import com.pelletro.oi.Utils01.DefaultItemDecoration;
import com.pelletro.oi.Utils01.TimeUtils;
import com.pelletro.oi.adapter.Chu_Recyle_Adapter01;
import com.pelletro.float_recording.Tools.Pop_tools;
import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion;
import com.huawei.hms.audioeditor.sdk.OnTransformCallBack;
import com.umeng.union.api.UMUnionApi;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Serves as the click listener for both the title bar and the bottom buttons; onClick tells the
 * buttons apart by view id.
 */
public class His_Recods extends BaseActivity implements TitleBarView.onItemClickListener,View.OnClickListener {

    private TitleBarView mHisTitlebar;
    private RecyclerView mHisCustom;
    private CheckBox mHisAll;
    private Button mHisLocal;
    private Button mHisDelete;
    private LinearLayout mHisLin01;
    /**
     * Rebuilt as a new object by setlist. Index i is the row for datasList index i, which every
     * position-based callback relies on.
     */
    private List<Chu_Recyle01> list = new ArrayList<>(); //列表
    private Chu_Recyle_Adapter01 mAdapter;
    private VoiceManager voiceManager;
    /**
     * Replaced as a whole by queryAll after a convert or delete. The rename menu edits its records
     * in place.
     */
    private List<Datas> datasList;
    /**
     * Holds the ids of the checked records. Because it is a set, selecting the same row twice
     * keeps one entry. Select-all swaps in a new set object rather than filling this one.
     */
    private Set<Long> idlist = new HashSet<>();
    /**
     * The id that a row menu's 删除 added to idlist, or null if it was selected already. A
     * cancelled confirm takes it out again.
     */
    private Long menuDeleteId;
    private Button mHisShare;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_recods);
        init();
        // Uses the same "/record" subfolder that convertAllAudio writes converted files into. No
        // tap can reach voiceManager before onCreate returns, so creating it after init still sets
        // it before any use.
        voiceManager = new VoiceManager(this, "/record");
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void init() {
        mHisTitlebar = findViewById(R.id.his_titlebar);
        mHisCustom = findViewById(R.id.his_custom);
        mHisAll = findViewById(R.id.his_all);
        mHisLocal = findViewById(R.id.his_local);
        mHisDelete = findViewById(R.id.his_delete);
        mHisLin01 = findViewById(R.id.his_lin01);
        // A grid with one column lays the rows out as a vertical list.
        GridLayoutManager layoutManager01 = new GridLayoutManager(this, 1); //创建一个网格布局管理器，指定列数
        mHisCustom.setLayoutManager(layoutManager01);
        DefaultItemDecoration divider = new DefaultItemDecoration(getResources().getColor(R.color.touming), HandleData.dp(8), HandleData.dp(8), 99);
        mHisCustom.addItemDecoration(divider); //设置分割线

        // datasList must be loaded and setlist run before the adapter is built, because the
        // adapter is constructed with list.
        datasList = FloatRecordingApplication.getInstance().queryAll(Datas.class);
        setlist();
        mAdapter = new Chu_Recyle_Adapter01(this, list, false,R.drawable.bianhua02);
        mHisCustom.setAdapter(mAdapter);
        mAdapter.textcolor(Color.WHITE,Color.WHITE);
        mAdapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                // The tapped position indexes datasList directly. This only holds while list and
                // datasList are in step.
                voiceManager.sessionPlay(true,datasList.get(position).getPath());
            }

            @Override
            public void checkclick(boolean isselsect, int position) {
                // Removing an id that is not in the set does nothing, so repeated unchecks are
                // harmless.
                if (isselsect){
                    idlist.add(datasList.get(position).getId());
                }else {
                    idlist.remove(datasList.get(position).getId());
                }
            }
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void longclick() {

                //设置动画效果从下方平移显示
                TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                ctrlAnimation.setDuration(400);
                // The bar becomes visible and starts its 400 ms slide 188 ms after the long press.
                mHisLin01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHisLin01.setVisibility(View.VISIBLE);
                        mHisLin01.startAnimation(ctrlAnimation);
                    }
                }, 188);

            }
        });

        mHisTitlebar.setOnItemClickListener(this);
        mHisLocal.setOnClickListener(this);
        mHisDelete.setOnClickListener(this);

        // setChecked(false) calls elsewhere also reach this listener when the box was checked, so
        // they clear idlist and the row checks as well.
        mHisAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    idlist.clear();
                    mHisAll.setText("全选");
                    mAdapter.setData(list,false);
                }else {
                    mHisAll.setText("取消全选");
                    // Every id in datasList is selected. For example, with three records whose ids
                    // are 4, 7 and 9, idlist becomes {4, 7, 9}.
                    idlist = datasList.stream()
                            .map(Datas::getId)
                            .collect(Collectors.toSet());
                    mAdapter.setData(list,true);
                }
            }
        });
        mAdapter.setpadding01(HandleData.dp(8),0,0,0);
        mAdapter.setpadding02(HandleData.dp(8),0,0,0);
        mAdapter.setImgClick(new Chu_Recyle_Adapter01.OnChu_Recyle01ImgListner02() {
            @SuppressLint("InflateParams")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void click(int position, View anchorView) {
                // The menu dispatches on item.getTitle(), so each string in this list must match
                // its case label exactly.
                Pop_tools.showPopupMenu(His_Recods.this, anchorView, Arrays.asList("分享","重命名","删除","转换格式"), new Pop_tools.Onpoptener() {
                    @SuppressLint("NonConstantResourceId")
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void result(boolean isok, MenuItem item) {
                        switch (item.getTitle().toString()) {
                            case "分享":
                                FloatRecordingApplication.getInstance().shareFile(His_Recods.this,datasList.get(position).getPath());
                                break;
                            case "删除":
                                // Set.add returns true only when the id was not already selected.
                                // Only then is it remembered, so a cancel does not uncheck a row
                                // the user had picked before. The confirm deletes this row
                                // together with any rows that were already checked.
                                menuDeleteId = idlist.add(datasList.get(position).getId()) ? datasList.get(position).getId() : null;
                                delete_op();
                                break;
                            case "重命名":
                                // The edit box is filled with HandleData.handle_name of the stored
                                // name. The format suffix from handle_format is appended back on
                                // confirm. Only the stored name changes; the record's path stays
                                // the same.
                                YYSDK.getInstance().showEdit(His_Recods.this, "标题重命名", "请输入标题名", HandleData.handle_name( datasList.get(position).getName()), new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        String format = HandleData.handle_format(datasList.get(position).getName());
                                        datasList.get(position).setName(text+format);
                                        FloatRecordingApplication.getInstance().insertData(datasList.get(position));
                                        setlist();
                                        mAdapter.setData(list, "");
                                        ToastUtil.success("更改成功");
                                    }
                                });
                                break;
                            case "转换格式":
                                // The chosen label is passed as the file extension. position01 is
                                // ignored, and position still refers to the row whose menu was
                                // opened.
                                YYSDK.getInstance().showBottomListMenu(His_Recods.this, "转换格式", new String[]{"mp3", "wav", "flac", "pcm"}, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position01, String text) {
                                        try {
                                            convertAllAudio(text, datasList.get(position).getPath());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            ToastUtil.warning("出错了："+e.getMessage());
                                            LoadingDialog.hidden();
                                        }
                                    }
                                });
                                break;
                        }
                    }

                });
            }
        });

        mHisShare = findViewById(R.id.his_share);
        mHisShare.setOnClickListener(this);
    }
    /**
     * Moves the file within its own folder to name plus HandleData.Path_FileFormat(oldPath). The
     * path and name of the record are then updated and saved, and the rows are rebuilt. For
     * example, /x/a plus name "b" gives /x/b followed by that format string.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void renameop(int position,String oldPath,String name){
        Path sourcePath = Paths.get(oldPath);
        Path targetPath = Paths.get(new File(oldPath).getParent() +"/"+name+ HandleData.Path_FileFormat(oldPath));

        try {
            // REPLACE_EXISTING overwrites any file already at the target. If the move throws, the
            // record is left untouched and only the error toast shows.
            Files.move(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("文件已成功重命名为: " + targetPath.toString());
            datasList.get(position).setPath(new File(oldPath).getParent() +"/"+name+ HandleData.Path_FileFormat(oldPath));
            datasList.get(position).setName(name+HandleData.Path_FileFormat(oldPath));
            FloatRecordingApplication.getInstance().insertData(datasList.get(position));
            setlist();
            mAdapter.setData(list, false);
            ToastUtil.success("更改成功");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("更改失败");
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setlist(){
        // Builds a new list each time. The adapter keeps showing the old rows until it is given
        // this one through setData.
        list = datasList.stream()
                .map(item -> new Chu_Recyle01(0, com.pelletro.oi.R.drawable.chu_more_three, item.getName(),item.getTime()))
                .collect(Collectors.toList());
    }

    @Override
    public void onTitleClick(View v) {

    }
    /**
     * Stops playback and calls the base back handling directly, so the selection-bar and two-press
     * logic in onBackPressed is skipped. Any exception is only logged.
     */
    @Override
    public void onBackClick(View v) {
        try {
            voiceManager.play_finish();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.his_delete:
                delete_op();
                break;
            case R.id.his_local:
                // An empty selection stops here with a warning, before the permission or folder
                // dialogs open.
                if (idlist.size()==0){
                    ToastUtil.warning("没有要保存本地的音频");
                    return;
                }
                savebop();
                break;
            case R.id.his_share:
                if (idlist.size()==0){
                    ToastUtil.warning("没有要分享的音频");
                    return;
                }
                // Paths come in datasList order, and only records whose id is in idlist are kept.
                List<String> paths = datasList.stream()
                        .filter(item -> idlist.contains(item.getId()))
                        .map(Datas::getPath)
                        .collect(Collectors.toList());
                FloatRecordingApplication.getInstance().shareaudio(this,paths);

                break;
        }
    }
    /**
     * The target file is put in the record folder and named by the current milliseconds plus the
     * chosen extension, for example "<millis>.wav". The record gets a "转格式" prefix before the name
     * taken from that path. It is only saved once the conversion succeeds.
     */
    private void convertAllAudio(String format,String inputPath) throws IOException {
        Datas   converted = new Datas();
        String name = System.currentTimeMillis()+"";
        File recordDir = FileUtils.recAudioDir(FileUtils.recAudioPath("/record"));
        File targetFile = new File(recordDir,name+"."+format);
        converted.setPath(targetFile.getAbsolutePath());
        converted.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        converted.setName("转格式"+ HandleData.Path_FileName(targetFile.getAbsolutePath()));
        transformAudio(converted,inputPath,targetFile.getAbsolutePath());
    }
    private final void transformAudio(Datas converted ,String inputPath,  String targetPath) throws IOException {
        // Every outcome (onFail, onSuccess, onCancel, topcm, and an IOException caught by the
        // caller) calls LoadingDialog.hidden to close this dialog.
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, false, "正在转换");
        // A ".pcm" target does not go through the audio editor. It goes to topcm, which writes the
        // file and the record itself.
        if (targetPath.endsWith(".pcm")){
            topcm(converted,inputPath,targetPath);
            return;
        }
        HAEAudioExpansion.getInstance().transformAudio(this.getBaseContext(), inputPath, targetPath, new OnTransformCallBack() {
            // Two specific error codes get their own warnings, and any other code shows errorMsg.
            // The dialog closes after a 288 ms delay.
            public void onFail(final int errorCode, final String errorMsg) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode==1006){
                            ToastUtil.warning("文件已存在");
                        }else if (errorCode==2006){
                            ToastUtil.warning("不支持这个格式的编码！");
                        }else {
                            ToastUtil.warning("出错了："+errorMsg);
                        }
                        LoadingDialog.hidden();
                    }
                },288);


            }

            public void onSuccess(String s) {

                // The record is inserted before the delayed refresh, so the queryAll inside it
                // already includes the new file.
                FloatRecordingApplication.getInstance().insertData(converted);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.success("转换成功");
                        datasList = FloatRecordingApplication.getInstance().queryAll(Datas.class);
                        setlist();
                        mAdapter.setData(list, false,false);
                        // Unchecking select-all resets its label and selection before idlist is
                        // cleared and the bar is hidden. The screen then leaves selection mode.
                        mHisAll.setChecked(false);
                        idlist.clear();
                        mHisLin01.setVisibility(View.GONE);
                        LoadingDialog.hidden();
                    }
                },288);

            }

            // Progress is ignored. The loading dialog shows only its fixed text until a final
            // callback arrives.
            public void onProgress(int i) {
            }
            public void onCancel() {
                ToastUtil.warning("取消了");
                LoadingDialog.hidden();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void topcm(Datas converted,String inputfilepath,String outputfilepath) throws IOException {

        // Try-with-resources closes all three in reverse order, even when a read throws. The record
        // is inserted only after the copy has finished.
        try (FileInputStream fis = new FileInputStream(inputfilepath); FileOutputStream fos = new FileOutputStream(outputfilepath); FileChannel fcOut = fos.getChannel()) {
            byte[] buffer = new byte[1024 * 1024];
            int read;
            while ((read = fis.read(buffer)) != -1) {
                // Only the first read bytes of the buffer are written. A short final chunk
                // therefore adds no stale bytes from the earlier pass.
                fcOut.write(ByteBuffer.wrap(buffer, 0, read));
            }
        }
        FloatRecordingApplication.getInstance().insertData(converted);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.hidden();
                ToastUtil.success("转换成功");
                datasList = FloatRecordingApplication.getInstance().queryAll(Datas.class);
                setlist();
                mAdapter.setData(list, false,false);
                mHisAll.setChecked(false);
                idlist.clear();
                mHisLin01.setVisibility(View.GONE);
            }
        },288);

    }

    // 本地保存
    private void savebop() {
        if (!YYPerUtils.hasSD()){
            YYSDK.getInstance().showSure(this, "是否允许我们获取存储权限", "为了正常使用保存本地功能，我们需要获取存储权限", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    YYPerUtils.sd(new OnPerListener() {
                        @Override
                        public void result(boolean isok, String name) {
                            if (isok){
                                copy_op();
                            }else {
                                ToastUtil.warning("权限没开无法正常使用此功能！");
                            }
                        }
                    });
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    ToastUtil.info("好吧");
                }
            });
            return;
        }
    // Storage access is already there, so the folder picker opens straight away.
    copy_op();

    }

    private void copy_op() {
        YYPickSDK.getInstance(this).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean isok, String name, String path) {
                // The dialog is shown on the picker callback, and the copying runs on a background
                // thread so the screen stays responsive.
                LoadingDialog.show(His_Recods.this, LoadingDialog.DialogType.CENTER,false,"加载中");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> paths = datasList.stream()
                                .filter(item -> idlist.contains(item.getId()))
                                .map(Datas::getPath)
                                .collect(Collectors.toList());
                        // A one-element array lets the anonymous Runnable set the flag, since
                        // captured locals must be effectively final. One failed file marks the
                        // whole save as failed but does not stop the rest.
                        boolean[] failed = {false};
                        for (String filePath : paths) {
                            try {
                                copyFile(filePath,path);
                            } catch (IOException e) {
                                e.printStackTrace();
                                failed[0] = true;
                            }
                        }
                        // The result shows once every copy has been tried.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result toast and closing of the dialog wait 368 ms after the
                                // copy loop ends.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.hidden();
                                        if (failed[0]) {
                                            ToastUtil.err("保存本地失败！");
                                        } else {
                                            ToastUtil.success("保存本地成功！");
                                        }
                                    }
                                },368);
                            }
                        });
                    }
                });
            }
        });
    }
    /**
     * The copy keeps the source file name. Files.copy without options throws if that name already
     * exists in the folder, and the caller logs it, moves on to the next file and reports the failure
     * at the end.
     */
    private void copyFile(String sourceFileName, String destDirName) throws IOException {
        File sourceFile = new File(sourceFileName);
        File destDir = new File(destDirName);
        File destFile = new File(destDir, sourceFile.getName());
        // A missing folder is created along with its parents. If that fails, the method shows a
        // toast and returns without copying or throwing.
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                ToastUtil.err("无法创建目标目录");
                return;
            }
        }
        Files.copy(Paths.get(sourceFile.getAbsolutePath()), Paths.get(destFile.getAbsolutePath()));
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    private void delete_op() {

        if (idlist.size()==0){
            ToastUtil.warning("没有要删除的音频");
            return;
        }
        YYSDK.getInstance().showSure(this, "是否删除这些音频", "音频删除后，无法找回，请谨慎删除！", "取消", "确定", true, true, new OnConfirmListener() {
            @SuppressLint("SetText01")
            @Override
            public void onConfirm() {
                LoadingDialog.show(His_Recods.this, LoadingDialog.DialogType.CENTER,true,"删除中");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> paths = datasList.stream()
                                .filter(item -> idlist.contains(item.getId()))
                                .map(Datas::getPath)
                                .collect(Collectors.toList());
                        // Each file is deleted in its own try, so one failure is logged and the
                        // remaining files are still deleted.
                        for (String filePath : paths) {
                            try {
                                com.pelletro.oi.tools.FileUtils.delete_File(filePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // All selected records are removed, including those whose file could not
                        // be deleted.
                        FloatRecordingApplication.getInstance().deleteById(idlist);
                        runOnUiThread(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.N)
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reload runs 188 ms later on the UI thread. idlist is
                                        // cleared only after the rows are rebuilt.
                                        datasList = FloatRecordingApplication.getInstance().queryAll(Datas.class);
                                        setlist();
                                        mAdapter.setData(list, false,false);
                                        idlist.clear();
                                        mHisLin01.setVisibility(View.GONE);
                                        LoadingDialog.hidden();
                                    }
                                },188);

                            }
                        });
                    }
                });
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                // When menuDeleteId is null this remove does nothing, so a row picked before the
                // menu stays checked.
                idlist.remove(menuDeleteId);
                menuDeleteId = null;
            }
        });
    }

    /**
     * Time of the last back press handled by the first branch. It starts at 0, so the first press
     * always takes that branch.
     */
    private long backPressedTime;
    /**
     * The window, in milliseconds, within which a second back press leaves the screen straight
     * away.
     */
    private static final int EXIT_TIMEOUT = 2000;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {
        // 检测两次按返回是否在限定时间内
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            if (mHisLin01.getVisibility() == View.VISIBLE) {
                mAdapter.setData(list, false,false);
                idlist.clear();
                mHisLin01.setVisibility(View.GONE);
                mHisAll.setChecked(false);
            }else {
                try {
                    voiceManager.play_finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onBackPressed();
            }
        } else {
            // This fast second press leaves without calling play_finish.
            super.onBackPressed();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The floating banner loads on each resume, but only when mUploadVersion contains "YM" and
        // mIsGDT is false.
        if (ADSDK.mUploadVersion.contains("YM") && !ADSDK.mIsGDT){
            FloatRecordingApplication.getInstance().loadFloatingBannerAd(this, new UMUnionApi.AdCloseListener() {
                @Override
                public void onClosed(UMUnionApi.AdType adType) {
                    ToastUtil.success("感谢支持！！");
                }
            });
        }

    }
}
