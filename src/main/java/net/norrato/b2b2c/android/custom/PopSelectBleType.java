/*
 * Full-screen popup for choosing between two types. show inflates the chooser, onClick maps taps
 * on iv_ja and iv_xa to type codes passed to SelectTypesListener, and the close icon only
 * dismisses.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class PopSelectBleType extends PopupWindow implements View.OnClickListener {

    Activity mContext;
    int screenWidth;
    int screenHeight;
    SelectTypesListener listener;

    public PopSelectBleType(Activity context, SelectTypesListener listener) {
        super();
        this.mContext = context;
        this.listener = listener;
        init();
    }

    /**
     * Sizes the popup to the screen width and height from ScreenUtils, without adding the
     * status-bar height.
     */
    public void init() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        setWidth(screenWidth);
        setHeight(screenHeight);
    }


    /**
     * The popup is focusable and touchable outside its bounds, so it can close without any choice
     * being reported to the listener.
     */
    public void show(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_blue_selecttype, null);
        setContentView(contentView);
        initView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView(View contentView) {
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.iv_ja).setOnClickListener(this);
        contentView.findViewById(R.id.iv_xa).setOnClickListener(this);

    }


    /**
     * iv_ja reports 0 and iv_xa reports 1, with no coderes arguments, so the varargs array the
     * listener receives is empty. The listener runs before dismiss, and a null listener makes both
     * choices plain closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_ja:
                if (listener != null) {
                    listener.onTypeSelctes(0);
                }
                dismiss();
                break;
            case R.id.iv_xa:
                if (listener != null) {
                    listener.onTypeSelctes(1);
                }
                dismiss();
                break;
        }
    }

    public interface SelectTypesListener {
        /**
         * 回传所选蓝牙类型：0 为 JA，1 为 XA
         */
        public void onTypeSelctes(int type, String... coderes);
    }
}
