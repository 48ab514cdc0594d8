/*
 * Checks ShortURL.encode on two fixed values and that decode reverses encode for values from 1 up
 * to Integer.MAX_VALUE.
 */
package run.wj.commons.utils.string;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ShortURLTest {

    @Test
    void encodeDecode() {
        assertEquals("3", ShortURL.encode(1));
        assertEquals("32", ShortURL.encode(51));
        for (int num : new int[] {1, 50, 51, 123456789, Integer.MAX_VALUE}) {
            assertEquals(num, ShortURL.decode(ShortURL.encode(num)));
        }
    }
}
