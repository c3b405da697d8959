package com.yd.bc;

/**
 * Stand-in for the card vendor's command set of the JA card family: the hex commands to read a
 * block of the card, and to read or write the order number kept on it. A card answers a read
 * with 5 header bytes, the data and 5 trailer bytes ending EF, and a write with its status word
 * (9000 when done) and EF.
 */
public class BlueCardCommand {

    /** Reads len bytes of the card from the offset. */
    public static String readFromCard(String offsetHex, int len) {
        return "00B000" + offsetHex + String.format("%02X", len & 0xff);
    }

    /** Reads the 6-byte order number. */
    public static String readOrder() {
        return "00B2000006";
    }

    /** Writes a 12-digit order number. */
    public static String writeOrder(String orderId) {
        return "00D2000006" + orderId;
    }
}
