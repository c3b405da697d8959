/*
 * Drives a BLE card link for a host Activity and reports every outcome through the
 * BlueToothInterface given to setBlueToothLister, which must run before connectBluetooth because
 * the activity is dereferenced for system services. A connect either scans for an advertisement
 * whose bytes match the card number or, once an address is stored, binds BluetoothSDKService
 * directly. The service connection then connects by address, and mGattUpdateReceiver turns the
 * service's broadcasts into handshake, reconnect, result or failure callbacks. Each public command
 * builds a BlueToolsPojo frame addressed by device_no, arms a Timer whose expiry reaches the
 * main-thread handler as a timeout, and writes the frame in 20-byte slices. The flags
 * mConnectStatue and mCheckStatue decide whether a drop triggers a silent rebind and whether a
 * finished scan reports failure.
 */
package com.ralrovel.bluetoothcardsdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BlueToothUtils {
    /**
     * Receiver of every onSuccess and onFail; while it is null, sendSuccessMessage and
     * sendFailMessage do nothing at all, not even cancel the pending timer.
     */
    private BlueToothInterface blueToothInterface;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True while a link is still being set up, so a GATT disconnect broadcast triggers a rebind
     * instead of a failure. Cleared once services are discovered, and set again by
     * connectBluetooth only when no service is bound.
     */
    private boolean mConnectStatue = true;

    private String versionCode = "BuleMergeSDK_V1.0";
    private Activity activity;

    /**
     * Single timeout timer shared by connect and all commands. closeTimeTask cancels and nulls it,
     * so each request replaces the previous deadline instead of adding a second one.
     */
    private Timer readtimer = new Timer();

    /**
     * Every device seen during a scan, without duplicates. Only its size is read, to tell nothing
     * found from found but not matched when the scan period ends; each failure path clears it.
     */
    private ArrayList<BluetoothDevice> mLeDevices = new ArrayList<>();
    private BluetoothSDKService mBluetoothService;
    /**
     * Address of the matched card; empty means unknown, which makes the next connect scan instead
     * of binding directly. It survives disconnect and is only emptied by clearDeviceAddress.
     */
    public String mDeviceAddress = "";
    /**
     * Set when a matching card is found or an address is already known, so the end-of-scan
     * runnable stays silent; sendFailMessage resets it to false.
     */
    private boolean mCheckStatue = false;

    /**
     * Card number after BlueTools.patchHexString(deviceno, 16); hexStringToByte of it forms the
     * address field of every frame, so connectBluetooth must run before any command.
     */
    private String device_no = "";
    /**
     * Derived from device_no by BlueTools.lowByteFirstHex and compared with the hex of eight bytes
     * taken from each scan record.
     */
    private String phone_deviceno = "";
    /**
     * Created anew on each scan on the calling thread; it holds the delayed end-of-scan runnable
     * so a match can remove it.
     */
    private Handler mHandler;

    private Runnable mRunnable = null;
    /**
     * Scan window in milliseconds, so an unmatched scan reports after 20 seconds.
     */
    private static final long SCAN_PERIOD = 20000;

    /**
     * The activity is used to get the Bluetooth service, bind, register the receiver and post scan
     * results to the UI thread, so it must be set before connecting.
     */
    public void setBlueToothLister(BlueToothInterface blueToothInterface, Activity activity) {
        this.blueToothInterface = blueToothInterface;
        this.activity = activity;
    }

    //判断手机是否支持 BLE
    public static boolean isBluetoothAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    //连接蓝牙
    public void connectBluetooth(String deviceno, String deviceaddress) {
        // Every request cancels any earlier timer and arms its own that, if no success or failure
        // callback arrives first, posts a timeout to the main-thread handler; sendSuccessMessage
        // and sendFailMessage cancel it through closeTimeTask.
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 30 * 1000);

        // A stored address wins over the argument: while mDeviceAddress is non-empty the new
        // address is ignored, so connecting to a different card needs clearDeviceAddress first.
        if (mDeviceAddress.equals(""))
            mDeviceAddress = deviceaddress;

        // A bound service is already past discovery, so only a new link is in setup mode.
        if (mBluetoothService == null)
            mConnectStatue = true;
        device_no = BlueTools.patchHexString(deviceno, 16);
        phone_deviceno = BlueTools.lowByteFirstHex(device_no);
        initBlueView();
    }

    //获取设备mac
    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    //清除设备mac
    public void clearDeviceAddress() {
        mDeviceAddress = "";
    }

    /**
     * Three outcomes: with a service already bound it reports success code 1 at once; with the
     * adapter on it scans when no address is known or binds the service when one is; otherwise it
     * reports failure code 0.
     */
    private void initBlueView() {
        if (mBluetoothService == null) {
            final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter == null)
                sendFailMessage(0, "请打开手机蓝牙功能！");
            else {
                // enable() returns before the radio is on, so the thread waits 3 seconds and
                // checks isEnabled again; if still off, scanLeDevice(false) stops scanning and
                // reports failure.
                if (!mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.enable();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (mBluetoothAdapter.isEnabled()) {
                    if (mDeviceAddress.equals("")) {
                        scanLeDevice(true);
                    } else {
                        // Marks the card as found, as a scan match would; onServiceConnected then
                        // connects to the stored mDeviceAddress.
                        mCheckStatue = true;
                        Intent gattServiceIntent = new Intent(activity, BluetoothSDKService.class);
                        activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                        // Registered on each bind path so the service's GATT broadcasts reach
                        // mGattUpdateReceiver; disconnect unregisters it only while a service is
                        // bound.
                        registerGattUpdateReceiver();
                    }
                } else
                    scanLeDevice(false);
            }
        } else
            sendSuccessMessage(1, "蓝牙已经连接！");
    }


    //扫描蓝牙设备
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // The runnable fires after SCAN_PERIOD unless a match removes it first. It stops the
            // scan and reports code 1: not found when no device was seen, check the number when
            // devices were seen but none matched, and nothing when mCheckStatue is set.
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    System.out.println("***************连接蓝牙数：*************" + mBluetoothAdapter.getBondedDevices().size());
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    if (mLeDevices.size() > 0) {
                        if (!mCheckStatue)
                            sendFailMessage(1, "请检查：\n1.请核实蓝牙卡卡号输入是否正确\n2.如仍不能连接，请重启手机蓝牙功能！");
                    } else
                        sendFailMessage(1, "未扫描到蓝牙卡");
                }
            };

            System.out.println("***************开始扫描*************");
            mHandler.postDelayed(mRunnable, SCAN_PERIOD);
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            // Reached only when the adapter stayed off after the enable attempt.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            sendFailMessage(0, "请打开手机蓝牙功能！");
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Results are handled on the UI thread, so mLeDevices, mHandler and the flags are
            // changed by one thread only.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("***************蓝牙地址开始*************" + device.getName() + "**" + device.getAddress());
                    // Scan record bytes 21 to 28 are copied in order and their hex is compared
                    // with phone_deviceno; the first device whose bytes match is taken as the
                    // card.
                    byte[] byteArray = new byte[8];
                    for (int i = 21; i < 29; i++) {
                        byteArray[i - 21] = scanRecord[i];
                    }

                    if (!mLeDevices.contains(device))
                        mLeDevices.add(device);

                    // On a match the pending end-of-scan runnable is removed and scanning stopped
                    // before binding, so a card already found cannot be reported as missing.
                    if (BlueTools.bytesToHexString(byteArray).equals(phone_deviceno)) {
                        mCheckStatue = true;
                        mHandler.removeCallbacks(mRunnable);
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        mRunnable = null;

                        mDeviceAddress = device.getAddress();
                        Intent gattServiceIntent = new Intent(activity, BluetoothSDKService.class);
                        activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                        registerGattUpdateReceiver();
                    }
                }
            });
        }
    };

    private void registerGattUpdateReceiver() {
        // From API 33 a receiver registered at runtime must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            activity.registerReceiver(mGattUpdateReceiver, BlueTools.makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        else
            activity.registerReceiver(mGattUpdateReceiver, BlueTools.makeGattUpdateIntentFilter());
    }

    //服务启动
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Runs initialize and then connect on the bound service; either returning false
            // reports failure code 0, while success arrives later as broadcasts.
            mBluetoothService = ((BluetoothSDKService.LocalBinder) service).getService();
            if (!mBluetoothService.initialize())
                sendFailMessage(0, "初始化蓝牙功能失败！");
            else {
                if (!mBluetoothService.connect(mDeviceAddress))
                    sendFailMessage(0, "初始化蓝牙功能失败！");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only forgets the reference; the receiver stays registered and the address is kept.
            mBluetoothService = null;
        }
    };

    //广播接收器
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                // A connection alone starts nothing; the handshake waits for the
                // services-discovered broadcast.
                if (BluetoothSDKService.ACTION_GATT_CONNECTED.equals(action)) {

                } else if (BluetoothSDKService.ACTION_GATT_NO_SERVICES.equals(action)) {  //连接蓝牙未发现服务
                    // No services found: drop and unbind the current service, then bind again, so
                    // onServiceConnected reconnects to the same address.
                    if (mBluetoothService != null) {
                        mBluetoothService.disconnect();
                        mBluetoothService = null;
                        activity.unbindService(mServiceConnection);
                    }
                    Intent gattServiceIntent = new Intent(activity, BluetoothSDKService.class);
                    activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                } else if (BluetoothSDKService.ACTION_GATT_DISCONNECTED.equals(action)) { //连接蓝牙掉线
                    // During setup a drop is retried with a fresh bind until the connect timer
                    // expires and its timeout disconnects; once services have been discovered a
                    // drop ends the session and is reported as failure code 0.
                    if (mConnectStatue) {
                        System.out.println("***************蓝牙异常断开，正在重新连接*************");
                        if (mBluetoothService != null) {
                            mBluetoothService.disconnect();
                            mBluetoothService = null;
                            activity.unbindService(mServiceConnection);
                        }
                        Intent gattServiceIntent = new Intent(activity, BluetoothSDKService.class);
                        activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                    } else {
                        mLeDevices.clear();
                        disconnect();
                        sendFailMessage(0, "蓝牙连接已经断开，请重新连接！");
                    }
                } else if (BluetoothSDKService.ACTION_GATT_GETDATA_ERROR.equals(action)) { //接收数据异常
                    mLeDevices.clear();
                    disconnect();
                    sendFailMessage(0, "接收蓝牙数据异常！");
                } else if (BluetoothSDKService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) { //发现蓝牙服务
                    // Setup ends here, so later drops report failure instead of reconnecting; the
                    // handshake then enables notifications and writes its frame.
                    mConnectStatue = false;
                    if (mBluetoothService != null) {
                        handShakeData();
                    }
                } else if (BluetoothSDKService.ACTION_DATA_AVAILABLE.equals(action)) { //返回数据
                    // Each reply string from the service goes to onSuccess with code 0, which also
                    // cancels the pending timeout; nothing is parsed here.
                    String reserveData = intent.getStringExtra(BluetoothSDKService.EXTRA_DATA);
                    BlueLogUtil.i("蓝牙返回数据" + reserveData);
                    sendSuccessMessage(0, reserveData);
                }
            } catch (Exception e) {
                // Any exception while handling a broadcast, including from unbind or disconnect,
                // becomes a disconnect and failure code 0.
                mLeDevices.clear();
                disconnect();
                sendFailMessage(0, "获取蓝牙卡数据异常！");
            }
        }
    };

    //按20字节分包写入发送特征值，握手时先开启接收通知
    private void displayGattServices(boolean mNotificationStatue, byte[] content) {
        // Uses the single GATT service the bound service exposes; a null result fails without
        // writing anything.
        BluetoothGattService gattService = mBluetoothService.getGattServices();
        if (gattService == null)
            sendFailMessage(0, "没有发现蓝牙服务！");
        else {
            // Notifications on the receive characteristic are turned on only for the handshake,
            // with 300 ms and 500 ms pauses around the call; later commands rely on that
            // subscription staying active.
            if (mNotificationStatue) {
                BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(BlueTools.UUID_RESERVE);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mBluetoothService.setCharacteristicNotification(gattCharacteristic, true);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            BluetoothGattCharacteristic gattSendCharacteristic = gattService.getCharacteristic(BlueTools.UUID_SEND);
            int totalLen = content.length;
            int temp = (totalLen - 1) / 20;
            // The payload is sent in 20-byte slices, one write per slice. For 45 bytes temp is 2,
            // so the loop writes bytes 0–19, 20–39 and then the 5-byte tail 40–44; 40 bytes end
            // with the full slice 20–39, and anything up to 20 bytes goes out whole in a single
            // write.
            for (int i = 0; i <= temp; i++) {
                byte[] data;
                if (temp == 0)
                    data = content;
                else if (i == temp)
                    data = BlueTools.subBytes(content, i * 20, totalLen - (i * 20));
                else
                    data = BlueTools.subBytes(content, i * 20, 20);
                // Each slice is written without response and followed by a 50 ms pause before the
                // next setValue.
                gattSendCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                gattSendCharacteristic.setValue(data);
                mBluetoothService.writeCharacteristic(gattSendCharacteristic);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called from Timer threads; the Message goes to handler, which belongs to the thread that
     * built this object, so timeout handling runs there.
     */
    private void checkThread(int type) {
        Message msg = new Message();
        msg.what = type;
        handler.sendMessage(msg);
    }


    /**
     * Acts only while a service is bound: it then unregisters the receiver, unbinds, disconnects
     * GATT and drops the reference. mDeviceAddress is kept, so the next connect binds directly
     * without scanning.
     */
    public void disconnect() {
        if (mBluetoothService != null) {
            activity.unregisterReceiver(mGattUpdateReceiver);
            activity.unbindService(mServiceConnection);
            mBluetoothService.disconnect();
            mBluetoothService = null;
            System.gc();
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so every caller creates a new one right after this.
     */
    private void closeTimeTask() {
        if (null != readtimer) {
            readtimer.cancel();
            readtimer = null;
        }
    }

    /**
     * Handshake frame: type 17, address from device_no, and data from
     * BlueTools.lowByteFirst(device_no), sent with notifications enabled.
     */
    private void handShakeData() {
        BlueToolsPojo handShake = new BlueToolsPojo();
        handShake.setDatatype((byte) 17);//握手设置为0X11

        byte[] handaddress = BlueTools.hexStringToByte(device_no);     //卡号
        handShake.setDataaddress(handaddress);
        handShake.setData(BlueTools.lowByteFirst(device_no));

        byte[] handshake_data = handShake.getStringData();
        if (mBluetoothService != null)
            displayGattServices(true, handshake_data);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    /**
     * Pattern shared by the public commands: reset the timer to 20 seconds, build a frame with a
     * type byte and the device_no address, then write it if a service is bound. The reply arrives
     * as an ACTION_DATA_AVAILABLE broadcast and reaches onSuccess with code 0.
     */
    public void readDeviceData() {
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 20 * 1000);

        BlueToolsPojo sendValue = new BlueToolsPojo();
        sendValue.setDatatype((byte) 0x01);
        byte[] sendaddress = BlueTools.hexStringToByte(device_no);     //设备编号
        sendValue.setDataaddress(sendaddress);

        byte[] readCardData = sendValue.getStringData();
        if (mBluetoothService != null)
            displayGattServices(false, readCardData);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    /**
     * Same steps as readDeviceData, with type 0x03 and no data.
     */
    public void readCiphertextData() {
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 20 * 1000);

        BlueToolsPojo sendValue = new BlueToolsPojo();
        sendValue.setDatatype((byte) 0x03);
        byte[] sendaddress = BlueTools.hexStringToByte(device_no);     //设备编号
        sendValue.setDataaddress(sendaddress);

        byte[] readCardData = sendValue.getStringData();
        if (mBluetoothService != null)
            displayGattServices(false, readCardData);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    /**
     * The only command with a 30-second deadline and timeout message 2, whose handler text
     * differs; its data is the single byte 0x10.
     */
    public void queryNetwork() {
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(2);
            }
        }, 30 * 1000);

        BlueToolsPojo sendValue = new BlueToolsPojo();
        sendValue.setDatatype((byte) 0x05);
        byte[] sendaddress = BlueTools.hexStringToByte(device_no);     //设备编号
        sendValue.setDataaddress(sendaddress);

        byte[] data = new byte[1];
        data[0] = 0x10;
        sendValue.setData(data);

        byte[] readCardData = sendValue.getStringData();

        if (mBluetoothService != null)
            displayGattServices(false, readCardData);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    /**
     * The caller's string goes through BlueTools.StringToByte as frame data, under type 0x07.
     */
    public void writeCardData_Card(String data) {
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 20 * 1000);

        BlueToolsPojo sendValue = new BlueToolsPojo();
        sendValue.setDatatype((byte) 0x07);
        byte[] sendaddress = BlueTools.hexStringToByte(device_no);     //设备编号
        sendValue.setDataaddress(sendaddress);
        sendValue.setData(BlueTools.StringToByte(data));

        byte[] writeCardData = sendValue.getStringData();

        if (mBluetoothService != null)
            displayGattServices(false, writeCardData);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    //读取特征信息
    public void readFeatureData() {
        // Type 0x09 with no data, on the usual 20-second deadline.
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 20 * 1000);

        BlueToolsPojo featureValue = new BlueToolsPojo();
        featureValue.setDatatype((byte) 0x09);
        byte[] featureaddress = BlueTools.hexStringToByte(device_no);     //设备编号
        featureValue.setDataaddress(featureaddress);

        byte[] featureData = featureValue.getStringData();
        if (mBluetoothService != null)
            displayGattServices(false, featureData);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    //获取密钥指令
    public void getKeyData() {
        // Type 0x13 with no data, on the usual 20-second deadline.
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 20 * 1000);

        BlueToolsPojo getKey = new BlueToolsPojo();
        getKey.setDatatype((byte) 0x13);
        byte[] getKeyAddress = BlueTools.hexStringToByte(device_no);     //设备编号
        getKey.setDataaddress(getKeyAddress);
        byte[] getKey_data = getKey.getStringData();
        if (mBluetoothService != null)
            displayGattServices(false, getKey_data);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    //按指定指令类型下发数据
    public void writeKeyData(byte datatype, String data) {
        // The caller chooses the type byte; otherwise the same as writeCardData_Card.
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 20 * 1000);

        BlueToolsPojo sendValue = new BlueToolsPojo();
        sendValue.setDatatype(datatype);
        byte[] sendaddress = BlueTools.hexStringToByte(device_no);     //设备编号
        sendValue.setDataaddress(sendaddress);
        sendValue.setData(BlueTools.StringToByte(data));

        byte[] getKeydata = sendValue.getStringData();

        if (mBluetoothService != null)
            displayGattServices(false, getKeydata);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    //蓝牙卡过户发送指令
    public void sendCardTransf(byte data) {
        // Sends one caller-supplied byte as data under type 0x19.
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 20 * 1000);

        BlueToolsPojo pojo = new BlueToolsPojo();
        pojo.setDatatype((byte) 0x19);
        byte[] sendaddress = BlueTools.hexStringToByte(device_no);     //设备编号
        pojo.setDataaddress(sendaddress);
        byte[] datatime = new byte[1];
        datatime[0] = data;
        pojo.setData(datatime);

        byte[] settingTimeData = pojo.getStringData();

        if (mBluetoothService != null)
            displayGattServices(false, settingTimeData);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    //读取蓝牙卡程序版本
    public void readCardVersionData() {
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 20 * 1000);

        // This local shadows the versionCode field, so getVersionCode still returns the SDK
        // string; (byte) 0x97 is -105 as a signed byte, the same bit pattern.
        BlueToolsPojo versionCode = new BlueToolsPojo();
        versionCode.setDatatype((byte) 0x97);

        byte[] featureaddress = BlueTools.hexStringToByte(device_no);
        versionCode.setDataaddress(featureaddress);

        byte[] version = versionCode.getStringData();

        if (mBluetoothService != null)
            displayGattServices(false, version);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    //下发生产数据
    public void productCardCiphertext(String data) {
        // Type 0x23 with the caller's string converted by BlueTools.StringToByte as data.
        closeTimeTask();
        readtimer = new Timer();
        readtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkThread(1);
            }
        }, 20 * 1000);

        BlueToolsPojo sendProductData = new BlueToolsPojo();
        sendProductData.setDatatype((byte) 0x23);
        byte[] featureaddress = BlueTools.hexStringToByte(device_no);     //设备编号
        sendProductData.setDataaddress(featureaddress);
        sendProductData.setData(BlueTools.StringToByte(data));
        byte[] productData = sendProductData.getStringData();
        if (mBluetoothService != null)
            displayGattServices(false, productData);
        else
            sendFailMessage(0, "请先连接蓝牙！");
    }

    /**
     * With a listener set, clears mCheckStatue and the timer before onFail. Failure code 1 comes
     * only from the end-of-scan runnable; all other failures use 0.
     */
    public void sendFailMessage(int code, String message) {
        if (blueToothInterface != null) {
            mCheckStatue = false;
            closeTimeTask();
            blueToothInterface.onFail(code, message);
        }
    }

    /**
     * Success code 1 means a service was already bound at connect; code 0 carries reply data.
     */
    public void sendSuccessMessage(int code, String message) {
        if (blueToothInterface != null) {
            closeTimeTask();
            blueToothInterface.onSuccess(code, message);
        }
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Handles timer messages: codes 1 and 2 both clear the seen devices, disconnect and report
     * failure code 0, differing only in message text; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mLeDevices.clear();
                    disconnect();
                    sendFailMessage(0, "蓝牙连接超时，请重新操作！");
                    break;
                case 2:
                    mLeDevices.clear();
                    disconnect();
                    sendFailMessage(0, "等待时间过长，请点击“立即插表”后重试！");
                    break;
            }
        }
    };
}
