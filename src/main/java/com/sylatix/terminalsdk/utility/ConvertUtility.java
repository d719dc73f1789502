/*
 * Static helpers that read big-endian unsigned numbers from bytes, copy parts of byte arrays and
 * turn bytes into upper-case hex.
 */
package com.sylatix.terminalsdk.utility;

import java.util.Arrays;

/**
 * Conversions between byte arrays, numbers and hex text.
 */
public abstract class ConvertUtility {
    // Big-endian, unsigned.
    public static int byteArrayToInt(byte[] data) {
        int value = 0;
        for (byte b : data) {
            // The & binds before |, so each byte joins as 0 to 255; {81, 80} gives 0x8180, 33152.
            value = value << 8 | b & 0xff;
        }
        return value;
    }

    public static byte[] getSubByteArray(byte[] data, int offset, int length) {
        // The end is exclusive, and past the array's end the copy is padded with zeros.
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    public static byte[] getSubByteArray(byte[] data, int offset) {
        return Arrays.copyOfRange(data, offset, data.length);
    }

    public static String byteArrayToHexString(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // A byte is formatted as unsigned, so -1 prints as "FF".
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
