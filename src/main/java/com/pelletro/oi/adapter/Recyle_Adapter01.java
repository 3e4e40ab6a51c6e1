package com.pelletro.oi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelletro.oi.Enity.Recyle01;
import com.pelletro.oi.R;

import java.util.List;

/**
 * Cells of an icon over a label, with a check box shown in selection mode, which a long press
 * enters.
 */
public class Recyle_Adapter01 extends SelectAdapter<Recyle01> {
    /** Whether cells show their icon. */
    private final boolean showImage;
    private int labelBackground = Color.TRANSPARENT;
    private int labelColor = Color.BLACK;

    public interface onRecyle01Listner extends Listner {
    }

    public Recyle_Adapter01(Context context, List<Recyle01> list, boolean showImage, int background) {
        super(context, list, background, R.layout.oi_recyle01_item, R.id.oi_r_check);
        this.showImage = showImage;
    }

    /**
     * The label's background colour (0 is transparent) and its text colour.
     */
    public void textcolor(int labelBackground, int labelColor) {
        this.labelBackground = labelBackground;
        this.labelColor = labelColor;
        notifyDataSetChanged();
    }

    public void setClick(onRecyle01Listner listner) {
        this.listner = listner;
    }

    @Override
    void bind(Holder holder, Recyle01 item) {
        ImageView image = holder.itemView.findViewById(R.id.oi_r_image);
        boolean show = showImage && item.getImage() != 0;
        image.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            image.setImageResource(item.getImage());
        }
        TextView text = holder.itemView.findViewById(R.id.oi_r_text);
        text.setText(item.getName());
        text.setBackgroundColor(labelBackground);
        text.setTextColor(labelColor);
    }
}
