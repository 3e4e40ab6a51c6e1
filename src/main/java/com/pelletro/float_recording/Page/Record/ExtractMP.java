/*
 * Lets the user pick videos, copies the audio track of each one into a new file in the app's temp
 * folder using MediaExtractor and MediaMuxer, and lists the results for playback, saving or
 * sharing. onClick may show an ad first, then op opens the video picker. op runs
 * generateMediaRadio for each pick on a background thread, and save_op appends each success to
 * datasList. After a delay on the UI thread, setlist rebuilds the row list from datasList and
 * passes it to the adapter, so a row position is also an index into datasList. Saving moves a file
 * into the record folder and stores its entry through the application object.
 */
package com.pelletro.float_recording.Page.Record;

import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.float_recording.AD.ADSDK;
import com.pelletro.float_recording.Enity.Datas;
import com.pelletro.float_recording.FloatRecordingApplication;
import com.pelletro.float_recording.Handle.HandleData;
import com.pelletro.float_recording.R;
import com.pelletro.float_recording.Utils.BaseActivity;
import com.pelletro.float_recording.Utils.RandomUtil;
import com.pelletro.float_recording.Utils.utils.VoiceManager;
import com.pelletro.oi.Enity.Chu_Recyle01;
import com.pelletro.oi.Utils01.DefaultItemDecoration;
import com.pelletro.oi.Utils01.TimeUtils;
import com.pelletro.oi.adapter.Chu_Recyle_Adapter01;
import com.pelletro.oi.tools.FileUtils;
import com.pelletro.float_recording.Tools.Pop_tools;
import com.umeng.union.api.UMUnionApi;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class ExtractMP extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {
    /**
     * Entries for extracted files, in the order they were made. save_op fills it on the background
     * thread, and it is the source for list, so an adapter position also indexes this list.
     */
    private List<Datas> datasList = new ArrayList<>();
    private TitleBarView mExtractTitlebar;
    private Button mExtractOp01;
    private Button mExtractOp02;
    private RecyclerView mExtractCustom;
    /**
     * Milliseconds within which a second back press goes back without first stopping playback; see
     * onBackPressed.
     */
    private static final int EXIT_TIMEOUT = 2000;
    private long backPressedTime;
    /**
     * Rows shown by the adapter. setlist replaces this reference instead of editing it, so the
     * adapter only sees new rows through setData.
     */
    private List<Chu_Recyle01> list = new ArrayList<>();
    private Chu_Recyle_Adapter01 mAdapter;
    private VoiceManager voiceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_mp);
        init();
        // Created after init, whose listeners use it only once a row is tapped.
        voiceManager = new VoiceManager(this, "/record");

    }

    public void init() {
        mExtractTitlebar = findViewById(R.id.extract_titlebar);
        mExtractOp01 = findViewById(R.id.extract_op01);
        mExtractOp02 = findViewById(R.id.extract_op02);
        mExtractCustom = findViewById(R.id.extract_custom);

        mExtractOp01.setOnClickListener(this);
        mExtractTitlebar.setOnItemClickListener(this);

        // A span count of 1 gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mExtractCustom.setLayoutManager(layoutManager);

        //创建分隔线
        mExtractCustom.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.touming), HandleData.dp(8), HandleData.dp(8), 99));

        // datasList is still empty here, so the adapter starts with no rows.
        setlist();


        mAdapter = new Chu_Recyle_Adapter01(this, list, false, R.drawable.bac_jianbian_bianhua01);
        mExtractCustom.setAdapter(mAdapter);
        mAdapter.setpadding01(HandleData.dp(8), 0, 0, 0);
        mAdapter.setpadding02(HandleData.dp(8), 0, 0, 0);
        mAdapter.textcolor(Color.BLUE, Color.WHITE);
        mAdapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                // The row index is applied to datasList, which setlist keeps in the same order as
                // list.
                voiceManager.sessionPlay(true, datasList.get(position).getPath());
            }

            @Override
            public void longclick() {
                // A long press resets the adapter to the current rows with both flags false.
                mAdapter.setData(list, false, false);
            }

            @Override
            public void checkclick(boolean bool, int position) {

            }
        });

        mAdapter.setImgClick(new Chu_Recyle_Adapter01.OnChu_Recyle01ImgListner02() {
            @Override
            public void click(int position, View view) {
                Pop_tools.showPopupMenu(ExtractMP.this, view, Arrays.asList("保存", "分享"), new Pop_tools.Onpoptener() {
                    @Override
                    public void result(boolean ispop, MenuItem item) {
                        switch (item.getTitle().toString()) {
                            case "保存":
                                // Moves the file from the temp folder into the record folder under
                                // the files directory and stores its entry; see moveFile.
                                moveFile(position, datasList.get(position).getPath(), FloatRecordingApplication.getContext().getFilesDir() + "/record");
                                break;

                            case "分享":
                                // Shares the file at its current path, whether it is still in temp
                                // or has already been saved.
                                FloatRecordingApplication.getInstance().shareFile(ExtractMP.this, datasList.get(position).getPath());
                                break;
                        }
                    }
                });
            }
        });

        mExtractOp02.setOnClickListener(this);

        // Clears extractions left from an earlier run, so unsaved files from before are dropped,
        // in line with the empty datasList this activity starts with.
        FileUtils.delete_File(FloatRecordingApplication.getContext().getFilesDir() + "/temp");

    }


    private void setlist() {
        // Maps each entry to a row with its name, its time and the three-dot menu icon, keeping
        // the order of datasList.
        list = datasList.stream().map(datas -> new Chu_Recyle01(0, com.pelletro.oi.R.drawable.chu_more_three,
                datas.getName(), datas.getTime())).collect(Collectors.toList());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extract_op01:
                //获取视频并且剪切出来
                if (HandleData.count("aye") > RandomUtil.getRandomNum(2, 5)) {
                    // Shown when the count kept under "aye" is above a random bound from
                    // getRandomNum(2, 5). After the ad, whatever isFinish is, the count is set
                    // back to 0 and the picker opens.
                    ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isFinish) {
                            ToastUtil.info("感谢支持！");
                            FloatRecordingApplication.getInstance().setIntegerData("aye", 0);

                            op(1);
                        }
                    });

                } else {
                    // Below the bound the picker opens at once.
                    op(1);
                }
                break;

            case R.id.extract_op02:
                //获取视频并且剪切出来
                if (HandleData.count("aye_") > RandomUtil.getRandomNum(2, 3)) {
                    // Same gating for the second button, with its own key "aye_" and a bound from
                    // getRandomNum(2, 3); here the picker gets 10 instead of 1.
                    ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isFinish) {
                            ToastUtil.info("感谢支持！");
                            FloatRecordingApplication.getInstance().setIntegerData("aye_", 0);
                            op(10);
                        }
                    });

                } else {

                    op(10);
                }
                break;

            default:
                break;
        }
    }

    private void op(int chose) {

        // chose is passed as the picker's first argument: 1 from the first button, 10 from the
        // second.
        YYChoseSDK.getInstance(ExtractMP.this).choseVideo(chose, new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> pathList, boolean isCompressed) {
                if (pathList.size() != 0) {
                    LoadingDialog.show(ExtractMP.this, LoadingDialog.DialogType.CENTER, false, "加载中");

                    // Extraction runs off the UI thread. An IOException from one video is printed
                    // and the loop moves on to the next one.
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {


                            //异步操作
                            int before = datasList.size();
                            for (Photo photo : pathList) {
                                try {
                                    generateMediaRadio(photo.path);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Waits 1668 ms on the UI thread before checking the result,
                                    // hiding the dialog and refreshing the rows.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A failed video has shown its own error, which stays.
                                            if (datasList.size() - before == pathList.size()) {
                                                // Reached only when every picked video added an
                                                // entry: with 3 picked and 2 new entries, no success
                                                // toast is shown.
                                                ToastUtil.success("音频提取成功");
                                            }
                                            LoadingDialog.hidden();

                                            // Rebuilds the rows from datasList, so new entries
                                            // appear and positions stay aligned.
                                            setlist();
                                            mAdapter.setData(list, "");
                                        }
                                    }, 1668);

                                }
                            });

                        }
                    });


                } else {
                    ToastUtil.warning("没有选择文件路径");
                }
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * 调用MediaExtractor、MediaMuxer提取音频轨道
     *
     * @throws IOException
     */
    private void generateMediaRadio(String videoPath) throws IOException {
        //提取音频
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("视频资源路径出错");
        }
        int trackCount = extractor.getTrackCount();
        MediaFormat mediaFormat = null;
        int audioTrackIndex = 0;
        long duration = 0;
        // Scans every track. If several are audio, the last one wins; if none is, mediaFormat
        // stays null and audioTrackIndex stays 0.
        for (int i = 0; i < trackCount; i++) {
            MediaFormat tempMediaFormat = extractor.getTrackFormat(i);
            if (tempMediaFormat.getString(MediaFormat.KEY_MIME).startsWith("audio")) {
                audioTrackIndex = i;
                mediaFormat = tempMediaFormat;
                extractor.selectTrack(audioTrackIndex);
                // The gap between the first two sample times becomes the fixed step for every
                // output timestamp; for example, samples at 0 and 23219 µs give a step of 23219.
                duration = extractor.getSampleTime();
                extractor.advance();
                duration = Math.abs(extractor.getSampleTime() - duration);
                // Unselected here, then selected again before the copy loop.
                extractor.unselectTrack(audioTrackIndex);
            }
        }


        // Named from the count kept under "audio", in the temp folder that init deletes.
        File file = new File(FloatRecordingApplication.getContext().getFilesDir() + "/temp", "audio" + HandleData.count("audio") + ".mp3");
        // An existing file with the same name is deleted before the muxer writes to this path;
        // otherwise its parent folder and the file are created.
        if (file.exists()) {
            file.delete();
        } else {
            File outpuPath = new File(file.getParent());
            outpuPath.mkdirs();
            file.createNewFile();
        }


        MediaMuxer mediaMuxer = null;
        try {
            mediaMuxer = new MediaMuxer(file.getAbsolutePath(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The source audio format is added as it is, so samples are written without
            // re-encoding.
            int writeAudioIndex = mediaMuxer.addTrack(mediaFormat);
            mediaMuxer.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.presentationTimeUs = 0;
            // Reused for every sample, so each sample must fit in 100 KiB.
            ByteBuffer buffer = ByteBuffer.allocate(100 * 1024);
            extractor.selectTrack(audioTrackIndex);
            while (true) {
                int readSampleSize = extractor.readSampleData(buffer, 0);
                // -1 means the selected track has no more samples.
                if (readSampleSize == -1) {
                    break;
                }
                info.offset = 0;
                info.size = readSampleSize;
                info.flags = extractor.getSampleFlags();
                // Timestamps move forward by the fixed step before each write, so with a step of
                // 23219 µs the first three samples get 23219, 46438 and 69657.
                info.presentationTimeUs += duration;
                mediaMuxer.writeSampleData(writeAudioIndex, buffer, info);
                extractor.advance();
            }
            extractor.release();
            mediaMuxer.stop();
            mediaMuxer.release();

            // Reached only when muxing finished without an exception, so only complete files enter
            // datasList.
            save_op(file.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("音频生成失败");
        }
    }


    private void save_op(String absolutePath) {

        // The entry takes the current time and a file name derived from the path. It is not stored
        // until the user saves it.
        Datas data = new Datas();
        data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        data.setPath(absolutePath);
        data.setName(HandleData.Path_FileName(absolutePath));

        datasList.add(data);

    }


    @Override
    public void onBackClick(View v) {
        try {
            // Stops playback, then calls the activity's own back handling directly, skipping the
            // timer in onBackPressed.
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
    public void onTitleClick(View v) {

    }


    private void moveFile(int i, String path, String targetDir) {
        File sourceFile = new File(path);
        File targetDirFile = new File(targetDir);
        File targetFile = new File(targetDirFile, sourceFile.getName());

        if (!targetDirFile.exists()) {
            // 如果目标目录不存在，则创建它
            if (!targetDirFile.mkdirs()) {
                ToastUtil.err("无法创建目标目录");
                return;
            }
        }
        // renameTo keeps the file name. If it fails, the entry still points at the temp file.
        if (sourceFile.renameTo(targetFile)) {
            ToastUtil.success("保存成功");
            // The entry is updated before insertData, so the stored path is the new location.
            datasList.get(i).setPath(targetFile.getAbsolutePath());
            FloatRecordingApplication.getInstance().insertData(datasList.get(i));

        } else {
            ToastUtil.err("保存失败");
        }

    }


    @Override
    public void onBackPressed() {
        // If more than 2000 ms have passed since the last press, the time is recorded, playback
        // stops and the activity goes back; a quicker second press goes back without stopping
        // playback.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            try {
                voiceManager.play_finish();
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating banner loads only when mUploadVersion contains "YM" and mIsGDT is false;
        // closing it just shows a thank-you toast.
        if (ADSDK.mUploadVersion.contains("YM")) {
            if (!ADSDK.mIsGDT) {
                //加载锚定广告
                FloatRecordingApplication.getInstance().loadFloatingBannerAd(ExtractMP.this, new UMUnionApi.AdCloseListener() {
                    @Override
                    public void onClosed(UMUnionApi.AdType adType) {
                        ToastUtil.success("感谢支持！！");
                    }
                });
            }
        }
    }
}
