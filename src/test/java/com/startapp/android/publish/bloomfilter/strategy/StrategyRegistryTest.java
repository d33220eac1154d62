/*
 * Checks a bloom filter built for the FOUR strategy: one entry sets exactly one bit in each hash's
 * slice of the bit set, and building it again gives the same words. The filter then round-trips
 * through its hex form with both deserializers, and malformed hex yields null. The helpers read
 * the PagedBitSet directly, one 64-bit word per hex group, pages of 4096 words.
 */
package com.startapp.android.publish.bloomfilter.strategy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.startapp.android.publish.bloomfilter.PagedBitSet;
import com.startapp.android.publish.codec.base.StringUtils;
import com.startapp.android.publish.codec.hex.DefaultDeserializer;
import com.startapp.android.publish.codec.hex.ParameterizedDeserializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StrategyRegistryTest {

    /**
     * Counts set bits in the range from inclusive to to exclusive. Bit i lives in word i >> 6, on
     * page word / 4096 at index word % 4096; Java masks a long shift count to 6 bits, so 1L << i
     * tests bit i % 64 of that word.
     */
    private static int bitsIn(PagedBitSet set, long from, long to) {
        int n = 0;
        for (long i = from; i < to; i++) {
            if ((set.getPage((int) (i >> 6) / 4096)[(int) (i >> 6) % 4096] & (1L << i)) != 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * Writes page 0 only, as 16 hex digits per word. With withLength it is prefixed by the word
     * count as 8 hex digits, the form DefaultDeserializer reads.
     */
    private static String hex(PagedBitSet set, boolean withLength) {
        StringBuilder sb = new StringBuilder(withLength ? String.format("%08x", set.getWordLength()) : "");
        for (long word : set.getPage(0)) {
            sb.append(String.format("%016x", word));
        }
        return sb.toString();
    }

    @Test
    public void buildsAFilterWithOneBitPerHashSliceAndParsesItBack() {
        StrategyType four = StrategyType.FOUR;
        PagedBitSet set = new StrategyRegistry().getBuilder(four).build(Arrays.asList("10.1.2.3"));
        // Multiplying and then dividing by the hash count leaves the bits per entry, so slice i
        // spans bits i times that up to the next multiple.
        long slice = (long) four.getHashCount() * four.getBitsPerEntry() / four.getHashCount();
        for (int i = 0; i < four.getHashCount(); i++) {
            assertEquals(1, bitsIn(set, i * slice, (i + 1) * slice));
        }
        // A second build of the same input must match word for word, which shows the hashes are
        // deterministic.
        PagedBitSet again = new StrategyRegistry().getBuilder(four).build(Arrays.asList("10.1.2.3"));
        assertArrayEquals(set.getPage(0), again.getPage(0));

        // The parameterized deserializer gets the hash count and size from its arguments and reads
        // bare hex; the default one reads the length prefix.
        PagedBitSet parsed = new ParameterizedDeserializer(four.getHashCount(), four.getBitsPerEntry()).readBitSet(hex(set, false));
        assertArrayEquals(set.getPage(0), parsed.getPage(0));
        parsed = new DefaultDeserializer().readBitSet(hex(set, true));
        assertArrayEquals(set.getPage(0), parsed.getPage(0));
        // A string that is not hex, and one shorter than the 8-digit length prefix, both parse to
        // null rather than throwing.
        assertNull(new DefaultDeserializer().readBitSet("zz"));
        assertNull(new DefaultDeserializer().readBitSet("0000"));

        // Non-ASCII text must survive a UTF-8 round trip, and null input gives null.
        assertEquals("过滤", StringUtils.decodeUtf8("过滤".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        assertNull(StringUtils.decodeUtf8(null));
    }
}
