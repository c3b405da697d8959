/*
 * Builds one outgoing Bluetooth frame: a fixed head byte and device-type byte, the data type, the
 * address bytes, a length byte with the payload, a checksum from BlueTools.totalcode, then a fixed
 * end byte.
 */
package com.ralrovel.bluetoothcardsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 蓝牙通信 协议生成
 */
public class BlueToolsPojo {
    private static final byte head = 0X68;
    private static final byte mBlueicType = 0X50;
    private byte datatype;//数据类型
    private byte dataaddress[];//数据地址
    private byte datalength;//数据长度
    private byte data[];//数据
    private byte cscode;//数据累计标识
    private static final byte end = 0X16;

    public BlueToolsPojo() {
    }

    public BlueToolsPojo(byte datatype, byte[] dataaddress, byte datalength, byte[] data, byte cscode) {
        this.datatype = datatype;
        this.dataaddress = dataaddress;
        this.datalength = datalength;
        this.data = data;
        this.cscode = cscode;
    }

    public void setDatatype(byte datatype) {
        this.datatype = datatype;
    }

    public byte[] getDataaddress() {
        return dataaddress;
    }

    public void setDataaddress(byte[] dataaddress) {
        this.dataaddress = dataaddress;
    }

    public byte getDatalength() {
        return datalength;
    }

    public void setDatalength(byte datalength) {
        this.datalength = datalength;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte getCscode() {
        return cscode;
    }

    public void setCscode(byte cscode) {
        this.cscode = cscode;
    }


    public byte getEnd() {
        return end;
    }

    /**
     * With a two-byte address and no data, the result is eight bytes: head, type, datatype, two
     * address bytes, a zero length, checksum and end.
     */
    public byte[] getStringData() {
        ByteArrayOutputStream bytestring = new ByteArrayOutputStream();
        try {
            bytestring.write(head);
            bytestring.write(mBlueicType);
            bytestring.write(datatype);
            // A null address throws NullPointerException here, which the IOException catch does
            // not handle.
            bytestring.write(dataaddress);
            if (data == null) {
                bytestring.write(0);
            } else {
                // The length byte comes from data.length, not from datalength, and write keeps
                // only its low eight bits.
                bytestring.write(data.length);
                bytestring.write(data);
            }
            // The checksum covers every byte written so far, the head included, and is taken
            // before the end byte is added.
            bytestring.write(BlueTools.totalcode(bytestring.toByteArray()));
            bytestring.write(end);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytestring.toByteArray();
    }
}
