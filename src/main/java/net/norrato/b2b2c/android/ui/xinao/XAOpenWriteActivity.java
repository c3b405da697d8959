/*
 * Walks a Bluetooth gas card through connection, a server-checked key exchange, a ciphertext read
 * and an optional switch into meter-insert mode, showing progress in three step indicators.
 * Control is driven by callbacks: each card request goes out through BlueToothUtils, each hex
 * reply comes back in onSuccess, and reservData reads the reply's command code to choose the next
 * request. Key steps pass card data to the shop server (webAk, webEncrptRecord), whose answers are
 * posted to the handler so the next card write starts on the main thread. The fields uuidstr,
 * ak1data, ak2data and isOpen carry state between these steps, so the required order is handshake,
 * plain read, UUID read, key read, two server-checked key writes, then the ciphertext read or the
 * insert query.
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
 * Registered as its own BlueToothInterface listener in connectBle, so every card reply reaches
 * onSuccess or onFail here.
 */
public class XAOpenWriteActivity extends BaseActivity implements BlueToothInterface {

    /**
     * Step labels for connect, read and write, recoloured by setConnectState.
     */
    TextView tv_deviceinfo;
    TextView tv_readinfo;
    TextView tv_writeinfo;

    /**
     * Step indicators that are animated together with the labels above; index 1 is the connection,
     * 2 the read, 3 the write or insert.
     */
    MyStateView myStateView1;
    MyStateView myStateView2;
    MyStateView myStateView3;
    /**
     * Created lazily on the first connectBle call and reused after that; it is null until then, so
     * the card request methods below rely on connectBle having run first.
     */
    private BlueToothUtils utils;

    private String gas_code_id;
    private String gas_id;
    /**
     * Cut from the "10" reply and sent with both server calls, so it must be set before the first
     * "14" reply is handled; the reply order makes sure of that.
     */
    private String uuidstr;
    private String card_num;//气表编号（用于蓝牙连接）
    private String cardType;//卡类型

    /**
     * Key data returned by the server (status 201 and 202) and written back to the card by getAK2
     * and getAK3.
     */
    private String ak1data = "";
    private String ak2data = "";
    private String writedata = "";
    /**
     * Set only when the plain-read card type is "02"; it decides whether the "18" reply leads to
     * the insert query or to the ciphertext read.
     */
    private boolean isOpen = false;

    /**
     * State codes accepted by setConnectState; codes with no case there change nothing.
     */
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CONNECTFALIED = 3;
    private static final int WRITEING = 4;
    private static final int WRITEED = 5;
    private static final int WRITEFAILED = 6;
    private static final int INSERTING = 8;
    private static final int INSERT_SUC = 9;
    private static final int INSERT_FAL = 10;

    private static final int BLE_STOPED = 11;


    /**
     * Message codes handled by the Handler below; ak2 and ak3 are posted from the webAk server
     * callback.
     */
    private static final int ak1 = 11;
    private static final int ak2 = 12;
    private static final int ak3 = 13;
    private static final int hasGas = 17;
    private static final int recharge_suc = 18;
    private static final int recharge_fail = 19;
    private static final int run_delay = 20;
    private static final int show_help = 21;
    WaveView waveview;
    PopChaBiaoTip chaBiaoTip;
    PopXABlueHelp xaBlueHelp;
    /**
     * Created with no Looper, so it is bound to the thread that builds the activity, the main
     * thread; that lets server callbacks start card writes and UI work through it. Returning false
     * lets the Handler's own default handleMessage run afterwards.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ak1:
                    //获取ak1数据并 web校验
                    getAK1();
                    break;
                case ak2:
                    //将ak1数据写      web校验
                    getAK2();

                    break;
                case ak3:
                    //将ak2数据写      web校验
                    getAK3();
                    break;
                case hasGas:
                    showShortT("卡上有气量");
                    change2Recharge();
                    break;
                case recharge_suc:
                    dismissTips();
                    break;
                case recharge_fail:
                    showShortT("插表失败！");
                    break;
                case run_delay:
                    firstJIhuo();
                    break;
                case show_help:
                    showHelp();
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xable);
        // Points the shared exception handler at this activity so later crash handling has a
        // context.
        MyExceptionHandler.getInstance().setContext(this);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("设备匹配");
        // The card number is the Bluetooth connection target; connectBle finishes the screen when
        // it is empty.
        card_num = getIntent().getStringExtra("card_num");
        gas_code_id = getIntent().getStringExtra("gas_code_id");
        gas_id = getIntent().getStringExtra("gas_id");
        initView();
        // Initial state shows step one loading before any connection is attempted; the real
        // connect waits for the help popup.
        setConnectState(CONNECTING);
    }

    /**
     * Binds the views and starts the wave animation, then posts show_help 500 ms later so the
     * popup is shown after the layout is attached.
     */
    public void initView() {
        tv_deviceinfo = (TextView) findViewById(R.id.tv_deviceinfo);
        tv_readinfo = (TextView) findViewById(R.id.tv_readinfo);
        tv_writeinfo = (TextView) findViewById(R.id.tv_writeinfo);

        myStateView1 = (MyStateView) findViewById(R.id.mystate_1);
        myStateView2 = (MyStateView) findViewById(R.id.mystate_2);
        myStateView3 = (MyStateView) findViewById(R.id.mystate_3);

        waveview = (WaveView) findViewById(R.id.waveview);
        waveview.setDuration(4000);
        waveview.setStyle(Paint.Style.FILL);
        waveview.setInitialRadius(0);
        waveview.setColor(Color.LTGRAY);
        waveview.setInterpolator(new LinearOutSlowInInterpolator());
        // The wave keeps running for the whole screen; it also serves as the anchor view for the
        // insert tip in showTip.
        waveview.start();
        handler.sendEmptyMessageDelayed(show_help, 500);
    }

