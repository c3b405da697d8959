/*
 * Builds the write-card page of the recharge pager from its arguments. It wires the page's buttons
 * either to help screens or to the host's Bluetooth request. init reads gastype and bletype, picks
 * the Bluetooth or the IC container, plays the matching help GIF and attaches click handlers.
 * Clicks on the IC help button go through onClick; all other buttons use inline listeners.
 */
package net.norrato.b2b2c.android.ui.gas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.custom.GifView;
import net.norrato.b2b2c.android.ui.bluetooth.BlueHelpActivity;
import net.norrato.b2b2c.android.ui.home.BeforeCaptureActivity;
import net.norrato.b2b2c.android.ui.home.GasAuthorityActivity;
import net.norrato.b2b2c.android.ui.home.SelfWriteCardHelpActivity;

/**
 * Write-card page that shows help and entry points for the card type: gastype 3 means a Bluetooth
 * card and gastype 1 or 5 means an IC card. Any other gastype leaves both containers in their layout
 * defaults.
 */
public class RechargeSelectTypeFragment extends BaseFragment implements View.OnClickListener {

    public RechargeSelectTypeFragment() {
    }

    View ll_ic_container, ll_ble_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        itemView = inflater.inflate(R.layout.fragment_recharge_select_write, container, false);
        init();
        return itemView;
    }

    int gastype;
    String bletype;

    private void init() {
        ll_ic_container = findView(R.id.ll_ic_container);
        ll_ble_container = findView(R.id.ll_ble_container);
        // The arguments must be set before the view is created. A missing gastype reads as 0,
        // which matches neither branch.
        gastype = getArguments().getInt("gastype");
        bletype = getArguments().getString("bletype");

        if (gastype == 3) {
            GifView view = findView(R.id.gifview_ble);
            view.setVisibility(View.VISIBLE);
            // bletype must be non-null here, because a switch on a String dereferences it. The
            // four vendor codes used in gotoBleScan share one GIF, and XA has its own. Any other
            // code shows the toast, yet the GIF is still made visible and played without a
            // resource set here.
            switch (bletype) {
                case "JA":
                case "ZY":
                case "DLX":
                case "HYXMY":
                    view.setGifResource(R.drawable.gif_ble_help);
                    break;
                case "XA":
                    view.setGifResource(R.drawable.gif_ble_xa_help);
                    break;
                default:
                    showShortT("您的燃气账户不支持智能燃气蓝牙卡充值");
                    break;
            }
            view.play();
            // Only the Bluetooth container shows; the IC branch does the opposite.
            ll_ic_container.setVisibility(View.GONE);
            ll_ble_container.setVisibility(View.VISIBLE);
            // Scanning goes back to the host, which must be a NewRechargeActivity, to fetch order
            // data before any Bluetooth activity starts.
            findView(R.id.tv_ble_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NewRechargeActivity) getActivity()).gotoBleScan();
                }
            });
            findView(R.id.tv_ble_helpe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), BlueHelpActivity.class));
                }
            });
        } else if (gastype == 1 || gastype == 5) {
            GifView gifview_ic = findView(R.id.gifview_ic);
            gifview_ic.setVisibility(View.VISIBLE);
            gifview_ic.setGifResource(R.drawable.gif_ic_help);
            gifview_ic.play();
            ll_ic_container.setVisibility(View.VISIBLE);
            ll_ble_container.setVisibility(View.GONE);
            // IC scan opens BeforeCaptureActivity and the point button opens GasAuthorityActivity
            // directly, while the help button is routed through onClick.
            findView(R.id.tv_ic_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), BeforeCaptureActivity.class));
                }
            });
            findView(R.id.tv_ic_point).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), GasAuthorityActivity.class));
                }
            });
            findView(R.id.tv_ic_help).setOnClickListener(this);
        }
    }

    /**
     * Only the IC help button is registered with this listener, so it is the one id handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ic_help:
                startActivity(new Intent(getActivity(), SelfWriteCardHelpActivity.class));
                break;
        }
    }


}
