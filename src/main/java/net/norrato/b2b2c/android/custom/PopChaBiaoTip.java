/*
 * Full-screen popup that shows a fixed tip layout aligned to the bottom of the window that holds
 * the given view; it takes no data and reports nothing back.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class PopChaBiaoTip extends PopupWindow {

    Activity mContext;
    int screenWidth;
    int screenHeight;

    public PopChaBiaoTip(Activity context) {
        super();
        this.mContext = context;
        init();
    }

    /**
     * Runs from the constructor and sizes the popup to the screen width and height from
     * ScreenUtils; calling it again reads the sizes again.
     */
    public void init() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        setWidth(screenWidth);
        setHeight(screenHeight);
    }

    /**
     * Inflates a new layout on every call and binds no click handlers, so the popup closes through
     * touches outside it, back navigation or an explicit dismiss.
     */
    public void show(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_blue_chabiao_tip, null);
        setContentView(contentView);
        initView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView(View contentView) {

    }


}
