package com.pelletro.oi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * What the library's list adapters share: rows on a background, a selection mode that a long press
 * enters (each row's check box shows), the ticks, and the row listener.
 */
public abstract class SelectAdapter<T> extends RecyclerView.Adapter<SelectAdapter<T>.Holder> {
    public interface Listner {
        void click(int position);

        void longclick();

        void checkclick(boolean isChecked, int position);
    }

    final Context context;
    List<T> list;
    boolean selecting;
    boolean[] checked;
    Listner listner;
    private final int background;
    private final int layout;
    private final int checkId;
    private int linsize;

    SelectAdapter(Context context, List<T> list, int background, int layout, int checkId) {
        this.context = context;
        this.list = list;
        this.background = background;
        this.layout = layout;
        this.checkId = checkId;
        checked = new boolean[list.size()];
    }

    /**
     * Row height in dp; 0 wraps the content.
     */
    public void set_linsize(int dp) {
        linsize = dp;
        notifyDataSetChanged();
    }

    /**
     * Reloads with every row ticked or not, in or out of selection mode.
     */
    public void setData(List<T> list, boolean check, boolean selecting) {
        this.list = list;
        this.selecting = selecting;
        checked = new boolean[list.size()];
        Arrays.fill(checked, check);
        notifyDataSetChanged();
    }

    /**
     * Fills the row's own views with the item.
     */
    abstract void bind(Holder holder, T item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.itemView.setBackgroundResource(background);
        holder.itemView.getLayoutParams().height = linsize > 0
                ? (int) (linsize * context.getResources().getDisplayMetrics().density + 0.5f)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        bind(holder, list.get(position));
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

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
        final CheckBox check;

        Holder(View view) {
            super(view);
            check = view.findViewById(checkId);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        /**
         * The position last bound, or NO_POSITION if the list has since shrunk below it.
         */
        int position() {
            int pos = getLayoutPosition();
            return pos < list.size() ? pos : RecyclerView.NO_POSITION;
        }

        @Override
        public void onClick(View v) {
            int pos = position();
            if (listner != null && pos != RecyclerView.NO_POSITION) {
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
