/*
 * Connects to one card over GATT and reports what happens as broadcasts limited to the app's own
 * package. initialize must run before connect. After connect, the callback reports the connection,
 * starts service discovery and reports whether the card's service was found. The caller then turns
 * on notifications and writes frames through the bound instance. Notification chunks go into one
 * shared buffer that received splits into frames. When the link ends, disconnect or unbind closes
 * it, and later writes return false.
 */
package com.ralrovel.bluetoothcardsdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * The GATT client of a card: connects, finds the card's service, and broadcasts inside the app
 * what happens. The card's notifications are joined into whole frames (68 .. len data cs 16), one
 * ACTION_DATA_AVAILABLE each, in upper-case hex.
 */
public class BluetoothSDKService extends Service {

    static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    static final String ACTION_GATT_NO_SERVICES = "com.example.bluetooth.le.ACTION_GATT_NO_SERVICES";
    static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    static final String ACTION_GATT_GETDATA_ERROR = "com.example.bluetooth.le.ACTION_GATT_GETDATA_ERROR";
    static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    /**
     * Standard Client Characteristic Configuration descriptor; writing it makes the card start or
     * stop sending notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Head, type, kind, 8 address bytes and length come before the data. */
    private static final int FRAME_HEAD = 12;

    /**
     * Binding from inside the app hands back this same service instance, so callers use its
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothSDKService getService() {
            return BluetoothSDKService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    /**
     * Bytes received that do not yet make a whole frame, kept across received calls; connect
     * empties it so a new link never starts with an old link's leftovers.
     */
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED, null);
                // Discovery is started only once the link is up; its answer comes to
                // onServicesDiscovered.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // A failed discovery and a discovery without the card's service both give
            // ACTION_GATT_NO_SERVICES.
            boolean found = status == BluetoothGatt.GATT_SUCCESS && g.getService(BlueTools.UUID_SERVICE) != null;
            broadcast(found ? ACTION_GATT_SERVICES_DISCOVERED : ACTION_GATT_NO_SERVICES, null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            received(characteristic.getValue());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Dropping the last binding also ends and frees the GATT link.
        disconnect();
        return super.onUnbind(intent);
    }

    /**
     * Returns false when the device has no Bluetooth manager or adapter; connect then always
     * returns false.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public boolean connect(String address) {
        if (adapter == null || address == null) {
            return false;
        }
        frame.reset();
        gatt = adapter.getRemoteDevice(address).connectGatt(this, false, callback);
        return gatt != null;
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            // close frees the client; setting gatt to null makes a second disconnect do nothing
            // and writeCharacteristic return false.
            gatt.close();
            gatt = null;
        }
    }

    /** The card's service, or null. */
    public BluetoothGattService getGattServices() {
        return gatt == null ? null : gatt.getService(BlueTools.UUID_SERVICE);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Needs a live connection, since gatt is used without a null check; the descriptor write
        // is what makes the card actually send.
        gatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt != null && gatt.writeCharacteristic(characteristic);
    }

    /**
     * Synchronized because callback threads and the buffer are shared; each chunk is appended,
     * then every whole frame at the front is broadcast in turn.
     */
    private synchronized void received(byte[] chunk) {
        if (chunk == null) {
            return;
        }
        frame.write(chunk, 0, chunk.length);
        byte[] bytes = frame.toByteArray();
        while (bytes.length > 0) {
            // A buffer that does not start with head byte 0x68 is dropped whole, with an error
            // broadcast.
            if ((bytes[0] & 0xff) != 0x68) {
                frame.reset();
                broadcast(ACTION_GATT_GETDATA_ERROR, null);
                return;
            }
            // The byte at index 11 holds the data length, and a checksum byte and an end byte
            // follow the data; for example, 0x05 gives 12 + 5 + 2 = 19 bytes. With fewer than 12
            // bytes the length is still unknown, so MAX_VALUE makes the loop wait.
            int length = bytes.length < FRAME_HEAD ? Integer.MAX_VALUE : FRAME_HEAD + (bytes[FRAME_HEAD - 1] & 0xff) + 2;
            if (bytes.length < length) {
                return;
            }
            broadcast(ACTION_DATA_AVAILABLE, BlueTools.bytesToHexString(BlueTools.subBytes(bytes, 0, length)));
            // If 25 bytes were buffered and the frame took 19, the other 6 stay in the buffer and
            // are checked again as the start of the next frame.
            bytes = BlueTools.subBytes(bytes, length, bytes.length - length);
            frame.reset();
            frame.write(bytes, 0, bytes.length);
        }
    }

    private void broadcast(String action, String data) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }
}
