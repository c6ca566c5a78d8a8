package com.ixvoro.android.beststore.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * One shared ObjectMapper over the models' public fields; unknown JSON fields are ignored.
 */
public class JsonUtil {
  private static final ObjectMapper mapper = new ObjectMapper();

  static {
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }

  public static <T> T fromJson(String json, Class<T> clazz) throws IOException {
    return mapper.readValue(json, clazz);
  }

  public static <T> T fromTypeRef(String json, TypeReference<T> type) throws IOException {
    return mapper.readValue(json, type);
  }

  /**
   * Null is written as "null", which reads back as null.
   */
  public static String toJson(Object o) {
    try {
      return mapper.writeValueAsString(o);
    } catch (JsonProcessingException e) {
      return null;
    }
  }
}
