/*
 * Fakes a Bluetooth card peripheral on top of Robolectric's Bluetooth shadows. switchOn must run
 * first: it enables the adapter, creates the device that advertise later sends, and installs
 * attach as the connection interceptor. attach exposes the card service and wraps the app's GATT
 * callback so that every characteristic write is answered. ja handles each write as one whole
 * command. xaFrame collects slices in the shared frame buffer until a full frame has arrived. Each
 * answer is posted to the main looper and delivered as notifications of at most 20 bytes.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.ralrovel.bluetoothcardsdk.BlueTools;
import com.ralrovel.bluetoothcardsdk.BluetoothSDKService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for a Bluetooth gas card, the device the app writes gas to. It sits behind
 * Robolectric's Bluetooth shadows as a peripheral offering the card service, holds its number,
 * its gas and its order number, and answers the app's commands as a card would: a JA card the
 * vendor's hex commands (read a block, read or write the order number, write gas), an XA card the
 * SDK's frames (handshake, card info, key exchange, read, write, insert into the meter).
 */
public class CardDevice {

    private final String address;
    private final String number;
    private final boolean xa;
    /** The chip's own id, from the card's address and number. */
    private final String uuid;
    /** The XA card's type: "01" a card in use, "02" a new card that its meter opens. */
    private String type = "01";
    private int gas;
    private String orderId = "000000000000";
    private boolean refusesWrites;
    private BluetoothDevice device;
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();

    private CardDevice(String address, String number, boolean xa) {
        this.address = address;
        this.number = number;
        this.xa = xa;
        this.uuid = address.replace(":", "") + number.substring(number.length() - 4);
    }

    public static CardDevice ja(String address, String number) {
        return new CardDevice(address, number, false);
    }

    public static CardDevice xa(String address, String number) {
        return new CardDevice(address, number, true);
    }

    public CardDevice ofType(String type) {
        this.type = type;
        return this;
    }

    /** The card answers every write of gas with a refusal. */
    public CardDevice refusingWrites() {
        refusesWrites = true;
        return this;
    }

    public int gas() {
        return gas;
    }

    public String orderId() {
        return orderId;
    }

