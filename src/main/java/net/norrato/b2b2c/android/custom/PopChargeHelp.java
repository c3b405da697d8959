/*
 * Full-screen help popup with a confirm button and a close icon. show inflates the layout and
 * routes both controls to onClick, which either just dismisses or first forwards the confirm click
 * to the caller's listener.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class PopChargeHelp extends PopupWindow implements View.OnClickListener {

    Activity mContext;
    View.OnClickListener listener;
    int screenWidth;
    int screenHeight;

    public PopChargeHelp(Activity context, View.OnClickListener listener) {
        super();
        this.mContext = context;
        this.listener = listener;
        init();
    }

    public void init() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        setWidth(screenWidth);
        setHeight(screenHeight);
    }


    /**
     * The layout is inflated again on each show, so the handlers are bound again each time; the
     * passed view only supplies the window to attach to, and the popup is aligned to its bottom.
     */
    public void show(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_charge_help, null);
        setContentView(contentView);
        initView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView(View contentView) {
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
    }


    /**
     * For tv_ok the caller's listener receives the tv_ok view itself and runs before dismiss; a
     * null listener leaves that button as a plain close.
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
