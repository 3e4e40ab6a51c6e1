/*
 * Binds each row of a two-text list with optional left and right images on top of SelectAdapter,
 * which owns the list, the ticks, selection mode, row height and inflating the row layout with its
 * check box. The colour and padding setters only store values and call notifyDataSetChanged, so
 * every visible row is rebound through bind with them. The two extra setData overloads reload the
 * list: one hands the current selection mode to SelectAdapter's version, and the other keeps the
 * ticks by position.
 */
package com.pelletro.oi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.oi.Enity.Chu_Recyle01;
import com.pelletro.oi.R;

import java.util.Arrays;
import java.util.List;

/**
 * Rows of [left image] t1 / t2 [right image] [check box]. A long press enters selection mode, which
 * shows the check boxes.
 */
public class Chu_Recyle_Adapter01 extends SelectAdapter<Chu_Recyle01> {
    /** Whether rows show their left image. */
    private final boolean showLeft;
    private int t1Color = Color.BLACK;
    private int t2Color = Color.GRAY;
    /**
     * Left, top, right and bottom padding in pixels for t1; null leaves the layout's own padding.
     */
    private int[] padding01;
    private int[] padding02;
    private OnChu_Recyle01ImgListner02 imgListner;

    public interface onChu_Recyle01Listner extends Listner {
    }

    public interface OnChu_Recyle01ImgListner02 {
        /**
         * anchorView is the tapped right image, so a caller can anchor a popup to it.
         */
        void click(int position, View anchorView);
    }

    public Chu_Recyle_Adapter01(Context context, List<Chu_Recyle01> list, boolean showLeft, int background) {
        super(context, list, background, R.layout.oi_chu_recyle01_item, R.id.oi_c_check);
        this.showLeft = showLeft;
    }

    public void textcolor(int t1Color, int t2Color) {
        this.t1Color = t1Color;
        this.t2Color = t2Color;
        notifyDataSetChanged();
    }

    public void setpadding01(int left, int top, int right, int bottom) {
        padding01 = new int[]{left, top, right, bottom};
        notifyDataSetChanged();
    }

    public void setpadding02(int left, int top, int right, int bottom) {
        padding02 = new int[]{left, top, right, bottom};
        notifyDataSetChanged();
    }

    public void setClick(onChu_Recyle01Listner listner) {
        // Stored in SelectAdapter's shared field, which the row tap, the long press and each tick
        // report to.
        this.listner = listner;
    }

    public void setImgClick(OnChu_Recyle01ImgListner02 imgListner) {
        this.imgListner = imgListner;
    }

    /**
     * Ticks every row, or none, and keeps the selection mode.
     */
    public void setData(List<Chu_Recyle01> list, boolean checkAll) {
        // Passes the current selecting flag, so only the ticks change: all become checkAll.
        setData(list, checkAll, selecting);
    }

    /**
     * Reloads keeping the selection mode and the ticks by position. The text is not used.
     */
    public void setData(List<Chu_Recyle01> list, String unused) {
        this.list = list;
        // copyOf truncates or pads with false. For example, ticks [true, false, true] become
        // [true, false, true, false, false] for five rows and [true, false] for two.
        checked = Arrays.copyOf(checked, list.size());
        notifyDataSetChanged();
    }

    @Override
    void bind(Holder holder, Chu_Recyle01 item) {
        View row = holder.itemView;
        // With showLeft off, 0 is passed, and image() treats 0 as no image and hides the view.
        image(row.findViewById(R.id.oi_c_left), showLeft ? item.getLeftImage() : 0);
        ImageView right = row.findViewById(R.id.oi_c_right);
        image(right, item.getRightImage());
        // The row position is read at tap time, so a recycled holder reports its current row, or
        // NO_POSITION after the list has shrunk below it.
        right.setOnClickListener(v -> {
            int pos = holder.position();
            if (imgListner != null && pos != RecyclerView.NO_POSITION) {
                imgListner.click(pos, v);
            }
        });
        text(row.findViewById(R.id.oi_c_t1), item.getT1(), t1Color, padding01);
        TextView t2 = text(row.findViewById(R.id.oi_c_t2), item.getT2(), t2Color, padding02);
        // Null or empty t2 removes the second line so t1 has the space.
        t2.setVisibility(TextUtils.isEmpty(item.getT2()) ? View.GONE : View.VISIBLE);
    }

    private static void image(ImageView view, int res) {
        // 0 means no resource. The view is hidden and setImageResource is skipped.
        view.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
        if (res != 0) {
            view.setImageResource(res);
        }
    }

    private static TextView text(TextView view, String text, int color, int[] padding) {
        view.setText(text);
        view.setTextColor(color);
        if (padding != null) {
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        return view;
    }
}
