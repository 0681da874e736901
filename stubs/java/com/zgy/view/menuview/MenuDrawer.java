/*
 * Stand-in for the menu drawer view library (can't be had here): a small working drawer. attach() makes it the
 * activity's content; the menu view lies over the left part of the content and shows only while the menu is open.
 */
package com.zgy.view.menuview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class MenuDrawer extends FrameLayout {
    public enum Type {
        OVERLAY
    }

    private final FrameLayout contentContainer;
    private final FrameLayout menuContainer;

    private MenuDrawer(Context context) {
        super(context);
        contentContainer = new FrameLayout(context);
        menuContainer = new FrameLayout(context);
        menuContainer.setVisibility(GONE);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        addView(menuContainer, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public static MenuDrawer attach(Activity activity, Type type) {
        MenuDrawer drawer = new MenuDrawer(activity);
        activity.setContentView(drawer);
        return drawer;
    }

    public void setMenuView(View view) {
        menuContainer.removeAllViews();
        menuContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The indicator icon of the action bar; this drawer shows none. */
    public void setSlideDrawable(int drawable) {
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
    }

    public void openMenu() {
        menuContainer.setVisibility(VISIBLE);
        menuContainer.bringToFront();
    }

    public void closeMenu() {
        menuContainer.setVisibility(GONE);
    }
}
