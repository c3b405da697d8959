/*
 * Loads one list of gas records for a meter and shows each record's time, payment type and amount.
 * onCreateView inflates the layout and finds the list. initData then attaches an empty MyAdapter
 * and calls getData with the type, gas id and company code from the fragment arguments. getData
 * posts these, the login key and four more argument values; the callback parses the reply into
 * data and refreshes the adapter. The same type argument later picks the amount colour, with red
 * for DEDUCT.
 */
package net.norrato.b2b2c.android.ui.iot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.bean.GasChargeLog;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;

public class IotGasRecordFragment extends BaseFragment {
    MyAdapter adapter;
    ListView listView;
    /**
     * Parsed reply. It is null until the first response, and getCount treats that as an empty
     * list.
     */
    GasChargeLog data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        itemView = inflater.inflate(R.layout.fragment_iot_gasrecord, null);
        initView();
        initData();
        return itemView;
    }

    private void initView() {
        listView = findView(R.id.listview);
    }

    private void initData() {
        adapter = new MyAdapter();
        // The adapter is attached before the request, so the list shows empty until the callback
        // refreshes it.
        listView.setAdapter(adapter);

        // Arguments must be set before the view is created. IotGasQueryActivity supplies type,
        // gasid, code and four more keys.
        String type=getArguments().getString("type");
        String mGas_id = getArguments().getString("gasid");
        String gas_company_code = getArguments().getString("code");
            getData(type,mGas_id,gas_company_code);
    }

    public void getData(String type,String mGas_id,  String gas_company_code){
        String url = "https://www.shop.example/mobile/index.php?act=gas_recharge&op=getRechargeAndDeductListNew";
        // Bundle.getString returns null for a missing key, so any absent argument goes into this
        // map as a null value.
        Map <String,String>map =new HashMap<String ,String>();
        map.put("key", ((MyShopApplication) getActivity().getApplication()).getLoginKey());
        map.put("gas_code_id",mGas_id);
        map.put("gas_company_code",gas_company_code);
        map.put("gas_type",getArguments().getString("gastype"));
        map.put("sys_type",getArguments().getString("sys_type"));
        map.put("pay_type",getArguments().getString("pay_type"));
        map.put("gas_meter_id",getArguments().getString("gas_meter_id"));
        map.put("type",type);
        Log.d("iot充值记录", "onResponse: "+type);
        OkHttpUtil.postAsyn(getActivity(), url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("iot充值记录", "onError: "+e);
                dismissLoadingDialog();
            }
            @Override
            public void onResponse(String response) {
                Log.d("iot充值记录", "onResponse: "+response);
                // Each response replaces any earlier result, and the list re-reads it through
                // getCount and getView.
                data= JsonFastUtil.fromJsonFast(response,GasChargeLog.class);
                adapter.notifyDataSetChanged();
            }
        },map);
    }

    public class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            try{
                // A null anywhere along the chain, or no response yet, yields 0 rows.
                return data.getDatas().getGas_info().getData().size();
            }catch (Exception e){
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row is inflated fresh for position i; the recycled view is not reused.
            View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_iot_gasrecord, null);
            TextView tvtime = (TextView) row.findViewById(R.id.tv_time);
            TextView tv_type = (TextView) row.findViewById(R.id.tv_type);
            TextView tv_num = (TextView) row.findViewById(R.id.tv_num);
            TextView tv_orderid = (TextView) row.findViewById(R.id.tv_orderid);

            GasChargeLog.DatasBean.GasInfoBean.DataBean gasInfoBean = data.getDatas().getGas_info().getData().get(i);
            // The type is read from the arguments for each row. It is the same value that was sent
            // with the request.
            String type=getArguments().getString("type");

            tvtime.setText(gasInfoBean.getDate() + " " + gasInfoBean.getTime());
            tv_type.setText(gasInfoBean.getPay_type());
            tv_num.setText(gasInfoBean.getGas_amount());

            // Only DEDUCT amounts are red; PAYMENT, empty and missing types use the other colour.
            // For example, page 1 of IotGasQueryActivity passes DEDUCT, so its amounts show red.
            if(!TextUtils.isEmpty(type)&&type.equals("DEDUCT")){
                tv_num.setTextColor(getResources().getColor(R.color.nc_red));
            }else{
                tv_num.setTextColor(getResources().getColor(R.color.color_type4));
            }

            return row;
        }
    }
}
