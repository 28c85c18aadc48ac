/*
 * Makes short random identifiers from the 16 bytes of a random UUID, written in a 64-character
 * alphabet at six bits per character. getUUID turns the UUID into a byte array and runs a general
 * encoder that maps three bytes to four characters. The static getUUID22 builds each group
 * directly from the two 64-bit halves. Both drop the two padding characters and return 22
 * characters.
 */
package com.selmeza.library.utils;

import java.util.UUID;

/**
 * <p>UUID-22</p>
 *
 */
public class UUID22 {

    /**
     * Index 64 is the padding character, used where a group has fewer than three bytes.
     */
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_=" .toCharArray();

    private char[] encode(byte[] bytes) {
        // Four characters for each started three-byte group: 16 bytes give (16+2)/3*4 = 24.
        int buflen = ((bytes.length + 2) / 3) * 4;

        char[] chars = new char[buflen];

        for (int i = 0, index = 0; i < bytes.length; i += 3, index += 4) {
            boolean quad = false;
            boolean trip = false;

            // Masking with 0xFF stops negative bytes from sign-extending into the 24-bit group.
            int val = (0xFF & bytes[i]);
            val <<= 8;

            if ((i + 1) < bytes.length) {
                val |= (0xFF & bytes[i + 1]);

                trip = true;
            }

            val <<= 8;

            if ((i + 2) < bytes.length) {
                val |= (0xFF & bytes[i + 2]);
                quad = true;
            }

            // Missing trailing bytes become padding: with one byte left, trip and quad are both
            // false, so positions 2 and 3 get alphabet[64].
            chars[index + 3] = alphabet[quad ? (val & 0x3F) : 64];
            val >>= 6;
            chars[index + 2] = alphabet[trip ? (val & 0x3F) : 64];
            val >>= 6;
            chars[index + 1] = alphabet[val & 0x3F];
            val >>= 6;
            chars[index + 0] = alphabet[val & 0x3F];
        }

        return chars;

    }

    private byte[] toBytes() {
        UUID uuid = UUID.randomUUID();
        long msb = uuid.getMostSignificantBits();
        long lsb = uuid.getLeastSignificantBits();
        byte[] uuidBytes = new byte[16];

        for (int i = 0; i < 8; i++) {
            // Writes each half big-endian: byte 0 is the top 8 bits of msb and byte 7 its lowest.
            uuidBytes[i] = (byte) (msb >>> 8 * (7 - i));
            uuidBytes[8 + i] = (byte) (lsb >>> 8 * (7 - i));
        }

        return uuidBytes;
    }

    public String getUUID() {
        char[] chars = encode(toBytes());
        // Cuts off the two padding characters from the final one-byte group.
        return new String(chars, 0, chars.length - 2);
    }

    public static String getUUID22() {
        UUID uuid = UUID.randomUUID();
        long mbs = uuid.getMostSignificantBits();
        long lbs = uuid.getLeastSignificantBits();

        char[] chars = new char[24];

        // Bytes not yet consumed from the high and low halves; they decide which half each group
        // is taken from.
        int _mbs = 8;
        int _lbs = 8;
        long msb;
        long lsb;

        int charIdx = 0;
        // 每次取3个字节（24bit），编码为4个字符
        for (int i = 0; i < 16; i += 3) {

            // Shift that brings UUID bytes i to i+2 to the bottom of mbs: 40 for i=0 and 16 for
            // i=3, then negative once the group reaches into the low half, for example -8 at i=6.
            int offset = 64 - (i + 3) * 8;

            int bits = 0;
            int mask = 0;
            // Picks a full 24-bit mask, a mask for a group split across the halves, or one for the
            // short last group; at i=15 one low byte remains and the mask is 0xFF.
            if (_mbs > 3) {
                mask = 0xffffff;
            } else if (_mbs >= 0) {
                // 高位剩余字节不足3个，其余从低位补足
                mask = (int) (Math.pow(2, _mbs * 8) - 1);
                _lbs -= (3 - _mbs);
            } else if (_lbs > 3) {
                mask = 0xffffff;
                _lbs -= 3;
            } else {
                mask = (int) (Math.pow(2, _lbs * 8) - 1);
                _lbs -= 3;
            }

            if (_mbs > 0) {
                _mbs -= 3;
                msb = offset < 0 ? mbs : mbs >>> offset & mask;
                bits = (int) msb;
                // At i=6 the group spans both halves: the last high byte moves up 8 bits and the
                // mask narrows to 0xFF, so only the first low byte is merged beneath it.
                if (_mbs < 0) {
                    bits = bits << Math.abs(offset);
                    mask = (int) (Math.pow(2, Math.abs(_mbs) * 8) - 1);
                }
            }

            if (offset < 0) {
                // At i=9, offset+64 is 32, so lbs >>> 32 masked to 24 bits yields UUID bytes 9 to
                // 11. At i=15 the sum is negative, so lbs is used unshifted and the mask keeps its
                // last byte.
                lsb = offset + 64 < 0 ? lbs : lbs >>> (offset + 64);
                bits |= (int) (lsb & mask);
            }

            // 最后一组只剩1个字节，补两个填充字符
            if (i == 15) {
                chars[charIdx + 3] = alphabet[64];
                chars[charIdx + 2] = alphabet[64];
                // The single final byte is shifted left 4, so its 8 bits fill two 6-bit
                // characters, as in Base64.
                bits <<= 4;
            } else {
                chars[charIdx + 3] = alphabet[bits & 0x3f];
                bits >>= 6;
                chars[charIdx + 2] = alphabet[bits & 0x3f];
                bits >>= 6;
            }
            chars[charIdx + 1] = alphabet[bits & 0x3f];
            chars[charIdx] = alphabet[(bits >> 6) & 0x3f];

            charIdx += 4;
        }
        // Six groups fill 24 characters, and the last two, which are padding, are cut off.
        return new String(chars, 0, 22);
    }
}
