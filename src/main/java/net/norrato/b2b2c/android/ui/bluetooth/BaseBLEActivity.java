/*
 * Drives one Bluetooth LE card link for the screens built on it. scanDeviceList looks for devices
 * offering the card service, and found connects the first one not tried before. Once services are
 * discovered, notifications on the reserve characteristic are switched on and blueConnected fires.
 * doBlueWrite queues a command in 20-byte slices that go out one per write callback. Incoming
 * notifications reach received, which picks the hook from lastCommand. Every hook here is empty;
 * those fired by the link run on the UI thread.
 */
package net.norrato.b2b2c.android.ui.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import com.ralrovel.bluetoothcardsdk.BlueTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.norrato.b2b2c.android.BaseActivity;

/**
 * Finds a card of the JA family over Bluetooth LE, connects to it, sends it hex commands and
 * hands its answers to the screen by what was sent: a read gets blueReadSuccess with each piece,
 * an order-number write writeIdSuccess or writeIdFailed, and a recharge write blueWriteSuccess,
 * blueWrite9111 or blueWriteFaild by the card's status word. A card is a device that offers the
 * card service; its name is its card number.
 */
public class BaseBLEActivity extends BaseActivity {

    /**
     * The descriptor written with ENABLE_NOTIFICATION_VALUE, so the card's answers arrive as
     * onCharacteristicChanged.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A subclass can send message 13 to this handler to run runDelayMethod later; other
            // messages are consumed and ignored.
            if (msg.what == 13) {
                runDelayMethod();
            }
            return true;
        }
    });

    /**
     * Matched case-insensitively against device names in batch results; null means no card is
     * preferred.
     */
    private String gasCardSign;
    /**
     * Addresses of every card connected so far. Nothing here clears it, so each card is tried at
     * most once.
     */
    private final List<String> tried = new ArrayList<String>();
    private BluetoothDevice current;
    /**
     * Cleared by disConnect before closing, which lets the state callback tell a requested drop
     * from a lost link.
     */
    private BluetoothGatt gatt;
    /**
     * True from startScan until a new card is connected; results that arrive while it is false
     * connect nothing.
     */
    private boolean scanning;
    private String lastCommand = "";
    /**
     * Pieces of a write's answer, gathered until the answer ends in EF; each doBlueWrite empties
     * it.
     */
    private final StringBuilder reply = new StringBuilder();
    /**
     * Uses its own lock, because slices are added on the caller's thread and taken from GATT
     * callbacks.
     */
    private final LinkedList<byte[]> pending = new LinkedList<byte[]>();

    /** The card number the account has: among cards found together, that one is tried first. */
    public void setGasCardSign(String gasCardSign) {
        this.gasCardSign = gasCardSign;
    }

    /** The number of the card connected now. */
    public String getCurrentNum() {
        return current == null ? null : current.getName();
    }

