/*
 * Builds time-based ids by writing the current epoch milliseconds in positional notation over
 * ALPHABET, whose length (64) is the base. When a call lands in the same encoded millisecond as
 * the previous one, a "." and an encoded counter are appended. lastTimestamp and sequence are
 * shared static state guarded by the synchronized generateId.
 */
package c.b.idgen;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Base62IdGenerator {

    private static char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();

    private static int base = ALPHABET.length;

    private static Map<Character, Integer> charValues = new HashMap<Character, Integer>(base);

    static {
        for (int i = 0; i < base; i++) {
            charValues.put(ALPHABET[i], i);
        }
    }

    private static int sequence = 0;
    private static String lastTimestamp;

    public static String encode(long number) {
        StringBuilder result = new StringBuilder();
        do {
            // Digits come out least significant first and are inserted at the front: 130 gives 130
            // % 64 = 2, then 130 / 64 = 2, so "22". The do-while makes 0 encode as "0".
            result.insert(0, ALPHABET[(int) (number % base)]);
            number = number / base;
        } while (number > 0);
        return result.toString();
    }

    public static synchronized String generateId() {
        String timestamp = encode(new Date().getTime());

        // The first id in a millisecond is the bare timestamp, the second gets ".0", the third
        // ".1".
        if (!timestamp.equals(lastTimestamp)) {
            sequence = 0;
            lastTimestamp = timestamp;
            return timestamp;
        } else {
            // same millisecond as the previous id: append a running counter
            return timestamp + '.' + encode(sequence++);
        }
    }

}
