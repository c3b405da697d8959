/*
 * Runs a Bluetooth gas-card session from connection to meter insertion and shows progress as three
 * steps: device, read and write. After a help popup, connectBle registers this activity with the
 * card SDK, and each successful card reply comes back through onSuccess into reservData.
 * reservData branches on a two-character code and issues the next card command or a server POST. A
 * two-round key exchange (card, webAk, card) comes first; webEncrptRecord then sends the card's
 * ciphertext to the server, whose status decides whether to write the card, request insertion,
 * finish or show an error. Fields such as uuidstr, ak1data, ak2data, writedata, isOpen and
 * isWriteSuc carry values between steps, so each must be filled by an earlier reply before the
 * step that reads it.
 */
package net.norrato.b2b2c.android.ui.xinao;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovel.bluetoothcardsdk.BlueLogUtil;
import com.ralrovel.bluetoothcardsdk.BlueToothInterface;
import com.ralrovel.bluetoothcardsdk.BlueToothUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.FirstActivationBean;
import net.norrato.b2b2c.android.bean.XAAKBean;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.custom.MyStateView;
import net.norrato.b2b2c.android.custom.PopChaBiaoTip;
import net.norrato.b2b2c.android.custom.PopXABlueHelp;
import net.norrato.b2b2c.android.custom.WaveView;
import net.norrato.b2b2c.android.ui.bluetooth.XABlueResultActivity;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;

/**
 * Implements BlueToothInterface so the SDK can report each card reply through onSuccess and each
 * failure through onFail.
 */
public class XABLEActivity extends BaseActivity implements BlueToothInterface {
    /**
     * Card identifier taken from the launching intent and passed to connectBluetooth; when it is
     * empty, connectBle closes the screen instead of connecting.
     */
    private String card_num;
    private String gas_code_id;
    private String gas_id;
    private BlueToothUtils utils;
    /**
     * UI states understood by setConnectState; they never go through the handler, so sharing a
     * value with a message code (BLE_STOPED and ak1 are both 0x0B) causes no clash.
     */
    private final static int CONNECTING = 0X01;
    private final static int CONNECTED = 0X02;
    private final static int CONNECTFALIED = 0X03;
    private final static int WRITEING = 0X04;
    private final static int WRITEED = 0X05;
    private final static int WRITEFAILED = 0X06;
    private final static int INSERTING = 0X08;
    private final static int INSERT_SUC = 0X09;
    private final static int INSERT_FAL = 0X0A;
    private final static int BLE_STOPED = 0X0B;//蓝牙中途断开
    /**
     * Two-character card type cut from a "02" reply; only "00" to "03" lead anywhere.
     */
    private String cardType;
    /**
     * Secrets returned by webAk for the first and second key rounds; getAK2 and getAK3 send them
     * back to the card.
     */
    private String ak1data = "";
    private String ak2data = "";
    private String uuidstr;//蓝牙卡UUID返回值
    /**
     * Card write payload taken from server status 205 and sent by sendBleWriteData.
     */
    private String writedata = "";
    /**
     * Becomes true once the card accepts the insert command ("08" reply with "10"). Any later
     * ciphertext reply is then posted with flag "1" instead of "2", so the server treats it as an
     * insert result rather than a read.
     */
    private boolean isWriteSuc = false;

    /**
     * Message codes for handler; each case in handleMessage starts one card command or one UI
     * action.
     */
    private final static int ak1 = 0x0b;
    private final static int ak2 = 0x0c;
    private final static int ak3 = 0x0d;
    private final static int write = 0x10;
    private final static int hasGas = 0x11;
    private final static int recharge_suc = 0x12;// 缴费成功
    private final static int recharge_fail = 0x13;// 缴费失败
    private final static int run_delay = 0x14;// delay method
    private final static int show_help = 0x15;// 提示帮助弹窗

    /**
     * Set when the card reports type "02". After the third key round it makes the flow skip the
     * ciphertext read and go straight to the insert request.
     */
    private boolean isOpen=false;

    /**
     * Taken from the intent extra "first" (false when absent). It decides whether a type "01"
     * card, and the end of a successful insert, lead to firstJIhuo instead of the normal path.
     */
    boolean isFirst;

    WaveView waveview;

