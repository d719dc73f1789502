/*
 * Stand-in for the string-protection runtime, which this project does not ship. It decodes nothing: every call
 * returns a blank four-char header and no text, so each hidden string of the library reads as "".
 */
package com.sylatix.terminalsdk.internal;

public final class CharCipher {
    private CharCipher() {
    }

    public static char[] decode(long key, char[] chars) {
        return new char[4];
    }
}
