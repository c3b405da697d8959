/*
 * Fills each booking row from a GasBookListBean through CommonAdapter, copying the booker's name,
 * phone, booking type name and remark into four text views.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.adapter.base.ViewHolder;
import net.norrato.b2b2c.android.bean.GasBookItem;

public class GasBookAdapter extends CommonAdapter<GasBookItem.DatasBean.GasBookListBean> {
    public GasBookAdapter(Context context, List<GasBookItem.DatasBean.GasBookListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(View convertView, GasBookItem.DatasBean.GasBookListBean bean) {
        TextView tvName = ViewHolder.get(convertView, R.id.tvName);
        TextView tvTel = ViewHolder.get(convertView, R.id.tvTel);
        TextView tvType = ViewHolder.get(convertView, R.id.tvType);
        TextView tvPs = ViewHolder.get(convertView, R.id.tvPs);

        // Values are shown exactly as the getters return them, with no formatting or defaults.
        tvName.setText(bean.getGas_book_turename());
        tvTel.setText(bean.getGas_book_phone());
        tvType.setText(bean.getGas_book_type_name());
        tvPs.setText(bean.getGas_book_remark());
    }
}
