package b.b.d.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Stands in for Gson's TypeToken: a subclass names the type as its type argument. */
public abstract class a_2<T> {
    private final Type type;

    protected a_2() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
