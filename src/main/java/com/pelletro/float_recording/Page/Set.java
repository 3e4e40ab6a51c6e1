/*
 * Fragment that shows the settings menu as a one-column list, with one row per
 * Custom_Enums.Set_Enity constant. A tap on a row is dispatched by its position to feedback, the
 * update check, the privacy or service web pages, the two share screens or the system settings
 * activity, and the separate button exits the application. Views are found through the host
 * activity in onActivityCreated, so the fragment's layout must already be attached to that
 * activity by then.
 */
package com.pelletro.float_recording.Page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.float_recording.AD.ADSDK;
import com.pelletro.float_recording.Enity.Custom_Enums;
import com.pelletro.float_recording.FloatRecordingApplication;
import com.pelletro.float_recording.Handle.HandleData;
import com.pelletro.float_recording.Handle.HandleFunction01;
import com.pelletro.float_recording.Page.Set_Page.Set_main;
import com.pelletro.float_recording.R;
import com.pelletro.float_recording.WebViewActivity;
import com.pelletro.oi.Enity.Chu_Recyle01;
import com.pelletro.oi.Utils01.DefaultItemDecoration;
import com.pelletro.oi.adapter.Chu_Recyle_Adapter01;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class Set extends Fragment  implements View.OnClickListener {
    private RecyclerView mSetItems;
    private Button mSetB1;

    private GridLayoutManager mLayoutManager;
    private List<Chu_Recyle01> list;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters do not come from the
        // container.
        return inflater.inflate(R.layout.set, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Looked up through the activity rather than the fragment's own view, which works only
        // while these ids are unique within the activity's view tree.
        mSetItems = getActivity().findViewById(R.id.set_items);

        mSetB1 = getActivity().findViewById(R.id.set_b1);
        mSetB1.setOnClickListener(this);

        // A grid with a span count of 1 lays the rows out as a single vertical column.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mSetItems.setLayoutManager(mLayoutManager);
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.c_c8e5fa), 5, 20, 99);
        mSetItems.addItemDecoration(defaultItemDecoration);
        // Rows follow the enum's declaration order, taking its image and title, with 0 and "" in
        // the remaining fields; the click switch below relies on that order, so reordering the
        // enum changes which action each row runs.
        list = Arrays.stream(Custom_Enums.Set_Enity.values()).map(e -> new Chu_Recyle01(e.getImgs(), 0, e.getT1(), "")).collect(Collectors.toList());
        Chu_Recyle_Adapter01 mAdapter = new Chu_Recyle_Adapter01(getContext(), list, true, R.drawable.bianhua01);
        mAdapter.set_linsize(45);
        mAdapter.textcolor(Color.parseColor("#566A23"), Color.parseColor("#566A23"));
        mSetItems.setAdapter(mAdapter);
        mAdapter.setpadding01(HandleData.dp(10), 0, 0, 0);
        mAdapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                // Positions 0 to 6 match the first seven enum constants; any other position does
                // nothing.
                switch (position) {
                    case 0://意见反馈
                        HandleFunction01.feedback(getActivity());
                        break;
                    case 1://版本更新
                        HandleFunction01.go_new(getActivity());
                        break;
                    case 2://隐私政策
                        // The page address is ADSDK.HOST, then "/", ADSDK.appFlag and the file
                        // name; for a host "h" and flag "f" this gives "h/f/private.html".
                        Jump_web(getActivity(), "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/private.html");
                        break;
                    case 3://服务协议
                        Jump_web(getActivity(), "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/server.html");
                        break;
                    case 4://好友
                        YYSDK.getInstance().jumpShareList(getActivity());
                        break;
                    case 5://分享
                        YYSDK.getInstance().jumpShareSDK(getActivity());
                        break;
                    case 6: //系统设置
                        HandleFunction01.Jump_Common(getActivity(), Set_main.class);
                        break;
                }
            }

            @Override
            public void longclick() {
                // A long press sets the same list on the adapter again with both flags false.
                mAdapter.setData(list, false, false);
            }

            @Override
            public void checkclick(boolean check, int position) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_b1:
                FloatRecordingApplication.getInstance().exit();
                break;
        }
    }

    /**
     * 跳转web容器
     */
    private void Jump_web(Context context, String title, String url) {
        // Opens WebViewActivity with the page title and address under the extras "title" and
        // "url".
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
