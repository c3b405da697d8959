/*
 * Full-screen help popup that plays an animated GIF and offers confirm and close controls. show
 * inflates the layout, starts the animation and routes both controls to onClick, which forwards
 * only the confirm click to the caller's listener.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class PopJABlueHelp extends PopupWindow implements View.OnClickListener {

    Activity mContext;
    View.OnClickListener listener;
    int screenWidth;
    int screenHeight;

    public PopJABlueHelp(Activity context, View.OnClickListener listener) {
        super();
        this.mContext = context;
        this.listener = listener;
        init();
    }

    /**
     * Width and height come from ScreenUtils once, when the object is built, so the popup covers
     * the reported screen size.
     */
    public void init() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        setWidth(screenWidth);
        setHeight(screenHeight);
    }


    public void show(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_blue_help, null);
        setContentView(contentView);
        initView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each show inflates a new gif view, so it is made visible, given gif_ble_help and started
     * again every time.
     */
    private void initView(View contentView) {
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        GifView gifview = contentView.findViewById(R.id.gifview);
        gifview.setVisibility(View.VISIBLE);
        gifview.setGifResource(R.drawable.gif_ble_help);
        gifview.play();
    }


    /**
     * Confirm calls the listener with the tv_ok view before dismissing; close only dismisses, and
     * a null listener makes confirm behave the same way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
                break;
        }
    }
}
