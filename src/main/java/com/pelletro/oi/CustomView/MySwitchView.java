package com.pelletro.oi.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * Switch that reports only the user's taps. setChecked from code notifies nobody.
 */
public class MySwitchView extends Switch {
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onItemClick(View v);

        /**
         * The state after the tap.
         */
        void onChecked(boolean isChecked);
    }

    public MySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // super toggles the state first, so isChecked() is the new state.
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onItemClick(this);
            listener.onChecked(isChecked());
        }
        return handled;
    }
}
