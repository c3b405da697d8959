/*
 * Lets the user choose invoice details for an order and hands them back to the calling screen as
 * an activity result. On creation it loads the user's saved invoices into the list adapter. The
 * btn_left/btn_right tabs switch between "no invoice" and "invoice", and tv_geren/tv_danwei switch
 * between a person and a company form. The user then either taps a saved row or opens the add form
 * via ll_add. On commit, setResultData reads those activated and selected view states to pick what
 * to return. A new invoice is posted first, and only the inv_id the server returns is passed back.
 */
package net.norrato.b2b2c.android.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.InvoiceListViewAdapter;
import net.norrato.b2b2c.android.bean.InvoiceList;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票信息
 */
public class InvoiceListActivity extends BaseActivity implements View.OnClickListener, InvoiceListViewAdapter.OnDeleteClickListener {
	/**
	 * Holds the loaded invoices and tracks which row is current through setCurrenttab; -1 means no
	 * row, which is used while the add form is open.
	 */
	private InvoiceListViewAdapter aListViewAdapter;
	private ListView listView;
	private View btn_left;
	private View btn_right;
	private View tv_geren;
	private View tv_danwei;
	private View ll_add_fapiao,ll_invoice_num,ll_invoice_taitou;
	private TextView tv_invoice_type;
	private EditText danwei_name,edit_compny_num;
	private MyShopApplication myApplication;
	private ScrollView scrollview;
	/**
	 * Invoice content options; null until the first successful fetch, and showInvoiceContent uses
	 * that null to decide whether to fetch or show the dialog.
	 */
	private String[] invoice_contents;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.invoice_list_view);
		MyExceptionHandler.getInstance().setContext(this);
		setCommonHeader("发票管理");
		myApplication = (MyShopApplication) getApplicationContext();
		// Must run after setContentView, and after myApplication is assigned, because initViewID
		// starts the list request that reads the login key.
		initViewID();
	}

	public void initViewID() {
		listView = (ListView) findViewById(R.id.listViewID);
		btn_left = findViewById(R.id.btn_left);
		btn_right = findViewById(R.id.btn_right);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		
		tv_geren = findViewById(R.id.tv_geren);
		tv_danwei = findViewById(R.id.tv_danwei);
		tv_geren.setOnClickListener(this);
		tv_danwei.setOnClickListener(this);
		ll_add_fapiao = findViewById(R.id.ll_add_fapiao);
		tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
		ll_invoice_taitou = findViewById(R.id.ll_invoice_taitou);
		ll_invoice_num = findViewById(R.id.ll_invoice_num);
		scrollview  =(ScrollView) findViewById(R.id.scrollview);
		danwei_name  =(EditText) findViewById(R.id.add_invoice_edit_danwei_name);
		edit_compny_num  =(EditText) findViewById(R.id.add_invoice_edit_num);
		aListViewAdapter = new InvoiceListViewAdapter(this);
		listView.setAdapter(aListViewAdapter);
		// Starting state: the "no invoice" tab and the person type are activated, so committing
		// straight away returns inv_id "-1".
		changeTab(R.id.btn_left);
		changeFpiao(R.id.tv_geren);
		loadingInvoiceListData();
		addListener();
	}

	public void addListener() {
		findViewById(R.id.ll_invoice_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInvoiceContent();
			}
		});
		findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first tap acts; the selected state is what setResultData checks to know
				// the add form is in use, and clearing the adapter's current row keeps the two
				// choices exclusive.
				if(!v.isSelected()) {
					v.setSelected(true);
					ll_add_fapiao.setVisibility(View.VISIBLE);
					aListViewAdapter.setCurrenttab(-1);
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a saved row deselects ll_add and hides the form, so a later commit
				// returns this row instead of posting a new invoice.
				aListViewAdapter.setCurrenttab(position);
				
				findViewById(R.id.ll_add).setSelected(false);
				ll_add_fapiao.setVisibility(View.GONE);
				
			}
		});
		
		findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResultData();
			}
		});
	}
	
	/**
	 * Decision order: the "no invoice" tab wins, then the add form, then the chosen list row. For
	 * example, with the invoice tab active, the company type chosen and an empty tax number, it
	 * stops at the second check and posts nothing.
	 */
	public void setResultData() {
		if(btn_left.isActivated()) {
			goBack("-1","不需要发票");
			return;
		}
		
		if(findViewById(R.id.ll_add).isSelected()) {//添加新发票
			// A person invoice keeps name and companynum empty; only the company branch requires
			// and fills them.
			String type = "person";
			String companynum = "";
			String name = "";
			if(tv_geren.isActivated()) {
				type = "person";
			}else {
				type = "company";
				if(TextUtils.isEmpty(danwei_name.getText().toString())) {
					T.showShort(this, "请填写单位名称");
					return;
				}
				if(TextUtils.isEmpty(edit_compny_num.getText().toString())) {
					T.showShort(this, "请填写纳税人识别号");
					return;
				}
				companynum = edit_compny_num.getText().toString();
				
				name = danwei_name.getText().toString();
			}
			// Content must be picked from the dialog first, since tv_invoice_type is only filled
			// by showInvoiceContent.
			if(TextUtils.isEmpty(tv_invoice_type.getText().toString())) {
				T.showShort(this, "请选择发票内容");
				return;
			}
			String content = tv_invoice_type.getText().toString();
			
			loadingSaveInvoiceData(type, name, content, companynum);
		}else {
			// Null when no row has been chosen since the list loaded or since the add form cleared
			// the selection.
			InvoiceList bean = aListViewAdapter.getcurrnet();
			if(bean==null) {
				Toast.makeText(this, "请选择发票信息", Toast.LENGTH_SHORT).show();
				return;
			}
			// The display text is the title followed directly by the content, with no separator.
			goBack(bean.getInv_id(), bean.getInv_title()+bean.getInv_content());
		}
	}
	
	
	/**
	 * The caller reads result code 4 with the extras "inv_id" and "inv_context"; finish closes
	 * this screen right after.
	 */
	public void goBack(String inv_id,String inv_context) {
		Intent intent = new Intent(this, BuyStep1Activity.class);
		intent.putExtra("inv_id", inv_id);
		intent.putExtra("inv_context", inv_context);
		setResult(4, intent);
		finish();
	}
	
	public void loadingInvoiceListData() {
		String url = "https://www.shop.example/mobile/index.php?act=member_invoice&op=invoice_list";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json = data.getJson();
					try {
						// A parse failure is only printed, and the adapter keeps whatever list it
						// showed before.
						String invoice_list = new JSONObject(json).getString("invoice_list");
						ArrayList<InvoiceList> list = InvoiceList.newInstanceList(invoice_list);
						aListViewAdapter.setInvoiceList(list);
						aListViewAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(InvoiceListActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public void getInvoiceContextData() {
		String url = "https://www.shop.example/mobile/index.php?act=member_invoice&op=invoice_content_list";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
					if (data.getCode() == 200) {
						String json = data.getJson();
						try {
							String invoice_list = new JSONObject(json).getString("invoice_content_list");
							JSONArray arr = new JSONArray(invoice_list);
							int length = arr.length();
							// The array is replaced only after the response parses, so a failed
							// fetch leaves it null and the next tap tries again.
							invoice_contents = new String[length];
							for(int i=0;i<length;i++) {
								invoice_contents[i] = arr.get(i).toString();
							}
							// With the array now set, this call shows the dialog, so the first tap
							// on ll_invoice_content fetches and then opens it.
							showInvoiceContent();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(InvoiceListActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
					}
			}
		});
	}
	
	
	public void showInvoiceContent() {
		if(invoice_contents == null) {
			getInvoiceContextData();
		}else {
			AlertDialogUtils.showListDialog("发票内容",this, invoice_contents,new AlertDialogUtils.DialogItemListener() {
				@Override
				public void dialogItemClick(int item) {
					// The tapped index selects the text from the same cached array that was passed
					// to the dialog.
					tv_invoice_type.setText(invoice_contents[item]);
				}
			});
		}
		
	}
	
	public void invoiceDelete(final String inv_id) {
		String url = "https://www.shop.example/mobile/index.php?act=member_invoice&op=invoice_del";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		params.put("inv_id", inv_id);
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (data.getCode() == 200) {
					// A delete counts as done only when the body is exactly "1"; any other 200
					// body shows nothing and the list is not reloaded.
					if(json.equals("1")) {
						Toast.makeText(InvoiceListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						loadingInvoiceListData();
					}
				} else {
					try {
						// On a non-200 code the message comes from the "error" key; a body without
						// it is only printed.
						String error = new JSONObject(json).getString("error");
						if(error!=null) {
							Toast.makeText(InvoiceListActivity.this,error, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * @param inv_title_select  是个人还是公司
	 * @param inv_title 公司名称
	 * @param inv_content 发票内容
	 * @param companynum 纳税人识别号
	 * */
	public void loadingSaveInvoiceData(String inv_title_select,String inv_title,String inv_content,String companynum) {
		// The dialog shown here is dismissed at the end of the callback on every branch, because
		// each JSONException is caught before that call.
		showLoadingDialog();
		String url = "https://www.shop.example/mobile/index.php?act=member_invoice&op=invoice_add";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		params.put("inv_title_select", inv_title_select);
		// inv_title is sent only for a company, while companynum is always sent, as an empty
		// string for a person.
		if(inv_title_select.equals("company")) {
			params.put("inv_title", inv_title);
		}
		params.put("inv_content", inv_content);
		params.put("companynum", companynum);
		
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (data.getCode() == 200) {
					String id = "";
					try {
						// If parsing fails, id stays empty and the check below shows the failure
						// toast instead of returning a result.
						id = new JSONObject(json).getString("inv_id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(TextUtils.isEmpty(id)) {
						Toast.makeText(InvoiceListActivity.this, "新增发票失败", Toast.LENGTH_SHORT).show();
					}else {
						// For a person inv_title is "", so the text passed back is just the
						// content.
						goBack(id, inv_title+inv_content);
					}
				} else {
					try {
						String error = new JSONObject(json).getString("error");
						if(error!=null) {
							Toast.makeText(InvoiceListActivity.this,error, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				dismissLoadingDialog();
			}
		});
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			changeTab(v.getId());
			// INVISIBLE hides the invoice form but keeps its layout space.
			scrollview.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_right:
			changeTab(v.getId());
			scrollview.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_geren:
			changeFpiao(v.getId());
			ll_invoice_taitou.setVisibility(View.GONE);
			ll_invoice_num.setVisibility(View.GONE);
			break;
		case R.id.tv_danwei:
			changeFpiao(v.getId());
			ll_invoice_taitou.setVisibility(View.VISIBLE);
			ll_invoice_num.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Exactly one of the two tabs ends up activated; setResultData reads btn_left's activated
	 * state.
	 */
	public void changeTab(int id) {
		btn_right.setActivated(id==R.id.btn_right);
		btn_left.setActivated(id==R.id.btn_left);
	}
	/**
	 * Same pattern for the type toggles; setResultData treats tv_geren activated as "person" and
	 * anything else as "company".
	 */
	public void changeFpiao(int id) {
		tv_geren.setActivated(id==R.id.tv_geren);
		tv_danwei.setActivated(id==R.id.tv_danwei);
	}

	@Override
	public void onDeleteClick(int position) {
		final InvoiceList bean = (InvoiceList) aListViewAdapter.getItem(position);
		// Rows whose inv_id is "-1" are skipped without a dialog.
		if(bean==null||bean.getInv_id().equals("-1")) {
			return;
		}
		AlertDialogUtils.showDialog("功能选择", "您确定移除？", "确定", "取消", this, new AlertDialogUtils.DialogListener() {
		
			@Override
			public void Dialogok() {
				// Uses the final bean captured above; on success invoiceDelete reloads the whole
				// list.
				invoiceDelete(bean.getInv_id());
			}
			
			@Override
			public void Dialogcancel() {
				
			}
		});
	}
}
