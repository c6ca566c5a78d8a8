/*
 * Checks that AppPreferences writes the logged-in user to the AppConfig preferences under
 * user_info in a form that shows neither the token nor the JSON field names, and that a fresh
 * instance reads it back whole. restart clears the singleton by reflection, so every read after it
 * must come from the stored preferences rather than memory. clear must also remove the stored
 * copy, so that no later instance finds a user.
 */
package com.ixvoro.android.beststore.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvoro.android.beststore.model.response.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The logged-in user is kept encrypted in the preferences and read back after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

  /**
   * Drops the process-wide instance, as a new process would start without it.
   */
  private static AppPreferences restart() throws Exception {
    Field field = AppPreferences.class.getDeclaredField("instance");
    field.setAccessible(true);
    field.set(null, null);
    return AppPreferences.getInstance();
  }

  @Test
  public void userIsStoredEncryptedAndReadBack() throws Exception {
    UserModel user = new UserModel();
    user.memberId = 7;
    user.memberName = "13000000002";
    user.nickName = "Li";
    user.token = "token-secret";
    restart().setUser(user);

    String stored = RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", Context.MODE_PRIVATE)
        .getString("user_info", null);
    assertNotNull(stored);
    // Plain JSON would contain both the token and the field name, so their absence shows the
    // stored text is transformed.
    assertFalse(stored.contains("token-secret"));
    assertFalse(stored.contains("memberName"));

    AppPreferences prefs = restart();
    UserModel read = prefs.getUser();
    assertNotNull(read);
    assertEquals(7, read.memberId);
    assertEquals("13000000002", read.memberName);
    assertEquals("Li", read.nickName);
    assertEquals("token-secret", read.token);
    assertTrue(prefs.isLoggedIn());

    prefs.clear();
    // Even a fresh instance finds no user, so clear removed the stored copy as well as the one in
    // memory.
    assertNull(restart().getUser());
    assertFalse(AppPreferences.getInstance().isLoggedIn());
  }
}
