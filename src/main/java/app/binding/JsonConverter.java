/*
 * Wraps one shared Gson whose field naming reads the JsonFieldName annotation. ApiClient uses this
 * same GSON, so API responses and these helper calls map keys the same way.
 */
package app.binding;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Gson with the model fields bound from the keys named by JsonFieldName.
 */
public class JsonConverter {

    static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonFieldName name = field.getAnnotation(JsonFieldName.class);
            // Without the annotation the Java field name is the key, so a field named title reads
            // the key "title".
            return name != null ? name.value() : field.getName();
        }
    }).create();

    public String toJson(Object object) {
        return GSON.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public <T> T fromJsonType(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
