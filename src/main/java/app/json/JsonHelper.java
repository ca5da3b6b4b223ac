/*
 * Builds one shared Gson that tolerates loose JSON: missing or mistyped strings, numbers and
 * booleans come back as defaults through the adapters in this package. The constructor reads
 * GsonBuilder's private instance-creator map by reflection so the added map, collection and
 * reflective factories create objects the same way Gson does. getInstance hands out a lazily
 * created singleton, and the fromJson, fromJsonFile and toJsonFile wrappers swallow every
 * exception, returning null or writing nothing.
 */
package app.json;

import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.internal.bind.MapTypeAdapterFactory;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * JSON 助手类
 */
public class JsonHelper {

    public Gson gson;

    public static volatile JsonHelper instance;

    public JsonHelper() {

        GsonBuilder builder = new GsonBuilder();

        try {

            // If this reflective lookup fails, the catch blocks skip every registration below and
            // create() yields a Gson with default behaviour.
            Field factories = builder.getClass().getDeclaredField("instanceCreators");
            factories.setAccessible(true);
            Map val = (Map) factories.get(builder);
            ConstructorConstructor constructorConstructor = new ConstructorConstructor(val);

            // add type adapters for each of the above that allows the type and its descendants to be
            // handled by the reflective type adapter
            builder.registerTypeAdapterFactory(fallbackOnly(new ReflectiveTypeAdapterFactory(
                    constructorConstructor, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT,
                    new JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor))));

            //Gson.Factories
            builder.registerTypeAdapterFactory(new MapTypeAdapterFactory(constructorConstructor, false));
            builder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(constructorConstructor));
            // end Gson.Factories

            builder.registerTypeAdapter(String.class, new StringAdapter()); // null 返回 ""
            // Primitive and boxed types each get their own registration, since Gson treats int and
            // Integer as separate types.
            builder.registerTypeAdapter(int.class, new IntegerAdapter()); // null 返回 0
            builder.registerTypeAdapter(Integer.class, new IntegerAdapter()); // null 返回 0
            builder.registerTypeAdapter(long.class, new LongAdapter()); // null 返回 0
            builder.registerTypeAdapter(Long.class, new LongAdapter()); // null 返回 0
            builder.registerTypeAdapter(double.class, new DoubleAdapter()); // null 返回 0
            builder.registerTypeAdapter(Double.class, new DoubleAdapter()); // null 返回 0
            builder.registerTypeAdapter(boolean.class, new BooleanAdapter()); // null 返回 false
            builder.registerTypeAdapter(Boolean.class, new BooleanAdapter()); // null 返回 false
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        gson = builder.create();
    }

    /**
     * Makes the given reflective factory apply only where Gson would otherwise use its own
     * reflective adapter. getDelegateAdapter skips this factory and returns the adapter Gson would
     * pick next; enums, collections and custom adapters pass through unchanged, and only plain
     * reflective classes are rebuilt with identity field naming and the default excluder.
     */
    private static TypeAdapterFactory fallbackOnly(final TypeAdapterFactory reflective) {
        return new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                TypeAdapter<T> builtIn = gson.getDelegateAdapter(this, type);
                if (builtIn instanceof ReflectiveTypeAdapterFactory.Adapter) {
                    return reflective.create(gson, type);
                }
                return builtIn;
            }
        };
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static JsonHelper getInstance() {
        if (instance == null) {
            synchronized (JsonHelper.class) {
                if (instance == null) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Any parse failure returns null, so callers cannot tell it apart from a JSON null.
     */
    public <T> T fromJson(String json, Class<T> classType) {
        try {
            return gson.fromJson(json, classType);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T fromJsonFile(String file, Class<T> classType) {
        try {
            // try-with-resources closes the file reader on success and on failure.
            try (JsonReader reader = new JsonReader(new FileReader(file))) {
                return gson.fromJson(reader, classType);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Failures to open or write the file are ignored; the writer is still closed.
     */
    public void toJsonFile(Object object, String filename) {
        try (FileWriter writer = new FileWriter(filename)) {
            gson.toJson(object, writer);
        } catch (Exception ignored) {
        }
    }

}
