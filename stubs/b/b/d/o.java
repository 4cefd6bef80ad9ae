package b.b.d;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Stands in for Gson; hands on to com.google.gson.Gson. */
public class o {
    private final Gson gson = new Gson();

    /** src as JSON. */
    public String a(Object src) {
        return gson.toJson(src);
    }

    /** json read as type (null for an empty string). */
    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
