/*
 * Parses JSON strings through one shared ObjectMapper that the private constructor configures
 * once. The two static fromJson overloads take the target as a Class or a TypeReference, and parse
 * failures surface as IOException.
 */
package com.google.zxing.client.android.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

public class JsonHelper {
  private static final JsonHelper instance = new JsonHelper();
  private ObjectMapper mapper = new ObjectMapper();

  private JsonHelper() {
    // Dates are written and read with this pattern in the device's default time zone.
    SimpleDateFormat outputFormat = new SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss:SSSZ");
    outputFormat.setTimeZone(TimeZone.getDefault());
    mapper.setDateFormat(outputFormat);
    mapper.setTimeZone(DateTimeZone.getDefault().toTimeZone());
    mapper.registerModule(new JodaModule());
    // Unknown JSON properties are skipped instead of failing the whole parse.
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }

  public static <T> T fromJson(String jsonAsString, TypeReference type) throws IOException {
    return instance.mapper.readValue(jsonAsString, type);
  }

  public static <T> T fromJson(String jsonAsString, Class<T> clazz) throws IOException {
    return instance.mapper.readValue(jsonAsString, clazz);
  }
}
