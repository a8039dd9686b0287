package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for com.roughike.bottombar's BottomBar (no registry here serves that library): a row of
 * tabs, which are the child views the layout declares, each known by its id. Like the real view, a
 * new listener is told the current tab at once, then every tap on another tab.
 */
public class BottomBar extends LinearLayout {
    private int current = View.NO_ID;
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultTab(int tabId) {
        show(tabId);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View tab) {
                    if (tab.getId() != current) {
                        show(tab.getId());
                        BottomBar.this.listener.onTabSelected(current);
                    }
                }
            });
        }
        if (current == View.NO_ID) {
            show(getChildAt(0).getId());
        }
        listener.onTabSelected(current);
    }

    /** The selected tab is drawn whole, the others faded. */
    private void show(int tabId) {
        current = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(getChildAt(i).getId() == tabId ? 1f : 0.5f);
        }
    }
}
