/*
 * Full-screen popup that describes gas pricing for one GasInfoBean. show inflates the layout,
 * initView binds the views, and initData fills in the company, the billing cycle, a MyStepView fed
 * with ladder data and the total, and one GasLadderView row for each ladder entry; a single
 * confirm button closes it.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.GasChargeLog;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class PopPriceDesc extends PopupWindow implements View.OnClickListener {

    Activity mContext;
    int screenWidth;
    int screenHeight;
    private MyStepView myStepView;
    private TextView mTvLadderCircle;
    private TextView mTvCompany;
    private LinearLayout llPriceLadder;
    private TextView tv_price_level;
    GasChargeLog.DatasBean.GasInfoBean gasInfo;

    /**
     * gasInfo is only read in initData, during show, so it must be non-null by then, and changes
     * made to it before show appear in the popup.
     */
    public PopPriceDesc(Activity context, GasChargeLog.DatasBean.GasInfoBean gasInfo) {
        super();
        this.mContext = context;
        this.gasInfo = gasInfo;
        init();
    }

    public void init() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        setWidth(screenWidth);
        setHeight(screenHeight);
    }

    public void show(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_price_desc, null);
        setContentView(contentView);
        initView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView(View contentView) {
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
        mTvLadderCircle = contentView.findViewById(R.id.tvLadderCircle);
        llPriceLadder = contentView.findViewById(R.id.llPriceLadder);
        mTvCompany = contentView.findViewById(R.id.tvCompany);
        myStepView = contentView.findViewById(R.id.mystepview);
        tv_price_level = contentView.findViewById(R.id.tv_price_level);
        initData();
    }

    /**
     * noprice is true only when is_ladder equals "0"; null, empty or any other value such as "1"
     * leaves it false. With "0", the cycle shows the fixed text 无, MyStepView gets true and the
     * heading takes its longer form; otherwise the cycle comes from gas_cycle.
     */
    private void initData() {
        String isLadder = gasInfo.getIs_ladder();
        boolean noprice = false;
        if (!TextUtils.isEmpty(isLadder)) {
            if (isLadder.equals("0")) {
                noprice = true;
            }
        }
        mTvCompany.setText(gasInfo.getGas_company());
        mTvLadderCircle.setText(noprice ? "无" : gasInfo.getGas_cycle());
        myStepView.setData(gasInfo.getLadderNew(), gasInfo.getGasSum(), noprice);

        if (noprice) {
            tv_price_level.setText("燃气价格阶梯：无");
        } else {
            tv_price_level.setText("燃气价格阶梯");
        }
        // Each ladder_arr entry is a list with the range text at index 0 and the price at index 1,
        // so every entry needs at least two items; llPriceLadder comes from a freshly inflated
        // layout, so repeated shows do not duplicate rows.
        List<List<String>> ls = gasInfo.getLadder_arr();
        for (int i = 0; i < ls.size(); i++) {
            List<String> list = ls.get(i);
            GasLadderView gasLadderView = new GasLadderView(mContext);
            gasLadderView.range.setText(list.get(0));
            gasLadderView.price.setText(list.get(1));
            // Each row fills the container width and wraps its own height.
            llPriceLadder.addView(gasLadderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

    }


    @Override
    public void onClick(View v) {
        // tv_ok is the only bound control, so it and touches outside the popup are the ways to
        // close it from the UI.
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }
}
