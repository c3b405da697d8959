/*
 * Fetches the signed-in member's invitation code and lets the user copy it to the clipboard.
 * onCreate wires the copy button and starts loadData, which requests the code using the login key.
 * parseJSON then writes either the code or a failure text into mTvInviteCode. That text view is
 * the state the methods share: copyCode reads it back and does nothing useful when it is empty or
 * holds the failure text.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请注册
 */
public class InviteActivity extends BaseActivity {

    public static final String TAG = InviteActivity.class.getSimpleName();

    /**
     * Application object; it supplies the login key and is the context used for API error
     * messages.
     */
    private MyShopApplication myApplication;
    /**
     * Holds the fetched code, the failure text, or nothing while loading; copyCode depends on
     * telling these three cases apart.
     */
    private TextView mTvInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        MyExceptionHandler.getInstance().setContext(this);

        myApplication = (MyShopApplication) getApplicationContext();
        setCommonHeader("邀请注册");

        mTvInviteCode = (TextView) findViewById(R.id.tv_invitecode);

        findViewById(R.id.btnCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyCode();
            }
        });

        // 获取邀请码
        loadData();
    }

    /**
     * 获取邀请码
     */
    private void loadData() {
        String url = "https://www.shop.example/mobile/index.php?act=member_invitecode&op=get_invitecode&key="
                + myApplication.getLoginKey();
        OkHttpUtil.getAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure shows the same failure text that copyCode later declines to
                // copy.
                mTvInviteCode.setText("获取失败");
            }

            @Override
            public void onResponse(String response) {
                // Only bodies that look like a JSON object are parsed; any other body leaves the
                // text view unchanged.
                if(response.startsWith("{")) {
                    parseJSON(response);
                }
            }
        });
    }

    private void parseJSON(String response) {
        try { JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            // A 200 code expects datas.invitecode; if either key is absent, the JSONException is
            // caught below and the view keeps its previous text.
            if (200 == code) {
                String invitecode = jsonObject.getJSONObject("datas").getString("invitecode");
                mTvInviteCode.setText(invitecode);
            } else {
                mTvInviteCode.setText("获取失败");
                ShopHelper.showApiError(myApplication, response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制邀请码
     */
    private void copyCode() {
        String code = mTvInviteCode.getText().toString();
        // The view is empty when the request has not finished or returned a non-JSON body.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "邀请码为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The failure text is shown to the user but is never placed on the clipboard.
        if("获取失败".equals(code)) {
            return;
        }
        copy(code);
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "InviteCode" is only the clip's label; the clip's content is the code itself.
        cm.setPrimaryClip(ClipData.newPlainText("InviteCode", content));
        Toast.makeText(this, "复制成功！", Toast.LENGTH_LONG).show();
    }
}
