package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.utility.ConvertUtility;

/**
 * The BER length field of a data object.
 */
public class TLVLengthInfo {
    private final byte[] lengthBytes;

    public TLVLengthInfo(byte[] lengthBytes) {
        this.lengthBytes = lengthBytes;
    }

    public byte[] getLengthBytes() {
        return lengthBytes;
    }

    // Short form: the first byte is the length; long form (bit 8 set): the length is in the bytes that follow it.
    public int getExpectedNumberOfBytes() {
        if ((lengthBytes[0] & 0x80) == 0) {
            return lengthBytes[0];
        }
        return ConvertUtility.byteArrayToInt(ConvertUtility.getSubByteArray(lengthBytes, 1));
    }
}
