/*
 * Splits a semicolon-separated string of key={value} parts and keeps the resultStatus and result
 * values; a null input leaves both fields null.
 */
package com.ixvoro.android.beststore.util.pay;

/**
 * The Alipay answer "resultStatus={..};memo={..};result={..}" split into its parts.
 */
public class PayResult {
  private String resultStatus;
  private String result;

  public PayResult(String rawResult) {
    if (rawResult == null) {
      return;
    }
    for (String part : rawResult.split(";")) {
      // resultStatus is tested first because it also starts with "result".
      if (part.startsWith("resultStatus")) {
        resultStatus = valueOf(part, "resultStatus");
      } else if (part.startsWith("result")) {
        result = valueOf(part, "result");
      }
    }
  }

  /**
   * Returns the text between "key={" and the last "}", for example "9000" from
   * "resultStatus={9000}". It returns "" when the prefix or the closing brace is missing.
   */
  private static String valueOf(String part, String key) {
    String prefix = key + "={";
    int end = part.lastIndexOf("}");
    if (!part.startsWith(prefix) || end < prefix.length()) {
      return "";
    }
    return part.substring(prefix.length(), end);
  }

  public String getResultStatus() {
    return resultStatus;
  }

  public String getResult() {
    return result;
  }
}
