package com.roughike.bottombar;

/**
 * Stand-in for com.roughike.bottombar's listener (no registry here serves that library): told the id
 * of the tab that is selected.
 */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
