package com.sylatix.terminalsdk.iso8825;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

import java.util.ArrayList;

/**
 * One parsed data object: its tag, length bytes and value.
 */
public class TlvObject {
    private final Tag tag;
    private ByteArrayWrapper rawValue;
    private ByteArrayWrapper lengthBytes;
    private Object value;
    private final boolean constructed;

    protected TlvObject(Tag tag, ByteArrayWrapper rawValue, byte[] lengthBytes, Object value, boolean constructed) {
        this.tag = tag;
        this.rawValue = rawValue;
        this.lengthBytes = new ByteArrayWrapper(lengthBytes);
        this.value = value;
        this.constructed = constructed;
    }

    public Tag getTagObject() {
        return tag;
    }

    public boolean isConstructed() {
        return constructed;
    }

    // The list of children of a constructed object parsed as TLV, otherwise the value bytes.
    public Object getValue() {
        return value;
    }

    public ByteArrayWrapper getRawValue() {
        return rawValue;
    }

    // Sets a new value and encodes its length in BER: one byte up to 127, else 0x80 | n and n big-endian bytes.
    public void setRawValue(ByteArrayWrapper rawValue) {
        this.rawValue = rawValue;
        if (!(value instanceof ArrayList)) {
            value = rawValue;
        }
        int length = rawValue.getBytes().length;
        int count = 0;
        for (int rest = length; length > 127 && rest > 0; rest >>>= 8) {
            count++;
        }
        byte[] encoded = new byte[count + 1];
        encoded[0] = (byte) (count == 0 ? length : 0x80 | count);
        for (int i = 1; i <= count; i++) {
            encoded[i] = (byte) (length >>> 8 * (count - i));
        }
        lengthBytes = new ByteArrayWrapper(encoded);
    }

    public byte[] getTag() {
        return tag.getTag();
    }

    public int getNTag() {
        return tag.getNTag();
    }

    public ByteArrayWrapper getLengthBytesWrapper() {
        return lengthBytes;
    }

    public int getNumberOfItems() {
        return value instanceof ArrayList ? ((ArrayList) value).size() : 0;
    }
}
