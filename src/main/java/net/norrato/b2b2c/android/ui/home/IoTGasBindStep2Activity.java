/*
 * Shows a gas account found in an earlier step, lets the user choose how they relate to it, and
 * posts the binding to the server. onCreate binds the views and then fills them from the intent's
 * bean and its code_id extra, keeping the company code and meter gas type aside for the request.
 * Tapping the type row opens a popup of five radio buttons; their clicks come back through onClick
 * to setType, which stores member_type and shows its label. On submit, the displayed fields,
 * member_type and the saved codes are posted, and parse either returns RESULT_OK to the caller or
 * toasts the server's error.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.GasBindStepOne;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IoTGasBindStep2Activity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = IoTGasBindStep2Activity.class.getSimpleName();
    private MyShopApplication myApplication;

    private TextView mTvType;
    private TextView mTvGasId;
    private TextView mTvName;
    private TextView mTvIdCard;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvCompany;
    private Button mBtnSubmit;
    private PopupWindow mPopupWindow;
    /**
     * Relationship code sent as member_type; it starts at 1, so a user who never opens the picker
     * submits 1, and setType overwrites it with a value from 1 to 5.
     */
    private int member_type = 1;
    private String mCode_id;
    private String companyCode;
    private String gasType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_bind_step2);
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) this.getApplicationContext();
        setCommonHeader("绑定燃气用户");
        // bindViews must run before setup, because setup writes into the text views that bindViews
        // looks up.
        bindViews();
        setup();
    }


    /**
     * Shows the account found in step one, and keeps its company code and meter type to send.
     */
    private void setup() {
        Intent intent = getIntent();
        GasBindStepOne.DatasBean.DataBean bean = (GasBindStepOne.DatasBean.DataBean) intent.getSerializableExtra("DataBean");
        // code_id comes as its own extra, not from the bean, and is both displayed and sent back
        // unchanged in submit.
        mCode_id = getIntent().getStringExtra("code_id");
        mTvGasId.setText(mCode_id);
        mTvName.setText(bean.getGas_member_truename());
        mTvIdCard.setText(bean.getGas_member_code());
        mTvPhone.setText(bean.getGas_member_phone());
        mTvAddress.setText(bean.getGas_address());
        mTvCompany.setText(bean.getGas_company());
        companyCode = bean.getGas_company_code();
        // If the bean lists several meters, only the first meter's gas_type is kept and sent.
        gasType = String.valueOf(bean.getMeter_info().get(0).getGas_type());
    }

    private void bindViews() {
        mTvType = (TextView) findViewById(R.id.tvType);
        mTvGasId = (TextView) findViewById(R.id.tvGasId);
        mTvName = (TextView) findViewById(R.id.tvName);
        mTvIdCard = (TextView) findViewById(R.id.tvIdCard);
        mTvPhone = (TextView) findViewById(R.id.tvPhone);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvCompany = (TextView) findViewById(R.id.tvCompany);
        mBtnSubmit = (Button) findViewById(R.id.btnSubmit);

        mTvType.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvType:
                // The popup is anchored to the activity's root layout and shown at the bottom.
                showDialog(findViewById(R.id.activity_gas_bind_step2));
                break;
            // The radio buttons live in the popup, and showDialog registers this activity as their
            // click listener, so all five choices land here.
            case R.id.rb1:
            case R.id.rb2:
            case R.id.rb3:
            case R.id.rb4:
            case R.id.rb5:
                setType(v.getId());
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    /**
     * Posts every field as text read from the views, so empty views are sent as empty strings.
     */
    private void submit() {
        if(member_type==0){
            T.showShort(this,"请选择用户类型");
            return;
        }
        String url = "https://www.shop.example/mobile/index.php?act=gas_bind&op=save_bind";
        Map<String,String>params = new HashMap<>();
        // The login key held by the application identifies the user to the server.
        params.put("key",myApplication.getLoginKey());
        params.put("code_id",mCode_id);
        params.put("member_type",String.valueOf(member_type));
        // Values are read back from the text views filled in setup, so the server receives exactly
        // what was displayed.
        params.put("member_truename",mTvName.getText().toString());
        params.put("member_code",mTvIdCard.getText().toString());
        params.put("member_phone",mTvPhone.getText().toString());
        params.put("address",mTvAddress.getText().toString());
        params.put("company",mTvCompany.getText().toString());
        params.put("gas_type", gasType);
        params.put("gas_company_code", companyCode);
        OkHttpUtil.postAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure is only logged; the user gets no message and stays on the
                // screen.
                Log.e(TAG, "onError: "+e);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: "+response);
                // Only bodies that begin with "{" are parsed; anything else is just logged.
                if(response.startsWith("{")){
                    parse(response);
                }
            }
        },params);
    }

    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            // On code 200, RESULT_OK is passed both as the result code and as the "success" extra,
            // and finish returns control to the caller.
            if(200==code){
                T.showShort(myApplication,"绑定成功！");
                Intent intent = new Intent();
                intent.putExtra("success",RESULT_OK);
                setResult(RESULT_OK,intent);
                finish();
            }else{
                // The error text sits at datas.error, so the datas object is taken out as a string
                // first and then read again for its error field.
                String string = JsonUtil.getString(json, "datas");
                String error = JsonUtil.getString(string, "error");
                Toast.makeText(myApplication, error, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A body that is not valid JSON, or that has no integer "code", ends here with only a
            // stack trace.
            e.printStackTrace();
        }
    }


    private void showDialog(View background) {
        // The popup and the radio button fields are created once, on the first tap, and then
        // reused, so later taps only toggle its visibility.
        if (mPopupWindow == null) {

            LinearLayout mDropDown = (LinearLayout)
                    LayoutInflater.from(this).inflate(R.layout.gas_bind_type_popupwidow, null);
            // The layout is measured before the window is built.
            mDropDown.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            group = (RadioGroup) mDropDown.findViewById(R.id.group);
            rb1 = mDropDown.findViewById(R.id.rb1);
            rb2 = mDropDown.findViewById(R.id.rb2);
            rb3 = mDropDown.findViewById(R.id.rb3);
            rb4 = mDropDown.findViewById(R.id.rb4);
            rb5 = mDropDown.findViewById(R.id.rb5);

            rb1.setOnClickListener(this);
            rb2.setOnClickListener(this);
            rb3.setOnClickListener(this);
            rb4.setOnClickListener(this);
            rb5.setOnClickListener(this);

            // The popup spans the full screen width and the screen height minus the status bar, so
            // it covers everything below the status bar.
            mPopupWindow = new PopupWindow(mDropDown, ScreenUtils.getScreenWidth(this),
                    ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this));
            // Outside touches dismiss the popup; the background drawable is a translucent grey
            // that tints the content underneath.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99e6e6e6")));
        }
        // A tap while the popup is open closes it; otherwise it is shown again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAtLocation(background, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * These fields are assigned only in showDialog, which has always run before a radio button can
     * be clicked, because the buttons exist only inside the popup.
     */
    RadioGroup group;
    View rb1;
    View rb2;
    View rb3;
    View rb4;
    View rb5;

    /**
     * Checks the tapped button in the group, closes the popup, then maps the id to a code and a
     * label; for example, rb3 sets member_type to 3 and shows its label. An id other than rb1 to
     * rb5 would blank the label and leave member_type unchanged.
     */
    public void setType(int id) {
        group.check(id);
        mPopupWindow.dismiss();
        String type = "";
        switch (id) {
            case R.id.rb1:
                type = "我家";
                member_type=1;
                break;
            case R.id.rb2:
                type = "父母";
                member_type=2;
                break;
            case R.id.rb3:
                type = "朋友";
                member_type=3;
                break;
            case R.id.rb4:
                type = "房东";
                member_type=4;
                break;
            case R.id.rb5:
                type = "其他";
                member_type=5;
                break;
        }
        mTvType.setText(type);
    }
}
