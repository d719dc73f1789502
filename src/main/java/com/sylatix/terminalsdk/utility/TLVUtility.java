/*
 * Parses BER-TLV bytes into trees of BerTlv entries, writes such trees back to bytes, and finds,
 * updates, filters or removes entries by tag. conditionalTlvParsing is the core: it reads each tag
 * through getCurrentTag and readTagBytes, its length through getTLVLengthInfo and its value
 * through extractValueBytes, builds entries with createTlv, and recurses into constructed TLV
 * values. extractTLV, parseTlv, isTLVEncoded, removeTag, removeUnexpectedTags and updateTag all
 * start from it, and the ones that edit data re-encode with formByteArrayFromTlvList. Most
 * accessors on entries and the byte helpers are reached by reflection, with class and method names
 * rebuilt from DATA_BYTES by decodeString, and failures are rethrown as their cause through
 * sneakyThrow. The tables, key, parse depth and logging flag are static and shared by every call,
 * and the static initializer must fill DATA_BYTES, nameBytes and key before anything rebuilds a
 * name or string.
 */
package com.sylatix.terminalsdk.utility;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.internal.CharCipher;
import com.sylatix.terminalsdk.internal.ClassResolver;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.objects.TLVLengthInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The TLV Utility class.
 *
 * This class provides methods to parse data encoded using BER-TLV and to retrieve and set TLV values.
 * Apart from extracting tags from a TLV encoded structure, it can remove tags from TLV data.
 */
public abstract class TLVUtility {
    /**
     * Byte table that decodeString reads to rebuild the class and method names for the reflective
     * calls; initDataBytes fills it from the static initializer. It is public and mutable, so
     * changing its entries changes which names those calls resolve.
     */
    public static byte[] DATA_BYTES;
    /**
     * Set to 0 and then to 72 by initDataBytes during static initialization;
     * formByteArrayFromTlvList adds 3 to it and passes the sum to decodeString as an index seed,
     * so it must keep this value after class loading.
     */
    public static int DATA_OFFSET;
    public static int nameOffset = 0;
    /**
     * Table read by decodeName and filled by initNameBytes; only its entries 4 to 10 are read.
     */
    private static byte[] nameBytes;
    /**
     * Set by initKey; decryptString passes it to CharCipher.decode and also multiplies it into its
     * own per-character mask, so it must be set before the first decryptString call in the static
     * initializer.
     */
    private static long key;
    // Counters that drive the parity checks spread through this class.
    private static int counterA;
    private static int counterB;
    /**
     * Nesting level of conditionalTlvParsing: it starts at -1, each call increments it on entry,
     * and each exit path of that method sets it back to -1. That reset is why a parse that
     * recurses into children saves the value before the nested call and restores it afterwards.
     */
    private static int parseDepth;
    private static String emptyString;
    /**
     * When true, conditionalTlvParsing passes each extracted value to logTlv; switchLogging sets
     * it, and it starts false.
     */
    private static boolean loggingEnabled;
    /**
     * One builder reused by logTlv for every printed line; logTlv clears it before appending.
     */
    private static StringBuilder logBuffer;