    /**
     * Shows the insert-meter tip anchored on the wave view, creating it on first use; it is shown
     * only after the card confirms the "08" insert reply.
     */
    public void showTip() {
        if (chaBiaoTip == null) {
            chaBiaoTip = new PopChaBiaoTip(XAOpenWriteActivity.this);
        }
        chaBiaoTip.show(waveview);
    }

    /**
     * Safe to call before the tip was ever created; it just returns in that case.
     */
    private void dismissTips() {
        if (chaBiaoTip == null) {
            return;
        }
        chaBiaoTip.dismiss();
    }

    /**
     * The popup's button is the normal path to connectBle. If showing it throws, the user is asked
     * to switch on the card and the connection starts at once, so the flow never stalls waiting
     * for a popup.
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
        try {
            xaBlueHelp.show(findViewById(R.id.rl_back));
        } catch (Exception e) {
            showShortT("请打开蓝牙卡开关");
            connectBle();
        }

    }

    /**
     * Starts the whole card sequence. It needs card_num and finishes the activity without it. It
     * registers this activity as the listener on each call and connects by card number with an
     * empty second argument; the first reply handled after that is the "12" reply routed to
     * woshouOption.
     */
    public void connectBle() {
        if (TextUtils.isEmpty(card_num)) {
            showShortT("无法连接");
            finish();
            return;
        }
        Log.e("xinao", "************************************************************************************");
        // Debug logging of the card library is switched on only once, together with the first
        // creation of the utility.
        if (utils == null) {
            utils = new BlueToothUtils();
            BlueLogUtil.setDebug(true);
        }
        utils.setBlueToothLister(this, this);
        utils.connectBluetooth(card_num, "");
    }

    /**
     * 获取表的一些信息
     */
    public void getBleMWData() {
        // Plain device read; its reply has command code "02" and carries the card type.
        utils.readDeviceData();
    }

    /**
     * 获取表的UU id
     */
    public void getBleUUid() {
        // Feature read; its reply has command code "10" and carries the UUID.
        utils.readFeatureData();
    }

    //获取秘钥数据
    public void getAK1() {
        // Key read; its reply has command code "14" and its data goes to webAk with request type
        // "10".
        utils.getKeyData();
    }

    //后台校验 将数据写入蓝牙卡
    public void getAK2() {
        Log.e("xinao", "ak2请求值：" + ak1data);
        // Writes the key returned for status 201; the card answers with command code "16".
        utils.writeKeyData((byte) 21, ak1data);
    }

    public void getAK3() {
        Log.e("xinao", "ak3请求值：" + ak2data);
        // Writes the key returned for status 202; the card answers with command code "18".
        utils.writeKeyData((byte) 23, ak2data);
    }

    public void getBleReadData() {
        Log.e("xinao", "加密读卡请求值：" + writedata);
        // Encrypted card read; its reply has command code "04" and is forwarded to
        // webEncrptRecord.
        utils.readCiphertextData();
    }

    /**
     * Sent after the "18" reply when isOpen is set, or after the user confirms the 204 dialog; the
     * card answers with command code "08".
     */
    public void change2Recharge() {
        Log.e("xinao", "------------------------发起插表请求------------------------");
        utils.queryNetwork();
    }

