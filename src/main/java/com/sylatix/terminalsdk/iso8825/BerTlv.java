package com.sylatix.terminalsdk.iso8825;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

/**
 * A data object encoded by the Basic Encoding Rules.
 */
public class BerTlv extends TlvObject {
    public BerTlv(Tag tag, ByteArrayWrapper rawValue, byte[] lengthBytes, Object value, boolean constructed) {
        super(tag, rawValue, lengthBytes, value, constructed);
    }
}
