package com.pelletro.oi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.oi.Enity.Chu_Recyle01;
import com.pelletro.oi.R;

import java.util.Arrays;
import java.util.List;

/**
 * Rows of [left image] t1 / t2 [right image] [check box]. A long press enters selection mode, which
 * shows the check boxes.
 */
public class Chu_Recyle_Adapter01 extends RecyclerView.Adapter<Chu_Recyle_Adapter01.Holder> {
    private final Context context;
    private List<Chu_Recyle01> list;
    /** Whether rows show their left image. */
    private final boolean showLeft;
    private final int background;
    private int linsize;
    private int t1Color = Color.BLACK;
    private int t2Color = Color.GRAY;
    private int[] padding01;
    private int[] padding02;
    private boolean selecting;
    private boolean[] checked;
    private onChu_Recyle01Listner listner;
    private OnChu_Recyle01ImgListner02 imgListner;

    public interface onChu_Recyle01Listner {
        void click(int position);

        void longclick();

        void checkclick(boolean isChecked, int position);
    }

    public interface OnChu_Recyle01ImgListner02 {
        void click(int position, View anchorView);
    }

    public Chu_Recyle_Adapter01(Context context, List<Chu_Recyle01> list, boolean showLeft, int background) {
        this.context = context;
        this.list = list;
        this.showLeft = showLeft;
        this.background = background;
        checked = new boolean[list.size()];
    }

    /**
     * Row height in dp; 0 wraps the content.
     */
    public void set_linsize(int dp) {
        linsize = dp;
        notifyDataSetChanged();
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
        this.listner = listner;
    }

    public void setImgClick(OnChu_Recyle01ImgListner02 imgListner) {
        this.imgListner = imgListner;
    }

    /**
     * Ticks every row, or none, and keeps the selection mode.
     */
    public void setData(List<Chu_Recyle01> list, boolean checkAll) {
        setData(list, checkAll, selecting);
    }

    /**
     * Reloads with every row ticked or not, in or out of selection mode.
     */
    public void setData(List<Chu_Recyle01> list, boolean check, boolean selecting) {
        this.list = list;
        this.selecting = selecting;
        checked = new boolean[list.size()];
        Arrays.fill(checked, check);
        notifyDataSetChanged();
    }

    /**
     * Reloads keeping the selection mode and the ticks by position. The text is not used.
     */
    public void setData(List<Chu_Recyle01> list, String unused) {
        this.list = list;
        checked = Arrays.copyOf(checked, list.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.oi_chu_recyle01_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Chu_Recyle01 item = list.get(position);
        holder.itemView.setBackgroundResource(background);
        holder.itemView.getLayoutParams().height = linsize > 0 ? dp(linsize) : ViewGroup.LayoutParams.WRAP_CONTENT;
        image(holder.left, showLeft ? item.getLeftImage() : 0);
        image(holder.right, item.getRightImage());
        holder.t1.setText(item.getT1());
        holder.t1.setTextColor(t1Color);
        holder.t2.setText(item.getT2());
        holder.t2.setTextColor(t2Color);
        holder.t2.setVisibility(TextUtils.isEmpty(item.getT2()) ? View.GONE : View.VISIBLE);
        if (padding01 != null) {
            holder.t1.setPadding(padding01[0], padding01[1], padding01[2], padding01[3]);
        }
        if (padding02 != null) {
            holder.t2.setPadding(padding02[0], padding02[1], padding02[2], padding02[3]);
        }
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

    private void image(ImageView view, int res) {
        view.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
        if (res != 0) {
            view.setImageResource(res);
        }
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
        ImageView left;
        ImageView right;
        TextView t1;
        TextView t2;
        CheckBox check;

        Holder(View view) {
            super(view);
            left = view.findViewById(R.id.oi_c_left);
            right = view.findViewById(R.id.oi_c_right);
            t1 = view.findViewById(R.id.oi_c_t1);
            t2 = view.findViewById(R.id.oi_c_t2);
            check = view.findViewById(R.id.oi_c_check);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            right.setOnClickListener(this);
        }

        /**
         * The position last bound, or -1 if the list has since shrunk below it.
         */
        private int position() {
            int pos = getLayoutPosition();
            return pos < list.size() ? pos : RecyclerView.NO_POSITION;
        }

        @Override
        public void onClick(View v) {
            int pos = position();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == right) {
                if (imgListner != null) {
                    imgListner.click(pos, v);
                }
            } else if (listner != null) {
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
            int pos = position();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            checked[pos] = isChecked;
            if (listner != null) {
                listner.checkclick(isChecked, pos);
            }
        }
    }
}
