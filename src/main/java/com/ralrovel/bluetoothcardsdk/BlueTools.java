package com.ralrovel.bluetoothcardsdk;

import android.content.IntentFilter;

import java.util.Arrays;
import java.util.UUID;

/**
 * Hex and frame helpers of the card SDK, and the card's GATT service and characteristics.
 */
public class BlueTools {

    /** The card's service. */
    public static final UUID UUID_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /** The card answers here, by notification. */
    public static final UUID UUID_RESERVE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** Frames are written here. */
    public static final UUID UUID_SEND = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    /** The hex left-padded with 0 to length, or its last length digits when longer. */
    public static String patchHexString(String hex, int length) {
        StringBuilder padded = new StringBuilder(hex == null ? "" : hex);
        while (padded.length() < length) {
            padded.insert(0, '0');
        }
        return padded.substring(padded.length() - length).toUpperCase();
    }

    /** The card number as the card advertises it: its bytes low byte first, in hex. */
    public static String lowByteFirstHex(String hex) {
        return bytesToHexString(lowByteFirst(hex));
    }

    /** The card number's bytes, low byte first, as the handshake carries them. */
    public static byte[] lowByteFirst(String hex) {
        byte[] bytes = hexStringToByte(hex);
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    public static byte[] hexStringToByte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The server's hex data as bytes. */
    public static byte[] StringToByte(String hex) {
        return hexStringToByte(hex);
    }

    public static byte[] subBytes(byte[] bytes, int begin, int count) {
        return Arrays.copyOfRange(bytes, begin, begin + count);
    }

    /** The checksum of a frame: the sum of its bytes, modulo 256. */
    public static int totalcode(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xff;
        }
        return sum & 0xff;
    }

    public static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothSDKService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothSDKService.ACTION_GATT_NO_SERVICES);
        filter.addAction(BluetoothSDKService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothSDKService.ACTION_GATT_GETDATA_ERROR);
        filter.addAction(BluetoothSDKService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothSDKService.ACTION_DATA_AVAILABLE);
        return filter;
    }
}
