/*
 * Full-screen popup for choosing one of three gas types. show inflates the chooser, onClick turns
 * taps on tv_iot, tv_ic and tv_ble into the TYPE_ constants passed to PopGasType, and the close
 * icon dismisses without reporting anything.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class PopSelectGasType extends PopupWindow implements View.OnClickListener {

    /**
     * Codes passed to getGasType: tv_iot gives 0, tv_ic gives 1 and tv_ble gives 2. Callers
     * compare against these constants, which do not follow the order in which initView binds the
     * buttons.
     */
    public static final int TYPE_IOT = 0;
    public static final int TYPE_IC = 1;
    public static final int TYPE_BLE = 2;

    Activity mContext;
    PopGasType popInputText;
    int screenWidth;
    int screenHeight;

    public PopSelectGasType(Activity context, PopGasType popInputText) {
        super();
        this.mContext = context;
        this.popInputText = popInputText;
        init();
    }

    /**
     * The height is the ScreenUtils screen height plus the status-bar height, for example 1920
     * plus 72 gives 1992, so the window extends one status bar beyond the reported screen height.
     */
    public void init() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext) + ScreenUtils.getStatusBarHeight(mContext);
        setWidth(screenWidth);
        setHeight(screenHeight);
    }


    /**
     * A new layout is inflated on each call, so the four handlers are bound again every time the
     * chooser opens.
     */
    public void show(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_gas_type, null);
        setContentView(contentView);
        initView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView(View contentView) {
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_ic).setOnClickListener(this);
        contentView.findViewById(R.id.tv_iot).setOnClickListener(this);
        contentView.findViewById(R.id.tv_ble).setOnClickListener(this);
    }


    /**
     * Each choice notifies the callback before dismissing; with a null callback every button just
     * closes the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_ic:
                if (popInputText != null) {
                    popInputText.getGasType(TYPE_IC);
                }
                dismiss();
                break;
            case R.id.tv_iot:
                if (popInputText != null) {
                    popInputText.getGasType(TYPE_IOT);
                }
                dismiss();
                break;
            case R.id.tv_ble:
                if (popInputText != null) {
                    popInputText.getGasType(TYPE_BLE);
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives TYPE_IOT, TYPE_IC or TYPE_BLE, matching the button that was tapped.
     */
    public interface PopGasType {
        public void getGasType(int type);
    }


}
