/*
 * Keys and values are stored as given, with no checks on count, length or null, unlike Answers,
 * which validates attributes.
 */
package b.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stands in for the analytics event base (Answers' AnswersEvent): named attributes. */
public class c_2<T extends c_2<T>> {
    final Map<String, String> attributes = new LinkedHashMap<>();

    /** Puts an attribute; returns this event. */
    @SuppressWarnings("unchecked")
    public T a(String key, String value) {
        attributes.put(key, value);
        return (T) this;
    }
}
