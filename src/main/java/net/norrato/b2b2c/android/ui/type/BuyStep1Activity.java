/*
 * Runs a one-item checkout in two server calls. onCreate posts buy_step1 for the item and fills
 * the name, the price, and the red packet and voucher lists. The invoice and pickup screens report
 * back through onActivityResult, and the offer pickers work through choose(); each offer pick
 * recomputes the shown total. submit() posts buy_step2 with every pick, null where none was made,
 * and on success opens payment with the returned pay_sn and closes checkout.
 */
package net.norrato.b2b2c.android.ui.type;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.RpacketListPopAdapter;
import net.norrato.b2b2c.android.adapter.StoreVoucherListViewAdapter;
import net.norrato.b2b2c.android.bean.RpacketInfo;
import net.norrato.b2b2c.android.bean.StoreVoucherList;
import net.norrato.b2b2c.android.bean.ZitidianBean;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.custom.NCAddressDialog;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;
import net.norrato.b2b2c.android.ncinterface.INCOnAddressDialogConfirm;
import net.norrato.b2b2c.android.ui.home.SelectZitidianActivity;
import net.norrato.b2b2c.android.ui.mine.ConfirmPaymentActivity;

/**
 * Checkout of one goods item ("goods_id"): the invoice, a pickup store, a red packet and a store
 * voucher are chosen, then the order is made and paid.
 */
