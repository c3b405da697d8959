/*
 * Runs a Bluetooth gas-card top-up screen. After the link comes up it reads the card in two
 * chunks, asks the server for the card version, reads an order number from newer cards, and posts
 * the card data to get recharge data. It then writes that data and the server's order number to
 * the card and reports the result to a notify endpoint. Each step starts from a BaseBLEActivity
 * callback, so control alternates between card I/O and async HTTP replies. readData, readingOrder,
 * isOld, r_orderId and w_orderId carry state between those callbacks, and setConnectState shows
 * each stage on three step indicators.
 */
package net.norrato.b2b2c.android.ui.bluetooth;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.yd.bc.BlueCardCommand;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.ADBean;
import net.norrato.b2b2c.android.bean.NoTransferRecordsBean;
import net.norrato.b2b2c.android.bean.RecordsCallBackBean;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.custom.MyStateView;
import net.norrato.b2b2c.android.custom.PopJABlueHelp;
import net.norrato.b2b2c.android.custom.WaveView;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;

public class NewBlueListActivity11 extends BaseBLEActivity implements View.OnClickListener {

    /**
     * Step indicators for device, read and write, in that order; setConnectState drives all three
     * together with the matching labels below.
     */
    MyStateView myStateView1, myStateView2, myStateView3;
    TextView tv_deviceinfo, tv_readinfo, tv_writeinfo;

    PopJABlueHelp popJABlueHelp;

    WaveView waveview;

    /**
     * Screen-state codes; only setConnectState interprets them, and codes it does not list leave
     * the display untouched.
     */
    private static final int CONNECTING = 1; //连接中
    private static final int CONNECTED = 2; //已连接
    private static final int CONNECTFALIED = 3; //连接失败
    private static final int READING = 4; //读取中
    private static final int READED = 5; //读取完成
    private static final int READFAILED = 6; //读取失败
    private static final int WRITEING = 7; //写卡中
    private static final int WRITE_SUC = 8; //写卡成功
    private static final int WRITE_FAL = 9; //写卡失败
    private static final int READ_TOOLONG = 10; //读取卡失败
    private static final int BLE_STOPED = 11; //关闭蓝牙

    /**
     * Holds the last parsed reply from getGasValue; its getGas_id becomes w_orderId.
     */
    NoTransferRecordsBean recordsBean;
    String cardType;
    String gas_id;
    String gas_code_id;

    String r_orderId; //读取到的订单编号
    String w_orderId; //写入卡的订单编号


    /**
     * Collects raw card replies across the two reads, then is cut down to the 512-character
     * payload that is posted to the server; it is cleared on each connect and on connection error
     * so chunks from different sessions never mix.
     */
    String readData = "";

    //读取订单编号相关
    boolean readingOrder = false;

    //是否为老版本卡
    boolean isOld = false;