    TextView tv_deviceinfo;
    TextView tv_readinfo;
    TextView tv_writeinfo;
    MyStateView myStateView1;
    MyStateView myStateView2;
    MyStateView myStateView3;
    PopXABlueHelp xaBlueHelp;
    PopChaBiaoTip chaBiaoTip;

    /**
     * Created when the activity is built, so it is bound to the main thread's looper. Server
     * callbacks post here to run the next card command as a separate queued step.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case ak1: {
                    getAK1();
                }
                break;

                case ak2: {
                    getAK2();
                }
                break;

                case ak3: {
                    getAK3();
                }
                break;

                case write: {
                    sendBleWriteData();
                }
                break;
                // The server reports gas still on the card, so the flow skips writing and requests
                // meter insertion at once.
                case hasGas: {
                    showShortT("卡上有气量");
                    change2Recharge();
                }
                break;
                case recharge_suc: {
                    dismissTips();
                }
                break;
                case recharge_fail: {
                    showShortT("插表失败！");
                }
                break;
                // Posted 300 ms after server status 203. With isFirst the card is then activated
                // on the server; otherwise the result screen opens.
                case run_delay: {
                    if (isFirst) {
                        firstJIhuo();
                    } else {
                        gotoResult("写卡完成（插表）");
                    }
                }
                break;
                case show_help:
                    showHelp();
                    break;

                default:
                    break;
            }

            // Returning false lets Handler also call its own handleMessage, which does nothing
            // here, so every code is handled once.
            return false;
        }
    });

    /**
     * Creates the insert-prompt popup on first use and reuses it after, anchored to the wave view.
     */
    public void showTip() {
        if (chaBiaoTip == null) {
            chaBiaoTip = new PopChaBiaoTip(this);
        }
        chaBiaoTip.show(waveview);
    }

