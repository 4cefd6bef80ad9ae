package c.b.idgen;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Base62IdGeneratorTest {

    @Test
    public void encodesInBase64Digits() {
        assertEquals("0", Base62IdGenerator.encode(0));
        assertEquals("z", Base62IdGenerator.encode(61));
        assertEquals("_", Base62IdGenerator.encode(63));
        assertEquals("10", Base62IdGenerator.encode(64));
        assertEquals("__", Base62IdGenerator.encode(64 * 64 - 1));
        // 63 bits: a 7 then ten digits of 63; large numbers keep every digit.
        assertEquals("7__________", Base62IdGenerator.encode(Long.MAX_VALUE));
        assertEquals("10000000001", Base62IdGenerator.encode((1L << 60) + 1));
    }

    @Test
    public void idsInOneMillisecondCarryARunningSequence() {
        Set<String> ids = new HashSet<>();
        String last = null;
        int sameMillisecond = 0;
        for (int i = 0; i < 20000; i++) {
            String id = Base62IdGenerator.generateId();
            assertTrue(id, ids.add(id));
            String stamp = id.split("\\.")[0];
            if (last != null && stamp.equals(last.split("\\.")[0])) {
                // Same millisecond: the bare stamp is followed by .0, .1, ...
                int prev = last.contains(".") ? decode(last.split("\\.")[1]) : -1;
                assertEquals(stamp + "." + Base62IdGenerator.encode(prev + 1), id);
                sameMillisecond++;
            } else {
                assertEquals(stamp, id);
            }
            last = id;
        }
        assertTrue(sameMillisecond > 0);
    }

    private static int decode(String digits) {
        String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_";
        int n = 0;
        for (char c : digits.toCharArray()) {
            n = n * 64 + alphabet.indexOf(c);
        }
        return n;
    }
}
