/*
 * A Fragment home screen: a two-column grid of three tiles opens recording, recording history and
 * audio extraction, a switch turns the floating recorder on and off, and a title-bar menu shows an
 * ad. The switch state is stored under the boolean key "float01"; open_op can set it before the
 * overlay permission exists, and onResume reconciles it with FloatManger.hasOp each time the page
 * returns. Extraction passes a storage-permission check whose path depends on the prefix of
 * ADSDK.nowCheckVersion.
 */
package com.pelletro.float_recording.Page;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.float_recording.AD.ADSDK;
import com.pelletro.float_recording.FloatRecordingApplication;
import com.pelletro.float_recording.Handle.HandleData;
import com.pelletro.float_recording.Handle.HandleFunction01;
import com.pelletro.float_recording.Page.Record.B_Recoding;
import com.pelletro.float_recording.Page.Record.ExtractMP;
import com.pelletro.float_recording.Page.Record.His_Recods;
import com.pelletro.float_recording.R;
import com.pelletro.float_recording.Utils.FloatManger;
import com.pelletro.oi.CustomView.MySwitchView;
import com.pelletro.oi.Enity.Recyle01;
import com.pelletro.oi.Utils01.DefaultItemDecoration;
import com.pelletro.oi.adapter.Recyle_Adapter01;
import com.umeng.union.api.UMUnionApi;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class Home extends Fragment implements TitleBarView.onItemClickListener {

    private TitleBarView mHomeTitlebar;
    private MySwitchView mHomeFloatswitch;

    private RecyclerView mHomeCustom;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null root the layout's top-level layout attributes have no parent to apply to;
        // the views inside are found later by init.
        return inflater.inflate(R.layout.home, null);
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, not in onCreateView, because it looks views up through the host
        // activity, which only works once the fragment view is in the activity's hierarchy.
        init();

    }


    private void init() {
        // IDs are searched in the whole activity, so they must not clash with other views there.
        mHomeTitlebar = getActivity().findViewById(R.id.home_titlebar);
        mHomeTitlebar.setOnItemClickListener(this);


        mHomeFloatswitch = getActivity().findViewById(R.id.home_floatswitch);

        mHomeCustom = getActivity().findViewById(R.id.home_custom);
        // Two columns; the decoration spacing is 10dp on both axes, turned into pixels by
        // HandleData.dp.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mHomeCustom.setLayoutManager(manager);
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.touming), HandleData.dp(10), HandleData.dp(10), 99);
        mHomeCustom.addItemDecoration(defaultItemDecoration);
        List<Recyle01> mList = new ArrayList<>();
        Long data_unu = 0L;
        // Tile order matters: click positions 0, 1 and 2 in the switch below map to these three
        // entries in turn.
        mList.add(new Recyle01("录音", R.drawable.recording, data_unu));
        mList.add(new Recyle01("历史录音", R.drawable.his_recording, data_unu));
        mList.add(new Recyle01("提取音频", R.drawable.extract_voice, data_unu));
        Recyle_Adapter01 mAdapter = new Recyle_Adapter01(getActivity(), mList, true, R.drawable.bianhua02);
        mAdapter.textcolor(0, Color.WHITE);
        mAdapter.set_linsize(108);
        mHomeCustom.setAdapter(mAdapter);
        mAdapter.setClick(new Recyle_Adapter01.onRecyle01Listner() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        HandleFunction01.Jump_Common(getActivity(), B_Recoding.class);
                        break;
                    case 1:
                        HandleFunction01.Jump_Common(getActivity(), His_Recods.class);
                        break;
                    case 2:
                        extract_op();
                        break;


                }


            }

            @Override
            public void longclick() {
                mAdapter.setData(mList, false, false);
            }

            @Override
            public void checkclick(boolean ischeck, int pos) {

            }
        });
        mHomeFloatswitch.setOnItemClickListener(new MySwitchView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean ischeck) {
                // Turning on goes through open_op, which may ask for permission; turning off
                // removes the floating view and clears the stored flag at once.
                if (ischeck) {

                    open_op();
                } else {
                    FloatManger.remove();
                    FloatRecordingApplication.getInstance().setBooleanData("float01", false);

                }
            }
        });

    }

    private void extract_op() {
        // For nowCheckVersion starting with "HW" or "HO", READ_EXTERNAL_STORAGE is only checked:
        // confirming the dialog opens ExtractMP directly and cancelling shows a warning.
        if (ADSDK.nowCheckVersion.startsWith("HW") || ADSDK.nowCheckVersion.startsWith("HO")) {
            if (!YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                YYSDK.getInstance().showSure(getActivity(), "是否允许我们获取存储权限", "为了正常使用提取音频功能，我们需要获取存储权限", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        HandleFunction01.Jump_Common(getActivity(), ExtractMP.class);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        ToastUtil.warning("权限没开无法正常使用此功能！");
                    }
                });
            } else {
                HandleFunction01.Jump_Common(getActivity(), ExtractMP.class);
            }


        } else {
            // Other builds request access through YYPerUtils.sd after the user confirms, and open
            // ExtractMP only when it reports a pass.
            if (!YYPerUtils.hasSD()) {
                YYSDK.getInstance().showSure(getActivity(), "是否允许我们获取存储权限", "为了正常使用提取音频功能，我们需要获取存储权限", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        YYPerUtils.sd(new OnPerListener() {
                            @Override
                            public void result(boolean ispass, String what) {
                                if (ispass) {
                                    HandleFunction01.Jump_Common(getActivity(), ExtractMP.class);
                                } else {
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
            } else {

                HandleFunction01.Jump_Common(getActivity(), ExtractMP.class);
            }
        }
    }

    private void open_op() {
        // Without the overlay permission a dialog is shown; confirming calls FloatManger.openOp
        // and stores true straight away, and if the permission is still missing at the next
        // onResume the flag is reset there.
        if (!FloatManger.hasOp()) {

            YYSDK.getInstance().showSure(getActivity(), "是否打开悬浮球权限", "为了正常使用悬浮录音功能，我们需要获取悬浮球权限。", "取消", "确定", false, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    FloatManger.openOp();
                    FloatRecordingApplication.getInstance().setBooleanData("float01", true);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    ToastUtil.warning("好吧");
                    // Cancelling unchecks the switch so it matches the stored state.
                    mHomeFloatswitch.setChecked(false);
                }
            });
        } else {
            // With the permission already granted, the flag is stored and the floating layout is
            // shown at once.
            FloatRecordingApplication.getInstance().setBooleanData("float01", true);
            FloatManger.showlayout(R.layout.float_record);
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // The floating banner loads only when mUploadVersion contains "YM" and mIsGDT is false;
        // closing it shows a thanks toast.
        if (ADSDK.mUploadVersion.contains("YM") && ADSDK.mIsGDT == false) {
            FloatRecordingApplication.getInstance().loadFloatingBannerAd(getActivity(), new UMUnionApi.AdCloseListener() {
                @Override
                public void onClosed(UMUnionApi.AdType adType) {

                    ToastUtil.success("感谢支持！！");
                }
            });
        }
        // The menu icon, which opens the ad in onMenuClick, is hidden when mIsGDT is set or
        // nowCheckVersion starts with "HW", and shown otherwise.
        if (ADSDK.mIsGDT) {
            mHomeTitlebar.showIvMenu(false);
        } else {

            if (ADSDK.nowCheckVersion.startsWith("HW")) {
                mHomeTitlebar.showIvMenu(false);

            }else{
                mHomeTitlebar.showIvMenu(true);
            }
        }

        // Restores the floating recorder on every resume: a stored true with the permission shows
        // the layout and checks the switch, a stored true without it is cleared and the switch
        // unchecked, and a stored false leaves the switch untouched.
        if (FloatRecordingApplication.getInstance().getBooleanData("float01")) {
            if (FloatManger.hasOp()) {
                FloatManger.showlayout(R.layout.float_record);
                mHomeFloatswitch.setChecked(true);

            } else {
                FloatRecordingApplication.getInstance().setBooleanData("float01", false);
                mHomeFloatswitch.setChecked(false);

            }
        }
    }


    /**
     * Back and title taps on the title bar do nothing on this page.
     */
    @Override
    public void onBackClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onMenuClick(View v) {
        // The thanks toast appears whatever isPass is.
        ADSDK.getInstance().showAD(getActivity(), false, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isPass) {
                ToastUtil.info("感谢支持！");
            }
        });
    }
}