    /** Powers the card on: it can be found and connected; the SDK's service can be bound. */
    public CardDevice switchOn() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(number);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothSDKService.class),
                Robolectric.setupService(BluetoothSDKService.class).onBind(null));
        return this;
    }

    /** Sends the card's advertisement to every scan the app is running. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        byte[] record = new byte[31];
        record[0] = 17;
        record[1] = 0x07;
        byte[] service = uuidBytes();
        System.arraycopy(service, 0, record, 2, 16);
        record[18] = 10;
        record[19] = (byte) 0xff;
        record[20] = 0x00;
        System.arraycopy(BlueTools.lowByteFirst(BlueTools.patchHexString(number, 16)), 0, record, 21, 8);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(device, -50, record);
        }
        if (adapter.getBluetoothLeScanner() != null) {
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -50, System.nanoTime());
            for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    private byte[] uuidBytes() {
        byte[] bytes = new byte[16];
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(BlueTools.UUID_SERVICE.getLeastSignificantBits());
        buffer.putLong(BlueTools.UUID_SERVICE.getMostSignificantBits());
        return bytes;
    }

    private void attach(final BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(BlueTools.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic reserve = new BluetoothGattCharacteristic(BlueTools.UUID_RESERVE,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic send = new BluetoothGattCharacteristic(BlueTools.UUID_SEND,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(reserve);
        service.addCharacteristic(send);
        shadowOf(gatt).addDiscoverableService(service);
        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] written = characteristic.getValue().clone();
                app.onCharacteristicWrite(g, characteristic, status);
                byte[] answer = xa ? xaFrame(written) : ja(written);
                if (answer != null) {
                    notifyApp(g, reserve, app, answer);
                }
            }
        });
        main().post(() -> shadowOf(gatt).notifyConnection(address));
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** The answer goes back in notifications of at most 20 bytes, after the write returned. */
    private void notifyApp(final BluetoothGatt gatt, final BluetoothGattCharacteristic reserve, final BluetoothGattCallback app, final byte[] answer) {
        main().post(() -> {
            for (int i = 0; i < answer.length; i += 20) {
                reserve.setValue(Arrays.copyOfRange(answer, i, Math.min(answer.length, i + 20)));
                app.onCharacteristicChanged(gatt, reserve);
            }
        });
    }

    // ----- JA: the vendor's hex commands, one command a write -----

    private byte[] ja(byte[] command) {
        String hex = BlueTools.bytesToHexString(command);
        if (hex.startsWith("00B000")) {
            byte[] block = new byte[command[4] & 0xff];
            if (hex.startsWith("00B00000")) {
                block[0] = (byte) (gas >> 24);
                block[1] = (byte) (gas >> 16);
                block[2] = (byte) (gas >> 8);
                block[3] = (byte) gas;
            }
            return BlueTools.hexStringToByte("5AB0" + hex.substring(6, 8) + hex.substring(8, 10) + "00"
                    + BlueTools.bytesToHexString(block) + "900000EFEF");
        }
        if (hex.startsWith("00B2")) {
            return BlueTools.hexStringToByte("5AB2000600" + orderId + "900000EFEF");
        }
        if (hex.startsWith("00D2")) {
            orderId = hex.substring(10, 22);
            return BlueTools.hexStringToByte("9000EF");
        }
        if (hex.startsWith("00D0") && !refusesWrites) {
            gas += Integer.parseInt(hex.substring(10, 18), 16);
            return BlueTools.hexStringToByte("9000EF");
        }
        return BlueTools.hexStringToByte("6A80EF");
    }

    // ----- XA: the SDK's frames, 68 50 type address(8) length data checksum 16 -----

    private byte[] xaFrame(byte[] slice) {
        frame.write(slice, 0, slice.length);
        byte[] bytes = frame.toByteArray();
        if (bytes.length < 12 || bytes.length < 14 + (bytes[11] & 0xff)) {
            return null;
        }
        frame.reset();
        byte[] data = Arrays.copyOfRange(bytes, 12, 12 + (bytes[11] & 0xff));
        switch (bytes[2]) {
            case 0x11:
                return reply(0x12, "0000");
            case 0x01:
                return reply(0x02, "00000000000000" + type);
            case 0x09:
                return reply(0x10, uuid);
            case 0x13:
                return reply(0x14, "00000001" + uuid + "0000");
            case 0x15:
                return reply(0x16, "00000002" + new StringBuilder(uuid).reverse() + "0000");
            case 0x17:
                return reply(0x18, data.length > 0 ? "10" : "20");
            case 0x03:
                return reply(0x04, String.format("%08X", gas) + BlueTools.patchHexString(number, 16) + "0000");
            case 0x07:
                if (refusesWrites) {
                    return reply(0x06, "20");
                }
                gas += Integer.parseInt(BlueTools.bytesToHexString(data), 16);
                return reply(0x06, "10");
            case 0x05:
                // Put into the meter, the card reports its state by itself right after.
                return concat(reply(0x08, "10"), reply(0x04, String.format("%08X", gas) + BlueTools.patchHexString(number, 16) + "0000"));
            default:
                return reply(0xA6, "01");
        }
    }

    private byte[] reply(int type, String dataHex) {
        byte[] data = BlueTools.hexStringToByte(dataHex);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x68);
        out.write(0x50);
        out.write(type);
        byte[] address = BlueTools.hexStringToByte(BlueTools.patchHexString(number, 16));
        out.write(address, 0, address.length);
        out.write(data.length);
        out.write(data, 0, data.length);
        out.write(BlueTools.totalcode(out.toByteArray()));
        out.write(0x16);
        return out.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}
