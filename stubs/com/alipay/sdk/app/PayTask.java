// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service, which is not rebuilt:
// pay() answers unpaid (resultStatus 6001, cancelled) unless a test has called setAnswerPaid(true); then it
// answers paid (9000) and, as the payment gateway would, posts the payment notice to the order string's
// notify_url (JSON out_trade_no, trade_status TRADE_SUCCESS, trade_kind).
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
  private static volatile boolean answerPaid;

  public PayTask(Activity activity) {
  }

  public static void setAnswerPaid(boolean paid) {
    answerPaid = paid;
  }

  public String pay(String orderInfo, boolean showPayLoading) {
    if (!answerPaid) {
      return "resultStatus={6001};memo={};result={}";
    }
    String notifyUrl = field(orderInfo, "notify_url");
    if (notifyUrl != null) {
      String notice = "{\"out_trade_no\":\"" + field(orderInfo, "out_trade_no") + "\",\"trade_status\":\"TRADE_SUCCESS\","
          + "\"trade_kind\":\"" + field(orderInfo, "trade_kind") + "\"}";
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        out.write(notice.getBytes(StandardCharsets.UTF_8));
        out.close();
        connection.getResponseCode();
        connection.disconnect();
      } catch (IOException e) {
        return "resultStatus={6002};memo={" + e.getMessage() + "};result={}";
      }
    }
    return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
  }

  private static String field(String orderInfo, String name) {
    Matcher m = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(orderInfo == null ? "" : orderInfo);
    return m.find() ? m.group(1) : null;
  }
}