    public void scanDeviceList() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, Bluetooth off, or no LE scanner, only methodError fires and no scan
        // starts.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            methodError();
            return;
        }
        blueOpen();
        scanning = true;
        List<ScanFilter> filters = Collections.singletonList(
                new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BlueTools.UUID_SERVICE)).build());
        adapter.getBluetoothLeScanner().startScan(filters, new ScanSettings.Builder().build(), scanCallback);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            found(result.getDevice());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // The account's own card first, when it is among them.
            for (ScanResult result : results) {
                if (result.getDevice().getName() != null && result.getDevice().getName().equalsIgnoreCase(gasCardSign)) {
                    found(result.getDevice());
                }
            }
            // found clears scanning on the first connect, so after a match above, this loop
            // connects nothing. With [X, Y] and Y the account's card, Y is connected and X is
            // ignored.
            for (ScanResult result : results) {
                found(result.getDevice());
            }
        }
    };

    /** A card not tried yet is connected; whether it is the account's, the server says. */
    private void found(BluetoothDevice device) {
        if (scanning && !tried.contains(device.getAddress())) {
            connect(device);
        }
    }

    private void connect(BluetoothDevice device) {
        // Stopped before connecting, so further results cannot start a second connection.
        scanning = false;
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        tried.add(device.getAddress());
        current = device;
        gatt = device.connectGatt(this, false, gattCallback);
    }

    /** The card connected now is not the account's: drop it and scan on. */
    public void changeDevice() {
        // gatt is nulled before the drop, so no blueConnectedError fires; the old address stays in
        // tried, and the new scan skips it.
        disConnect();
        current = null;
        scanDeviceList();
    }

    public void disConnect() {
        BluetoothGatt closing = gatt;
        // Cleared first: the drop that follows is asked for, not a lost connection.
        gatt = null;
        if (closing != null) {
            closing.disconnect();
            closing.close();
        }
    }

    /** Sends a hex command to the card, 20 bytes a write. */
    public void doBlueWrite(String hex) {
        lastCommand = hex.toUpperCase();
        reply.setLength(0);
        byte[] bytes = BlueTools.hexStringToByte(hex);
        synchronized (pending) {
            // A 45-byte command becomes slices of 20, 20 and 5, the last from Math.min(20, 45 -
            // 40).
            for (int i = 0; i < bytes.length; i += 20) {
                pending.add(BlueTools.subBytes(bytes, i, Math.min(20, bytes.length - i)));
            }
        }
        // Only the first slice goes now; each later one waits for the previous write's callback.
        writeNext();
    }

    private void writeNext() {
        byte[] slice;
        synchronized (pending) {
            slice = pending.poll();
        }
        BluetoothGattService service = gatt == null ? null : gatt.getService(BlueTools.UUID_SERVICE);
        // An empty queue ends the chain of writes; with no connection carrying the card service,
        // nothing is written.
        if (slice == null || service == null) {
            return;
        }
        BluetoothGattCharacteristic send = service.getCharacteristic(BlueTools.UUID_SEND);
        send.setValue(slice);
        gatt.writeCharacteristic(send);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                // GATT callbacks arrive on a binder thread, so the hooks are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        blueConnectedError();
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(BlueTools.UUID_SERVICE);
            if (service == null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        blueConnectedError();
                    }
                });
                return;
            }
            BluetoothGattCharacteristic reserve = service.getCharacteristic(BlueTools.UUID_RESERVE);
            // Notifications are enabled locally and the descriptor is written to the card; the
            // card's answers need both to be delivered.
            g.setCharacteristicNotification(reserve, true);
            BluetoothGattDescriptor descriptor = reserve.getDescriptor(CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(descriptor);
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    blueConnected();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final String hex = BlueTools.bytesToHexString(characteristic.getValue());
            runOnUiThread(new Runnable() {
                public void run() {
                    received(hex);
                }
            });
        }
    };

    private void received(String hex) {
        // For read commands, each notification is handed on at once rather than gathered.
        if (lastCommand.startsWith("00B0") || lastCommand.startsWith("00B2")) {
            blueReadSuccess(hex);
            return;
        }
        reply.append(hex);
        String answer = reply.toString();
        // The answer is incomplete until the gathered text ends in EF. Pieces "90" and then "00EF"
        // give "9000EF", which starts with 9000 and counts as success.
        if (!answer.endsWith("EF")) {
            return;
        }
        boolean done = answer.startsWith("9000");
        // 00D2 commands are the order-number writes. Others are recharge writes, where 9111 has
        // its own hook and any other status fails.
        if (lastCommand.startsWith("00D2")) {
            if (done) {
                writeIdSuccess();
            } else {
                writeIdFailed();
            }
        } else if (done) {
            blueWriteSuccess();
        } else if (answer.startsWith("9111")) {
            blueWrite9111();
        } else {
            blueWriteFaild();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A scan still running is stopped, so its results cannot connect to a destroyed screen.
        if (scanning) {
            scanning = false;
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        }
        disConnect();
    }

    /**
     * Fired by scanDeviceList on the caller's thread before the scan starts, as methodError is.
     */
    public void blueOpen() {
    }

    public void blueConnected() {
    }

    public void blueConnectedError() {
    }

    public void methodError() {
    }

    public void blueReadSuccess(String readData) {
    }

    public void blueWriteSuccess() {
    }

    public void blueWriteFaild() {
    }

    public void blueWrite9111() {
    }

    public void writeIdSuccess() {
    }

    public void writeIdFailed() {
    }

    /**
     * Runs on the main thread when message 13 reaches handler.
     */
    public void runDelayMethod() {
    }
}