public class BuyStep1Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes that tell the invoice result from the pickup result in onActivityResult.
	 */
	private static final int INVOICE = 1;
	private static final int PICKUP = 2;
	private String goodsId;
	/**
	 * Sent as is when no invoice is picked.
	 */
	private String invoiceId = "-1";
	/**
	 * Stays null until a pickup store comes back. submit sends it and tells payment whether the
	 * order is a pickup by whether it is set.
	 */
	private String chainId;
	/**
	 * Null means no offer was picked; showTotal and submit both read these.
	 */
	private RpacketInfo rpacket;
	private StoreVoucherList voucher;
	/**
	 * Replaced by the lists from buy_step1. The pick handlers index into these by row position, so
	 * they must be the same lists the adapters show.
	 */
	private ArrayList<RpacketInfo> rpackets = new ArrayList<RpacketInfo>();
	private ArrayList<StoreVoucherList> vouchers = new ArrayList<StoreVoucherList>();
	/** The lists keep the row picked last. */
	private RpacketListPopAdapter rpacketAdapter;
	private StoreVoucherListViewAdapter voucherAdapter;
	/** The goods' price, before the red packet and the voucher. */
	private double amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_step1);
		setCommonHeader("确认订单");
		goodsId = getIntent().getStringExtra("goods_id");
		rpacketAdapter = new RpacketListPopAdapter(this);
		voucherAdapter = new StoreVoucherListViewAdapter(this);
		for (int id : new int[]{R.id.ll_invoice, R.id.ll_zitidian, R.id.ll_rpacket, R.id.ll_voucher, R.id.tv_submit}) {
			findViewById(id).setOnClickListener(this);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// For goods id 1024 this is "1024|1"; submit builds the same string, so both steps name
		// the same cart line.
		params.put("cart_id", goodsId + "|1");
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_buy&op=buy_step1", params, application, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() != 200) {
					ShopHelper.showApiError(BuyStep1Activity.this, data.getJson());
					return;
				}
				String json = data.getJson();
				text(R.id.tvGoodsName, JsonUtil.getString(json, "goods_name"));
				// The total is shown right away from the full price, since no offer can have been
				// picked while the lists were still empty.
				amount = Double.parseDouble(JsonUtil.getString(json, "order_amount"));
				showTotal();
				Gson gson = new Gson();
				rpackets = gson.fromJson(JsonUtil.getString(json, "rpt_list"), new TypeToken<ArrayList<RpacketInfo>>() {
				}.getType());
				vouchers = gson.fromJson(JsonUtil.getString(json, "voucher_list"), new TypeToken<ArrayList<StoreVoucherList>>() {
				}.getType());
				rpacketAdapter.setRpacketLists(rpackets);
				voucherAdapter.setDatas(vouchers);
			}
		});
	}

	private void text(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/** The total as the order will be made: the goods' price less the picks. */
	private void showTotal() {
		// Starts from the goods' price each time, so a new pick replaces the old one's discount
		// instead of adding to it. With a price of 100, a red packet of 10 and a voucher of 5, it
		// shows 85.00. A price of 8 with a red packet of 10 shows 0.00, not a negative sum.
		double total = amount;
		if (rpacket != null) {
			total -= Double.parseDouble(rpacket.getRpacketPrice());
		}
		if (voucher != null) {
			total -= Double.parseDouble(voucher.getVoucher_price());
		}
		text(R.id.tvAmount, application.moneyRmb + String.format("%.2f", Math.max(0, total)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_invoice:
				startActivityForResult(new Intent(this, InvoiceListActivity.class), INVOICE);
				break;
			case R.id.ll_zitidian:
				// The chosen area is stored on MyShopApplication before the pickup screen starts,
				// so it is in place when that screen opens.
				NCAddressDialog areas = new NCAddressDialog(this);
				areas.setAddressTitle("选择提货地区");
				areas.setOnAddressDialogConfirm(new INCOnAddressDialogConfirm() {
					@Override
					public void onAddressDialogConfirm(String province, String city, String district, String address) {
						MyShopApplication.setArea(province, city, district);
						startActivityForResult(new Intent(BuyStep1Activity.this, SelectZitidianActivity.class).putExtra("goodsId", goodsId), PICKUP);
					}
				});
				areas.show();
				break;
			case R.id.ll_rpacket:
				choose("选择红包", rpacketAdapter, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						rpacketAdapter.setCurrentTab(position);
						// The row the member tapped becomes the pick, replacing any earlier one.
						rpacket = rpackets.get(position);
						text(R.id.tv_rpacket, rpacket.getRpacketDesc());
					showTotal();
					}
				});
				break;
			case R.id.ll_voucher:
				choose("选择代金券", voucherAdapter, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						voucherAdapter.setCurrentTab(position);
						voucher = vouchers.get(position);
						text(R.id.tv_voucher, voucher.getDesc());
					showTotal();
					}
				});
				break;
			case R.id.tv_submit:
				submit();
				break;
		}
	}

	/** A list of the offers to pick one from; a pick closes it. */
	private void choose(String title, BaseAdapter adapter, final AdapterView.OnItemClickListener listener) {
		ListView list = new ListView(this);
		list.setId(R.id.lv);
		list.setAdapter(adapter);
		// Final so the row listener below can close it.
		final Dialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(list).create();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The caller's handler runs first and then the dialog closes, so one tap both
				// picks and closes.
				listener.onItemClick(parent, view, position, id);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 carries an invoice; any other result leaves invoiceId and its label
		// as they were.
		if (requestCode == INVOICE && resultCode == 4) {
			invoiceId = data.getStringExtra("inv_id");
			text(R.id.tv_invoice, data.getStringExtra("inv_context"));
		} else if (requestCode == PICKUP && resultCode == RESULT_OK) {
			// The picked store is read from the application, not from the result Intent.
			ZitidianBean.DatasBean.ChainListBean chain = application.getZitidianbean();
			chainId = chain.getChain_id();
			text(R.id.tv_zitidian, chain.getChain_name());
		}
	}

	private void submit() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cart_id", goodsId + "|1");
		params.put("invoice_id", invoiceId);
		params.put("chain_id", chainId);
		// Null for the offers not picked.
		params.put("rpt", rpacket == null ? null : rpacket.getRpacketId());
		params.put("voucher", voucher == null ? null : voucher.getVoucher_t_id());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_buy&op=buy_step2", params, application, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() != 200) {
					ShopHelper.showApiError(BuyStep1Activity.this, data.getJson());
					return;
				}
				Intent pay = new Intent(BuyStep1Activity.this, ConfirmPaymentActivity.class);
				pay.putExtra("pay_sn", JsonUtil.getString(data.getJson(), "pay_sn"));
				// True exactly when a pickup store was chosen.
				pay.putExtra("isziti", chainId != null);
				startActivity(pay);
				// Closed so going back from payment does not return to this checkout.
				finish();
			}
		});
	}
}
