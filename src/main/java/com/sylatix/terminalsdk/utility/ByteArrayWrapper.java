/*
 * Wraps a byte array that append swaps for a longer copy; getBytes returns the current array
 * itself, not a copy.
 */
package com.sylatix.terminalsdk.utility;

/**
 * A growable byte array.
 */
public class ByteArrayWrapper {
    private byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    public void append(byte[] more) {
        // Each call makes a new array, so arrays returned earlier keep their old contents.
        byte[] joined = new byte[bytes.length + more.length];
        System.arraycopy(bytes, 0, joined, 0, bytes.length);
        System.arraycopy(more, 0, joined, bytes.length, more.length);
        bytes = joined;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