    /**
     * Sets up the views and wave animation, keeps the intent extras used by every request, then
     * starts scanning and shows the connecting state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_blue_list);
        ((TextView) findViewById(R.id.tv_title)).setText("设备匹配");

        tv_deviceinfo = (TextView) findViewById(R.id.tv_deviceinfo);
        tv_readinfo = (TextView) findViewById(R.id.tv_readinfo);
        tv_writeinfo = (TextView) findViewById(R.id.tv_writeinfo);

        myStateView1 = (MyStateView) findViewById(R.id.mystate_1);
        myStateView2 = (MyStateView) findViewById(R.id.mystate_2);
        myStateView3 = (MyStateView) findViewById(R.id.mystate_3);

        //设置水波效果
        waveview = (WaveView) findViewById(R.id.waveview);
        waveview.setDuration(4000);
        waveview.setStyle(Paint.Style.FILL);
        waveview.setInitialRadius(0);
        waveview.setColor(0xffcccccc);
        waveview.setInterpolator(new LinearOutSlowInInterpolator());
        waveview.start();

        gas_code_id = getIntent().getStringExtra("gas_code_id");
        gas_id = getIntent().getStringExtra("gas_id");
        cardType = getIntent().getStringExtra("cardType");
        // The bleValue extra goes to the base class; getCurrentNum supplies gas_card_sign and
        // gasCardSign in later requests.
        setGasCardSign(getIntent().getStringExtra("bleValue"));


        findViewById(R.id.rl_back).setOnClickListener(this);

        scanDeviceList();
        setConnectState(CONNECTING);
        // showHelp runs from helphandler 100 ms later rather than directly inside onCreate.
        helphandler.sendEmptyMessageDelayed(0, 100);


    }


    /**
     * Posts the 512-character card payload and the order number read from the card to get recharge
     * data. On code 200 and status "200", a gas_num of zero saves the server order id and starts
     * the card write; a nonzero value, for example "3", shows that 3 units are still unloaded and
     * closes the screen on OK. Status "400" with a card-number mismatch message switches device
     * and keeps scanning; any other message is shown and closes the screen. Other statuses change
     * nothing.
     */
    public void getGasValue() {
        String url = "https://www.shop.example/mobile/index.php?act=gas_blecardnew&op=EncrptDataAndSaveCard";
        Map<String, String> params = new HashMap<>();
        params.put("key", MyShopApplication.getInstance().getLoginKey());
        params.put("gas_code_id", gas_code_id);
        params.put("gas_type", getIntent().getStringExtra("gas_type"));
        params.put("sys_type", getIntent().getStringExtra("sys_type"));
        params.put("pay_type", getIntent().getStringExtra("pay_type"));
        params.put("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
        params.put("card_type", cardType);
        params.put("gas_data", readData);
        params.put("gas_id", gas_id);
        // r_orderId is still null for old-version cards, because readOrder skips the order read
        // for them; the server then gets an empty string.
        String gasIdBleSave = r_orderId;
        if (gasIdBleSave == null)
            gasIdBleSave = "";
        params.put("gasIdBleSave", gasIdBleSave);
        params.put("gas_card_sign", getCurrentNum());
        OkHttpUtil.postAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                setConnectState(READFAILED);
            }

            @Override
            public void onResponse(String response) {
                dismissLoadingDialog();
                Log.e("2222", response);
                try {
                    recordsBean = JsonFastUtil.fromJsonFast(response,
                            NoTransferRecordsBean.class);
                    if (recordsBean.getCode() == 200) {
                        switch (recordsBean.getDatas().getStatus()) {
                            case "200":
                                // A gas_num that will not parse stays 0, so the flow goes on to
                                // the write branch.
                                int gas_num = 0;
                                try {
                                    gas_num = Integer.parseInt(recordsBean.getDatas().getGas_num());
                                } catch (Exception ex) {
                                }
                                if (gas_num == 0) {
                                    Log.e("蓝牙卡写卡数据", recordsBean.getDatas().getGas_string());
                                    w_orderId = recordsBean.getDatas().getGas_id();
                                    setConnectState(READED);
                                    gotoRecharge(recordsBean.getDatas().getGas_string_new());
                                } else {
                                    setConnectState(READFAILED);
                                    AlertDialogUtils.showDialog("提醒", "您卡里还有" + gas_num + "方气量未充表，请按照燃气表提示插卡充表", "确定", NewBlueListActivity11.this, new AlertDialogUtils.DialogListener() {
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
                            case "400":
                                setConnectState(READFAILED);
                                if (!TextUtils.isEmpty(recordsBean.getDatas().getMsg()) && recordsBean.getDatas().getMsg().contains("卡号匹配错误")) {
                                    changeDevice();
                                    showShortT("卡号匹配错误，继续扫描中...");
                                } else {
                                    AlertDialogUtils.showDialog("提醒", recordsBean.getDatas().getMsg(), "关闭", NewBlueListActivity11.this, new AlertDialogUtils.DialogListener() {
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

                        }
                    } else {
                        showShortT("获取未写卡记录失败");
                        setConnectState(READFAILED);
                    }
                } catch (Exception e) {
                    showShortT("异常：获取未写卡记录失败");
                    setConnectState(READFAILED);
                }


            }
        }, params);
    }


    /**
     * Reports the write outcome, passing the given status code, to the notify endpoint with the
     * same identifying fields as getGasValue. Only a code-200 reply marks the write step
     * successful and queues message 13 on the base handler after 300 ms; an empty reply changes
     * nothing, and errors or other codes mark the write failed.
     */
    public void gasCallBack(String gas_status) {
        String url = "https://www.shop.example/mobile/index.php?act=gas_blecardnew&op=EncrptDataAndSaveCardNotify";

        Map<String, String> params = new HashMap<>();
        params.put("key", MyShopApplication.getInstance().getLoginKey());
        params.put("gas_code_id", gas_code_id);
        params.put("gas_type", getIntent().getStringExtra("gas_type"));
        params.put("sys_type", getIntent().getStringExtra("sys_type"));
        params.put("pay_type", getIntent().getStringExtra("pay_type"));
        params.put("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
        params.put("gas_card_sign", getCurrentNum());
        params.put("gas_status", gas_status);
        params.put("card_type", cardType);
        params.put("gas_data", readData);
        params.put("gas_id", gas_id);

        OkHttpUtil.postAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                setConnectState(WRITE_FAL);
            }

            @Override
            public void onResponse(String response) {
                Log.e("蓝牙回调结果", response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        RecordsCallBackBean callBackBean = JsonFastUtil.fromJsonFast(response,
                                RecordsCallBackBean.class);
                        if (callBackBean.getCode() == 200) {
                            //结束掉
                            setConnectState(WRITE_SUC);
                            handler.sendEmptyMessageDelayed(13, 300);
                        } else {
                            setConnectState(WRITE_FAL);
                        }
                    } catch (Exception e) {
                        setConnectState(WRITE_FAL);
                    }
                }

            }
        }, params);
    }


    /**
     * Writes recharge data only if readData holds exactly the 512 characters that blueReadSuccess
     * builds and the server sent non-empty data; otherwise it shows a message and marks the write
     * failed without touching the card. The card's write result comes back through
     * blueWriteSuccess or blueWriteFaild.
     */
    public void gotoRecharge(String rechargeData) {
        if (TextUtils.isEmpty(readData) || readData.length() != 512) {
            showShortT("蓝牙卡信息异常，请到营业厅修复");
            setConnectState(WRITE_FAL);
            return;
        }
        if (TextUtils.isEmpty(rechargeData)) {
            showShortT("蓝牙卡充值信息异常");
            setConnectState(WRITE_FAL);
            return;
        }
        //写入充值信息
        setConnectState(WRITEING);
        doBlueWrite(rechargeData);
    }


    @Override
    public void blueConnected() {
        super.blueConnected();
        setConnectState(CONNECTED);
        // Cleared before the first read command so the length checks in blueReadSuccess count only
        // this session's replies.
        readData = "";
        //发送读取蓝牙卡指令
        getAllReadDataFirst();
        AlertDialogUtils.dismiss();
    }


    @Override
    public void blueOpen() {
        super.blueOpen();
        setConnectState(CONNECTING);
    }


    /**
     * Starts the two-part read; the reply arrives in blueReadSuccess, which sends the second read
     * once the first chunk is complete.
     */
    public void getAllReadDataFirst() {
        setConnectState(READING);
        String firstData = BlueCardCommand.readFromCard("00", 128);
        Log.e("封装卡1", firstData);
        doBlueWrite(firstData);
    }

    public void getAllReadDataSecond() {
        // Same length, 128, as the first read, but passed "80" where the first passes "00".
        String secondData = BlueCardCommand.readFromCard("80", 128);
        Log.e("封装卡2", secondData);
        doBlueWrite(secondData);
    }


    //读取订单编号
    public void readOrder() {
        // Old-version cards have no order number to read, so the flow goes straight to the server
        // with r_orderId unchanged.
        if (isOld) {
            getGasValue();
            return;
        }
        // Set before sending so that the next blueReadSuccess treats its reply as the order number
        // and not as card data.
        readingOrder = true;
        r_orderId = "";
        String readOrderCommand = BlueCardCommand.readOrder();
        Log.e("读取订单编号", readOrderCommand);
        doBlueWrite(readOrderCommand);
    }

    //写入订单编号
    public void writeOrder(String oid) {
        // For old-version cards, an empty order id, or one longer than 12 characters, nothing is
        // written and the notify call is made at once with "9200".
        if (isOld) {
            gasCallBack("9200");
            return;
        }
        if (TextUtils.isEmpty(oid) || oid.length() > 12) {
            gasCallBack("9200");
            return;
        }
        // The length is taken before the loop so that the bound stays fixed while oid grows. For
        // example, "12345" gets 7 zeros and becomes "000000012345", the same 12-character width
        // that blueReadSuccess cuts out.
        int length = oid.length();
        for (int i = 0; i < 12 - length; i++) {
            oid = "0" + oid;
        }
        String readOrderCommand = BlueCardCommand.writeOrder(oid);
        Log.e("写入订单编号", readOrderCommand);
        doBlueWrite(readOrderCommand);
    }


    @Override
    public void blueReadSuccess(String readData) {
        // The order-number reply is used at characters 10 to 21, 12 characters, and then the
        // server request is made.
        if (readingOrder) {
            r_orderId = readData.substring(10, 22);
            readingOrder = false;
            Log.e("读取ID返回值：", r_orderId);
            getGasValue();
        } else {
            this.readData = this.readData + readData;
            Log.e("卡返回", this.readData.length() + " ：" + this.readData);
            // A reply is checked only when it ends in "ef", in either case. Any other reply is
            // treated as partial and left to build up.
            if (readData.toLowerCase().endsWith("ef")) {
                // 276 characters marks the first read as complete. After the second read the total
                // is 552, twice 276.
                if (this.readData.length() == 276) {
                    getAllReadDataSecond();
                } else if (this.readData.length() == 552) {
                    // Keeps characters 10 to 265 of the first chunk and 286 to 541, which is 276
                    // plus 10 onward, of the second. That is 256 plus 256, giving the 512 that
                    // gotoRecharge requires. Totals other than 276 or 552 cause no action.
                    this.readData = this.readData.substring(10, 266) + this.readData.substring(286, 542);
                    Log.e("蓝牙卡数据", this.readData);
                    getBLEVersion();
                }
            }
        }
    }


    /**
     * Asks the server for the card version; a version of 1 marks the card as old, which makes
     * readOrder and writeOrder skip their card commands.
     */
    public void getBLEVersion() {
        String url = "https://www.shop.example/mobile/index.php?act=gas_blecardnew&op=getGasCardVersion";
        Map<String, String> params = new HashMap<>();
        params.put("key", MyShopApplication.getInstance().getLoginKey());
        params.put("gasCardSign", getCurrentNum());
        params.put("cardType", cardType);
        OkHttpUtil.postAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                setConnectState(READFAILED);
            }

            @Override
            public void onResponse(String response) {
                dismissLoadingDialog();
                Log.e("获取版本号:", response);
                ADBean adBean;
                try {
                    adBean = JsonFastUtil.fromJsonFast(response,
                            ADBean.class);
                    if (adBean.getCode() == 200) {
                        switch (adBean.getDatas().getStatus()) {

                            case "200":
                                try {
                                    // readOrder runs inside this try block, so an exception from
                                    // it, as well as a non-numeric version, ends in the
                                    // unknown-version dialog.
                                    isOld = (Integer.parseInt(adBean.getDatas().getCardVersion()) == 1);
                                    readOrder();
                                } catch (Exception e) {
                                    setConnectState(READFAILED);
                                    AlertDialogUtils.showDialog("提醒", "该蓝牙卡版本未知，无法进行操作", "关闭", NewBlueListActivity11.this, new AlertDialogUtils.DialogListener() {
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
                            case "400":
                                setConnectState(READFAILED);
                                AlertDialogUtils.showDialog("提醒", adBean.getDatas().getMsg(), "关闭", NewBlueListActivity11.this, new AlertDialogUtils.DialogListener() {
                                    @Override
                                    public void Dialogok() {
                                        finish();
                                    }

                                    @Override
                                    public void Dialogcancel() {
                                    }
                                });
                                break;

                        }
                    } else {
                        showShortT("获取蓝牙卡版本号失败");
                        setConnectState(READFAILED);
                    }
                } catch (Exception e) {
                    showShortT("蓝牙卡版本号解析失败");
                    setConnectState(READFAILED);
                }
            }
        }, params);
    }

    /**
     * The result of writing the order id is not passed on: success and failure both send "9200" to
     * the notify endpoint.
     */
    @Override
    public void writeIdSuccess() {
        super.writeIdSuccess();
        gasCallBack("9200");
    }

    @Override
    public void writeIdFailed() {
        super.writeIdFailed();
        gasCallBack("9200");
    }

    /**
     * After the recharge data is written, the next step is writing the server's order id to the
     * card.
     */
    @Override
    public void blueWriteSuccess() {
        //写入订单编号
        writeOrder(w_orderId);
    }

    @Override
    public void blueWriteFaild() {
        setConnectState(WRITE_FAL);
    }

    /**
     * Reports "9111" to the server, marks the write failed, and closes the screen once the dialog
     * is confirmed.
     */
    @Override
    public void blueWrite9111() {
        super.blueWrite9111();
        gasCallBack("9111");
        setConnectState(WRITE_FAL);
        AlertDialogUtils.showDialog("提醒", "设备异常，为不影响您的蓝牙正常使用，请到营业厅修复！", "确定", NewBlueListActivity11.this, new AlertDialogUtils.DialogListener() {
            @Override
            public void Dialogok() {
                finish();
            }

            @Override
            public void Dialogcancel() {
            }
        });
    }

    /**
     * Opens the result screen for the same gas_code_id and closes this one, so back does not
     * return to the matching flow.
     */
    @Override
    public void runDelayMethod() {
        super.runDelayMethod();
        Intent intent = new Intent(this, BleResultActivity.class);
        intent.putExtra("gas_code_id", gas_code_id);
        startActivity(intent);
        finish();
    }

    /**
     * Clears partial read data before disconnecting so that a later connection starts its length
     * count at zero.
     */
    @Override
    public void blueConnectedError() {
        super.blueConnectedError();
        setConnectState(CONNECTFALIED);
        readData = "";
        disConnect();
    }

    /**
     * Only the display changes here; readData is kept and the link is not dropped.
     */
    @Override
    public void methodError() {
        super.methodError();
        setConnectState(CONNECTFALIED);
    }

    /**
     * Each case sets all three labels (gray for pending, black for done, red for failed) and all
     * three indicators, so the screen never shows steps from two states at once. CONNECTED and
     * READING look the same, as do READED and WRITEING.
     */
    public void setConnectState(int state) {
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
            case CONNECTFALIED:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.nc_red));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startFailed();
                myStateView2.reset();
                myStateView3.reset();
                break;
            case READING:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startLoading();
                myStateView3.reset();
                break;
            case READED:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startLoading();
                break;
            case READFAILED:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_red));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startFailed();
                myStateView3.reset();
                break;
            case WRITEING:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startLoading();
                break;

            case WRITE_SUC:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.black));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startSuccess();
                break;
            case WRITE_FAL:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.black));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_red));
                myStateView1.startSuccess();
                myStateView2.startSuccess();
                myStateView3.startFailed();
                break;
            case READ_TOOLONG:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.black));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_red));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startSuccess();
                myStateView2.startFailed();
                myStateView3.startLoading();
                break;
            case BLE_STOPED:
                tv_deviceinfo.setTextColor(getResources().getColor(R.color.nc_red));
                tv_readinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                tv_writeinfo.setTextColor(getResources().getColor(R.color.nc_gray));
                myStateView1.startFailed();
                myStateView2.reset();
                myStateView3.reset();
                break;
        }
    }


    /*********************帮助指南*****************************/
    Handler helphandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Shows the help popup for any message, whatever its what field. Returning false lets
            // the Handler's own handleMessage run afterwards.
            showHelp();
            return false;
        }
    });

    /**
     * The popup is built on first use and reused afterwards. Any exception from showing it is
     * ignored so that a failed popup does not stop the matching flow.
     */
    public void showHelp() {
        if (popJABlueHelp == null) {
            popJABlueHelp = new PopJABlueHelp(this, null);
        }
        try {
            popJABlueHelp.show(findViewById(R.id.ll_container));
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View v) {
        // Only the back area is handled, and it closes the screen. Other views with this listener
        // do nothing.
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }
}
