/*
 * Turns the hex text in the first argument into bytes, parses them as BER-TLV with
 * TLVUtility.parseTlv and prints one line per data object. Constructed objects print their tag and
 * length, then their children two spaces deeper, while primitive objects also print their value; a
 * library error prints "Error" and its code instead.
 */
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.utility.ConvertUtility;
import com.sylatix.terminalsdk.utility.TLVUtility;

import java.util.ArrayList;

/**
 * Parses the BER-TLV hex given as argument and prints each data object as tag, length and value in hex.
 */
public class ParseTlv {
    public static void main(String[] args) {
        // Each byte takes two hex digits, so an odd last digit is dropped; with no argument
        // args[0] throws before any parsing.
        byte[] data = new byte[args[0].length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Radix 16 gives 0 to 255 and the cast keeps the low eight bits, so "FF" becomes -1.
            data[i] = (byte) Integer.parseInt(args[0].substring(2 * i, 2 * i + 2), 16);
        }
        try {
            print(TLVUtility.parseTlv(data, ContentType.TLV, ""), "");
        } catch (LibraryUncheckedException e) {
            System.out.println("Error " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static void print(ArrayList<BerTlv> list, String indent) {
        for (BerTlv tlv : list) {
            String line = indent + ConvertUtility.byteArrayToHexString(tlv.getTag()) + " "
                    + ConvertUtility.byteArrayToHexString(tlv.getLengthBytesWrapper().getBytes());
            if (tlv.isConstructed()) {
                System.out.println(line);
                // The cast is unchecked because getValue returns Object; for a constructed object
                // parsed as TLV it holds the child list.
                print((ArrayList<BerTlv>) tlv.getValue(), indent + "  ");
            } else {
                // For example "5A 08 4111111111111111" for a primitive object.
                System.out.println(line + " " + ConvertUtility.byteArrayToHexString(tlv.getRawValue().getBytes()));
            }
        }
    }
}
