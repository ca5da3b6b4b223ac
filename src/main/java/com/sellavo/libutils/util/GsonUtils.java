/*
 * Holds two shared Gson instances. GSON reads and writes dates as yyyy-MM-dd HH:mm:ss. gsonWithUri
 * writes android.net.Uri values as plain strings through UriInOut and uses default date handling.
 * The toJson/fromJson methods pick one of the two, and getJsonField reads a single field with
 * org.json.
 */
package com.sellavo.libutils.util;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * GSON 工具类
 */
public class GsonUtils {

  public static final Gson GSON;
  public static Gson gsonWithUri;
  static {
    GSON = new GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .create();
    gsonWithUri = new GsonBuilder()
        .registerTypeAdapter(Uri.class, new UriInOut())
        .create();
  }

  /**
   * Convert object to json string.
   */
  public static String toJson(Object object) {
    return GSON.toJson(object);
  }

  public static <T> T fromJsonWithUri(String json, Type typeToken) {
    return gsonWithUri.fromJson(json,typeToken);
  }

  /**
   * Convert json string to object.
   */
  public static <T> T fromJson(String json, Class<T> classOfT) {
    return GSON.fromJson(json, classOfT);
  }

  public static String toJsonWithUri(Object object) {
    return gsonWithUri.toJson(object);
  }

  public static <T> T fromJsonByType(String json, Type type) {
    return GSON.fromJson(json, type);
  }

  public static class UriInOut implements JsonSerializer<Uri>,  JsonDeserializer<Uri> {

    @Override
    public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
      return new JsonPrimitive(src.toString());
    }

    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // Reverses serialize: the JSON string is parsed back with Uri.parse, so a Uri survives a
      // round trip through gsonWithUri as its string form.
      return Uri.parse(json.getAsString());
    }
  }

  public static String getJsonField(String json, String fieldName) {
    try {
      JSONObject jsonObj = new JSONObject(json);
      // getString coerces non-string values, so a number 5 comes back as "5". Malformed JSON or a
      // missing field ends in the catch and yields an empty string, so callers can't tell an
      // absent field from one whose value is empty.
      return jsonObj.getString(fieldName);
    } catch (Exception e) {
      String errorInfo = "get "+fieldName+" error!";
      return "";
    }
  }

}
