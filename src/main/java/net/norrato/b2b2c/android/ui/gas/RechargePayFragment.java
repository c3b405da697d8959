/*
 * Shows the order summary and the payment channels the server offers, lets the user pick one, and
 * starts that payment through the host NewRechargeActivity. setPayInfo fills the views and reveals
 * one row per known payment code. Tapping a row records it in currentId and marks its tick. The
 * next button then dispatches on currentId with payInfo's pay_sn. The host must be a
 * NewRechargeActivity, and setPayInfo must run after onCreateView has built the views.
 */
package net.norrato.b2b2c.android.ui.gas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.bean.GasPreCharge;

public class RechargePayFragment extends BaseFragment implements View.OnClickListener {

    private GasPreCharge.DatasBean.DataBean payInfo;

    public RechargePayFragment() {
    }

    TextView tvname, tvmony, tvgasid, tvaddress, tvcompany;
    View tvWeixin, wxselect;
    View tvZhifubao, zfbselect;
    View tvUnion, ylselect;

    /**
     * Needs the views built by initView, so calling it before onCreateView fails on the first
     * setText. gas_id is displayed but not stored.
     */
    public void setPayInfo(GasPreCharge.DatasBean.DataBean payInfo, String gas_id) {
        this.payInfo = payInfo;
        tvname.setText(payInfo.getUserName());
        tvgasid.setText(gas_id);
        tvaddress.setText(payInfo.getAddress());
        tvcompany.setText(payInfo.getCompanyName());
        tvmony.setText(payInfo.getTotalMoney());
        try {
            // Only unionpay, alipay and wxpay_jsapi reveal a row. Other codes are skipped, and
            // rows not listed keep their layout visibility. An exception, such as one from a null
            // list, is printed, and rows revealed before it stay visible.
            for (int i = 0; i < payInfo.getPayment_list().size(); i++) {
                GasPreCharge.DatasBean.DataBean.PaymentListBean pay = payInfo.getPayment_list().get(i);
                switch (pay.getPayment_code()) {
                    case "unionpay":
                        tvUnion.setVisibility(View.VISIBLE);
                        break;
                    case "alipay":
                        tvZhifubao.setVisibility(View.VISIBLE);
                        break;
                    case "wxpay_jsapi":
                        tvWeixin.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        itemView = inflater.inflate(R.layout.fragment_recharge_pay, container, false);
        initView();
        return itemView;
    }

    private void initView() {
        tvname = findView(R.id.tvname);
        tvgasid = findView(R.id.tvgasid);
        tvaddress = findView(R.id.tvaddress);
        tvcompany = findView(R.id.tvcompany);
        tvmony = findView(R.id.tvmony);
        tvWeixin = findView(R.id.ll_wechat);
        tvZhifubao = findView(R.id.ll_zhifubao);
        tvUnion = findView(R.id.ll_unionpay);
        wxselect = findView(R.id.wx_select);
        zfbselect = findView(R.id.zfb_select);
        ylselect = findView(R.id.yl_select);
        tvWeixin.setOnClickListener(this);
        tvZhifubao.setOnClickListener(this);
        tvUnion.setOnClickListener(this);
        findView(R.id.paynext).setOnClickListener(this);
    }

    /**
     * Stays 0 until the user picks a channel. Tapping the next button with nothing chosen asks
     * for one.
     */
    int currentId = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_unionpay:
                changPayType(v.getId());
                break;
            case R.id.ll_wechat:
                changPayType(v.getId());
                break;
            case R.id.ll_zhifubao:
                changPayType(v.getId());
                break;

            case R.id.paynext:
                // The dialog is shown before dispatch and is dismissed in this method only when no
                // channel is chosen.
                showLoadingDialog();
                switch (currentId) {
                    // Each channel casts the host to NewRechargeActivity and passes payInfo's
                    // pay_sn, so setPayInfo must already have run.
                    case R.id.ll_wechat:
                        ((NewRechargeActivity) getActivity()).gotoWxPay(payInfo.getPay_sn());
                        break;
                    case R.id.ll_zhifubao:
                        ((NewRechargeActivity) getActivity()).gotoAlPay(payInfo.getPay_sn());
                        break;
                    case R.id.ll_unionpay:
                        ((NewRechargeActivity) getActivity()).gotoUnionPay(payInfo.getPay_sn());
                        break;
                    default:
                        dismissLoadingDialog();
                        showToastS("请选择支付方式");
                        break;
                }
                break;
        }
    }

    /**
     * At most one tick shows icon_select1. For example, with id ll_wechat, wxselect gets
     * icon_select1 while zfbselect and ylselect get icon_select0. Any other id clears all three
     * ticks but is still stored in currentId.
     */
    public void changPayType(int id) {
        wxselect.setBackgroundResource(id == R.id.ll_wechat ? R.drawable.icon_select1 : R.drawable.icon_select0);
        zfbselect.setBackgroundResource(id == R.id.ll_zhifubao ? R.drawable.icon_select1 : R.drawable.icon_select0);
        ylselect.setBackgroundResource(id == R.id.ll_unionpay ? R.drawable.icon_select1 : R.drawable.icon_select0);
        currentId = id;
    }
}
