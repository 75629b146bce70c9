/*
 * Encodes and decodes Base64 with the '+' and '/' alphabet and '=' padding. A static table maps
 * each character below 256 to its 6-bit value, or -1 for characters outside the alphabet. Decoding
 * skips every unmapped character, including '=' and whitespace, and gathers 6 bits at a time,
 * writing a byte each time 8 bits are ready. Encoding turns each 3-byte group into 4 characters.
 */
package com.huawei.util;

public class Base64Util {
    /**
     * Index 64 is '=', which encode uses for padding.
     */
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    /**
     * The reverse lookup, indexed by character code; '=' keeps -1, so decode skips padding.
     */
    private static byte[] codes = new byte[256];

    static {
        for (int i = 0; i < 256; ++i)
            codes[i] = -1;

        for (int i = 65; i <= 90; ++i)
            codes[i] = (byte) (i - 65);

        for (int i = 97; i <= 122; ++i)
            codes[i] = (byte) (26 + i - 97);

        for (int i = 48; i <= 57; ++i)
            codes[i] = (byte) (52 + i - 48);

        codes[43] = 62;
        codes[47] = 63;
    }

    public static byte[] decode(String s) {
        int n = s.length();
        for (int i = 0; i < s.length(); ++i) {
            // Characters above 255 would fall outside the table, so they are counted as invalid
            // before indexing.
            if (s.charAt(i) > 255 || codes[s.charAt(i)] < 0) {
                --n;
            }
        }
        // Example: 6 valid characters give 6/4*3 = 3, plus 1 for a remainder of 2, so 4 bytes (36
        // bits, of which 32 are used).
        int outLen = (n / 4) * 3 + (n % 4 == 3 ? 2 : 0) + (n % 4 == 2 ? 1 : 0);
        byte[] outBuffer = new byte[outLen];
        int j = 0;
        int nbits = 0;
        int tmp = 0;
        for (int i = 0; i < s.length(); ++i) {
            byte sbiCode;
            if (s.charAt(i) > 255)
                sbiCode = -1;
            else
                sbiCode = codes[s.charAt(i)];
            if (sbiCode >= 0) {
                tmp = tmp << 6 | sbiCode;
                nbits += 6;
                if (nbits >= 8) {
                    nbits -= 8;
                    // Bits above the current byte stay in tmp, and the 0xff mask drops them.
                    outBuffer[j++] = (byte) (tmp >> nbits & 0xff);
                }
            }
        }

        // If the written count differs from outLen, an empty array is returned instead of a partly
        // filled buffer.
        return j != outBuffer.length ? new byte[0] : outBuffer;
    }

    public static String encode(byte[] bytes) {
        return encode(bytes, bytes.length);
    }

    public static String encode(byte[] data, int len) {
        // Rounds up to whole groups. For example, len 4 gives 4 * 2 = 8 characters.
        char[] out = new char[4 * ((len + 2) / 3)];
        int index = 0;

        for (int i = 0; i < len; i += 3) {
            int quad = 0;
            boolean trip = false;
            // The 0xff mask undoes sign extension, so bytes such as -1 become 255.
            int val = 0xff & data[i];
            val <<= 8;
            if (i + 1 < len) {
                val |= 0xff & data[i + 1];
                trip = true;
            }
            val <<= 8;
            if (i + 2 < len) {
                val |= 0xff & data[i + 2];
                quad = 1;
            }

            // With len 1, trip and quad stay unset, so the last two characters are '='.
            out[(index + 3)] = alphabet[(quad != 0 ? val & 0x3F : 64)];
            val >>= 6;
            out[(index + 2)] = alphabet[(trip ? val & 0x3F : 64)];
            val >>= 6;
            out[(index + 1)] = alphabet[(val & 0x3F)];
            val >>= 6;
            out[(index + 0)] = alphabet[(val & 0x3F)];
            index += 4;
        }

        return new String(out);
    }
}
