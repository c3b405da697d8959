/*
 * Compound LinearLayout that inflates gas_ladder_view into itself and exposes its two text views,
 * range and price, as public fields for callers to fill in.
 */
package net.norrato.b2b2c.android.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.norrato.b2b2c.android.R;

/**
 * 天然气页面
 * 阶梯价格显示View
 */

public class GasLadderView extends LinearLayout{

    /**
     * Assigned by init during construction, and written to directly by callers.
     */
    public TextView range;
    public TextView price;

    public GasLadderView(Context context) {
        super(context);
        init(context);
    }

    public GasLadderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GasLadderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. Passing this as the root attaches the inflated layout to the
     * view, and the lookups run on it.
     */
    private void init(Context context) {
        View inflate = View.inflate(context, R.layout.gas_ladder_view, this);
        range = (TextView) inflate.findViewById(R.id.tvRange);
        price = (TextView) inflate.findViewById(R.id.tvPrice);
    }



}
