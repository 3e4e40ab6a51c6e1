/*
 * A compound LinearLayout that pairs a label, a SeekBar and a value text, configured through the
 * MySeekView XML attributes. The constructor reads those attributes, inflates chu_seek into itself
 * and applies them. Every progress change, whether made by the user or through setProgress, is
 * written to the value text and passed to the optional listener.
 */
package com.pelletro.mylibrary.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelletro.mylibrary.R;

public class MySeekView extends LinearLayout {
    private TextView mChuWb1;
    private TextView mChuWb2;
    private SeekBar mChuSeek1;
    private Context mContext;
    private View mInflate;
    private MySeekView.onItemChangListener onItemChangListener;

    public interface onItemChangListener {
        void result(int progress);
    }

    public void setOnItemChangeListener(onItemChangListener onItemChangeListener) {
        this.onItemChangListener = onItemChangeListener;
    }

    public MySeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When attrs is null, as from the one-argument constructor, no attribute is set and every
        // fallback below is used: white colours, text size 13 and maximum 10.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySeekView);

        String mWeb1_text = typedArray.getString(R.styleable.MySeekView_web1_text);

        int mWeb1_color = typedArray.getColor(R.styleable.MySeekView_web1_color, context.getResources().getColor(com.youyi.yyviewsdklibrary.R.color.white));

        float mWeb1_size = typedArray.getFloat(R.styleable.MySeekView_web1_size, 13);

        int mWeb2_color = typedArray.getColor(R.styleable.MySeekView_web2_color, context.getResources().getColor(com.youyi.yyviewsdklibrary.R.color.white));

        float mWeb2_size = typedArray.getFloat(R.styleable.MySeekView_web2_size, 13);

        // The bar then ranges from 0 to this value, for example 0 to 10 by default.
        int mSeek_size = typedArray.getInteger(R.styleable.MySeekView_seeksize, 10);
        typedArray.recycle();

        this.mContext = context;
        // Passing this as root with attachToRoot true adds the layout's children to this view, and
        // the returned view is this view itself.
        mInflate = LayoutInflater.from(this.mContext).inflate(R.layout.chu_seek, this, true);
        mChuWb1 = mInflate.findViewById(R.id.chu_wb1);
        mChuSeek1 = mInflate.findViewById(R.id.chu_seek1);
        mChuWb2 = mInflate.findViewById(R.id.chu_wb2);

        mChuWb1.setText(mWeb1_text);
        mChuWb1.setTextColor(mWeb1_color);
        mChuWb1.setTextSize(mWeb1_size);
        mChuWb2.setTextColor(mWeb2_color);
        mChuWb2.setTextSize(mWeb2_size);
        mChuSeek1.setMax(mSeek_size);
        mChuSeek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Until the first change, the value text keeps whatever text the layout gives it.
                mChuWb2.setText(progress + "");
                if (onItemChangListener != null) {
                    onItemChangListener.result(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * SeekBar clamps the value to 0..max and invokes onProgressChanged with fromUser false only
     * when the value actually changes, so the value text and the listener stay in step.
     */
    public void setProgress(int progress) {
        mChuSeek1.setProgress(progress);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel, for example 14
        // sp at scaledDensity 2.0 gives 28.5, which becomes 28.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Delegates with null attrs, so only the default attribute values apply.
     */
    public MySeekView(Context context) {
        this(context, null);
    }
}
