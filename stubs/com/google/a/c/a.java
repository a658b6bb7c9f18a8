// Stand-in for Gson's TypeToken under its shrunk name (com.google.a.c.a): hands on to com.google.gson.reflect.TypeToken.
package com.google.a.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures the type argument T of the subclass, e.g. {@code class X extends a<HashMap<String, Y>>}. */
public abstract class a<T> {
    private final Type type;

    protected a() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Type parameter missing in " + getClass());
        }
        type = TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]).getType();
    }

    /** getType. */
    public Type b() {
        return type;
    }
}
