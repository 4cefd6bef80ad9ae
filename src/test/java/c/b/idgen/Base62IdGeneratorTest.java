/*
 * Checks Base62IdGenerator on three points: how encode writes numbers in 64 digits, the form of
 * ids made in the same millisecond, and uniqueness under several threads. The id tests only look
 * at generateId's output, treating the part before the first dot as a time stamp and the rest as a
 * per-millisecond sequence.
 */
package c.b.idgen;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base62IdGeneratorTest {

    @Test
    public void encodesInBase64Digits() {
        // 0, 63 and 64 show the radix is 64: 63 is the last single digit, and 64 rolls over to
        // "10".
        assertEquals("0", Base62IdGenerator.encode(0));
        assertEquals("_", Base62IdGenerator.encode(63));
        assertEquals("10", Base62IdGenerator.encode(64));
        // Large numbers keep every digit: 63 bits are a 7 and ten digits of 63.
        assertEquals("7__________", Base62IdGenerator.encode(Long.MAX_VALUE));
        // 2^60 is 64^10, so 2^60 + 1 is a 1, nine zeros and a final 1, eleven digits in all.
        assertEquals("10000000001", Base62IdGenerator.encode((1L << 60) + 1));
    }

    @Test
    public void idsInOneMillisecondCarryARunningSequence() {
        String lastStamp = null;
        int sequence = 0;
        int sameMillisecond = 0;
        // 20000 calls are enough for some of them to share a millisecond; the final assertion
        // needs at least one to do so.
        for (int i = 0; i < 20000; i++) {
            String id = Base62IdGenerator.generateId();
            // split takes a regex, so the dot is escaped. An id with no suffix gives its whole
            // text as the stamp.
            String stamp = id.split("\\.")[0];
            if (stamp.equals(lastStamp)) {
                // The bare stamp is followed by .0, .1, ...
                assertEquals(stamp + "." + Base62IdGenerator.encode(sequence++), id);
                sameMillisecond++;
            } else {
                // The first id of a new millisecond has no suffix, and the expected sequence
                // starts again at 0.
                assertEquals(stamp, id);
                sequence = 0;
            }
            lastStamp = stamp;
        }
        assertTrue(sameMillisecond > 0);
    }

    @Test
    public void idsFromThreadsAtOnceAreUnique() throws Exception {
        // HashSet is not thread-safe, so the set is wrapped. join makes sure all 4 x 20000 ids are
        // in before the count of 80000 is checked.
        final Set<String> ids = Collections.synchronizedSet(new HashSet<String>());
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 20000; i++) ids.add(Base62IdGenerator.generateId());
            });
            threads[t].start();
        }
        for (Thread thread : threads) thread.join();
        assertEquals(80000, ids.size());
    }
}
