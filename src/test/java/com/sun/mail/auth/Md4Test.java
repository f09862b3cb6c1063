/*
 * Checks the MD4 digest against the RFC 1320 test suite by encoding each input as US-ASCII and
 * comparing the lowercase hex of the result with the expected string.
 */
package com.sun.mail.auth;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Md4Test {

    /**
     * Each pair is an input and its expected digest as 32 hex digits (16 bytes); the empty input
     * covers a message made only of padding.
     */
    private static final String[][] RFC_1320_VECTORS = {
            {"", "31d6cfe0d16ae931b73c59d7e0c089c0"},
            {"a", "bde52cb31de33e46245e05fbdbd6fb24"},
            {"abc", "a448017aaf21d8525fc10ae87aa6729d"},
            {"message digest", "d9130a8164549fe818874806e1c7014b"},
            {"abcdefghijklmnopqrstuvwxyz", "d79e1c308aa5bbcdeea8ed63df412da9"},
            {"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789",
                    "043f8582f241db351ce627e153e7f0e4"},
            {"12345678901234567890123456789012345678901234567890123456789012345678901234567890",
                    "e33b4ddc9c38f2199c3e7b164fcc0536"},
    };

    @Test
    public void digestsRfc1320TestSuite() {
        // One instance for all vectors: each call must hash only its own input.
        MD4 md4 = new MD4();

        for (String[] vector : RFC_1320_VECTORS) {
            byte[] digest = md4.digest(vector[0].getBytes(StandardCharsets.US_ASCII));
            assertEquals("MD4(\"" + vector[0] + "\")", vector[1], hex(digest));
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask stops negative bytes from sign-extending, so byte -49 prints as "cf", and
            // %02x pads a value such as 0x0d to "0d".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
