/*
 * Checks TLVUtility against fixed hex samples: parsing in each content type, tag searches,
 * re-encoding, editing, length reading and logging. The describe helper flattens a parsed list
 * into text, with children in brackets, so a whole tree is compared in one assertion. The codeOf
 * helper returns the message of the expected exception, which is the name of its ExceptionCode, so
 * each failure case is checked by code.
 */
package com.sylatix.terminalsdk.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.objects.TLVLengthInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class TLVUtilityTest {
    // FCI template 6F holding 84 and the proprietary template A5, which holds 50 and 87.
    private static final String FCI = "6F1A8407A0000000031010A50F500A4D617374657243617264870101";
    /**
     * 5A with eight value bytes, then 9F02 with six; nineteen bytes in all.
     */
    private static final String CARD = "5A0841111111111111119F0206000000001000";
    // Template A5 holding 87, then 5A after it at the top level.
    private static final String AFTER_TEMPLATE = "A5038701015A0111";
    /**
     * 128 bytes, one past the 127 that a one-byte length can hold.
     */
    private static final String LONG_VALUE = repeat("AB", 128);
    // Template 70 with a long-form length, holding 9F02 and DF01 (itself of long-form length 8180).
    private static final String LONG = "70818D9F0206000000001000DF018180" + LONG_VALUE;

    private static String repeat(String text, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(text);
        }
        return builder.toString();
    }

    /**
     * Two hex digits per byte, as in the command-line parser.
     */
    private static byte[] bytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    private static String hex(byte[] data) {
        return ConvertUtility.byteArrayToHexString(data);
    }

    @SuppressWarnings("unchecked")
    private static String describe(List<BerTlv> list) {
        StringBuilder text = new StringBuilder();
        for (BerTlv tlv : list) {
            text.append(hex(tlv.getTag())).append(' ').append(hex(tlv.getLengthBytesWrapper().getBytes()));
            // Tests the value's type rather than isConstructed, so a TDO template with unparsed
            // content prints as a plain value.
            if (tlv.getValue() instanceof ArrayList) {
                text.append(" [").append(describe((ArrayList<BerTlv>) tlv.getValue())).append("] ");
            } else {
                text.append(' ').append(hex(tlv.getRawValue().getBytes())).append(' ');
            }
        }
        return text.toString().trim();
    }

    private static String codeOf(Class<? extends Throwable> type, Executable call) {
        // Fails the test unless the call throws the given type.
        return assertThrows(type, call).getMessage();
    }

    @Test
    void parseTlvReadsNestedObjectsTwoByteTagsAndLongForms() {
        assertEquals("6F 1A [84 07 A0000000031010 A5 0F [50 0A 4D617374657243617264 87 01 01]]",
                describe(TLVUtility.parseTlv(bytes(FCI), ContentType.TLV, "")));
        assertEquals("70 818D [9F02 06 000000001000 DF01 8180 " + LONG_VALUE + "]",
                describe(TLVUtility.parseTlv(bytes(LONG), ContentType.TLV, "")));
        // Leading zero bytes are skipped; a zero length gives an empty value, or no children for a template.
        assertEquals("A5 00 [] 5A 00", describe(TLVUtility.parseTlv(bytes("0000A5005A00"), ContentType.TLV, "")));
    }

    @Test
    void parseTlvReadsTagListsDolsAndTdos() {
        // Content type T reads bare tags, including the three-byte DF8101.
        assertEquals("9F02   5F2A   DF8101", describe(TLVUtility.parseTlv(bytes("9F025F2ADF8101"), ContentType.T, "")));
        // A DOL gives lengths but empty values, hence the two spaces.
        assertEquals("9F02 06  5F2A 02", describe(TLVUtility.parseTlv(bytes("9F02065F2A02"), ContentType.DOL, "")));
        ArrayList<BerTlv> tdo = TLVUtility.parseTlv(bytes(FCI), ContentType.TDO, "");
        // substring(4) skips "6F1A", so 6F keeps its whole content as raw bytes.
        assertEquals("6F 1A " + FCI.substring(4), describe(tdo));
        assertFalse(tdo.get(0).isConstructed());
    }

    @Test
    void conditionalTlvParsingKeepsWhatWasParsedOnlyWhenLenient() {
        // Drops the last two bytes, leaving 9F02 two value bytes short.
        byte[] cut = bytes(CARD.substring(0, CARD.length() - 4));
        // Lenient parsing returns the complete 5A and drops the cut object.
        assertEquals("5A 08 4111111111111111", describe(TLVUtility.conditionalTlvParsing(cut, ContentType.TLV, "", true)));
        assertEquals("X6F43", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.conditionalTlvParsing(cut, ContentType.TLV, "", false)));
        // A multi-byte tag cut short, and a tag with no length.
        assertEquals("X6F43", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.conditionalTlvParsing(bytes("5A01009F"), ContentType.TLV, "", false)));
        assertEquals("X6F43", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.conditionalTlvParsing(bytes("9F02"), ContentType.DOL, "", false)));
        // A null third argument is rejected with X6F42.
        assertEquals("X6F42", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.conditionalTlvParsing(bytes(CARD), ContentType.TLV, null, false)));
    }

    @Test
    void extractTlvFindsNestedTagsAndRejectsMissingOnes() throws LibraryCheckedException {
        // 50 is found two templates down, inside 6F and A5.
        assertEquals("4D617374657243617264",
                hex(TLVUtility.extractTLV(bytes(FCI), bytes("50"), ContentType.TLV).getRawValue().getBytes()));
        // The search goes on past a template to a later top-level object.
        assertEquals("11",
                hex(TLVUtility.extractTLV(bytes(AFTER_TEMPLATE), bytes("5A"), ContentType.TLV).getRawValue().getBytes()));
        assertEquals("X0111", codeOf(LibraryCheckedException.class,
                () -> TLVUtility.extractTLV(bytes(FCI), bytes("9F02"), ContentType.TLV)));
        // A tag with no length after it fails with X6F44 instead of the not-found code.
        assertEquals("X6F44", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.extractTLV(bytes("5A"), bytes("5A"), ContentType.TLV)));
    }

    @Test
    void dataObjectListSearches() throws LibraryCheckedException {
        ArrayList<BerTlv> list = TLVUtility.parseTlv(bytes(FCI), ContentType.TLV, "");
        // Searches nested objects: 87 sits inside A5 inside 6F.
        assertEquals("01", hex(TLVUtility.findTaginDataObjectList(bytes("87"), list).getBytes()));
        assertEquals("11", hex(TLVUtility.findTaginDataObjectList(bytes("5A"),
                TLVUtility.parseTlv(bytes(AFTER_TEMPLATE), ContentType.TLV, "")).getBytes()));
        assertEquals("X0111", codeOf(LibraryCheckedException.class,
                () -> TLVUtility.findTaginDataObjectList(bytes("9F02"), list)));
        // True for the top-level 6F, false for a tag that is absent.
        assertTrue(TLVUtility.isTaginDataObjectList(bytes("6F"), list));
        assertFalse(TLVUtility.isTaginDataObjectList(bytes("9F02"), list));
    }

    @Test
    void formByteArrayFromTlvListEncodesEachContentType() {
        for (String data : new String[]{FCI, LONG, "A5005A00"}) {
            // Parsing then encoding gives back the same bytes, zero-length objects included.
            assertEquals(data, hex(TLVUtility.formByteArrayFromTlvList(
                    TLVUtility.parseTlv(bytes(data), ContentType.TLV, ""), ContentType.TLV)));
        }
        assertEquals(FCI, hex(TLVUtility.formByteArrayFromTlvList(
                TLVUtility.parseTlv(bytes(FCI), ContentType.TDO, ""), ContentType.TDO)));
        ArrayList<BerTlv> dol = TLVUtility.parseTlv(bytes("9F02065F2A02"), ContentType.DOL, "");
        // setRawValue re-encodes the length, here 06 for six bytes.
        dol.get(0).setRawValue(new ByteArrayWrapper(bytes("000000001000")));
        dol.get(1).setRawValue(new ByteArrayWrapper(bytes("0978")));
        // DOL encoding writes only the values, six plus two bytes, with no tags or lengths.
        assertEquals("0000000010000978", hex(TLVUtility.formByteArrayFromTlvList(dol, ContentType.DOL)));
        assertEquals("X6F42", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.formByteArrayFromTlvList(null, ContentType.TLV)));
    }

    @Test
    void getCurrentTagAndLengthInfo() {
        assertEquals("5A", hex(TLVUtility.getCurrentTag(bytes(CARD), 0)));
        // Offset 10 is after 5A, its length and its eight value bytes.
        assertEquals("9F02", hex(TLVUtility.getCurrentTag(bytes(CARD), 10)));
        // 9F has all five low bits set, so more tag bytes follow, and 81 has bit 8 set, so one
        // more follows it.
        assertEquals("DF8101", hex(TLVUtility.getCurrentTag(bytes("DF810105"), 0)));
        // Offset 1 points at the length, just after the one-byte tag.
        TLVLengthInfo shortForm = TLVUtility.getTLVLengthInfo(bytes("5A08"), 1);
        assertEquals("08", hex(shortForm.getLengthBytes()));
        assertEquals(8, shortForm.getExpectedNumberOfBytes());
        // 82 means two length bytes follow: 0100, 256.
        TLVLengthInfo longForm = TLVUtility.getTLVLengthInfo(bytes("70820100"), 1);
        assertEquals("820100", hex(longForm.getLengthBytes()));
        assertEquals(256, longForm.getExpectedNumberOfBytes());
        // 82 promises two length bytes but only one is left, giving X6F45.
        assertEquals("X6F45", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.getTLVLengthInfo(bytes("708201"), 1)));
        // The offset is past the end, giving X6F44.
        assertEquals("X6F44", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.getTLVLengthInfo(bytes("70"), 1)));
    }

    @Test
    void getReferenceTagDetailsGivesTheGenericTag() {
        // An unknown tag gets the generic details: format b and at most 32767 bytes.
        Tag tag = TLVUtility.getReferenceTagDetails(bytes("9F02"));
        assertEquals(0x9F02, tag.getNTag());
        assertEquals(Tag.Format.b, tag.getFormat());
        assertEquals(32767, tag.getMaxLen());
    }

    @Test
    void getValueFollowsAPathOfTagNames() {
        BerTlv fci = TLVUtility.parseTlv(bytes(FCI), ContentType.TLV, "").get(0);
        // The path starts at the object itself and names are matched whatever their case, as "a5"
        // shows.
        assertArrayEquals(bytes("01"), (byte[]) TLVUtility.getValue(fci, new String[]{"6F", "a5", "87"}, 0));
        // A missing step gives null rather than an exception.
        assertNull(TLVUtility.getValue(fci, new String[]{"6F", "9F02"}, 0));
    }

    @Test
    void tagClassesAndTlvDetection() {
        // Bit 0x20 of the first byte marks a constructed tag: set in 6F, clear in 9F.
        assertTrue(TLVUtility.isConstructed(bytes("6F")));
        assertFalse(TLVUtility.isConstructed(bytes("9F02")));
        // Private class has both top bits set, as in DF; 9F has only the top one.
        assertTrue(TLVUtility.isPrivateClass(bytes("DF01")));
        assertFalse(TLVUtility.isPrivateClass(bytes("9F02")));
        assertTrue(TLVUtility.isTLVEncoded(bytes(FCI)));
        // 6F05 promises five value bytes but none follow.
        assertFalse(TLVUtility.isTLVEncoded(bytes("6F05")));
    }

    @Test
    void removeAndUpdateReencodeLengths() {
        assertEquals("9F0206000000001000", hex(TLVUtility.removeTag(bytes(CARD), ContentType.TLV, bytes("5A"))));
        ArrayList<byte[]> expected = new ArrayList<>(Arrays.asList(bytes("6F"), bytes("A5"), bytes("87")));
        // Drops 84 and 50 and shrinks the lengths around them: A5 03, then 6F 05.
        assertEquals("6F05A503870101", hex(TLVUtility.removeUnexpectedTags(bytes(FCI), expected, ContentType.TLV)));
        // 87 grows by one byte, so A5 goes from 0F to 10 and 6F from 1A to 1B; with 128 bytes, 87
        // takes 8180, A5 becomes 143 (818F) and 6F 155 (819B).
        assertEquals("6F1B8407A0000000031010A510500A4D61737465724361726487020203",
                hex(TLVUtility.updateTag(bytes(FCI), bytes("87"), bytes("0203"))));
        // A value past 127 bytes takes a long-form length, and so do the templates around it.
        assertEquals("6F819B8407A0000000031010A5818F500A4D617374657243617264878180" + LONG_VALUE,
                hex(TLVUtility.updateTag(bytes(FCI), bytes("87"), bytes(LONG_VALUE))));
        assertEquals("X6F44", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.updateTag(new byte[0], bytes("87"), bytes("02"))));
        // A tag with no length gives X6F43 here, not the X6F44 from extractTLV.
        assertEquals("X6F43", codeOf(LibraryUncheckedException.class,
                () -> TLVUtility.removeTag(bytes("5A"), ContentType.TLV, bytes("5A"))));
    }

    @Test
    void switchLoggingWritesOneLinePerValue() {
        // Logging is static, so the finally block turns it off and restores standard output for
        // the tests that follow.
        PrintStream standardOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush puts every line into the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            TLVUtility.switchLogging(true);
            TLVUtility.parseTlv(bytes(CARD), ContentType.TLV, "");
            // One line per primitive value: tag, content type, value; carriage returns are removed
            // so the check passes with either line ending.
            assertEquals("5A TLV 4111111111111111\n9F02 TLV 000000001000\n", out.toString().replace("\r", ""));
            out.reset();
            TLVUtility.switchLogging(false);
            TLVUtility.parseTlv(bytes(CARD), ContentType.TLV, "");
            // With logging off, parsing prints nothing.
            assertEquals("", out.toString());
        } finally {
            TLVUtility.switchLogging(false);
            System.setOut(standardOut);
        }
    }
}
