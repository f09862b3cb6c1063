/*
 * Computes the 16-byte MD4 digest of a whole byte array in a single digest call. digest resets the
 * state; update sends each full 64-byte block to compressBlock and keeps the leftover bytes in c;
 * finish appends padding and the 64-bit bit length, then writes out the four state words. The
 * static helpers a, b and c are the three round functions that compressBlock applies sixteen times
 * each. All of this state lives in the instance's arrays.
 */
package com.sun.mail.auth;

/*
 * A compact implementation of the MD4 hash function. Instances keep
 * internal state, so they must not be shared between threads.
 */
public final class MD4 {

    /**
     * c buffers one partial 64-byte block, and d counts its bytes (0 to 63). byteCount is the total
     * input length in bytes.
     */
    private final byte[] c = new byte[64];
    /**
     * Scratch space holding the 16 little-endian words of the block being compressed; it is
     * overwritten for each block.
     */
    private final int[] b = new int[16];
    /**
     * Four-word chaining state; reset loads the fixed starting words, and each compressBlock adds
     * its result into it.
     */
    private final int[] a = new int[4];
    private int d;
    private long byteCount;

    /**
     * digest also calls reset, so one instance can compute several digests one after another.
     */
    public MD4() {
        reset();
    }

    /**
     * Setting d to 0 marks the buffer as empty; the bytes left in c are simply overwritten later.
     */
    private void reset() {
        a[0] = 0x67452301;
        a[1] = 0xefcdab89;
        a[2] = 0x98badcfe;
        a[3] = 0x10325476;
        d = 0;
        byteCount = 0;
    }

    /**
     * Round 1 step: (b & c) | (~b & d) takes each bit from c where b has a 1 and from d elsewhere,
     * adds a and x with no constant, then rotates left by s; rotating 0x80000000 by 3 gives
     * 0x00000004.
     */
    private static int a(int a, int b, int c, int d, int x, int s) {
        int ret = a + ((b & c) | (~b & d)) + x;
        return ((ret << s) | (ret >>> (32 - s)));
    }

    /**
     * Reads 64 bytes starting at offset as 16 little-endian words (bytes 01 02 03 04 become
     * 0x04030201), so the caller must supply at least offset + 64 bytes.
     */
    private void compressBlock(byte[] buffer, int offset) {
        for (int i = 0; i < this.b.length; i++) {
            this.b[i] = (buffer[offset++] & 0xFF)
                    | ((buffer[offset++] & 0xFF) << 8)
                    | ((buffer[offset++] & 0xFF) << 16)
                    | ((buffer[offset++] & 0xFF) << 24);
        }

        // Saved so that the result of the 48 steps can be added onto the state that existed before
        // this block.
        int oldState0 = this.a[0];
        int oldState1 = this.a[1];
        int oldState2 = this.a[2];
        int oldState3 = this.a[3];

        int a = oldState0;
        int b = oldState1;

        int c = oldState2;
        int d = oldState3;
        // Round 1 takes the words in order 0 to 15 with shifts 3, 7, 11 and 19, and the variable
        // being updated rotates a, d, c, b.
        a = a(a, b, c, d, this.b[0], 3);
        d = a(d, a, b, c, this.b[1], 7);
        c = a(c, d, a, b, this.b[2], 11);
        b = a(b, c, d, a, this.b[3], 19);

        a = a(a, b, c, d, this.b[4], 3);
        d = a(d, a, b, c, this.b[5], 7);
        c = a(c, d, a, b, this.b[6], 11);
        b = a(b, c, d, a, this.b[7], 19);

        a = a(a, b, c, d, this.b[8], 3);
        d = a(d, a, b, c, this.b[9], 7);
        c = a(c, d, a, b, this.b[10], 11);
        b = a(b, c, d, a, this.b[11], 19);

        a = a(a, b, c, d, this.b[12], 3);
        d = a(d, a, b, c, this.b[13], 7);
        c = a(c, d, a, b, this.b[14], 11);
        b = a(b, c, d, a, this.b[15], 19);

        // Round 2 reads the words by column (0, 4, 8, 12, then 1, 5, 9, 13, and so on) with shifts
        // 3, 5, 9 and 13.
        a = b(a, b, c, d, this.b[0], 3);
        d = b(d, a, b, c, this.b[4], 5);
        c = b(c, d, a, b, this.b[8], 9);
        b = b(b, c, d, a, this.b[12], 13);

        a = b(a, b, c, d, this.b[1], 3);
        d = b(d, a, b, c, this.b[5], 5);
        c = b(c, d, a, b, this.b[9], 9);
        b = b(b, c, d, a, this.b[13], 13);

        a = b(a, b, c, d, this.b[2], 3);
        d = b(d, a, b, c, this.b[6], 5);
        c = b(c, d, a, b, this.b[10], 9);
        b = b(b, c, d, a, this.b[14], 13);

        a = b(a, b, c, d, this.b[3], 3);
        d = b(d, a, b, c, this.b[7], 5);
        c = b(c, d, a, b, this.b[11], 9);
        b = b(b, c, d, a, this.b[15], 13);

        // Round 3 reads words in the order 0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15
        // with shifts 3, 9, 11 and 15.
        a = c(a, b, c, d, this.b[0], 3);
        d = c(d, a, b, c, this.b[8], 9);
        c = c(c, d, a, b, this.b[4], 11);
        b = c(b, c, d, a, this.b[12], 15);

        a = c(a, b, c, d, this.b[2], 3);
        d = c(d, a, b, c, this.b[10], 9);
        c = c(c, d, a, b, this.b[6], 11);
        b = c(b, c, d, a, this.b[14], 15);

        a = c(a, b, c, d, this.b[1], 3);
        d = c(d, a, b, c, this.b[9], 9);
        c = c(c, d, a, b, this.b[5], 11);
        b = c(b, c, d, a, this.b[13], 15);

        a = c(a, b, c, d, this.b[3], 3);
        d = c(d, a, b, c, this.b[11], 9);
        c = c(c, d, a, b, this.b[7], 11);
        b = c(b, c, d, a, this.b[15], 15);

        // int addition wraps around, which gives the modulo 2^32 sum the state needs.
        this.a[0] = oldState0 + a;
        this.a[1] = oldState1 + b;
        this.a[2] = oldState2 + c;
        this.a[3] = oldState3 + d;
    }