    /**
     * Does nothing if showTip never ran, so the success and failure paths can call it without
     * checking.
     */
    private void dismissTips(){
        if(chaBiaoTip==null)return;
        chaBiaoTip.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xable);
        MyExceptionHandler.getInstance().setContext(this);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("设备匹配");
        // All three ids and the first flag come from the launching intent; gas_code_id and gas_id
        // are later sent to the server and to the result screen.
        card_num = getIntent().getStringExtra("card_num");
        gas_code_id = getIntent().getStringExtra("gas_code_id");
        gas_id = getIntent().getStringExtra("gas_id");
        isFirst = getIntent().getBooleanExtra("first", false);
        // initView must run first: setConnectState writes to the views it looks up, and would
        // throw on null views otherwise.
        initView();
        setConnectState(CONNECTING);
    }

    public void initView() {
        tv_deviceinfo = (TextView) findViewById(R.id.tv_deviceinfo);
        tv_readinfo = (TextView) findViewById(R.id.tv_readinfo);
        tv_writeinfo = (TextView) findViewById(R.id.tv_writeinfo);
        myStateView1 = (MyStateView) findViewById(R.id.mystate_1);
        myStateView2 = (MyStateView) findViewById(R.id.mystate_2);
        myStateView3 = (MyStateView) findViewById(R.id.mystate_3);
        waveview = (WaveView) findViewById(R.id.waveview);

        // The wave animation runs for the whole session as a visual cue; it is never stopped in
        // this activity.
        waveview.setDuration(4000);
        waveview.setStyle(Paint.Style.FILL);
        waveview.setInitialRadius(0);
        waveview.setColor(Color.LTGRAY);
        waveview.setInterpolator(new LinearOutSlowInInterpolator());
        waveview.start();
        // Connection does not start here; it waits for the help popup, whose button calls
        // connectBle.
        handler.sendEmptyMessageDelayed(show_help, 500);//弹出帮助页面的延迟时间
    }

    /**
     * The popup is built once; its click listener is what starts the Bluetooth connection.
     */
    public void showHelp() {
        if (xaBlueHelp == null) {
            xaBlueHelp = new PopXABlueHelp(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectBle();
                }
            });
        }
        // If showing the popup throws, the user is told to switch on the card and the connection
        // starts at once, so the flow never waits on a popup that failed to appear.
        try {
            xaBlueHelp.show(findViewById(R.id.rl_back));
        } catch (Exception e) {
            showShortT("请打开蓝牙卡开关");
            connectBle();
        }
    }

    /**
     * Can run more than once, for example on repeated popup clicks: the SDK helper is created only
     * the first time and debug logging is switched on then, while the listener is re-registered on
     * every call.
     */
    public void connectBle() {
        if (TextUtils.isEmpty(card_num)) {
            showShortT("无法连接");
            finish();
            return;
        }
        Log.e("xinao", "************************************************************************************");
        if (utils == null) {
            utils = new BlueToothUtils();
            BlueLogUtil.setDebug(true);
        }
        utils.setBlueToothLister(
                this, XABLEActivity.this);
        // The card's first reply is expected as code "12", handled by woshouOption.
        utils.connectBluetooth(card_num, "");
    }


    /**
     * Requests the plain card data; the card answers with code "02".
     */
    public void getBleMWData() {
        utils.readDeviceData();
    }

    /**
     * Requests the card UUID; the answer comes back as code "10" and fills uuidstr.
     */
    public void getBleUUid() {
        utils.readFeatureData();
    }

    /**
     * Starts key round one; the card answers with code "14".
     */
    public void getAK1() {
        utils.getKeyData();
    }

    /**
     * Sends the first server secret back to the card under command byte 0x15; the answer comes
     * back as code "16".
     */
    public void getAK2() {
        Log.e("xinao", "ak2请求");
        utils.writeKeyData((byte) 0x15, ak1data);
    }

    /**
     * Sends the second server secret under command byte 0x17; the answer comes back as code "18".
     */
    public void getAK3() {
        Log.e("xinao", "ak3请求");
        utils.writeKeyData((byte) 0x17, ak2data);
    }

    /**
     * Asks the card for its ciphertext record, answered as code "04".
     */
    public void getBleReadData() {
        Log.e("xinao", "加密读卡请求值：" + writedata);
        utils.readCiphertextData();
    }

    /**
     * Writes the server-supplied payload to the card, answered as code "06".
     */
    public void sendBleWriteData() {
        Log.e("xinao", "加密写卡请求值：" + writedata);
        utils.writeCardData_Card(writedata);
    }

    /**
     * Asks the card to switch to meter-insert mode; the answer comes back as code "08".
     */
    public void change2Recharge() {
        Log.e("xinao", "------------------------发起插表请求------------------------");
        utils.queryNetwork();
    }

    /**
     * The numeric code is ignored; routing depends only on the reply text.
     */
    @Override
    public void onSuccess(int code, String msg) {
        reservData(msg);
    }

    /**
     * Only a toast is shown; the step rows keep their current state.
     */
    @Override
    public void onFail(int code, String msg) {
        showShortT(msg);
    }

    /**
     * Dispatches on the two characters at offsets 4 and 5. Each branch reads fields at fixed
     * offsets, so a reply too short for an offset makes substring throw
     * StringIndexOutOfBoundsException. Codes not listed are only logged.
     */
    public void reservData(String data) {
        if (TextUtils.isEmpty(data)) {
            showShortT("蓝牙回调信息为空");
            return;
        }
        // For a reply starting "AA5512", for example, codstr is "12" and the handshake branch
        // runs.
        String codstr = data.substring(4, 6);
        switch (codstr) {
            case "12":
                woshouOption(data);
                break;
            case "02":
                // Card type is the two characters at offsets 38 and 39, so this branch needs a
                // reply at least 40 characters long.
                cardType = data.substring(38, 40);
                Log.e("xinao", "明文卡信息：" + data);
                Log.e("xinao", "卡类型：" + cardType);
                // Any type other than these four leaves the flow where it is, with no toast and no
                // state change.
                switch (cardType) {
                    case "01":
                        // A first-time type "01" card goes straight to server activation and skips
                        // the key exchange.
                        if (isFirst) {
                            firstJIhuo();
                        } else {
                            getBleUUid();
                        }
                        break;
                    case "02":
                        isOpen = true;
                        getBleUUid();
                        break;
                    case "03":
                        showShortT("读取用户信息失败：卡类型-预开户03");
                        setConnectState(CONNECTFALIED);
                        break;
                    case "00":
                        showShortT("读取用户信息失败：卡类型-新卡00");
                        setConnectState(CONNECTFALIED);
                        break;
                }
                break;
            case "10":
                Log.e("xinao", "UUID蓝牙卡返回值：" + data);
                // The UUID is everything from offset 24 up to the last four characters. A
                // 40-character reply gives characters 24 to 35, twelve characters; it is sent with
                // both server requests.
                uuidstr = data.substring(24, data.length() - 4);
                getAK1();
                break;
            case "14":
                Log.e("xinao", "AK1蓝牙卡返回值：" + data);
                // The key block runs from offset 32 to eight characters before the end, and the
                // key index is the two characters at offset 30. A 48-character reply gives an
                // eight-character block; a 40-character reply gives an empty block and the failure
                // branch below.
                String akdata = data.substring(32, data.length() - 8);
                if (TextUtils.isEmpty(akdata)) {
                    showShortT("获取秘钥信息为空，请重试(14)！");
                    setConnectState(CONNECTFALIED);
                    return;
                }
                // Request type "10" marks round one; the server is expected to answer with status
                // 201.
                webAk(akdata, data.substring(30, 32), "10");
                break;
            case "16":
                Log.e("xinao", "AK2蓝牙卡返回值：" + data);
                String akdata1 = data.substring(32, data.length() - 8);
                if (TextUtils.isEmpty(akdata1)) {
                    showShortT("获取秘钥信息为空，请重试(16)！");
                    setConnectState(CONNECTFALIED);
                    return;
                }
                // Request type "20" marks round two; the server is expected to answer with status
                // 202.
                webAk(akdata1, data.substring(30, 32), "20");
                break;
            case "18":
                Log.e("xinao", "AK3蓝牙卡返回值：" + data);
                // Only "10" at offset 24 counts as success; every other value ends the session as
                // a connection failure.
                String code = data.substring(24, 26);
                switch (code) {
                    case "10":
                        if (isOpen) {
                            // WRITEED marks read done with write loading; WRITEING marks
                            // device done with read loading.
                            setConnectState(WRITEED);
                            change2Recharge();//发起插表
                        } else {
                            setConnectState(WRITEING);
                            getBleReadData();
                        }
                        break;
                    default:
                        showShortT("获取秘钥信息异常，请重试(18)！");
                        setConnectState(CONNECTFALIED);
                        break;
                }
                break;
            case "04":
                Log.e("xinao", "密文读卡蓝牙卡返回值：" + data+"--标识："+isWriteSuc);
                // Ciphertext is the text from offset 24 to eight characters before the end; the
                // server decides from it whether to write, insert or finish.
                String info = data.substring(24, data.length() - 8);
                //info：加密读卡指令返回值
                if (TextUtils.isEmpty(info)) {
                    showShortT("获取秘钥信息异常，请重试(04)！");
                    // Device done, read/write step shown red.
                    setConnectState(WRITEFAILED);
                    return;
                }
                // The same branch serves both the first read and the check after insertion, told
                // apart only by isWriteSuc.
                webEncrptRecord(info, gas_code_id, isWriteSuc ? "1" : "2");
                break;
            case "06":
                Log.e("xinao", "密文写卡蓝牙卡返回值：" + data);
                // Write result code at offset 24; only "10" means the card took the data.
                String state = data.substring(24, 26);
                switch (state) {
                    case "10":
                        showShortT("写卡成功！");
                        // After a successful write the flow asks for meter insertion.
                        change2Recharge();
                        setConnectState(INSERTING);
                        break;
                    default:
                        showShortT("写卡失败！");
                        setConnectState(WRITEFAILED);
                        // The failure is reported to the server without waiting for an answer; the
                        // screen stays open with the read/write step shown red.
                        writeFailCallBack();
                        break;
                }
                break;
            case "08":
                Log.e("xinao", "插表指令蓝牙卡返回值：" + data);
                // "10" means the card switched to insert mode; the popup then prompts the user to
                // insert it into the meter.
                String dian = data.substring(24, 26);
                switch (dian) {
                    case "10":
                        showTip();
                        isWriteSuc = true;
                        break;
                    default:
                        showShortT("暂时无法更改为插表状态！");
                        isWriteSuc = false;
                        setConnectState(INSERT_FAL);
                        break;
                }
                break;

            // Error replies carry a sub-code at offset 24, shown by doA6Error.
            case "A6":
                doA6Error(data);
                break;
            default:
                Log.e("xinao", "蓝牙卡其他返回值：" + data);
                break;
        }
    }

    //握手结果处理
    public void woshouOption(String data) {
        // Battery/chip status is the two characters at offset 26. "00" and "01" go on to read
        // plain card data ("01" after a battery warning); "03", "04", "05" and "07" stop with a
        // connection failure; any other value does nothing.
        String state = data.substring(26, 28);
        switch (state) {
            case "00":
                getBleMWData();
                break;
            case "01":
                showShortT("请及时更换电池！");
                getBleMWData();
                break;
            case "03":
                showShortT("提示更换电池！");
                setConnectState(CONNECTFALIED);
                break;
            case "04":
                showShortT("蓝牙卡IC芯片异常损坏！");
                setConnectState(CONNECTFALIED);
                break;
            case "05":
                showShortT("芯片损坏，并且欠压！");
                setConnectState(CONNECTFALIED);
                break;
            case "07":
                showShortT("芯片损坏，并且电量耗尽！");
                setConnectState(CONNECTFALIED);
                break;
        }
    }

    /**
     * Sends the failed-write notice with gas_status fixed at "9211" and no result callback, so the
     * server's answer is never read.
     */
    public void writeFailCallBack() {
        String url = "https://www.mall.example/mobile/index.php?act=gas_blecardnew&op=gasSaveCardNotify";
        Map<String, String> map = new HashMap<>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("gas_code_id", gas_code_id);
        map.put("gas_type", getIntent().getStringExtra("gas_type"));
        map.put("sys_type", getIntent().getStringExtra("sys_type"));
        map.put("pay_type", getIntent().getStringExtra("pay_type"));
        map.put("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
        // Same value as card_num, read again from the intent.
        map.put("gas_card_sign", getIntent().getStringExtra("card_num"));
        map.put("gas_status", "9211");
        String card_type = getIntent().getStringExtra("card_type");
        map.put("card_type", card_type);
        map.put("gas_id", gas_id);
        OkHttpUtil.postAsyn(this, url, null, map);

    }

    /**
     * Sends one key block from the card to the server. Status 201 stores ak1data and queues round
     * two, status 202 stores ak2data and queues round three, and any other status ends the session
     * with the server message.
     */
    public void webAk(String akdata, String index, String type) {
        String url = "https://www.mall.example/mobile/index.php?act=gas_blecardnew&op=webAk";
        Map<String, String> map = new HashMap<>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("webdata", akdata);
        map.put("index", index);
        // Filled by the "10" UUID reply; it is still null if the key exchange starts before that
        // reply.
        map.put("uuidstr", uuidstr);
        map.put("requesttype", type);
        OkHttpUtil.postAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                setConnectState(CONNECTFALIED);
            }

            @Override
            public void onResponse(String response) {
                // An unparsable response takes the same path as a network error: loading dialog
                // closed, device step red.
                XAAKBean xaakBean = JsonFastUtil.fromJsonFast(response, XAAKBean.class);
                if (xaakBean == null) {
                    onError(null, null);
                    return;
                }
                // A code other than 200 only closes the loading dialog; the step rows stay as they
                // are and no card command follows.
                if (xaakBean.getCode() == 200) {
                    switch (xaakBean.getDatas().getStatus()) {
                        case 201:
                            ak1data = xaakBean.getDatas().getMsg();
                            // Posted instead of called directly, so getAK2 runs as its own step on
                            // the main-thread queue, after ak1data has been set.
                            handler.sendEmptyMessage(ak2);
                            break;
                        case 202:
                            ak2data = xaakBean.getDatas().getMsg();
                            handler.sendEmptyMessage(ak3);
                            break;
                        default:
                            setConnectState(CONNECTFALIED);
                            showShortT(xaakBean.getDatas().getMsg());
                            break;
                    }
                }
                dismissLoadingDialog();
            }
        }, map);
    }


    /**
     * Posts the card ciphertext with the account, meter and card details; the status in the answer
     * chooses the next step, as the cases below show.
     */
    public void webEncrptRecord(String mdata, String gasNum, String flag) {
        String url = "https://www.mall.example/mobile/index.php?act=gas_blecardnew&op=webEncrptRecord";
        Map<String, String> map = new HashMap<>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("gas_code_id", gasNum);
        map.put("gas_type", getIntent().getStringExtra("gas_type"));
        map.put("sys_type", getIntent().getStringExtra("sys_type"));
        map.put("pay_type", getIntent().getStringExtra("pay_type"));
        map.put("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
        map.put("gas_card_sign", getIntent().getStringExtra("card_num"));
        String card_type = getIntent().getStringExtra("card_type");
        map.put("card_type", card_type);
        map.put("gas_id", getIntent().getStringExtra("gas_id"));
        map.put("ciphertext", mdata);
        map.put("uuidstr", uuidstr);
        map.put("flag", flag);//是否是插表（插表：1  读卡：2）
        OkHttpUtil.postAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                setConnectState(WRITEFAILED);
            }

            @Override
            public void onResponse(String response) {
                Log.e("norrato", response);
                XAAKBean xaakBean = JsonFastUtil.fromJsonFast(response, XAAKBean.class);
                // A null parse result is treated as a network failure, which marks the read/write
                // step red.
                if (xaakBean == null) {
                    onError(null, null);
                    return;
                }
                // With a code other than 200 no case runs, so only the loading dialog is closed.
                if (xaakBean.getCode() == 200) {
                    switch (xaakBean.getDatas().getStatus()) {
                        case 203: {
                            /*
                             * 成功
                             * */
                            setConnectState(INSERT_SUC);
                            dismissTips();//关闭弹窗
                            // The short delay lets the all-green state show before the screen
                            // moves on; onDestroy drops it if the activity closes first.
                            handler.sendEmptyMessageDelayed(run_delay, 300);
                        }
                        break;
                        case 204: {
                            /*
                             * 插表失败
                             * */
                            showShortT("插表失败！");
                            // The retry dialog's cancel button closes the screen; its OK button
                            // starts insertion again.
                            dismissTips();
                            // Retry goes back to INSERTING and re-sends the insert request, not
                            // a new read.
                            setConnectState(INSERT_FAL);
                            //需要重新插表
                            AlertDialogUtils.showDialog(null,
                                    "插表失败！是否重试？",
                                    "重试", "取消", XABLEActivity.this, new AlertDialogUtils.DialogListener() {
                                        @Override
                                        public void Dialogok() {
                                            setConnectState(INSERTING);
                                            change2Recharge();
                                        }

                                        @Override
                                        public void Dialogcancel() {
                                            finish();
                                        }
                                    });
                        }
                        break;
                        case 205: {
                            /*
                            * writeData
                            * */
                            writedata = xaakBean.getDatas().getData();
                            // writedata is set before the message is sent, so sendBleWriteData
                            // always reads this response's payload.
                            handler.sendEmptyMessage(write);
                        }
                        break;
                        // Gas still on the card: handleMessage toasts and starts insertion
                        // directly, without writing.
                        case 208: {
                            /*
                             * 卡上有气量
                             * */
                            handler.sendEmptyMessage(hasGas);
                        }
                        break;
                        // No write order found: the OK button closes the screen and cancel leaves
                        // it open in its current state.
                        case 207: {
                            /*
                            * 未找到订单：可能是没有缴费
                            * */
                            AlertDialogUtils.showDialog(null,
                                    "未找到写卡订单，请先充值",
                                    "确定", "取消", XABLEActivity.this, new AlertDialogUtils.DialogListener() {
                                        @Override
                                        public void Dialogok() {
                                            finish();
                                        }

                                        @Override
                                        public void Dialogcancel() {

                                        }
                                    });
                        }
                        break;

                        // Any other status shows the server message and closes the screen.
                        default:
                            setConnectState(WRITEFAILED);
                            showShortT(xaakBean.getDatas().getMsg());
                            finish();
                            break;
                    }
                }
                // Closed on every path that gets here, including codes other than 200.
                dismissLoadingDialog();
            }
        }, map);
    }


    /**
     * CONNECTED and WRITEING look the same, as do WRITEED and INSERTING. An unknown value changes
     * nothing.
     */
    public void setConnectState(int state) {
        // Row one is the device step (tv_deviceinfo and myStateView1), row two the read step, row
        // three the write/insert step. Gray marks pending, black done and red failed.
        switch (state) {
            case CONNECTING:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startLoading();
                myStateView2.reset();
                myStateView3.reset();
                break;
            case CONNECTED:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startLoading();
                myStateView3.reset();
                break;
            // Same look as BLE_STOPED: device step red, and the two later steps reset.
            case CONNECTFALIED:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.nc_red));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startFailed();
                myStateView2.reset();
                myStateView3.reset();
                break;
            case WRITEING:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startLoading();
                myStateView3.reset();
                break;
            case WRITEED: {
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startLoading();

            }
            break;
            // The device step stays green; only the read step turns red, and the write step is
            // reset.
            case WRITEFAILED: {
                /*读写卡失败*/
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_red));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startFailed();
                myStateView3.reset();
            }
            break;
            case INSERTING: {
                /*写卡成功  准备插表*/
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startLoading();

            }
            break;
            case INSERT_SUC: {
                /*插表成功*/
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.black));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startSuccess();
            }
            break;
            // Device and read stay green; only the write/insert step turns red.
            case INSERT_FAL: {
                /*插表失败*/
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_red));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startFailed();
            }
            break;

            case BLE_STOPED: {
                /*
                * 蓝牙连接中途断开
                * */
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.nc_red));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startFailed();
                myStateView2.reset();
                myStateView3.reset();
            }
            break;
        }
    }

    private void doA6Error(String data) {
        // Sub-code at offset 24. Every listed code opens an exit dialog with its message; an
        // unlisted code shows nothing and the flow does not move on.
        String errorcode = data.substring(24, 26);
        switch (errorcode) {
            case "01":
                showTextMsg("接收数据校验和错误或 ID1 错误");
                break;
            case "03":
                showTextMsg("产生随机数错误   13H");
                break;
            case "04":
                showTextMsg("F1 算法加密随机数 rand1 错误 13H");
                break;
            case "05":
                showTextMsg("随机数 rand1 数据包 F2 算法计算 CRC 校验和错误 13H");
                break;
            case "06":
                showTextMsg("计算 CRC 校验错,接收数据 15H");
                break;
            case "07":
                showTextMsg("CRC 校验和错,step2_s2c 15H");
                break;
            case "08":
                showTextMsg("数据解密错,f1 15H");
                break;
            case "09":
                showTextMsg("随机数 1 与 UUID 异或值错 15H");
                break;
            case "0A":
                showTextMsg("F1 算法加密 RAND2 错 15H");
                break;
            case "0B":
                showTextMsg("F2 算法计算 CRC 校验和错误 15H");
                break;
            case "0C":
                showTextMsg("F2 算法计算 CRC 校验错误 17H");
                break;
            case "0D":
                showTextMsg("CRC 校验错误 17H");
                break;
            case "0E":
                showTextMsg("F1 算法解密错 17H");
                break;
            case "0F":
                showTextMsg("f3 加密错误 encrpt");
                break;
            case "10":
                showTextMsg("f3 加密后数据计算 CRC 错误 encrpt");
                break;
            case "11":
                showTextMsg("蓝牙卡未获取临时会话密钥 encrpt");
                break;
            case "12":
                showTextMsg("接收加密数据解密时 CRC 校验 F2 算法计算错误 encrpt");
                break;
            case "13":
                showTextMsg("接收数据解密 CRC 校验和错误 encrpt");
                break;
            case "14":
                showTextMsg("接收数据解密 F3 算法解密错误 encrpt");
                break;
            case "20":
                showTextMsg("开户卡转用户卡时该卡不是开户卡 19H");
                break;
            case "21":
                showTextMsg("开户卡转用户卡时卡密码验证错误 19H");
                break;
            case "22":
                showTextMsg("开户卡转用户卡时 IC 卡上数据写入错误 19H");
                break;
            case "23":
                showTextMsg("用户卡转开户卡时该卡不是用户卡 19H");
                break;
            case "24":
                showTextMsg("用户卡转开户卡时卡密码验证错误 19H");
                break;
            case "25":
                showTextMsg("用户卡转开户卡时 IC 卡数据写入错误 19H");
                break;
            case "26":
                showTextMsg("APP 发来的指令错误，不是 1 或 2 19H");
                break;
            case "27":
                showTextMsg("在没有与服务器验证并获取密钥的情况下发来开户卡用户卡互转指令。 19H");
                break;
            case "28":
                showTextMsg("读卡数据错误 7H");
                break;
            case "30":
                showTextMsg("测试该卡不是新卡错误 车间测试");
                break;
            case "31":
                showTextMsg("卡清除数据失败错误 车间测试");
                break;
            case "32":
                showTextMsg("测试写卡数据错误 车间测试");
                break;
            case "33":
                showTextMsg("未取得卡测试标志错误 车间测试");
                break;
            case "34":
                showTextMsg("在没有与服务器验证并获取密钥的情况下发来恢复新卡指令。 21H");
                break;
            case "35":
                showTextMsg("在没有与服务器验证并获取密钥的情况下发来密文开卡指令。 23H");
                break;
            case "36":
                showTextMsg("数据域 D31 数据不是 0x01 或 0x02。 23H");
                break;
            case "37":
                showTextMsg("解密数据 CRC 校验计算错误。 23H");
                break;
            case "38":
                showTextMsg("解密数据校验和比对错误。 23H");
                break;
            case "39":
                showTextMsg("F3 算法解密数据错误。 23H");
                break;
            case "3A":
                showTextMsg("要开的卡不是新卡错误。 23H");
                break;
            case "3B":
                showTextMsg("要明文开卡的卡是密文预开卡过的。（设备公司 4442 卡专用）。 23H");
                break;
            case "3C":
                showTextMsg("离线模式下发来的非离线转在线蓝牙指令。 23H");
                break;

        }
    }

    /**
     * One-button dialog whose button closes the screen; the step rows are not changed first.
     */
    public void showTextMsg(String msg) {
        AlertDialogUtils.showDialog("", msg, "退出", this, new AlertDialogUtils.DialogListener() {
            @Override
            public void Dialogok() {
                finish();
            }

            @Override
            public void Dialogcancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending show_help and run_delay messages so neither opens a popup or starts the
        // result screen after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        // utils is null if connectBle never ran, for example when the screen is left before the
        // help popup is used.
        if (utils != null) {
            /*断开连接*/
            utils.disconnect();
        }
    }

    /*
    * 芯安卡首次激活
    * */
    public void firstJIhuo() {
        // Reached from a first-time type "01" card, and from run_delay after a successful insert
        // when isFirst is set. The loading dialog stays up until the server answers.
        showLoadingDialog();
        String url = "https://www.mall.example/mobile/index.php?act=gas_blecardnew&op=XinAoCardActivateNotify";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("key", MyShopApplication.getInstance().getLoginKey());
        paramsMap.put("gas_code_id", gas_code_id);
        paramsMap.put("gas_card_sign", card_num);
        paramsMap.put("gas_type", getIntent().getStringExtra("gas_type"));
        paramsMap.put("sys_type", getIntent().getStringExtra("sys_type"));
        paramsMap.put("pay_type", getIntent().getStringExtra("pay_type"));
        paramsMap.put("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
        // A network error only closes the loading dialog; the screen stays open with no retry.
        OkHttpUtil.postAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("blebinduser", "onError: " + e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("blebinduser", "onResponse: " + response);
                        FirstActivationBean bean = JsonFastUtil.fromJsonFast(response, FirstActivationBean.class);
                        // Only code 200 counts as activated. Any other answer shows the server
                        // message when present and closes the screen.
                        if (bean != null && bean.getCode() == 200) {
                            gotoResult("激活成功");
                        } else {
                            if (bean != null && bean.getDatas() != null) {
                                Toast.makeText(getApplicationContext(), bean.getDatas().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            dismissLoadingDialog();
                            finish();
                        }
                    }
                },
                paramsMap);
    }

    public void gotoResult(String info) {
        // gas_code_id and a status text are the only data passed on.
        Intent intent = new Intent(this, XABlueResultActivity.class);
        intent.putExtra("gas_code_id", gas_code_id);
        intent.putExtra("info", info);
        startActivity(intent);
        // Finishing here means Back from the result screen does not return to this session.
        finish();
    }
}