    @Override
    public void onSuccess(int code, String msg) {
        // The result code is ignored; only the reply text decides the next step.
        reservData(msg);
    }

    @Override
    public void onFail(int code, String msg) {
        // Failures only show a toast; the step indicators keep their last state.
        showShortT(msg);
    }

    /**
     * Central dispatcher for card replies. Characters 4 to 6 of the hex reply select the branch,
     * and each branch either sends the next card request, calls the server, or ends in a failure
     * state. A reply shorter than six characters is outside what this method expects.
     */
    public void reservData(String data) {
        if (TextUtils.isEmpty(data)) {
            showShortT("蓝牙回调信息为空");
            return;
        }
        // Example: for a reply whose characters 4 to 6 are "10", the UUID branch runs.
        String codstr = data.substring(4, 6);
        switch (codstr) {
            case "12"://我售指令返回
                woshouOption(data);
                break;
            case "02"://表明文信息获取
                // Card type is read from characters 38 to 40; a type other than the four listed
                // falls through the inner switch with no action and no state change.
                cardType = data.substring(38, 40); //卡类型
                Log.e("xinao", "明文卡信息：" + data);
                Log.e("xinao", "卡类型：" + cardType);
                switch (cardType) {
                    case "01":
                        //获取蓝牙uuid
                        getBleUUid();
                        break;
                    case "02":
                        // Type "02" takes the same UUID path as "01", but remembering it makes the
                        // later "18" reply go to the insert query instead of the ciphertext read.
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
            case "10"://UUID返回  自动获取ak1
                Log.e("xinao", "UUID蓝牙卡返回值：" + data);
                // The UUID is everything from character 24 up to the last four characters; for a
                // 40-character reply that is characters 24 to 35, twelve characters.
                uuidstr = data.substring(24, data.length() - 4);
                getAK1();
                break;
            case "A6"://A6错误码
                doA6Error(data);
                break;
            case "18"://ak3写入结果
                Log.e("xinao", "AK3蓝牙卡返回值：" + data);
                // Characters 24 to 26 hold the write result; only "10" is treated as success.
                String returnmark = data.substring(24, 26);
                if (returnmark.equals("10")) {
                    if (isOpen) {
                        setConnectState(WRITEED);
                        change2Recharge();

                    } else {
                        setConnectState(WRITEING);
                        getBleReadData();
                    }
                } else {
                    showShortT("获取秘钥信息异常，请重试(18)！");
                    setConnectState(CONNECTFALIED);
                }
                break;
            case "16"://获取ak2信息  自动跳转获取ak3
                Log.e("xinao", "AK2蓝牙卡返回值：" + data);
                // Server data is cut from character 32 up to the last eight characters, and
                // characters 30 to 32 are sent as the index; for a 48-character reply the data is
                // characters 32 to 39. A reply of exactly 40 characters leaves empty data and ends
                // in the failure state.
                String webdata2 = data.substring(32, data.length() - 8);
                if (TextUtils.isEmpty(webdata2)) {
                    showShortT("获取秘钥信息为空，请重试(16)！");
                    setConnectState(CONNECTFALIED);
                    return;
                }
                // Request type "20" marks the second key step; the server is expected to answer
                // with status 202.
                webAk(webdata2, data.substring(30, 32), "20");
                break;
            case "14"://获取ak1信息  web校验后获取ak2
                Log.e("xinao", "AK1蓝牙卡返回值：" + data);
                String webdata1 = data.substring(32, data.length() - 8);
                if (TextUtils.isEmpty(webdata1)) {
                    showShortT("获取秘钥信息为空，请重试(14)！");
                    setConnectState(CONNECTFALIED);
                    return;
                }
                // Request type "10" marks the first key step; the server is expected to answer
                // with status 201.
                webAk(webdata1, data.substring(30, 32), "10");
                break;
            case "08"://插表指令返回
                Log.e("xinao", "插表指令蓝牙卡返回值：" + data);
                // Characters 24 to 26 again carry the result; "10" shows the insert tip, any other
                // value marks step three failed.
                String insertFal = data.substring(24, 26);
                switch (insertFal) {
                    case "10":
                        showTip();
                        break;
                    default:
                        showShortT("暂时无法更改为插表状态！");
                        setConnectState(INSERT_FAL);
                }
                break;
            case "04"://密文读卡返回
                Log.e("xinao", "密文读卡蓝牙卡返回值：" + data + "--标识：");
                // The ciphertext starts at character 24 and drops the last eight characters before
                // being sent with gas_code_id and flag "1".
                String webdata = data.substring(24, data.length() - 8);
                if (TextUtils.isEmpty(webdata)) {
                    showShortT("获取秘钥信息异常，请重试(04)！");
                    setConnectState(WRITEFAILED);
                    return;
                }
                webEncrptRecord(webdata, gas_code_id, "1");
                break;
            // Replies with any other command code are only logged and stop the sequence.
            default:
                Log.e("xinao", "蓝牙卡其他返回值：" + data);
        }
    }


    /**
     * Handles the "12" reply. The status at characters 26 to 28 either continues to the plain read
     * or ends in the failed connection state.
     */
    public void woshouOption(String data) {
        String handleCode = data.substring(26, 28);
        switch (handleCode) {
            // No break on purpose: "01" shows the battery warning and then goes on like "00" to
            // read the card; unlisted codes do nothing.
            case "01":
                showShortT("请及时更换电池！");
                // 提示后继续读取表信息
            case "00":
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
     * Posts a status notice for this gas account with fixed card type and status values, passing
     * no result callback, so nothing in this activity reacts to the answer.
     */
    public void writeFailCallBack() {
        String url = "https://www.shop.example/mobile/index.php?act=gas_blecardnew&op=gasSaveCardNotify";
        Map<String, String> map = new HashMap<>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());

        map.put("gasId", gas_id);
        map.put("gasCodeId", gas_code_id);
        map.put("cardType", "2");
        map.put("gasStatus", "9211");
        OkHttpUtil.postAsyn(this, url, null, map);
    }

    /**
     * Sends card key data to the server and turns the reply into the next card step. Status 201
     * stores ak1data and posts ak2, status 202 stores ak2data and posts ak3, and any other status
     * marks the connection failed and shows the server message.
     */
    public void webAk(String webAk, String index, String type) {
        String url = "https://www.shop.example/mobile/index.php?act=gas_blecardnew&op=webAk";
        Map<String, String> map = new HashMap<>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("webdata", webAk);
        map.put("index", index);
        map.put("uuidstr", uuidstr);
        map.put("requesttype", type);
        // The request runs asynchronously; the handler is used for the next card write so that
        // write starts on the main thread.
        OkHttpUtil.postAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                setConnectState(CONNECTFALIED);
            }

            @Override
            public void onResponse(String response) {
                Log.e("shop", response);
                XAAKBean aakBean = JsonFastUtil.fromJsonFast(response, XAAKBean.class);
                // An unparseable reply is treated like a network error and marks the connection
                // failed.
                if (aakBean == null) {
                    onError(null, null);
                    return;
                }
                // A response code other than 200 only closes the loading dialog and leaves the
                // indicators as they were.
                if (aakBean.getCode() == 200) {
                    switch (aakBean.getDatas().getStatus()) {
                        case 201:
                            //下一步获取ak2
                            ak1data = aakBean.getDatas().getMsg();
                            handler.sendEmptyMessage(ak2);
                            break;
                        case 202:
                            //下一步获取ak3
                            ak2data = aakBean.getDatas().getMsg();
                            handler.sendEmptyMessage(ak3);
                            break;
                        default:
                            setConnectState(CONNECTFALIED);
                            showShortT(aakBean.getDatas().getMsg());
                    }
                }
                dismissLoadingDialog();
            }
        }, map);
    }

    /**
     * Sends the ciphertext read from the card to the server along with the UUID. Status 203 means
     * the card holds no gas, 204 offers to insert it into the meter, and any other status marks
     * step two failed and closes the screen.
     */
    public void webEncrptRecord(String webAk, String gasNum, String flag) {
        String url = "https://www.shop.example/mobile/index.php?act=gas_blecardnew&op=webEncrptRecord";
        Map<String, String> map = new HashMap<>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("ciphertext", webAk);
        map.put("uuidstr", uuidstr);
        map.put("gasNum", gasNum);
        map.put("flag", flag);
        OkHttpUtil.postAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                setConnectState(WRITEFAILED);
            }

            @Override
            public void onResponse(String response) {
                Log.e("shop", response);
                XAAKBean aakBean = JsonFastUtil.fromJsonFast(response, XAAKBean.class);
                // As in webAk, a null bean goes through onError, which here marks the read step
                // failed.
                if (aakBean == null) {
                    onError(null, null);
                    return;
                }
                if (aakBean.getCode() == 200) {
                    switch (aakBean.getDatas().getStatus()) {
                        // 203 and 204 both mark all three steps done before the dialog; only the
                        // 204 dialog continues the card flow.
                        case 203:
                            /**卡内无气量,提示充值**/
                            setConnectState(INSERT_SUC);
                            dismissTips();
                            AlertDialogUtils.showDialog(null, "您的卡内没有气量，请前往充值", "前往充值", "取消", XAOpenWriteActivity.this, new AlertDialogUtils.DialogListener() {
                                @Override
                                public void Dialogok() {
                                }

                                @Override
                                public void Dialogcancel() {
                                    finish();
                                }
                            });
                            break;
                        case 204:
                            /**允许插表**/
                            dismissTips();
                            setConnectState(INSERT_SUC);
                            AlertDialogUtils.showDialog(null, "您的卡内有气量未插表，是否进行插表操作？", "去插表", "取消", XAOpenWriteActivity.this, new AlertDialogUtils.DialogListener() {
                                @Override
                                public void Dialogok() {
                                    // Confirming moves step three back to loading and sends the
                                    // insert query, whose "08" reply decides whether the tip is
                                    // shown.
                                    setConnectState(INSERTING);
                                    change2Recharge();
                                }

                                @Override
                                public void Dialogcancel() {
                                    finish();
                                }
                            });

                            break;
                        default:
                            setConnectState(WRITEFAILED);
                            showShortT(aakBean.getDatas().getMsg());
                            finish();
                    }
                }
                dismissLoadingDialog();
            }
        }, map);
    }

    /**
     * Maps a flow state to label colours and indicator animations. Step one fails on BLE_STOPED or
     * CONNECTFALIED. CONNECTED and WRITEING give the same display, and so do WRITEED and
     * INSERTING. Unknown codes leave the display unchanged.
     */
    public void setConnectState(int state) {
        switch (state) {
            case BLE_STOPED:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.nc_red));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startFailed();
                myStateView2.reset();
                myStateView3.reset();
                break;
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
            case WRITEED:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startLoading();
                break;
            // Step one stays green while step two turns red, because the connection itself worked.
            case WRITEFAILED:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_red));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startFailed();
                myStateView3.reset();
                break;

            case INSERTING:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startLoading();

                break;
            case INSERT_SUC:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.black));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startSuccess();
                break;
            // Steps one and two stay marked done while only the write/insert step turns red.
            case INSERT_FAL:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_red));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startFailed();
                break;
        }
    }

    /**
     * Handles an "A6" error reply. The code at characters 24 to 26 picks a message shown in a
     * dialog whose only button closes the screen; codes not listed show nothing and the sequence
     * simply stops.
     */
    private void doA6Error(String data) {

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
     * Dialog with one exit button that finishes the activity; the cancel path does nothing, so
     * dismissing it without the button leaves the screen open.
     */
    public void showTextMsg(String content) {
        AlertDialogUtils.showDialog("", content, "退出", this, new AlertDialogUtils.DialogListener() {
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
        // Clears pending messages, such as a delayed show_help, so none run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        // utils exists only if connectBle ran, so the disconnect is guarded.
        if (utils != null) {
            utils.disconnect();
        }
    }


    //激活
    public void firstJIhuo() {
        // Reports card activation to the server using gas_code_id and the card number. Code 200
        // opens the result screen; any other parsed reply shows the server message and finishes; a
        // network error only hides the loading dialog. It is reached only through the run_delay
        // handler message.
        showLoadingDialog();
        String url = "https://www.shop.example/mobile/index.php?act=gas_recharge&op=XinAoCardActivateNotify";
        Map<String, String> map = new HashMap<>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("gas_code_id", gas_code_id);
        map.put("gas_card_sign", card_num);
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
                if (null != bean && bean.getCode() == 200) {
                    gotoResult("激活成功");
                } else {
                    // A null bean gets no toast, but the screen is still closed.
                    if (null != bean) {
                        Toast.makeText(getApplicationContext(), bean.getDatas().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    dismissLoadingDialog();
                    finish();
                }
            }
        }, map);
    }

    /**
     * Passes gas_code_id and the status text to the result screen, then finishes so that going
     * back does not return to this flow.
     */
    public void gotoResult(String info) {
        Intent toResult = new Intent(this, XABlueResultActivity.class);
        toResult.putExtra("gas_code_id", gas_code_id);
        toResult.putExtra("info", info);
        startActivity(toResult);
        finish();
    }


}
