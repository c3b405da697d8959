/*
 * Loads the company list with the login key and shows one row per company name. On a tap it stores
 * the chosen company on the application and returns RESULT_OK. The list and the adapter rows are
 * filled in the same order, so a row's position indexes the same company in the list.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.squareup.okhttp.Request;

import java.util.List;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.CompanyBean;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;

/**
 * Picks the company a distributor belongs to; the choice is kept by the application.
 */
public class SelectCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<CompanyBean> companies;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_company);
		setCommonHeader("选择所属公司");
		ListView lv = (ListView) findViewById(R.id.lv);
		// An ArrayAdapter built with only a layout id needs that layout to be a single TextView;
		// rows are added once the response arrives.
		adapter = new ArrayAdapter<String>(this, R.layout.item_point_log);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		String url = "https://www.shop.example/mobile/index.php?act=member_distri&op=company_list&key=" + application.getLoginKey();
		OkHttpUtil.getAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showShortT("网络异常");
			}

			@Override
			public void onResponse(String response) {
				// Null when either datas or company_list is missing, which shows the server's
				// error and leaves the list empty.
				String list = JsonUtil.getString(JsonUtil.getString(response, "datas"), "company_list");
				if (list == null) {
					ShopHelper.showApiError(SelectCompanyActivity.this, response);
					return;
				}
				companies = JsonFastUtil.readListValue(list, CompanyBean.class);
				for (CompanyBean company : companies) {
					adapter.add(company.getCompany_name());
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		application.setCompanyBean(companies.get(position));
		setResult(RESULT_OK);
		finish();
	}
}
