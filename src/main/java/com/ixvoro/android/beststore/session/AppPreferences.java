/*
 * Keeps settings and session state in a private SharedPreferences file. The user, position and
 * search history are cached in fields that getters fill on first read and setters update before
 * writing. The user record, login phone and app start date go through CommonTools.encrypt on write
 * and CommonTools.decrypt on read, with one shared key string. Search words are kept as a JSON
 * list inside a JSON map stored under a single preferences key.
 */
package com.ixvoro.android.beststore.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.BaseApplication;
import com.ixvoro.android.beststore.model.response.AddressModel;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

public class AppPreferences {
  private static AppPreferences instance = null;
  private SharedPreferences prefs;
  private UserModel user;
  private AddressModel address;
  private LatLng position;
  private LinkedList<String> searchHistory;
  private String loginPhone;

  private AppPreferences() {
    // BaseApplication.getContext() returns null before onCreate has run, so building the first
    // instance earlier throws NullPointerException here.
    prefs = BaseApplication.getContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
  }

  public static AppPreferences getInstance() {
    if (instance == null) {
      synchronized (AppPreferences.class) {
        instance = new AppPreferences();
      }
    }
    return instance;
  }

  public boolean isFirstStart() {
    // Defaults to true when the key was never written; clear() stores false.
    return prefs.getBoolean("is_first_start_app", true);
  }

  public void setFirstStart(boolean firstStart) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("is_first_start_app", firstStart);
    editor.apply();
  }

  public UserModel getUser() {
    if (user != null) {
      return user;
    }

    String value = prefs.getString("user_info", null);
    if (value != null) {
      try {
        // On an IOException the field stays null, so the next call reads and parses again. Once
        // set, the cached value is returned instead of storage until setUser or clear replaces it.
        user = JsonUtil.fromJson(CommonTools.decrypt(value, "YOUR_16BYTE_KEY_"), UserModel.class);
      } catch (IOException e) {
      }
    }

    return user;
  }

  public void setUser(UserModel user) {
    this.user = user;

    String u = CommonTools.encrypt(JsonUtil.toJson(user), "YOUR_16BYTE_KEY_");
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("user_info", u);
    editor.apply();
  }

  public void setLoginPhone(String phone) {
    this.loginPhone = phone;
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("user_login_phone", CommonTools.encrypt(phone, "YOUR_16BYTE_KEY_"));
    // Uses commit, which writes synchronously, where the other setters use apply.
    editor.commit();
  }

  public String getAppStartDate() {
    return CommonTools.decrypt(prefs.getString("app_start_date", null), "YOUR_16BYTE_KEY_");
  }

  public void setAppStartDate(String date) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("app_start_date", CommonTools.encrypt(date, "YOUR_16BYTE_KEY_"));
    editor.apply();
  }

  public void clear() {
    searchHistory = null;
    loginPhone = null;
    user = null;
    address = null;
    // Stored search words, position, client id, uuid and start date are left in place, along with
    // the cached position. Because only the history cache is dropped, getSearchHistory reloads the
    // old words afterward.
    setUser(null);
    setFirstStart(false);
  }

  public LinkedList<String> getSearchHistory() {
    if (searchHistory != null) {
      return searchHistory;
    }

    HashMap<String, String> map = loadSearchMap();
    // Returns null when no history was ever saved, but an empty list when the saved JSON fails to
    // parse.
    if (map.containsKey("best_store_search")) {
      try {
        searchHistory = JsonUtil.fromTypeRef(map.get("best_store_search"), new TypeReference<LinkedList<String>>() {
        });
      } catch (IOException e) {
        searchHistory = new LinkedList<>();
      }
    }

    return searchHistory;
  }

  public void addSearchWord(String word) {
    if (getSearchHistory() == null) {
      searchHistory = new LinkedList<>();
    }

    // A repeated word moves to the front and the size stays the same. A new word is prepended and
    // the list is trimmed to 10: with 10 words, a new one makes 11, and the oldest, at the tail,
    // is dropped.
    if (searchHistory.contains(word)) {
      searchHistory.remove(word);
      searchHistory.add(0, word);
    } else {
      searchHistory.add(0, word);
      if (searchHistory.size() > 10) {
        searchHistory.removeLast();
      }
    }

    // Reloads the whole map and replaces only the best_store_search entry, so any other keys in
    // the map survive the rewrite.
    HashMap<String, String> map = loadSearchMap();
    map.put("best_store_search", JsonUtil.toJson(searchHistory));

    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("search_history_words", JsonUtil.toJson(map));
    editor.apply();
  }

  private HashMap<String, String> loadSearchMap() {
    HashMap<String, String> map = null;
    String s = prefs.getString("search_history_words", null);
    if (s != null) {
      try {
        map = JsonUtil.fromTypeRef(s, new TypeReference<HashMap<String, String>>() {
        });
      } catch (IOException e) {
        map = new HashMap<>();
      }
    }
    // Covers both a missing key and JSON that parses to null, so callers always get a map. A
    // corrupt blob yields an empty map, which the next addSearchWord writes over.
    if (map == null) {
      map = new HashMap<>();
    }

    return map;
  }

  public void clearSearchHistory() {
    searchHistory = null;
    SharedPreferences.Editor editor = prefs.edit();
    // Removes the whole map, not just the best_store_search entry.
    editor.remove("search_history_words");
    editor.apply();
  }

  public String getClientId() {
    return prefs.getString("client_id", null);
  }

  public void setClientId(String s) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("client_id", s);
    editor.apply();
  }

  public boolean isLoggedIn() {
    return getUser() != null && !StringUtil.isEmpty(getUser().token);
  }

  public LatLng getPosition() {
    if (position != null) {
      return position;
    }

    String lat = prefs.getString("position_lat", "");
    String lng = prefs.getString("position_lng", "");
    // Empty strings mark an unset position, which is the form setPosition(null) writes. A
    // non-numeric stored value would make Double.valueOf throw NumberFormatException.
    if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lng)) {
      return null;
    }

    position = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
    return position;
  }

  public void setPosition(LatLng l) {
    this.position = l;
    SharedPreferences.Editor editor = prefs.edit();
    if (this.position == null) {
      editor.putString("position_lat", "");
      editor.putString("position_lng", "");
    } else {
      editor.putString("position_lat", String.valueOf(l.latitude));
      editor.putString("position_lng", String.valueOf(l.longitude));
    }
    editor.apply();
  }

  public String getUuid() {
    return prefs.getString("uuid", null);
  }

  public void setUuid(String s) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("uuid", s);
    editor.apply();
  }
}
