/*
 * Encodes byte arrays of several lengths, checks each space-separated group except the last has 60
 * characters, checks that removing spaces gives java.util.Base64 output, and decodes back to the
 * same bytes.
 */
package com.lannevo.gamecommunity.utils.encryption;

import org.junit.Test;

import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Base64Codec carries the RSA-encrypted reward requests: standard Base64 with a space every 60 characters. */
public class Base64CodecTest {

    @Test
    public void roundTripWithASpaceAfterEverySixtyCharacters() {
        // 45 bytes encode to exactly 60 characters; 46 and 47 spill four characters into a second
        // group.
        for (int length : new int[]{0, 1, 2, 45, 46, 47, 128}) {
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) bytes[i] = (byte) (i * 37 - 100);
            String encoded = Base64Codec.encode(bytes);
            String[] groups = encoded.split(" ", -1);
            for (int g = 0; g < groups.length - 1; g++) assertEquals(60, groups[g].length());
            assertEquals(Base64.getEncoder().encodeToString(bytes), encoded.replace(" ", ""));
            assertArrayEquals(bytes, Base64Codec.decode(encoded));
        }
    }
}
