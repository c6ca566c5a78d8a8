/*
 * Collects static helpers for the app: toasts and dialogs, screen measures, input checks, password
 * hashing, AES text encryption, money comparison, time formatting and URL parsing. Most reach the
 * application Context through BaseApplication, so they need no Context argument. The version
 * lookups are instance methods, reached through the lazily made singleton. The input checks return
 * false for null rather than throwing.
 */
package com.ixvoro.android.beststore.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ixvoro.android.beststore.BaseApplication;
import com.ixvoro.android.beststore.session.AppPreferences;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommonTools {
  private static final Charset UTF8 = Charset.forName("UTF-8");
  private static CommonTools instance = null;

  /**
   * CommonTools holds no instance fields, so the singleton only gives access to the version
   * lookups.
   */
  public static CommonTools getInstance() {
    if (instance == null) {
      instance = new CommonTools();
    }
    return instance;
  }

  private static Context context() {
    return BaseApplication.getContext();
  }

  public static void showToast(String msg) {
    Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * A toast in the middle of the screen.
   */
  public static void showCustomToast(String msg) {
    Toast toast = Toast.makeText(context(), msg, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  public static void showAlertDialog(Context context, String msg) {
    new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
  }

  public static int dpToPx(float dp) {
    // Adding 0.5 before the cast rounds to the nearest pixel: 1.3 dp at density 2.0 is 2.6, plus
    // 0.5 is 3.1, giving 3 px.
    return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int getScreenWidth() {
    return context().getResources().getDisplayMetrics().widthPixels;
  }

  private PackageInfo packageInfo() {
    try {
      // Flag 0 asks for no extra package data; NameNotFoundException yields null, which the
      // callers turn into 0 or an empty name.
      return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  public int getVersionCode() {
    PackageInfo info = packageInfo();
    return info == null ? 0 : info.versionCode;
  }

  public String getVersionName() {
    PackageInfo info = packageInfo();
    return info == null ? "" : info.versionName;
  }

  public static boolean isMobileNumber(String s) {
    // Exactly 11 digits starting with 1, so 13800000000 passes, while a +86 prefix or spaces fail.
    return s != null && s.matches("1\\d{10}");
  }

  /**
   * Emoji are surrogate pairs or sit in the symbol blocks U+2600..U+27BF.
   */
  public static boolean containsEmoji(String s) {
    if (s == null) {
      return false;
    }
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Any surrogate half counts, so every character above U+FFFF is treated as emoji.
      if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 2 to 20 Chinese characters or letters, with "·" or spaces between them.
   */
  public static boolean isNameValid(String s) {
    // After trimming, the first and last characters must be a letter or CJK character, with up to
    // 18 of those, "·" or spaces between, giving 2 to 20 characters: "A B" passes, "A" fails.
    return s != null && s.trim().matches("[\\u4e00-\\u9fa5a-zA-Z][\\u4e00-\\u9fa5a-zA-Z· ]{0,18}[\\u4e00-\\u9fa5a-zA-Z]");
  }

  /**
   * 15 digits, or 17 digits and a check character that matches the ISO 7064 checksum.
   */
  public static boolean isIdCardValid(String s) {
    if (s == null) {
      return false;
    }
    if (s.matches("\\d{15}")) {
      return true;
    }
    if (!s.matches("\\d{17}[\\dxX]")) {
      return false;
    }
    int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    int sum = 0;
    for (int i = 0; i < 17; i++) {
      sum += (s.charAt(i) - '0') * weights[i];
    }
    // The weighted sum mod 11 indexes the check-character table; a remainder of 2 selects 'X', and
    // toUpperCase lets a lower-case x match too.
    return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
  }

  /**
   * 8 to 20 characters with at least two of: digits, upper case letters, lower case letters.
   */
  public static boolean isPasswordValid(String s) {
    if (s == null || s.length() < 8 || s.length() > 20) {
      return false;
    }
    int kinds = 0;
    if (s.matches(".*\\d.*")) {
      kinds++;
    }
    if (s.matches(".*[A-Z].*")) {
      kinds++;
    }
    if (s.matches(".*[a-z].*")) {
      kinds++;
    }
    // Other characters count toward the length but not as a kind: "abcdefgh" has one kind and
    // fails, "abcdefg1" has two and passes.
    return kinds >= 2;
  }

  /**
   * The stored password form: SHA-256 of salt + password as lower case hex.
   */
  public static String encryptWithSalt(String salt, String password) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      // String.valueOf turns a null salt or password into "null" instead of throwing.
      byte[] hash = digest.digest((String.valueOf(salt) + String.valueOf(password)).getBytes(UTF8));
      StringBuilder sb = new StringBuilder();
      for (byte b : hash) {
        // Masking with 0xff keeps negative bytes from sign-extending, so each byte is exactly two
        // hex digits, 64 characters in all.
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * AES-128 (ECB, PKCS5 padding) with the 16-byte key, as Base64. Null stays null.
   */
  public static String encrypt(String text, String key) {
    if (text == null) {
      return null;
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      // The key's UTF-8 bytes are the AES key, so it must be 16, 24 or 32 bytes long; other
      // lengths fail in init and come out as IllegalStateException.
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
      return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Reverses encrypt. Null stays null; text that does not decrypt gives "".
   */
  public static String decrypt(String text, String key) {
    if (text == null) {
      return null;
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
      return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
    } catch (Exception e) {
      // A wrong key, corrupt Base64 or bad padding all end here and give an empty string.
      return "";
    }
  }

  /**
   * Sign of a - b, compared in cents.
   */
  public static int compareMoney(double a, double b) {
    return cents(a).compareTo(cents(b));
  }

  private static BigDecimal cents(double v) {
    // valueOf goes through the double's decimal string, so 0.1 + 0.2 (0.30000000000000004) rounds
    // to 0.30 and 0.125 to 0.13 under HALF_UP.
    return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
  }

  public static String formatPrice(double v) {
    // toPlainString keeps two decimals and no exponent: 5 gives "5.00".
    return cents(v).toPlainString();
  }

  public static String getCurrentDateString() {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
  }

  /**
   * "刚刚" under a minute, then minutes, hours, and past a day the time as given.
   */
  public static String formatRelativeTime(String time, String pattern) {
    try {
      // A time in the future gives a negative difference and so shows as "刚刚"; text that does not
      // match the pattern falls through and is returned unchanged.
      long diff = System.currentTimeMillis() - new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
      if (diff < 60000L) {
        return "刚刚";
      } else if (diff < 3600000L) {
        // Integer division truncates: 150000 ms gives "2分钟前".
        return diff / 60000L + "分钟前";
      } else if (diff < 86400000L) {
        return diff / 3600000L + "小时前";
      }
    } catch (ParseException e) {
    }
    return time;
  }

  /**
   * Whether the event's raw screen position lies on the view.
   */
  public static boolean isTouchInsideView(View view, MotionEvent ev) {
    if (view == null) {
      return false;
    }
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    float x = ev.getRawX();
    float y = ev.getRawY();
    // Both sides are screen coordinates; the right and bottom edges are excluded.
    return x >= location[0] && x < location[0] + view.getWidth()
        && y >= location[1] && y < location[1] + view.getHeight();
  }

  public static boolean isWeChatInstalled(Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * A random id made once and kept in AppPreferences.
   */
  public static String getDeviceUuid(Context context) {
    String uuid = AppPreferences.getInstance().getUuid();
    // An id is made only when none is stored yet, so later calls return the same one.
    if (StringUtil.isEmpty(uuid)) {
      uuid = UUID.randomUUID().toString();
      AppPreferences.getInstance().setUuid(uuid);
    }
    return uuid;
  }

  public static String getAppDirectory() {
    File dir = context().getExternalFilesDir(null);
    // The external files dir is null when shared storage is unavailable; the internal files dir is
    // used instead.
    if (dir == null) {
      dir = context().getFilesDir();
    }
    dir.mkdirs();
    return dir.getAbsolutePath();
  }

  /**
   * The query parameters of a URL, decoded.
   */
  public static Map<String, String> parseUrlParams(String url) {
    Map<String, String> params = new HashMap<>();
    Uri uri = Uri.parse(url);
    for (String name : uri.getQueryParameterNames()) {
      // A name repeated in the query keeps only its first value, since getQueryParameter returns
      // the first match.
      params.put(name, uri.getQueryParameter(name));
    }
    return params;
  }
}
