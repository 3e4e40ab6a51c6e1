package com.pelletro.oi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.oi.Enity.Recyle01;
import com.pelletro.oi.R;

import java.util.Arrays;
import java.util.List;

/**
 * Cells of an icon over a label, with a check box shown in selection mode, which a long press
 * enters.
 */
public class Recyle_Adapter01 extends RecyclerView.Adapter<Recyle_Adapter01.Holder> {
    private final Context context;
    private List<Recyle01> list;
    /** Whether cells show their icon. */
    private final boolean showImage;
    private final int background;
    private int linsize;
    private int labelBackground = Color.TRANSPARENT;
    private int labelColor = Color.BLACK;
    private boolean selecting;
    private boolean[] checked;
    private onRecyle01Listner listner;

    public interface onRecyle01Listner {
        void click(int position);

        void longclick();

        void checkclick(boolean isChecked, int position);
    }

    public Recyle_Adapter01(Context context, List<Recyle01> list, boolean showImage, int background) {
        this.context = context;
        this.list = list;
        this.showImage = showImage;
        this.background = background;
        checked = new boolean[list.size()];
    }

    /**
     * The label's background colour (0 is transparent) and its text colour.
     */
    public void textcolor(int labelBackground, int labelColor) {
        this.labelBackground = labelBackground;
        this.labelColor = labelColor;
        notifyDataSetChanged();
    }

    /**
     * Cell height in dp; 0 wraps the content.
     */
    public void set_linsize(int dp) {
        linsize = dp;
        notifyDataSetChanged();
    }

    public void setClick(onRecyle01Listner listner) {
        this.listner = listner;
    }

    /**
     * Reloads with every cell ticked or not, in or out of selection mode.
     */
    public void setData(List<Recyle01> list, boolean check, boolean selecting) {
        this.list = list;
        this.selecting = selecting;
        checked = new boolean[list.size()];
        Arrays.fill(checked, check);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.oi_recyle01_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Recyle01 item = list.get(position);
        holder.itemView.setBackgroundResource(background);
        holder.itemView.getLayoutParams().height = linsize > 0
                ? (int) (linsize * context.getResources().getDisplayMetrics().density + 0.5f)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean image = showImage && item.getImage() != 0;
        holder.image.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            holder.image.setImageResource(item.getImage());
        }
        holder.text.setText(item.getName());
        holder.text.setBackgroundColor(labelBackground);
        holder.text.setTextColor(labelColor);
        // Detached while binding, so only the user's ticks reach checkclick.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checked[position]);
        holder.check.setOnCheckedChangeListener(holder);
        holder.check.setVisibility(selecting ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
        ImageView image;
        TextView text;
        CheckBox check;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.oi_r_image);
            text = view.findViewById(R.id.oi_r_text);
            check = view.findViewById(R.id.oi_r_check);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getLayoutPosition();
            if (listner != null && pos >= 0 && pos < list.size()) {
                listner.click(pos);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            selecting = true;
            notifyDataSetChanged();
            if (listner != null) {
                listner.longclick();
            }
            return true;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int pos = getLayoutPosition();
            if (pos < 0 || pos >= list.size()) {
                return;
            }
            checked[pos] = isChecked;
            if (listner != null) {
                listner.checkclick(isChecked, pos);
            }
        }
    }
}
