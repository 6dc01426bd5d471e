package app.binding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type through an anonymous subclass, e.g. new GenericTypeToken<List<X>>(){}.
 */
public abstract class GenericTypeToken<T> {

    protected GenericTypeToken() {
    }

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
