/*
 * Shows one gas account's recharge history. The account comes from intent extras: gas_id as the
 * code ID, plus gastype, sys_type, pay_type and gas_meter_id read as strings. onCreate builds a
 * header view of account details and starts a single load. The reply fills the header, and the
 * header sits above the adapter's record rows. With no records, the header is attached to the root
 * layout instead and reports that there are none.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.adapter.base.ViewHolder;
import net.norrato.b2b2c.android.bean.GasChargeLog;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;

@SuppressWarnings("ConstantConditions")
public class GasQueryActivity extends BaseActivity {

    public static final String TAG = GasQueryActivity.class.getSimpleName();
    private ListView mListView;
    private TextView tv_address;
    private TextView tv_total;
    private TextView tv_left;
    private View mHeader;
    private MyShopApplication myApplication;
    private String mGas_id;
    private TextView mTvName;
    private TextView mTvGasID;
    private TextView mTvLadderCircle;
    private TextView mTvCompany;
    private TextView mTvLogHeader;
    private RelativeLayout mInflate;
    private TextView pricenow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is kept as a RelativeLayout so parseJSON can add the header under the title bar
        // when there are no records.
        mInflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_gas_query, null);
        setContentView(mInflate);
        setCommonHeader("用户充值记录");
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) getApplicationContext();

        Intent intent = getIntent();
        mGas_id = intent.getStringExtra("gas_id");

        // Inflated with no parent. It is attached later, either as the list's header or to the
        // root, depending on the record count.
        mHeader = LayoutInflater.from(this).inflate(R.layout.gas_charge_log_header, null);
        tv_address = (TextView) mHeader.findViewById(R.id.tv_address);
        tv_total = (TextView) mHeader.findViewById(R.id.tv_total);
        tv_left = (TextView) mHeader.findViewById(R.id.tv_left);
        pricenow = (TextView) mHeader.findViewById(R.id.tv_price_now);

        mTvName = (TextView) mHeader.findViewById(R.id.tvName);
        mTvGasID = (TextView) mHeader.findViewById(R.id.tvGasID);
        // The code ID is shown from the intent before the request returns.
        mTvGasID.setText(mGas_id);
        mTvLadderCircle = (TextView) mHeader.findViewById(R.id.tvLadderCircle);
        mTvCompany = (TextView) mHeader.findViewById(R.id.tvCompany);
        mTvLogHeader = (TextView) mHeader.findViewById(R.id.tvLogHeader);
        mListView = (ListView) findViewById(R.id.lv);

        loadData();

    }

    /**
     * Requests only payment records (type PAYMENT) for the account. The loading dialog closes on
     * error and after every reply. A reply that does not start with "{" is skipped, leaving the
     * header empty and unattached.
     */
    private void loadData() {
        showLoadingDialog();
        String url = "https://www.gasshop.example/mobile/index.php?act=gas_recharge&op=getRechargeAndDeductListNew";
        Map<String, String> map = new HashMap<>();
        map.put("key", myApplication.getLoginKey());
        map.put("gas_code_id", mGas_id);
        map.put("gas_type", getIntent().getStringExtra("gastype"));
        map.put("sys_type", getIntent().getStringExtra("sys_type"));
        map.put("pay_type", getIntent().getStringExtra("pay_type"));
        map.put("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
        map.put("type", "PAYMENT");//PAYMENT=充值记录
        OkHttpUtil.postAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                if (response.startsWith("{")) {
                    parseJSON(response);
                }
                dismissLoadingDialog();
            }

        }, map);

    }

    private void parseJSON(String response) {
        Gson gson = new Gson();
        GasChargeLog log = gson.fromJson(response, GasChargeLog.class);
        // On a 200 reply with no gas_info, nothing is filled and the header is never attached. A
        // non-200 reply toasts datas.error.
        if (log.getCode() == 200) {
            GasChargeLog.DatasBean.GasInfoBean gasInfo = log.getDatas().getGas_info();
            if (gasInfo != null) {
                mTvName.setText(gasInfo.getGas_username());
                mTvCompany.setText(gasInfo.getGas_company());
                mTvLadderCircle.setText(gasInfo.getGas_cycle());
                tv_address.setText(gasInfo.getGas_address());
                // Total volume and the volume left in the current price tier are shown in cubic
                // meters. The current tier price is shown as received.
                tv_total.setText(gasInfo.getGasSum() + "方");
                tv_left.setText(gasInfo.getCurrladderLast() + "方");
                pricenow.setText(gasInfo.getCurrladderCash());

                List<GasChargeLog.DatasBean.GasInfoBean.DataBean> beanList = gasInfo.getData();
                // With no records there is no adapter to hang the header on, so the header is
                // added to the root layout, below the title bar, and says there are no records.
                if (beanList == null || beanList.size() == 0) {
                    RelativeLayout.LayoutParams below = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    below.addRule(RelativeLayout.BELOW, R.id.header);
                    mInflate.addView(mHeader, below);
                    mTvLogHeader.setText("暂无充值记录");
                    return;
                }
                mListView.setAdapter(new QueryLogAdapter(myApplication, beanList, R.layout.gas_query_item));
                mListView.addHeaderView(mHeader);
            }
        } else {
            String datas = JsonUtil.getString(response, "datas");
            String error = JsonUtil.getString(datas, "error");
            Toast.makeText(myApplication, error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One row per record: date, time, amount, payment type and volume.
     */
    static class QueryLogAdapter extends CommonAdapter<GasChargeLog.DatasBean.GasInfoBean.DataBean> {

        QueryLogAdapter(Context pContext, List<GasChargeLog.DatasBean.GasInfoBean.DataBean> pDatas, int pLayoutId) {
            super(pContext, pDatas, pLayoutId);
        }

        @Override
        public void convert(View layout, GasChargeLog.DatasBean.GasInfoBean.DataBean dataBean) {
            TextView tvDate = (TextView) ViewHolder.get(layout, R.id.tvDate);
            tvDate.setText(dataBean.getDate());
            TextView tvTime = (TextView) ViewHolder.get(layout, R.id.tvTime);
            tvTime.setText(dataBean.getTime());
            TextView tvPrice = (TextView) ViewHolder.get(layout, R.id.tvPrice);
            // Puts the fullwidth yuan sign (U+FFE5) before the amount, for example "￥50" when
            // gas_amount is "50".
            tvPrice.setText(String.format("\uffe5%s", dataBean.getGas_amount()));
            TextView tvType = (TextView) ViewHolder.get(layout, R.id.tvType);
            tvType.setText(dataBean.getPay_type());
            TextView tvAmount = (TextView) ViewHolder.get(layout, R.id.tvAmount);
            tvAmount.setText(dataBean.getGas_volum());
        }
    }
}