    static {
        // DATA_OFFSET is reset here, then initDataBytes overwrites it with 72. The tables are
        // filled before the key and string steps that follow.
        DATA_OFFSET = 0;
        initDataBytes();
        initNameBytes();
        counterA = 0;
        counterB = 1;
        // initKey must come before the decryptString call two steps later, because decryptString
        // reads key both in CharCipher.decode and in its own mask.
        initKey();
        parseDepth = -1;
        emptyString = decryptString("").intern();
        loggingEnabled = false;
        logBuffer = new StringBuilder();
        // With counterA at 0, step is 91, so counterB becomes 91 and, 91 being odd, initialization
        // finishes without taking the throwing branch.
        int step = counterA + 91;
        counterB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    // Decodes a class or method name used for the reflective calls from DATA_BYTES.
    private static void decodeString(byte lengthSeed, byte startSeed, int indexSeed, Object[] out) {
        byte[] table = DATA_BYTES;
        // The seeds are offsets from fixed bases. For example, a lengthSeed of 40 gives a 6-byte
        // result and an indexSeed of 200 starts reading DATA_BYTES at index 18. lengthSeed must
        // stay below 46 so that at least one byte is produced, because the first byte is written
        // unconditionally.
        int length = 46 - lengthSeed;
        int index = 218 - indexSeed;
        int start = startSeed + 98;
        byte[] result = new byte[length];
        int value = length - 1;
        decode: {
            int delta;
            int position;
            int last;
            if (table == null) {
                delta = start;
                position = 0;
                last = value;
            } else {
                // With a table, the first output byte is start itself, and a one-byte result stops
                // right here, because value was set to length - 1 = 0.
                int current = 0;
                result[current] = (byte) start;
                position = current + 1;
                if (current == value) {
                    break decode;
                }
                delta = table[index];
                last = value;
                value = start;
            }
            // Each pass adds the previous table delta, minus 2, to the running value, writes it,
            // and stops after the write at position last, so exactly length bytes are produced.
            // For example, start 100 with deltas 3 then 5 gives the bytes 100, 101, 104.
            while (true) {
                index++;
                int current = position;
                value = value + delta - 2;
                result[current] = (byte) value;
                position = current + 1;
                if (current == last) {
                    break;
                }
                delta = table[index];
            }
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the char with
        // that low byte, so negative bytes become chars 128 to 255 instead of going through a
        // charset.
        out[0] = new String(result, 0);
    }

    static void initNameBytes() {
        nameBytes = new byte[]{0, 0, 0, 0, 7, 24, -40, 39, 29, 7, -5};
        nameOffset = 117;
    }

    // Decodes the name of the method used to unwrap reflective failures from nameBytes.
    private static void decodeName(Object[] out) {
        byte[] table = nameBytes;
        // Produces exactly eight chars. It begins from the value 103, and each next char adds
        // nameBytes[index] minus 9 to the previous value, with index running from 4 to 10, so the
        // four leading zeros of nameBytes are never read.
        byte[] result = new byte[8];
        int value = 103;
        int index = 4;
        int position = -1;
        if (table == null) {
            value = 7 + 103 - 9;
            index++;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            // The loop writes before it checks, so the stop at position 7 comes right after the
            // eighth write and no table entry past index 10 is touched.
            if (position == 7) {
                out[0] = new String(result, 0);
                return;
            }
            value = value + table[index] - 9;
            index++;
        }
    }

    /**
     * Depth-first search for the first entry whose tag number equals the number derived from
     * tagBytes. Entries are compared in list order, and a non-matching constructed entry is
     * searched through its children before the next sibling. For example, for the list [A, B{C}]
     * and C's tag, A and B miss, B is constructed, and the recursive call returns C. An exhausted
     * or empty list throws LibraryCheckedException X0111.
     */
    private static BerTlv findTlvByTag(ArrayList<BerTlv> list, byte[] tagBytes) throws LibraryCheckedException {
        try {
            ArrayList current = list;
            search: while (true) {
                Iterator iterator = current.iterator();
                while (iterator.hasNext()) {
                    int step = counterA + 109;
                    counterB = step % 128;
                    BerTlv tlv = (BerTlv) iterator.next();
                    byte[] table;
                    Tag tag;
                    try {
                        table = DATA_BYTES;
                        byte first = (byte) table[38];
                        byte second = (byte) table[34];
                        short offset = (short) (table[146] - 1);
                        Object[] className = new Object[1];
                        decodeString(first, second, offset, className);
                        // Reflectively calls a no-argument method on the entry, with the class and
                        // method named by decodeString. The result is cast to Tag, and its getNTag
                        // supplies the entry's side of the comparison.
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) -table[52];
                        byte fourth = (byte) table[38];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, 198, methodName);
                        tag = (Tag) owner.getMethod((String) methodName[0], null).invoke(tlv, null);
                    } catch (Throwable e) {
                        // A failure inside an invoked method arrives wrapped, so rethrowing
                        // getCause surfaces the exception the method itself threw. Failures with
                        // no cause, such as a lookup that fails, are rethrown as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int nTag = tag.getNTag();
                    boolean matches;
                    try {
                        Object[] args = {tagBytes};
                        byte first = (byte) table[4];
                        byte second = (byte) table[34];
                        Object[] className = new Object[1];
                        decodeString(first, second, second | 0x8a, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) -table[12];
                        byte fourth = (byte) table[4];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, fourth, methodName);
                        // A static method taking byte[] turns tagBytes into an int. The search
                        // compares numbers rather than byte arrays, and tagBytes is converted
                        // again for each entry visited.
                        matches = nTag == ((Integer) owner.getMethod((String) methodName[0], byte[].class)
                                .invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!matches) {
                        boolean constructed;
                        try {
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[118];
                            byte fourth = (byte) table[35];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, 187, methodName);
                            // The entry's Boolean answer decides whether its children are
                            // searched; a non-matching primitive entry is simply passed over.
                            constructed = ((Boolean) owner.getMethod((String) methodName[0], null).invoke(tlv, null))
                                    .booleanValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (constructed) {
                            step = counterA + 103;
                            counterB = step % 128;
                            Object children;
                            try {
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) (table[229] - 1);
                                byte fourth = (byte) table[38];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, 156, methodName);
                                // The accessor that returns the children list here also returns a
                                // primitive entry's content elsewhere, so its result is cast to
                                // ArrayList only after the constructed check.
                                children = owner.getMethod((String) methodName[0], null).invoke(tlv, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            try {
                                return findTlvByTag((ArrayList) children, tagBytes);
                            } catch (LibraryCheckedException notFound) {
                                continue;
                            }
                        }
                        continue;
                    }
                    step = counterA + 3;
                    counterB = step % 128;
                    if (step % 2 != 0) {
                        return tlv;
                    }
                    throw new ArithmeticException();
                }
                // Reached when no entry in this list or its searched subtrees matched. An empty
                // list arrives here at once, while a null list fails earlier on iterator().
                throw new LibraryCheckedException(ExceptionCode.X0111);
            }
        } catch (Throwable undeclared) {
            // Checked reflective exceptions and rethrown causes leave through sneakyThrow, so
            // callers can receive checked exceptions other than the declared
            // LibraryCheckedException.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs CharCipher.decode with key over the input chars. From index 4 on, it then XORs each
     * char with the char at index % 4 and with (index - 4) * key, keeping the low 16 bits. For
     * example, at index 4 the product is 0, so only decoded[0] is mixed in, and at index 5 the low
     * 16 bits of key are XORed in as well.
     */
    private static String decryptString(String encoded) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        char[] decoded = CharCipher.decode(key, chars);
        int index = 4;
        while (true) {
            if (index >= decoded.length) {
                // The first four decoded chars are used only as mask material and are dropped from
                // the result; if fewer than four chars come back, the String constructor throws.
                String result = new String(decoded, 4, decoded.length - 4);
                int step = counterB + 35;
                counterA = step % 128;
                if (step % 2 == 0) {
                    return result;
                }
                throw null;
            }
            int step = counterB + 71;
            int next = counterA = step % 128;
            // The char mixed in is one of the first four entries, which this loop never rewrites
            // because it starts at index 4.
            decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * key);
            index++;
            int after = next + 31;
            counterB = after % 128;
        }
    }

    /**
     * Prints one line per extracted value to standard output: the tag number in upper-case hex,
     * the content type, then the value in hex. For example, a tag number of 40706 prints as 9F02.
     */
    private static void logTlv(byte[] value, Tag tag, ContentType type) {
        int step = counterA + 109;
        counterB = step % 128;
        if (step % 2 != 0) {
            // Clearing the shared builder first keeps the previous line's text out of this one.
            logBuffer.setLength(0);
            logBuffer.append(Integer.toHexString(tag.getNTag()).toUpperCase()).append(' ').append(type).append(' ')
                    .append(ConvertUtility.byteArrayToHexString(value));
            System.out.println(logBuffer);
            return;
        }
        throw null;
    }

    /**
     * Sets the content of every entry whose tag number equals the one derived from tagBytes, at
     * any depth, and returns the list re-encoded as TLV. A non-matching constructed entry is first
     * updated below, then given the re-encoded bytes of its children as new content, so changes
     * deep in the tree reach each parent's stored bytes. Every match is replaced, not only the
     * first.
     */
    private static byte[] updateTagsInList(ArrayList<BerTlv> list, byte[] tagBytes, byte[] value) {
        try {
            int step = counterB + 7;
            counterA = step % 128;
            if (step % 2 == 0) {
                // An empty list is rejected with X6F43. This also applies to the recursive calls,
                // so a constructed entry with an empty children list makes the whole update throw.
                if (list.size() <= 0) {
                    throw new LibraryUncheckedException(ExceptionCode.X6F43);
                }
                Iterator<BerTlv> iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        // Re-encoding goes through formByteArrayFromTlvList with TLV, so each
                        // entry is written back as tag bytes, stored length bytes and content.
                        byte[] result = formByteArrayFromTlvList(list, ContentType.TLV);
                        step = counterB + 83;
                        counterA = step % 128;
                        return result;
                    }
                    Object entry = iterator.next();
                    byte[] table;
                    Tag tag;
                    try {
                        table = DATA_BYTES;
                        byte first = (byte) table[38];
                        byte second = (byte) table[34];
                        short offset = (short) (table[146] - 1);
                        Object[] className = new Object[1];
                        decodeString(first, second, offset, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) -table[52];
                        byte fourth = (byte) table[38];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, 198, methodName);
                        tag = (Tag) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int nTag = tag.getNTag();
                    int tagNumber;
                    try {
                        Object[] args = {tagBytes};
                        byte first = (byte) table[4];
                        byte second = (byte) table[34];
                        Object[] className = new Object[1];
                        decodeString(first, second, second | 0x8a, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) -table[12];
                        byte fourth = (byte) table[4];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, fourth, methodName);
                        tagNumber = (Integer) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Matching is by tag number, so a matching constructed entry gets the new
                    // value as its content and is not descended into.
                    if (nTag == tagNumber) {
                        // The new value is wrapped and passed to a one-argument reflective method
                        // on the entry that takes a ByteArrayWrapper; the same setter stores
                        // rebuilt children bytes on constructed entries.
                        ByteArrayWrapper wrapper = new ByteArrayWrapper(value);
                        try {
                            Object[] args = {wrapper};
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[138];
                            byte fourth = (byte) table[5];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, 208, methodName);
                            owner.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(entry, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        step = counterB + 3;
                        counterA = step % 128;
                        continue;
                    }
                    boolean constructed;
                    try {
                        byte first = (byte) table[38];
                        byte second = (byte) table[34];
                        short offset = (short) (table[146] - 1);
                        Object[] className = new Object[1];
                        decodeString(first, second, offset, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) table[118];
                        byte fourth = (byte) table[35];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, 187, methodName);
                        constructed = (Boolean) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (constructed) {
                        Object children;
                        try {
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) (table[229] - 1);
                            byte fourth = (byte) table[38];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, 156, methodName);
                            children = owner.getMethod((String) methodName[0], null).invoke(entry, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Children are updated first, then re-encoded, then stored on the parent,
                        // so the parent's content matches its updated children.
                        byte[] updated = updateTagsInList((ArrayList) children, tagBytes, value);
                        ByteArrayWrapper wrapper = new ByteArrayWrapper(updated);
                        try {
                            Object[] args = {wrapper};
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[138];
                            byte fourth = (byte) table[5];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, 208, methodName);
                            owner.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(entry, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                }
            }
            list.size();
            throw new ArithmeticException();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Compares with Arrays.equals, so tags match by content and not by identity. An empty list
     * gives false, and a null bytes argument matches only a null element.
     */
    private static boolean containsBytes(ArrayList<byte[]> list, byte[] bytes) {
        int step = counterA + 73;
        counterB = step % 128;
        if (step % 2 != 0) {
            Iterator<byte[]> iterator = list.iterator();
            boolean differs;
            do {
                differs = false;
                if (!iterator.hasNext()) {
                    return false;
                }
                if (!Arrays.equals(iterator.next(), bytes)) {
                    differs = true;
                }
            } while (differs);
            step = counterA + 9;
            counterB = step % 128;
            return true;
        }
        list.iterator();
        throw null;
    }

    /**
     * Returns the leading BER tag of data. A first byte whose low five bits are all set (0x1F)
     * means more tag bytes follow, and each following byte with bit 8 set means yet another one
     * follows. For example, 9F 02 yields two bytes, DF 81 05 three and 5A one. Null or empty input
     * throws X6F41.
     */
    private static byte[] readTagBytes(byte[] data) {
        try {
            if (data == null || data.length <= 0) {
                throw new LibraryUncheckedException(ExceptionCode.X6F41);
            }
            int step = counterA + 103;
            counterB = step % 128;
            int tagNumberBits = data[0] & 0x1f;
            Class byteArray = byte[].class;
            // A tag number of 0x1F means the tag continues in following bytes while bit 8 is set.
            if (tagNumberBits == 31) {
                int length = 1;
                int index = 0;
                while (true) {
                    index++;
                    // Checks that another byte exists before reading it. For data holding only 9F,
                    // the first pass finds nothing left and throws X6F43.
                    if (data.length - index <= 0) {
                        throw new LibraryUncheckedException(ExceptionCode.X6F43);
                    }
                    // length counts the first byte plus each following byte read, so it equals the
                    // tag length once a byte with bit 8 clear is found.
                    length++;
                    if ((data[index] & 0x80) == 128) {
                        continue;
                    }
                    step = counterB + 111;
                    counterA = step % 128;
                    if (step % 2 == 0) {
                        try {
                            Object[] args = new Object[3];
                            args[2] = length;
                            args[1] = 0;
                            args[0] = data;
                            byte[] table = DATA_BYTES;
                            byte first = (byte) table[4];
                            byte second = (byte) table[34];
                            Object[] className = new Object[1];
                            decodeString(first, second, second | 0x8a, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[135];
                            byte fourth = (byte) table[38];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, fourth | 0xaa, methodName);
                            String name = (String) methodName[0];
                            Class[] types = new Class[3];
                            types[0] = byteArray;
                            types[2] = types[1] = int.class;
                            // A static reflective method taking (byte[], int, int) is called with
                            // data, 0 and the counted length, and the byte[] it returns is the
                            // tag.
                            return (byte[]) owner.getMethod(name, types).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    try {
                        Object[] args = new Object[3];
                        args[2] = length;
                        args[1] = 0;
                        args[0] = data;
                        byte[] table = DATA_BYTES;
                        byte first = (byte) table[4];
                        byte second = (byte) table[34];
                        Object[] className = new Object[1];
                        decodeString(first, second, second | 0x8a, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) table[135];
                        byte fourth = (byte) table[38];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, fourth | 0xaa, methodName);
                        String name = (String) methodName[0];
                        Class[] types = new Class[3];
                        types[0] = byteArray;
                        types[2] = types[1] = int.class;
                        owner.getMethod(name, types).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    throw new ArithmeticException();
                }
            }
            // For a single-byte tag, the same method is called with a length of 1.
            try {
                Object[] args = new Object[3];
                args[2] = 1;
                args[1] = 0;
                args[0] = data;
                byte[] table = DATA_BYTES;
                byte first = (byte) table[4];
                byte second = (byte) table[34];
                Object[] className = new Object[1];
                decodeString(first, second, second | 0x8a, className);
                Class<?> owner = Class.forName((String) className[0]);
                byte third = (byte) table[135];
                byte fourth = (byte) table[38];
                Object[] methodName = new Object[1];
                decodeString(third, fourth, fourth | 0xaa, methodName);
                String name = (String) methodName[0];
                Class[] types = new Class[3];
                types[0] = byteArray;
                types[2] = types[1] = int.class;
                return (byte[]) owner.getMethod(name, types).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Turns data into a list of BerTlv entries according to type. For each entry it skips zero
     * padding, reads the tag and looks up reference details. T then adds the tag alone, DOL reads
     * one length byte and no value, and TLV and TDO read a full BER length and the value, with TLV
     * descending into constructed values. Any other type consumes tags and adds nothing. With
     * lenient set, a LibraryUncheckedException ends the parse and returns the entries built so
     * far. source becomes the only source of every created Tag.
     */
    public static ArrayList<BerTlv> conditionalTlvParsing(byte[] data, ContentType type, String source, boolean lenient)
            throws LibraryUncheckedException {
        try {
            int step = counterB + 63;
            counterA = step % 128;
            parseDepth++;
            // Any null argument is rejected with X6F42 after resetting parseDepth, which was
            // already incremented. This check sits before the per-entry catch, so lenient mode
            // does not turn it into an empty result.
            if (data == null || type == null || source == null) {
                parseDepth = -1;
                throw new LibraryUncheckedException(ExceptionCode.X6F42);
            }
            ArrayList<BerTlv> list = new ArrayList<>();
            int length = data.length;
            int index = 0;
            // index only moves forward past whole tags, lengths and values, so the loop ends when
            // the data is consumed or on the first error.
            while (index < length) {
                step = counterB + 49;
                counterA = step % 128;
                try {
                    // Zero bytes between entries are treated as padding, and when only padding
                    // remains the loop ends without error. For example, 5A 01 11 00 00 parses as
                    // one entry.
                    int tagStart = skipZeroBytes(data, index);
                    if (tagStart >= length) {
                        step = counterB + 61;
                        counterA = step % 128;
                        break;
                    }
                    // getCurrentTag reads the tag starting at tagStart, and index is moved past it
                    // before the length is read.
                    byte[] currentTag = getCurrentTag(data, tagStart);
                    // The reference details come from the tag registry, or a default Tag when the
                    // registry has no entry; they supply the format, limits, name and rules copied
                    // into the new entry.
                    Tag referenceTagDetails = getReferenceTagDetails(currentTag);
                    index = tagStart + currentTag.length;
                    if (type != ContentType.DOL) {
                        step = counterA + 29;
                        counterB = step % 128;
                        // For T, the entry has empty length and value, and the loop goes straight
                        // to the next tag, so T data is just concatenated tags. For a type outside
                        // T, TLV, TDO and DOL, the tag is consumed and nothing is added.
                        if (type != ContentType.TLV && type != ContentType.TDO) {
                            if (type == ContentType.T) {
                                list.add(createTlv(currentTag, new byte[0], new byte[0], referenceTagDetails, source,
                                        null, false));
                            }
                            continue;
                        }
                    }
                    // A tag must be followed by at least one more byte. Data that ends right after
                    // a tag throws X6F43, which lenient mode turns into an early return.
                    if (!hasDataAt(data, index)) {
                        throw new LibraryUncheckedException(ExceptionCode.X6F43);
                    }
                    TLVLengthInfo tlvLengthInfo;
                    // DOL entries carry a single length byte taken as it is. TLV and TDO use
                    // getTLVLengthInfo, so a long-form length such as 81 C8 takes two bytes.
                    if (type != ContentType.DOL) {
                        tlvLengthInfo = getTLVLengthInfo(data, index);
                    } else {
                        byte[] lengthByte;
                        try {
                            Object[] args = new Object[3];
                            args[2] = 1;
                            args[1] = index;
                            args[0] = data;
                            byte[] table = DATA_BYTES;
                            byte first = (byte) table[4];
                            byte second = (byte) table[34];
                            Object[] className = new Object[1];
                            decodeString(first, second, second | 0x8a, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[135];
                            byte fourth = (byte) table[38];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, fourth | 0xaa, methodName);
                            String name = (String) methodName[0];
                            Class[] types = new Class[3];
                            types[0] = byte[].class;
                            types[2] = types[1] = int.class;
                            lengthByte = (byte[]) owner.getMethod(name, types).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        tlvLengthInfo = new TLVLengthInfo(lengthByte);
                    }
                    byte[] lengthBytes = tlvLengthInfo.getLengthBytes();
                    int expectedNumberOfBytes = tlvLengthInfo.getExpectedNumberOfBytes();
                    // index now points at the first value byte. For example, for 5A 02 12 34 it
                    // moves from 1, past the tag, to 2, past the length.
                    index += tlvLengthInfo.getLengthBytes().length;
                    BerTlv tlv;
                    // A DOL entry or a zero-length entry gets an empty value; a constructed one
                    // gets an empty children list and a primitive one an empty wrapper. For DOL
                    // the stated length is not consumed, so 9F 02 06 9F 03 06 gives two entries,
                    // each holding only its tag and length byte.
                    if (type == ContentType.DOL || expectedNumberOfBytes == 0) {
                        if (isConstructed(currentTag)) {
                            tlv = createTlv(currentTag, lengthBytes, new byte[0], referenceTagDetails, source,
                                    new ArrayList<>(), true);
                        } else {
                            tlv = createTlv(currentTag, lengthBytes, new byte[0], referenceTagDetails, source,
                                    new ByteArrayWrapper(new byte[0]), false);
                        }
                    } else {
                        // extractValueBytes takes exactly expectedNumberOfBytes from index and
                        // throws X6F43 when fewer remain. The index then skips the same count, so
                        // parsing 5A 02 12 34 ends at index 4.
                        byte[] value = extractValueBytes(data, index, type, expectedNumberOfBytes);
                        // Logging only runs while switchLogging(true) is in effect.
                        if (value != null && loggingEnabled) {
                            logTlv(value, referenceTagDetails, type);
                        }
                        index += expectedNumberOfBytes;
                        if (isConstructed(currentTag)) {
                            step = counterA + 33;
                            counterB = step % 128;
                            if (step % 2 == 0) {
                                throw new ArithmeticException();
                            }
                            // For TLV, the value of a constructed tag is parsed again as a nested
                            // list, so 70 04 5A 02 12 34 gives an entry 70 with one child 5A. TDO
                            // keeps the value as raw bytes and creates the entry with constructed
                            // set to false, even for a constructed tag.
                            if (type != ContentType.TDO) {
                                // The nested call sets parseDepth to -1 when it returns, so the
                                // depth saved before it is put back for this level.
                                int savedDepth = parseDepth;
                                // The nested call inherits lenient, so in lenient mode a broken
                                // child list yields the children parsed so far instead of failing
                                // the parent.
                                ArrayList<BerTlv> children = conditionalTlvParsing(value, type, source, lenient);
                                parseDepth = savedDepth;
                                tlv = createTlv(currentTag, lengthBytes, value, referenceTagDetails, source, children,
                                        true);
                            } else {
                                tlv = createTlv(currentTag, lengthBytes, value, referenceTagDetails, source,
                                        new ByteArrayWrapper(value), false);
                            }
                        } else {
                            tlv = createTlv(currentTag, lengthBytes, value, referenceTagDetails, source,
                                    new ByteArrayWrapper(value), false);
                        }
                    }
                    list.add(tlv);
                } catch (LibraryUncheckedException e) {
                    // In lenient mode the entries parsed so far are returned instead of failing.
                    if (lenient) {
                        parseDepth = -1;
                        step = counterA + 71;
                        counterB = step % 128;
                        if (step % 2 != 0) {
                            return list;
                        }
                        throw new ArithmeticException();
                    }
                    // In strict mode the error is rethrown after parseDepth is reset, so a failed
                    // parse leaves the depth at -1 for the next call.
                    parseDepth = -1;
                    throw e;
                } catch (Throwable e) {
                    // Other failures, including reflective ones, also reset parseDepth before
                    // leaving.
                    parseDepth = -1;
                    throw e;
                }
            }
            // Normal completion resets parseDepth to -1 as well, which is why a parent restores
            // its own saved value after a nested call.
            parseDepth = -1;
            step = counterB + 55;
            counterA = step % 128;
            return list;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the first index at or after index whose byte is not 0x00, or data.length when only
     * zeros remain; for example, for 00 00 5A starting at 0 it returns 2. index must be below
     * data.length, because data[index] is read before any check.
     */
    private static int skipZeroBytes(byte[] data, int index) {
        int step = counterA + 15;
        counterB = step % 128;
        int value = data[index] & 0xff;
        while (value == 0) {
            int loopStep = counterA + 19;
            int next = loopStep % 128;
            counterB = next;
            index++;
            if (index >= data.length) {
                break;
            }
            value = data[index] & 0xff;
            next += 91;
            counterA = next % 128;
        }
        return index;
    }

    /**
     * Builds the BerTlv for one parsed entry. The reference tag's format, limits, name, rule and
     * error are copied into a new Tag that carries the actual tag bytes and has source as its only
     * source, so the reference Tag is not changed here. content is the children list for
     * constructed entries and a ByteArrayWrapper for primitive ones.
     */
    private static BerTlv createTlv(byte[] tagBytes, byte[] lengthBytes, byte[] value, Tag tag, String source,
            Object content, boolean constructed) {
        int step = counterB + 75;
        counterA = step % 128;
        String[] sources = {source};
        Tag copy;
        // Update sources are carried over only when the reference tag has them; otherwise the
        // constructor without them is used.
        if (tag.getUpdateSources() != null) {
            copy = new Tag(tagBytes, tag.getFormat(), tag.getMinLen(), tag.getMaxLen(), tag.getName(), sources,
                    tag.getRuleToApply(), tag.getUpdateSources(), tag.getError());
        } else {
            copy = new Tag(tagBytes, tag.getFormat(), tag.getMinLen(), tag.getMaxLen(), tag.getName(), sources,
                    tag.getRuleToApply(), tag.getError());
            step = counterB + 67;
            counterA = step % 128;
        }
        // value gets its own new wrapper here, apart from any wrapper passed as content.
        BerTlv tlv = new BerTlv(copy, new ByteArrayWrapper(value), lengthBytes, content, constructed);
        step = counterA + 11;
        counterB = step % 128;
        return tlv;
    }

    /**
     * Removes in place every entry whose tag bytes are not in expectedTags. For each kept
     * constructed entry, it filters the children the same way and stores their re-encoded bytes as
     * the entry's content, or an empty array when no child survives. For example, with expected
     * tags 70 and 5A and the list 70{5A, 9F02}, 9F02 is dropped and 70 keeps 5A. An unexpected
     * constructed entry is removed whole, children included. The same list object is returned.
     */
    private static ArrayList<BerTlv> filterTlvList(ArrayList<BerTlv> list, ArrayList<byte[]> expectedTags,
            ContentType type) {
        try {
            int step = counterB + 41;
            counterA = step % 128;
            if (step % 2 == 0) {
                Iterator<BerTlv> iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        return list;
                    }
                    step = counterA + 123;
                    counterB = step % 128;
                    Object entry = iterator.next();
                    byte[] table;
                    boolean keepGoing;
                    byte[] tagBytes;
                    try {
                        table = DATA_BYTES;
                        byte first = (byte) table[38];
                        byte second = (byte) table[34];
                        byte offsetBase = table[146];
                        keepGoing = true;
                        Object[] className = new Object[1];
                        decodeString(first, second, offsetBase - 1, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) (table[146] - 1);
                        byte fourth = (byte) table[38];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, 161, methodName);
                        // Tag bytes come from a no-argument accessor on the entry and are compared
                        // by content, so expected tags must be given with all their bytes, such as
                        // 9F 02 and not just 02.
                        tagBytes = (byte[]) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (containsBytes(expectedTags, tagBytes)) {
                        boolean constructed;
                        try {
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[118];
                            byte fourth = (byte) table[35];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, 187, methodName);
                            constructed = ((Boolean) owner.getMethod((String) methodName[0], null).invoke(entry, null))
                                    .booleanValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (constructed) {
                            Object children;
                            try {
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) (table[229] - 1);
                                byte fourth = (byte) table[38];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, 156, methodName);
                                children = owner.getMethod((String) methodName[0], null).invoke(entry, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            ArrayList<BerTlv> filtered = filterTlvList((ArrayList) children, expectedTags, type);
                            if (filtered.size() > 0) {
                                // The surviving children are re-encoded with the caller's type and
                                // stored through the ByteArrayWrapper setter.
                                ByteArrayWrapper wrapper = new ByteArrayWrapper(formByteArrayFromTlvList(filtered, type));
                                try {
                                    Object[] args = {wrapper};
                                    byte first = (byte) table[38];
                                    byte second = (byte) table[34];
                                    short offset = (short) (table[146] - 1);
                                    Object[] className = new Object[1];
                                    decodeString(first, second, offset, className);
                                    Class<?> owner = Class.forName((String) className[0]);
                                    byte third = (byte) table[138];
                                    byte fourth = (byte) table[5];
                                    Object[] methodName = new Object[1];
                                    decodeString(third, fourth, 208, methodName);
                                    owner.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(entry, args);
                                    continue;
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            }
                            // An empty wrapper is stored when filtering left no children.
                            ByteArrayWrapper wrapper = new ByteArrayWrapper(new byte[0]);
                            try {
                                Object[] args = {wrapper};
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) table[138];
                                byte fourth = (byte) table[5];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, 208, methodName);
                                owner.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(entry, args);
                                continue;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        continue;
                    }
                    step = counterA + 101;
                    counterB = step % 128;
                    if (step % 2 != 0) {
                        keepGoing = false;
                    }
                    // Removing through the iterator allows deletion during the scan without a
                    // ConcurrentModificationException, and the caller's list shrinks with it.
                    iterator.remove();
                    if (!keepGoing) {
                        continue;
                    }
                    throw new ArithmeticException();
                }
            }
            list.iterator();
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    static void initKey() {
        key = 1459017721602382471L;
    }

    /**
     * Calls a static reflective method with data and offset and reports whether the byte[] it
     * returns is non-empty. The parser uses this to require at least one byte after a tag.
     */
    private static boolean hasDataAt(byte[] data, int offset) {
        try {
            int step = counterB + 109;
            counterA = step % 128;
            byte[] remaining;
            try {
                Object[] args = new Object[2];
                args[1] = offset;
                args[0] = data;
                byte[] table = DATA_BYTES;
                byte first = (byte) table[4];
                byte second = (byte) table[34];
                Object[] className = new Object[1];
                decodeString(first, second, second | 0x8a, className);
                Class<?> owner = Class.forName((String) className[0]);
                byte third = (byte) table[135];
                byte fourth = (byte) table[38];
                Object[] methodName = new Object[1];
                decodeString(third, fourth, fourth | 0xaa, methodName);
                remaining = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (remaining.length <= 0) {
                step = counterA + 89;
                counterB = step % 128;
                return false;
            }
            return true;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Makes the same call with data and offset, then returns true when the array it gets back has
     * at least length bytes. For example, three bytes returned with length 4 gives false.
     */
    private static boolean hasLengthAt(byte[] data, int offset, int length) {
        try {
            byte[] remaining;
            try {
                Object[] args = new Object[2];
                args[1] = offset;
                args[0] = data;
                byte[] table = DATA_BYTES;
                byte first = (byte) table[4];
                byte second = (byte) table[34];
                Object[] className = new Object[1];
                decodeString(first, second, second | 0x8a, className);
                Class<?> owner = Class.forName((String) className[0]);
                byte third = (byte) table[135];
                byte fourth = (byte) table[38];
                Object[] methodName = new Object[1];
                decodeString(third, fourth, fourth | 0xaa, methodName);
                remaining = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (remaining.length < length) {
                int step = counterA + 31;
                counterB = step % 128;
                return false;
            }
            int step = counterB + 53;
            counterA = step % 128;
            return true;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns length bytes of data starting at offset, for TLV and TDO only. Other types, and a
     * length of 0 or less, throw X6F44, while too few bytes after offset throw X6F43.
     * conditionalTlvParsing does not call it with a zero length, because it builds zero-length
     * entries without a value.
     */
    private static byte[] extractValueBytes(byte[] data, int offset, ContentType type, int length) {
        try {
            int step = counterA + 71;
            counterB = step % 128;
            check: {
                if (type != ContentType.TLV) {
                    step = counterB + 37;
                    counterA = step % 128;
                    if (type != ContentType.TDO) {
                        break check;
                    }
                }
                if (length > 0) {
                    step = counterB + 65;
                    counterA = step % 128;
                    if (!hasLengthAt(data, offset, length)) {
                        throw new LibraryUncheckedException(ExceptionCode.X6F43);
                    }
                    try {
                        Object[] args = new Object[3];
                        args[2] = length;
                        args[1] = offset;
                        args[0] = data;
                        byte[] table = DATA_BYTES;
                        byte first = (byte) table[4];
                        byte second = (byte) table[34];
                        Object[] className = new Object[1];
                        decodeString(first, second, second | 0x8a, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) table[135];
                        byte fourth = (byte) table[38];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, fourth | 0xaa, methodName);
                        String name = (String) methodName[0];
                        Class[] types = new Class[3];
                        types[0] = byte[].class;
                        types[2] = types[1] = int.class;
                        // The (byte[], int, int) method gets data, offset and length, and its
                        // result is returned as the value.
                        return (byte[]) owner.getMethod(name, types).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            }
            throw new LibraryUncheckedException(ExceptionCode.X6F44);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Parses data leniently with the given type, then searches the result depth-first for the tag
     * number derived from tagBytes and returns the first match. A missing tag throws
     * LibraryCheckedException X0111. Because the parse is lenient, a tag placed after a malformed
     * entry is never reached.
     */
    public static BerTlv extractTLV(byte[] data, byte[] tagBytes, ContentType type) throws LibraryCheckedException {
        try {
            if (data != null) {
                int step = counterA + 53;
                int next = step % 128;
                counterB = next;
                if (step % 2 == 0) {
                    throw null;
                }
                if (tagBytes != null) {
                    next += 99;
                    int after = next % 128;
                    counterA = after;
                    // Three bytes is the smallest complete entry: one tag byte, one length byte
                    // and one value byte. Shorter data and null arguments end in X6F44.
                    if (type != null && data.length >= 3) {
                        after += 33;
                        counterB = after % 128;
                        boolean even = after % 2 == 0;
                        int length = tagBytes.length;
                        if (even ? length >= 0 : length > 0) {
                            return findTlvByTag(conditionalTlvParsing(data, type, decryptString("").intern(), true),
                                    tagBytes);
                        }
                    }
                }
            }
            throw new LibraryUncheckedException(ExceptionCode.X6F44);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Searches the way findTlvByTag does, but compares an integer taken straight from each entry
     * through a no-argument accessor and returns the matched entry's content wrapper instead of
     * the entry. A null or empty list, or no match in any subtree, throws LibraryCheckedException
     * X0111.
     */
    public static ByteArrayWrapper findTaginDataObjectList(byte[] tagBytes, ArrayList<BerTlv> list)
            throws LibraryCheckedException {
        try {
            ArrayList current = list;
            search: while (true) {
                if (current != null && current.size() > 0) {
                    Iterator iterator = current.iterator();
                    while (iterator.hasNext()) {
                        int step = counterA + 35;
                        counterB = step % 128;
                        boolean odd = step % 2 != 0;
                        Class byteArray = byte[].class;
                        if (odd) {
                            Object entry = iterator.next();
                            byte[] table;
                            int nTag;
                            try {
                                table = DATA_BYTES;
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) table[229];
                                byte fourth = (byte) table[38];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, 214, methodName);
                                // This Integer from the entry is compared with the number derived
                                // from tagBytes.
                                nTag = (Integer) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            int tagNumber;
                            try {
                                Object[] args = {tagBytes};
                                byte first = (byte) table[4];
                                byte second = (byte) table[34];
                                Object[] className = new Object[1];
                                decodeString(first, second, second | 0x8a, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) -table[12];
                                byte fourth = (byte) table[4];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, fourth, methodName);
                                tagNumber = (Integer) owner.getMethod((String) methodName[0], byteArray).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (nTag == tagNumber) {
                                ByteArrayWrapper wrapper;
                                try {
                                    byte first = (byte) table[38];
                                    byte second = (byte) table[34];
                                    short offset = (short) (table[146] - 1);
                                    Object[] className = new Object[1];
                                    decodeString(first, second, offset, className);
                                    Class<?> owner = Class.forName((String) className[0]);
                                    byte third = (byte) table[138];
                                    byte fourth = (byte) table[38];
                                    Object[] methodName = new Object[1];
                                    decodeString(third, fourth, fourth | 0x90, methodName);
                                    // This wrapper comes from the same accessor that
                                    // formByteArrayFromTlvList uses for an entry's value bytes.
                                    wrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                                            .invoke(entry, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                step = counterA + 107;
                                counterB = step % 128;
                                if (step % 2 != 0) {
                                    return wrapper;
                                }
                                throw null;
                            }
                            boolean constructed;
                            try {
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) table[118];
                                byte fourth = (byte) table[35];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, 187, methodName);
                                constructed = (Boolean) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (constructed) {
                                Object children;
                                try {
                                    byte first = (byte) table[38];
                                    byte second = (byte) table[34];
                                    short offset = (short) (table[146] - 1);
                                    Object[] className = new Object[1];
                                    decodeString(first, second, offset, className);
                                    Class<?> owner = Class.forName((String) className[0]);
                                    byte third = (byte) (table[229] - 1);
                                    byte fourth = (byte) table[38];
                                    Object[] methodName = new Object[1];
                                    decodeString(third, fourth, 156, methodName);
                                    children = owner.getMethod((String) methodName[0], null).invoke(entry, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                try {
                                    // A miss below this entry is caught and the next sibling is
                                    // tried.
                                    return findTaginDataObjectList(tagBytes, (ArrayList) children);
                                } catch (LibraryCheckedException notFound) {
                                    continue;
                                }
                            }
                            continue;
                        }
                        Object entry = iterator.next();
                        byte[] table;
                        try {
                            table = DATA_BYTES;
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[229];
                            byte fourth = (byte) table[38];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, 214, methodName);
                            ((Integer) owner.getMethod((String) methodName[0], null).invoke(entry, null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            Object[] args = {tagBytes};
                            byte first = (byte) table[4];
                            byte second = (byte) table[34];
                            Object[] className = new Object[1];
                            decodeString(first, second, second | 0x8a, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) -table[12];
                            byte fourth = (byte) table[4];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, fourth, methodName);
                            ((Integer) owner.getMethod((String) methodName[0], byteArray).invoke(null, args)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        throw null;
                    }
                }
                throw new LibraryCheckedException(ExceptionCode.X0111);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Serializes a list back to bytes in list order; null arguments throw X6F42 and an empty list
     * gives an empty array. For T, each entry adds its tag bytes. For TLV, a primitive entry adds
     * tag, length bytes and value, and a constructed one adds tag, length bytes and its children
     * encoded recursively. TDO writes tag, length and value, DOL writes only the value accessor's
     * bytes, and other types add nothing. For example, 70 with stored length 04 and child 5A 02 12
     * 34 gives 70 04 5A 02 12 34.
     */
    public static byte[] formByteArrayFromTlvList(ArrayList<BerTlv> list, ContentType type) {
        try {
            if (list == null || type == null) {
                throw new LibraryUncheckedException(ExceptionCode.X6F42);
            }
            if (list.size() == 0) {
                int step = counterB + 61;
                counterA = step % 128;
                if (step % 2 != 0) {
                    return new byte[0];
                }
                return new byte[0];
            }
            if (list.size() <= 0) {
                throw new LibraryUncheckedException(ExceptionCode.X6F43);
            }
            // Each entry's parts are appended to this one wrapper, whose bytes are the result.
            ByteArrayWrapper wrapper = new ByteArrayWrapper(new byte[0]);
            for (Object entry : list) {
                if (type != ContentType.T && type != ContentType.TLV && type != ContentType.TDO) {
                    if (type == ContentType.DOL) {
                        int step = counterB + 67;
                        counterA = step % 128;
                        if (step % 2 == 0) {
                            ByteArrayWrapper valueWrapper;
                            try {
                                byte[] table = DATA_BYTES;
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) table[138];
                                byte fourth = (byte) table[38];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, fourth | 0x90, methodName);
                                valueWrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                                        .invoke(entry, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            wrapper.append(valueWrapper.getBytes());
                            continue;
                        }
                        ByteArrayWrapper valueWrapper;
                        try {
                            byte[] table = DATA_BYTES;
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[138];
                            byte fourth = (byte) table[38];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, fourth | 0x90, methodName);
                            valueWrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                                    .invoke(entry, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        wrapper.append(valueWrapper.getBytes());
                        throw null;
                    }
                    continue;
                }
                byte[] table;
                short tagMethod;
                byte[] tagBytes;
                try {
                    table = DATA_BYTES;
                    byte first = (byte) table[38];
                    byte second = (byte) table[34];
                    short offset = (short) (table[146] - 1);
                    Object[] className = new Object[1];
                    decodeString(first, second, offset, className);
                    Class<?> owner = Class.forName((String) className[0]);
                    byte third = (byte) (table[146] - 1);
                    byte fourth = (byte) table[38];
                    tagMethod = (short) 161;
                    Object[] methodName = new Object[1];
                    decodeString(third, fourth, tagMethod, methodName);
                    tagBytes = (byte[]) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The tag bytes are written first for T, TLV and TDO alike; for T nothing else is
                // added.
                wrapper.append(tagBytes);
                if (type != ContentType.TDO) {
                    if (type == ContentType.TLV) {
                        byte[] currentTag;
                        try {
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) (table[146] - 1);
                            byte fourth = (byte) table[38];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, tagMethod, methodName);
                            currentTag = (byte[]) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // A primitive TLV entry is written as tag, length bytes and value, in that
                        // order.
                        if (!isConstructed(currentTag)) {
                            ByteArrayWrapper lengthWrapper;
                            try {
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) table[124];
                                byte fourth = (byte) table[38];
                                short methodOffset = (short) table[0];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, methodOffset, methodName);
                                lengthWrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                                        .invoke(entry, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            wrapper.append(lengthWrapper.getBytes());
                            ByteArrayWrapper valueWrapper;
                            try {
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) table[138];
                                byte fourth = (byte) table[38];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, fourth | 0x90, methodName);
                                valueWrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                                        .invoke(entry, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            wrapper.append(valueWrapper.getBytes());
                            continue;
                        }
                        // The stored length bytes are written as they are; this method does not
                        // recompute them from the size of the encoded children.
                        ByteArrayWrapper lengthWrapper;
                        try {
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[124];
                            byte fourth = (byte) table[38];
                            short methodOffset = (short) table[0];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, methodOffset, methodName);
                            lengthWrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                                    .invoke(entry, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        wrapper.append(lengthWrapper.getBytes());
                        // The child count comes from a reflective Integer accessor. With no
                        // children, only tag and length are written, matching an entry parsed with
                        // a zero length.
                        int childCount;
                        try {
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) -table[22];
                            byte fourth = (byte) table[38];
                            short methodOffset = (short) (DATA_OFFSET + 3);
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, methodOffset, methodName);
                            childCount = (Integer) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (childCount > 0) {
                            Object children;
                            try {
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) (table[229] - 1);
                                byte fourth = (byte) table[38];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, 156, methodName);
                                children = owner.getMethod((String) methodName[0], null).invoke(entry, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // The recursion uses the same type, so nested entries are also written
                            // as TLV.
                            wrapper.append(formByteArrayFromTlvList((ArrayList) children, type));
                        }
                    }
                    continue;
                }
                // TDO entries are written as tag, length bytes and value with no recursion,
                // matching how the parser stores TDO values as raw bytes.
                int step = counterB + 99;
                counterA = step % 128;
                if (step % 2 == 0) {
                    ByteArrayWrapper lengthWrapper;
                    try {
                        byte first = (byte) table[38];
                        byte second = (byte) table[34];
                        short offset = (short) (table[146] - 1);
                        Object[] className = new Object[1];
                        decodeString(first, second, offset, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) table[124];
                        byte fourth = (byte) table[38];
                        short methodOffset = (short) table[0];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, methodOffset, methodName);
                        lengthWrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                                .invoke(entry, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    wrapper.append(lengthWrapper.getBytes());
                    ByteArrayWrapper valueWrapper;
                    try {
                        byte first = (byte) table[38];
                        byte second = (byte) table[34];
                        short offset = (short) (table[146] - 1);
                        Object[] className = new Object[1];
                        decodeString(first, second, offset, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) table[138];
                        byte fourth = (byte) table[38];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, fourth | 0x90, methodName);
                        valueWrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                                .invoke(entry, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    wrapper.append(valueWrapper.getBytes());
                    continue;
                }
                ByteArrayWrapper lengthWrapper;
                try {
                    byte first = (byte) table[38];
                    byte second = (byte) table[34];
                    short offset = (short) (table[146] - 1);
                    Object[] className = new Object[1];
                    decodeString(first, second, offset, className);
                    Class<?> owner = Class.forName((String) className[0]);
                    byte third = (byte) table[124];
                    byte fourth = (byte) table[38];
                    short methodOffset = (short) table[0];
                    Object[] methodName = new Object[1];
                    decodeString(third, fourth, methodOffset, methodName);
                    lengthWrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                            .invoke(entry, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                wrapper.append(lengthWrapper.getBytes());
                ByteArrayWrapper valueWrapper;
                try {
                    byte first = (byte) table[38];
                    byte second = (byte) table[34];
                    short offset = (short) (table[146] - 1);
                    Object[] className = new Object[1];
                    decodeString(first, second, offset, className);
                    Class<?> owner = Class.forName((String) className[0]);
                    byte third = (byte) table[138];
                    byte fourth = (byte) table[38];
                    Object[] methodName = new Object[1];
                    decodeString(third, fourth, fourth | 0x90, methodName);
                    valueWrapper = (ByteArrayWrapper) owner.getMethod((String) methodName[0], null)
                            .invoke(entry, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                wrapper.append(valueWrapper.getBytes());
                throw new ArithmeticException();
            }
            return wrapper.getBytes();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads the tag that starts at offset. A static reflective method given data and offset
     * returns a byte[], and readTagBytes takes the tag from the front of it. If that array is
     * empty, readTagBytes throws X6F41.
     */
    public static byte[] getCurrentTag(byte[] data, int offset) {
        try {
            int step = counterB + 53;
            counterA = step % 128;
            Class byteArray = byte[].class;
            if (step % 2 == 0) {
                byte[] remaining;
                try {
                    Object[] args = new Object[2];
                    args[1] = offset;
                    args[0] = data;
                    byte[] table = DATA_BYTES;
                    byte first = (byte) table[4];
                    byte second = (byte) table[34];
                    Object[] className = new Object[1];
                    decodeString(first, second, second | 0x8a, className);
                    Class<?> owner = Class.forName((String) className[0]);
                    byte third = (byte) table[135];
                    byte fourth = (byte) table[38];
                    Object[] methodName = new Object[1];
                    decodeString(third, fourth, fourth | 0xaa, methodName);
                    remaining = (byte[]) owner.getMethod((String) methodName[0], byteArray, int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                return readTagBytes(remaining);
            }
            byte[] remaining;
            try {
                Object[] args = new Object[2];
                args[1] = offset;
                args[0] = data;
                byte[] table = DATA_BYTES;
                byte first = (byte) table[4];
                byte second = (byte) table[34];
                Object[] className = new Object[1];
                decodeString(first, second, second | 0x8a, className);
                Class<?> owner = Class.forName((String) className[0]);
                byte third = (byte) table[135];
                byte fourth = (byte) table[38];
                Object[] methodName = new Object[1];
                decodeString(third, fourth, fourth | 0xaa, methodName);
                remaining = (byte[]) owner.getMethod((String) methodName[0], byteArray, int.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            readTagBytes(remaining);
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Looks up the registered Tag for the number derived from tagBytes. A registry object comes
     * from a static reflective call on the class that ClassResolver returns, and a HashMap is read
     * from it; a hit returns the registry's Tag. A null map, an empty map or a miss gives a new
     * Tag with Format.b, limits 0 to 255, Rule.NONE and the sources RA, K and ACT.
     */
    public static Tag getReferenceTagDetails(byte[] tagBytes) throws LibraryUncheckedException {
        try {
            int step = counterB + 77;
            counterA = step % 128;
            try {
                if (step % 2 == 0) {
                    Object registry;
                    try {
                        registry = ((Class) ClassResolver.resolve(38, 7825, '\0')).getMethod("", null).invoke(null, null);
                    } catch (Throwable e) {
                        Throwable cause;
                        try {
                            Object[] methodName = new Object[1];
                            decodeName(methodName);
                            // When the reflective call fails, the method named by decodeName is
                            // called on the caught Throwable, and its Throwable result, when
                            // present, is rethrown in place of the wrapper.
                            cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                        } catch (Throwable inner) {
                            Throwable innerCause = inner.getCause();
                            if (innerCause != null) {
                                throw innerCause;
                            }
                            throw inner;
                        }
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    AbstractMap map;
                    try {
                        map = (HashMap) ((Class) ClassResolver.resolve(38, 7825, '\0')).getMethod("", null)
                                .invoke(registry, null);
                    } catch (Throwable e) {
                        Throwable cause;
                        try {
                            Object[] methodName = new Object[1];
                            decodeName(methodName);
                            cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                        } catch (Throwable inner) {
                            Throwable innerCause = inner.getCause();
                            if (innerCause != null) {
                                throw innerCause;
                            }
                            throw inner;
                        }
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (map != null && map.size() > 0) {
                        int tagNumber;
                        try {
                            Object[] args = {tagBytes};
                            byte[] table = DATA_BYTES;
                            byte first = (byte) table[4];
                            byte second = (byte) table[34];
                            Object[] className = new Object[1];
                            decodeString(first, second, second | 0x8a, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) -table[12];
                            byte fourth = (byte) table[4];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, fourth, methodName);
                            tagNumber = (Integer) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // map.get boxes the int, so registry keys must be Integer values for a
                        // hit.
                        Tag tag = (Tag) map.get(tagNumber);
                        if (tag != null) {
                            step = counterA + 27;
                            counterB = step % 128;
                            if (step % 2 != 0) {
                                // The registry's own Tag is returned without a copy; createTlv
                                // then builds a new Tag from it for each parsed entry.
                                return tag;
                            }
                            throw null;
                        }
                    }
                    Tag.SourceSignal[] signals = {Tag.SourceSignal.RA, Tag.SourceSignal.K, Tag.SourceSignal.ACT};
                    return new Tag(tagBytes, Tag.Format.b, 0, 255,
                            decryptString("").intern(), new String[]{decryptString("").intern()},
                            Tag.Rule.NONE, signals, "");
                }
                Object registry;
                try {
                    registry = ((Class) ClassResolver.resolve(38, 7825, '\0')).getMethod("", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause;
                    try {
                        Object[] methodName = new Object[1];
                        decodeName(methodName);
                        cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                    } catch (Throwable inner) {
                        Throwable innerCause = inner.getCause();
                        if (innerCause != null) {
                            throw innerCause;
                        }
                        throw inner;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    HashMap map = (HashMap) ((Class) ClassResolver.resolve(38, 7825, '\0')).getMethod("", null)
                            .invoke(registry, null);
                } catch (Throwable e) {
                    Throwable cause;
                    try {
                        Object[] methodName = new Object[1];
                        decodeName(methodName);
                        cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                    } catch (Throwable inner) {
                        Throwable innerCause = inner.getCause();
                        if (innerCause != null) {
                            throw innerCause;
                        }
                        throw inner;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                throw null;
            } catch (LibraryUncheckedException e) {
                // The wider 32767 upper limit applies only on this error path, not to ordinary
                // misses.
                return new Tag(tagBytes, Tag.Format.b, 0, 32767, decryptString("").intern());
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads the BER length field at offset. When bit 8 of the first byte is clear, that byte is
     * the whole field, as with 05. Otherwise the low seven bits count the bytes that follow, so 81
     * C8 is two bytes and 82 01 00 three, and 0x80 gives a count of 0 and a one-byte field. Null
     * or empty data, or an offset past the end, throw X6F44. TLVLengthInfo derives the expected
     * value length from the returned bytes.
     */
    public static TLVLengthInfo getTLVLengthInfo(byte[] data, int offset) {
        try {
            if (data != null) {
                int step = counterA + 9;
                int next = step % 128;
                counterB = next;
                if (data.length != 0) {
                    next += 33;
                    counterA = next % 128;
                    if (next % 2 != 0) {
                        throw new ArithmeticException();
                    }
                    if (data.length - 1 >= offset) {
                        byte lengthByte = data[offset];
                        Class byteArray = byte[].class;
                        // Short form: the length fits in the first byte.
                        if ((lengthByte & 0x80) == 0) {
                            byte[] lengthBytes;
                            try {
                                Object[] args = new Object[3];
                                args[2] = 1;
                                args[1] = offset;
                                args[0] = data;
                                byte[] table = DATA_BYTES;
                                byte first = (byte) table[4];
                                byte second = (byte) table[34];
                                Object[] className = new Object[1];
                                decodeString(first, second, second | 0x8a, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) table[135];
                                byte fourth = (byte) table[38];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, fourth | 0xaa, methodName);
                                String name = (String) methodName[0];
                                Class[] types = new Class[3];
                                types[0] = byteArray;
                                types[2] = types[1] = int.class;
                                lengthBytes = (byte[]) owner.getMethod(name, types).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            TLVLengthInfo info = new TLVLengthInfo(lengthBytes);
                            step = counterA + 71;
                            counterB = step % 128;
                            return info;
                        }
                        int count = lengthByte & 0x7f;
                        // data.length - 1 - offset bytes follow the first one. For five bytes of
                        // data, offset 3 and a first byte of 82, only one byte follows, so X6F45
                        // is thrown.
                        if (data.length - 1 - offset < count) {
                            throw new LibraryUncheckedException(ExceptionCode.X6F45);
                        }
                        int total = count + 1;
                        byte[] lengthBytes;
                        try {
                            Object[] args = new Object[3];
                            args[2] = total;
                            args[1] = offset;
                            args[0] = data;
                            byte[] table = DATA_BYTES;
                            byte first = (byte) table[4];
                            byte second = (byte) table[34];
                            Object[] className = new Object[1];
                            decodeString(first, second, second | 0x8a, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[135];
                            byte fourth = (byte) table[38];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, fourth | 0xaa, methodName);
                            String name = (String) methodName[0];
                            Class[] types = new Class[3];
                            types[0] = byteArray;
                            types[2] = types[1] = int.class;
                            lengthBytes = (byte[]) owner.getMethod(name, types).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        return new TLVLengthInfo(lengthBytes);
                    }
                }
            }
            throw new LibraryUncheckedException(ExceptionCode.X6F44);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Splits path with the separator that decryptString returns and resolves it with getValue from
     * level 0. No match returns null. The result is cast to byte[], so a path whose last segment
     * matches a constructed entry, for which getValue returns the BerTlv itself, fails with
     * ClassCastException.
     */
    public static byte[] getTagValue(BerTlv tlv, String path) {
        int step = counterB + 19;
        counterA = step % 128;
        byte[] value = (byte[]) (step % 2 != 0
                ? getValue(tlv, path.split(decryptString("").intern()), 0)
                : getValue(tlv, path.split(decryptString("").intern()), 0));
        step = counterB + 79;
        counterA = step % 128;
        return value;
    }

    /**
     * Walks path, starting at level, against tlv and its descendants. Each segment is compared,
     * ignoring case, with the string that a static reflective method makes from the entry's tag
     * bytes. On the last segment, a constructed match returns the BerTlv and a primitive match
     * returns its content bytes. On an earlier segment, a constructed match searches its children
     * at level + 1. A level at or past the path length, or a mismatch, gives null. For example, if
     * the segments match the tag strings of 70 and its child 5A 02 12 34, the result is 12 34.
     */
    public static Object getValue(BerTlv tlv, String[] path, int level) {
        try {
            int current = counterB;
            int step = current + 1;
            counterA = step % 128;
            if (step % 2 == 0) {
                if (level >= path.length) {
                    current += 45;
                    counterA = current % 128;
                    return null;
                }
                while (true) {
                    if (level < path.length) {
                        String segment = path[level];
                        byte[] table;
                        Object tagBytes;
                        try {
                            table = DATA_BYTES;
                            byte first = (byte) table[38];
                            byte second = (byte) table[34];
                            short offset = (short) (table[146] - 1);
                            Object[] className = new Object[1];
                            decodeString(first, second, offset, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) (table[146] - 1);
                            byte fourth = (byte) table[38];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, 161, methodName);
                            tagBytes = owner.getMethod((String) methodName[0], null).invoke(tlv, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        String tagName;
                        try {
                            Object[] args = {tagBytes};
                            byte first = (byte) table[4];
                            byte second = (byte) table[34];
                            Object[] className = new Object[1];
                            decodeString(first, second, second | 0x8a, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte third = (byte) table[56];
                            byte fourth = (byte) table[4];
                            Object[] methodName = new Object[1];
                            decodeString(third, fourth, fourth | 0x5e, methodName);
                            tagName = (String) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (tagName.equalsIgnoreCase(segment)) {
                            boolean constructed;
                            try {
                                byte first = (byte) table[38];
                                byte second = (byte) table[34];
                                short offset = (short) (table[146] - 1);
                                Object[] className = new Object[1];
                                decodeString(first, second, offset, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                byte third = (byte) table[118];
                                byte fourth = (byte) table[35];
                                Object[] methodName = new Object[1];
                                decodeString(third, fourth, 187, methodName);
                                constructed = (Boolean) owner.getMethod((String) methodName[0], null).invoke(tlv, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (constructed) {
                                if (level == path.length - 1) {
                                    return tlv;
                                }
                                Object children;
                                try {
                                    byte first = (byte) table[38];
                                    byte second = (byte) table[34];
                                    short offset = (short) (table[146] - 1);
                                    Object[] className = new Object[1];
                                    decodeString(first, second, offset, className);
                                    Class<?> owner = Class.forName((String) className[0]);
                                    byte third = (byte) (table[229] - 1);
                                    byte fourth = (byte) table[38];
                                    Object[] methodName = new Object[1];
                                    decodeString(third, fourth, 156, methodName);
                                    children = owner.getMethod((String) methodName[0], null).invoke(tlv, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                // Children are tried in order and the first non-null result wins,
                                // so of two matching siblings only the first is returned.
                                Iterator iterator = ((ArrayList) children).iterator();
                                while (iterator.hasNext()) {
                                    Object value = getValue((BerTlv) iterator.next(), path, level + 1);
                                    if (value != null) {
                                        return value;
                                    }
                                }
                            } else if (level == path.length - 1) {
                                Object content;
                                try {
                                    byte first = (byte) table[38];
                                    byte second = (byte) table[34];
                                    short offset = (short) (table[146] - 1);
                                    Object[] className = new Object[1];
                                    decodeString(first, second, offset, className);
                                    Class<?> owner = Class.forName((String) className[0]);
                                    byte third = (byte) (table[229] - 1);
                                    byte fourth = (byte) table[38];
                                    Object[] methodName = new Object[1];
                                    decodeString(third, fourth, 156, methodName);
                                    // For a primitive entry, this accessor returns the
                                    // ByteArrayWrapper that was given to createTlv as content, and
                                    // its bytes are returned.
                                    content = owner.getMethod((String) methodName[0], null).invoke(tlv, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                return ((ByteArrayWrapper) content).getBytes();
                            }
                            // A primitive match before the last segment moves on to the next
                            // segment against the same entry, since it has no children to descend
                            // into. If that segment does not match the same tag string, null is
                            // returned.
                            level++;
                            continue;
                        }
                    }
                    return null;
                }
            }
            int length = path.length;
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    static void initDataBytes() {
        DATA_BYTES = new byte[]{60, 0, 0, 0, 0, 17, -36, 8, 15, 8, -12, 17, -32, 17, 24, -31, 13, 13, 11, -14, 0, 17, -30, 15, 8, -22, 21, 10, -3, 0, 19, 12, -46, 46, 1, 7, 3, 0, 5, -16, 19, -13, 1, 0, 17, -31, 36, -17, -30, 57, -3, -13, -34, 51, 2, -15, 26, 0, 17, -30, 15, 8, 0, 17, -28, 13, 13, 11, -14, 0, 17, -32, 17, 24, -31, 13, 13, 11, -14, 14, 0, -61, 71, 8, -11, -9, 21, -9, 17, -72, 72, -13, 15, -3, -2, 7, -11, 13, 9, -13, 9, -59, 73, 1, -9, 5, -1, 13, 7, -73, 23, 46, 1, 10, -15, 15, 4, -29, 33, -9, 5, -1, 13, 7, 25, -3, -13, -34, 51, 2, -15, 26, -35, 29, -37, 31, 21, -35, 35, 0, -7, 7, -5, 0, 17, -36, 41, -6, -9, 5, 15, -33, 25, -27, 45, -13, 10, 8, 0, 17, -38, 27, 11, -5, 15, -10, -36, 57, -3, -13, 16, -26, 29, -15, 17, 2, -9, 15, 14, 0, -61, 71, 8, -11, -9, 21, -9, 17, -72, 72, -13, 15, -3, -2, 7, -11, 13, 9, -13, 9, -59, 61, 12, -2, -53, 2, -4, 5, -5, 40, 26, 12, -37, 21, 10, -3, 0, 19, 25, -3, -13, -34, 51, 2, -15, 26, -35, 29, -36, 39, 8};
        // formByteArrayFromTlvList derives one decodeString seed from this value, so it is set
        // together with the table.
        DATA_OFFSET = 72;
    }

    public static boolean isConstructed(byte[] tagBytes) {
        // Null or empty tag bytes count as primitive. For example, 70 has bit 6 set and is
        // constructed, while 5A and 9F 02 are not.
        if (tagBytes != null) {
            int step = counterB + 125;
            int next = step % 128;
            counterA = next;
            // Bit 6 of the first tag byte marks a constructed data object.
            if (tagBytes.length > 0 && (tagBytes[0] & 0x20) == 32) {
                next += 57;
                counterB = next % 128;
                return true;
            }
        }
        return false;
    }

    public static boolean isPrivateClass(byte[] tagBytes) {
        int step = counterA + 63;
        int next = counterB = step % 128;
        // Null or empty input gives false. For example, DF 81 05 starts with DF, whose top two
        // bits are 11, so it is private, while 9F (10) and 5A (01) are not.
        if (tagBytes != null) {
            int after = next + 65;
            int value = after % 128;
            counterA = value;
            if (tagBytes.length > 0) {
                // Both class bits set in the first tag byte mean the private class.
                if ((tagBytes[0] & 0xc0) != 192) {
                    return false;
                }
                value += 63;
                counterB = value % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether data parses in strict TLV mode. Any LibraryUncheckedException from the parse
     * means false, including the X6F42 thrown for null data, and other exceptions reach the
     * caller. Empty data parses to an empty list and counts as encoded, and trailing zero bytes
     * are accepted as padding.
     */
    public static boolean isTLVEncoded(byte[] data) {
        int step = counterB + 21;
        counterA = step % 128;
        boolean even = step % 2 == 0;
        boolean encoded;
        try {
            if (!even) {
                conditionalTlvParsing(data, ContentType.TLV, decryptString("").intern(), false);
                encoded = true;
            } else {
                conditionalTlvParsing(data, ContentType.TLV, decryptString("").intern(), false);
                encoded = true;
            }
        } catch (LibraryUncheckedException e) {
            return false;
        }
        step = counterA + 55;
        counterB = step % 128;
        if (step % 2 != 0) {
            return encoded;
        }
        throw null;
    }

    /**
     * Checks only the top-level entries for one whose tag number equals the number derived from
     * tagBytes; children of constructed entries are not searched. A null or empty list gives
     * false.
     */
    public static boolean isTaginDataObjectList(byte[] tagBytes, ArrayList<BerTlv> list) {
        try {
            if (list != null && list.size() > 0) {
                int step = counterA + 119;
                counterB = step % 128;
                Iterator<BerTlv> iterator = list.iterator();
                step = counterB + 21;
                counterA = step % 128;
                boolean matches;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                    step = counterA + 59;
                    counterB = step % 128;
                    Object entry = iterator.next();
                    byte[] table;
                    Tag tag;
                    try {
                        table = DATA_BYTES;
                        byte first = (byte) table[38];
                        byte second = (byte) table[34];
                        short offset = (short) (table[146] - 1);
                        Object[] className = new Object[1];
                        decodeString(first, second, offset, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) -table[52];
                        byte fourth = (byte) table[38];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, 198, methodName);
                        tag = (Tag) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int nTag = tag.getNTag();
                    try {
                        Object[] args = {tagBytes};
                        byte first = (byte) table[4];
                        byte second = (byte) table[34];
                        Object[] className = new Object[1];
                        decodeString(first, second, second | 0x8a, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) -table[12];
                        byte fourth = (byte) table[4];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, fourth, methodName);
                        matches = nTag == ((Integer) owner.getMethod((String) methodName[0], byte[].class)
                                .invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } while (!matches);
                return true;
            }
            return false;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Strict parse, so a malformed entry throws instead of returning a partial list. source is
     * stored as the only source of every created Tag.
     */
    public static ArrayList<BerTlv> parseTlv(byte[] data, ContentType type, String source)
            throws LibraryUncheckedException {
        int step = counterA + 79;
        counterB = step % 128;
        ArrayList<BerTlv> list = conditionalTlvParsing(data, type, source, false);
        step = counterA + 25;
        counterB = step % 128;
        if (step % 2 != 0) {
            return list;
        }
        throw null;
    }

    /**
     * Removes every top-level entry whose tag number matches tagBytes and re-encodes the rest with
     * the same type; occurrences nested inside constructed entries stay. Null data, or null or
     * empty tagBytes, throw X6F44. Empty data with type T throws X6F43, and so does TLV or TDO
     * data shorter than three bytes.
     */
    public static byte[] removeTag(byte[] data, ContentType type, byte[] tagBytes) {
        try {
            int step = counterA + 91;
            counterB = step % 128;
            if (data == null || tagBytes == null || tagBytes.length <= 0) {
                throw new LibraryUncheckedException(ExceptionCode.X6F44);
            }
            if (type == ContentType.T && data.length <= 0) {
                throw new LibraryUncheckedException(ExceptionCode.X6F43);
            }
            check: {
                if (type != ContentType.TLV) {
                    step = counterB + 103;
                    counterA = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    if (type != ContentType.TDO) {
                        break check;
                    }
                }
                if (data.length < 3) {
                    throw new LibraryUncheckedException(ExceptionCode.X6F43);
                }
            }
            // The parse is lenient, so output is cut at the first malformed entry and anything
            // after it is dropped along with the removed tag.
            ArrayList<BerTlv> list = conditionalTlvParsing(data, type, decryptString("").intern(), true);
            Iterator<BerTlv> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return formByteArrayFromTlvList(list, type);
                }
                step = counterB + 25;
                counterA = step % 128;
                Class byteArray = byte[].class;
                if (step % 2 == 0) {
                    Object entry = iterator.next();
                    byte[] table;
                    Tag tag;
                    try {
                        table = DATA_BYTES;
                        byte first = (byte) table[38];
                        byte second = (byte) table[34];
                        short offset = (short) (table[146] - 1);
                        Object[] className = new Object[1];
                        decodeString(first, second, offset, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) -table[52];
                        byte fourth = (byte) table[38];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, 198, methodName);
                        tag = (Tag) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int nTag = tag.getNTag();
                    int tagNumber;
                    try {
                        Object[] args = {tagBytes};
                        byte first = (byte) table[4];
                        byte second = (byte) table[34];
                        Object[] className = new Object[1];
                        decodeString(first, second, second | 0x8a, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte third = (byte) -table[12];
                        byte fourth = (byte) table[4];
                        Object[] methodName = new Object[1];
                        decodeString(third, fourth, fourth, methodName);
                        tagNumber = (Integer) owner.getMethod((String) methodName[0], byteArray).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (nTag == tagNumber) {
                        // Removal goes through the iterator so the scan can go on, and every
                        // top-level duplicate of the tag is removed.
                        iterator.remove();
                        step = counterA + 9;
                        counterB = step % 128;
                    }
                    continue;
                }
                Object entry = iterator.next();
                byte[] table;
                Tag tag;
                try {
                    table = DATA_BYTES;
                    byte first = (byte) table[38];
                    byte second = (byte) table[34];
                    short offset = (short) (table[146] - 1);
                    Object[] className = new Object[1];
                    decodeString(first, second, offset, className);
                    Class<?> owner = Class.forName((String) className[0]);
                    byte third = (byte) -table[52];
                    byte fourth = (byte) table[38];
                    Object[] methodName = new Object[1];
                    decodeString(third, fourth, 198, methodName);
                    tag = (Tag) owner.getMethod((String) methodName[0], null).invoke(entry, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                tag.getNTag();
                try {
                    Object[] args = {tagBytes};
                    byte first = (byte) table[4];
                    byte second = (byte) table[34];
                    Object[] className = new Object[1];
                    decodeString(first, second, second | 0x8a, className);
                    Class<?> owner = Class.forName((String) className[0]);
                    byte third = (byte) -table[12];
                    byte fourth = (byte) table[4];
                    Object[] methodName = new Object[1];
                    decodeString(third, fourth, fourth, methodName);
                    ((Integer) owner.getMethod((String) methodName[0], byteArray).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                throw null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Strictly parses data, drops in place every entry not listed in expectedTags while recursing
     * into kept constructed entries, and re-encodes the result with the same type. filterTlvList
     * changes this same list object, so its return value is not needed here. Malformed data throws
     * instead of being cut short.
     */
    public static byte[] removeUnexpectedTags(byte[] data, ArrayList<byte[]> expectedTags, ContentType type) {
        int step = counterB + 7;
        counterA = step % 128;
        ArrayList<BerTlv> list = conditionalTlvParsing(data, type, decryptString("").intern(), false);
        filterTlvList(list, expectedTags, type);
        byte[] result = formByteArrayFromTlvList(list, type);
        step = counterB + 61;
        counterA = step % 128;
        return result;
    }

    /**
     * Switches per-value logging in conditionalTlvParsing on or off for all later parses, because
     * loggingEnabled is static.
     */
    public static void switchLogging(boolean enabled) {
        int step = counterA + 103;
        int next = step % 128;
        counterB = next;
        boolean odd = step % 2 != 0;
        loggingEnabled = enabled;
        if (odd) {
            next += 9;
            counterA = next % 128;
            return;
        }
        throw new ArithmeticException();
    }

    /**
     * Strictly parses data as TLV, sets the content of every entry, at any depth, whose tag number
     * matches tagBytes to value, and returns the re-encoded TLV. Constructed parents have their
     * content rebuilt from their updated children on the way back. Null or empty data, and null or
     * empty tagBytes, throw X6F44.
     */
    public static byte[] updateTag(byte[] data, byte[] tagBytes, byte[] value) {
        try {
            if (data != null) {
                int current = counterB;
                int step = current + 31;
                counterA = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                if (tagBytes != null && data.length > 0) {
                    current += 107;
                    counterA = current % 128;
                    if (tagBytes.length > 0) {
                        return updateTagsInList(conditionalTlvParsing(data, ContentType.TLV,
                                decryptString("").intern(), false), tagBytes, value);
                    }
                }
            }
            throw new LibraryUncheckedException(ExceptionCode.X6F44);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased and unchecked at run time, so any Throwable,
        // checked or not, is thrown as it is. The RuntimeException return type lets callers write
        // throw sneakyThrow(e) to satisfy the compiler.
        throw (T) thrown;
    }
}
