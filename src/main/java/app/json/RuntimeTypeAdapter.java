/*
 * Gson adapter that reads through a fixed delegate but, when writing, may switch to the adapter
 * for the value's actual class. The choice favours any non-reflective adapter, so a custom or
 * collection adapter wins over field-by-field reflection, and reflection on the runtime class is
 * used only when both candidates are reflective.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 用于更改Gson的默认反射适配器，根据实际类型适配
 * 写的时候若实际类型比声明类型更加具体，会更改适配，
 * 读的时候统一用传入Adapter处理
 */
public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type declaredType;

    public RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = delegate;
        // Declared Object with an ArrayList value gives runtime type ArrayList, whose collection
        // adapter is chosen; declared Shape with a custom adapter and a reflective Circle value
        // keeps the Shape adapter.
        Type runtimeType = getRuntimeTypeIfMoreSpecific(declaredType, value);
        if (runtimeType != declaredType) {
            TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = runtimeTypeAdapter;
            } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = delegate;
            } else {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    /**
     * Finds a compatible runtime type if it is more specific
     */
    private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // Null values and parameterized or wildcard types keep the declared type; a Class
        // declaration is replaced by the value's class, the identical Class object when they
        // match.
        if (value != null
                && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            type = value.getClass();
        }
        return type;
    }
}