    /**
     * Majority function: a bit is set where at least two of b, c and d have it; the fixed constant
     * is added before rotating.
     */
    private static int b(int a, int b, int c, int d, int x, int s) {
        int ret = a + ((b & c) | (b & d) | (c & d)) + x + 0x5a827999;
        return ((ret << s) | (ret >>> (32 - s)));
    }

    /**
     * Parity function: b ^ c ^ d plus its own fixed constant, followed by the same left rotation.
     */
    private static int c(int a, int b, int c, int d, int x, int s) {
        int ret = a + (b ^ c ^ d) + x + 0x6ed9eba1;
        return ((ret << s) | (ret >>> (32 - s)));
    }

    /**
     * Always starts from fresh state. A null input throws at input.length, and for empty input
     * update returns at once, leaving finish to add 56 padding bytes and the length.
     */
    public byte[] digest(byte[] input) {

        reset();
        update(input, 0, input.length);

        byte[] result = new byte[16];
        finish(result, 0);
        return result;
    }

    private void update(byte[] input, int offset, int len) {
        // Returns before the bounds check, so a zero-length call never throws.
        if (len == 0) {
            return;
        }
        // Comparing offset with input.length - len avoids the int overflow that offset + len could
        // produce.
        if ((offset < 0) || (len < 0) || (offset > input.length - len)) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (byteCount < 0) {
            reset();
        }
        byteCount += len;

        // First tops up a partly filled buffer; with d = 60 and len = 10, 4 bytes fill and
        // compress c, and the other 6 are kept below.
        if (d != 0) {
            int arraycopy = Math.min(len, 64 - d);
            System.arraycopy(input, offset, c, d, arraycopy);
            d += arraycopy;
            offset += arraycopy;
            len -= arraycopy;
            if (d >= 64) {
                compressBlock(c, 0);
                d = 0;
            }
        }

        // Full blocks are compressed straight from input without being copied into c.
        while (len >= 64) {
            compressBlock(input, offset);
            offset += 64;
            len -= 64;
        }

        // When this is reached d is always 0, because either the buffer was empty or it was just
        // filled and compressed, so the leftover (under 64 bytes) goes to the start of c.
        if (len > 0) {
            System.arraycopy(input, offset, c, 0, len);
            d = len;
        }
    }

    /**
     * A single 0x80 byte followed by zeros; finish uses between 1 and 64 of these bytes.
     */
    private static final byte[] padding = new byte[136];

    static {
        padding[0] = (byte) 0x80;
    }

    private void finish(byte[] result, int resultOffset) {
        // Taken before padding, because the padding call below also increases byteCount.
        long bitCount = byteCount << 3;

        // index is byteCount mod 64, and padLen brings the length to 56 mod 64: 3 bytes get 53
        // padding bytes, and 60 bytes get 60 to reach 120.
        int index = (int) byteCount & 0x3F;
        int padLen = index < 56 ? (56 - index) : (120 - index);
        update(padding, 0, padLen);

        // After padding d is 56, so the bit count fills c[56..63] in little-endian order, for
        // example 3 bytes gives 24, stored as 0x18 followed by seven zeros.
        c[56] = (byte) bitCount;
        c[57] = (byte) (bitCount >> 8);
        c[58] = (byte) (bitCount >> 16);
        c[59] = (byte) (bitCount >> 24);
        c[60] = (byte) (bitCount >> 32);
        c[61] = (byte) (bitCount >> 40);
        c[62] = (byte) (bitCount >> 48);
        c[63] = (byte) (bitCount >> 56);
        compressBlock(c, 0);

        // Writes a[0] through a[3] as little-endian bytes, so result needs 16 free bytes from
        // resultOffset; finish does not reset the state, and the next digest call does that.
        for (int i = 0; i < a.length; i++) {
            int value = a[i];
            result[resultOffset++] = (byte) value;
            result[resultOffset++] = (byte) (value >> 8);
            result[resultOffset++] = (byte) (value >> 16);
            result[resultOffset++] = (byte) (value >> 24);
        }
    }
}
