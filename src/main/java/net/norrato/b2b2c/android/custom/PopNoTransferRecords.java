/*
 * Full-screen popup that displays four caller-supplied values (name, code id, address and gas
 * value) with confirm and close controls. show inflates the layout, initView writes the strings
 * into their TextViews and binds the controls, and onClick dismisses, calling the listener first
 * on confirm.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class PopNoTransferRecords extends PopupWindow implements View.OnClickListener {

    Activity mContext;
    View.OnClickListener listener;
    int screenWidth;
    int screenHeight;
    TextView tv_name;
    TextView tv_code_id;
    TextView tv_address;
    TextView tv_gas_value;

    public PopNoTransferRecords(Activity context, View.OnClickListener listener) {
        super();
        this.mContext = context;
        this.listener = listener;
        init();
    }

    /**
     * The height is the ScreenUtils screen height plus the status-bar height, for example 1920
     * plus 72 gives 1992, so the window is taller than the reported screen height by one status
     * bar.
     */
    public void init() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext) + ScreenUtils.getStatusBarHeight(mContext);
        setWidth(screenWidth);
        setHeight(screenHeight);
    }


    /**
     * All four strings are required on each call and go into a freshly inflated layout, so values
     * from an earlier show are not reused.
     */
    public void show(View view, String name, String codeid, String address, String gasvalue) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_no_transfer_records, null);
        setContentView(contentView);
        initView(contentView, name, codeid, address, gasvalue);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The TextView fields are looked up again in this layout on every show, and each string is
     * written unchanged into its own view.
     */
    private void initView(View contentView, String name, String codeid, String address, String gasvalue) {
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        tv_name = contentView.findViewById(R.id.tv_name);
        tv_code_id = contentView.findViewById(R.id.tv_code_id);
        tv_address = contentView.findViewById(R.id.tv_address);
        tv_gas_value = contentView.findViewById(R.id.tv_gas_value);
        tv_name.setText(name);
        tv_code_id.setText(codeid);
        tv_address.setText(address);
        tv_gas_value.setText(gasvalue);
        initData();
    }

    private void initData() {

    }


    @Override
    public void onClick(View v) {
        // The close icon only dismisses; tv_ok hands its own view to the listener, when one is
        // set, and then dismisses.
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
