/*
 * Runs AddressDetailApi against a JDK HttpServer on a free loopback port. setUp points
 * ApiUrls.contactUrl at that server and stores a logged-in user; tearDown restores the URL, stops
 * the server and clears the user. Each test sets status and responseBody before calling fetch. The
 * server's handler records the XTOKEN header and the request body, and fetch runs the main looper
 * until a listener method has run or the user has been cleared. The asserts then check what was
 * sent and which path the answer took.
 */
package com.ixvoro.android.beststore.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.api.AddressDetailApi;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;

/**
 * An api class against a loopback server: the JSON body and XTOKEN header go out, and each status
 * reaches its own path on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
  private HttpServer server;
  private String savedUrl;
  /**
   * The server's handler thread writes or reads these fields while the test thread uses them, so
   * they are volatile.
   */
  private volatile int status;
  private volatile String responseBody;
  private volatile String sentToken;
  private volatile String sentBody;

  /**
   * Written by the listener, which is checked to run on the main looper.
   */
  private AddressRequestModel loaded;
  private String error;
  private boolean onMainThread;

  /**
   * ApiUrls is read once per run, so it must load with the shared backend's setting.
   */
  @BeforeClass
  public static void backend() {
    TestBackend.server();
  }

  @Before
  public void setUp() throws IOException {
    // Port 0 lets the system pick a free port; backlog 0 takes the default.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        sentToken = exchange.getRequestHeaders().getFirst("XTOKEN");
        InputStream in = exchange.getRequestBody();
        // The \A delimiter makes the whole body one token, so next() returns the body in full.
        sentBody = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        // responseBody must already be set when the request arrives, which is why each test
        // assigns it before fetch.
        byte[] bytes = responseBody.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
      }
    });
    server.start();
    // ApiUrls fields are static and shared by every test in the JVM, so the URL is saved here and
    // put back in tearDown.
    savedUrl = ApiUrls.contactUrl;
    // The server's only context is "/", so it answers this path like any other; only the host and
    // port decide where the call goes.
    ApiUrls.contactUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/shop2c-app/app/contact/getContact";

    UserModel user = new UserModel();
    user.memberName = "13000000001";
    user.token = "token-1";
    // The token set here is the one the header check expects.
    AppPreferences.getInstance().setUser(user);
  }

  @After
  public void tearDown() {
    ApiUrls.contactUrl = savedUrl;
    server.stop(0);
    // Leaves no user behind for other tests in the same JVM.
    AppPreferences.getInstance().clear();
  }

  private void fetch() throws InterruptedException {
    new AddressDetailApi(new AddressDetailApi.Listener() {
      @Override
      public void onAddressLoaded(AddressRequestModel order) {
        loaded = order;
        onMainThread = Looper.myLooper() == Looper.getMainLooper();
      }

      @Override
      public void onAddressError(String errorMsg) {
        error = errorMsg;
        onMainThread = Looper.myLooper() == Looper.getMainLooper();
      }
    }).fetchAddressDetail(42L);
    // Stops on either callback or on the 401 path, which clears the user; within gives up after 10
    // s without failing, so a missing callback shows up in the asserts.
    AppDriver.within(() -> loaded != null || error != null || AppPreferences.getInstance().getUser() == null);
  }

  @Test
  public void okAnswerReachesListenerOnMainThread() throws Exception {
    status = 200;
    // The unknown field shows that fields the model lacks are ignored when parsing.
    responseBody = "{\"contactId\":42,\"receiver\":\"Wang\",\"unknownField\":1}";
    fetch();
    assertEquals("token-1", sentToken);
    // The id 42L goes out as the string "42".
    assertEquals("{\"contactId\":\"42\"}", sentBody);
    assertNotNull(loaded);
    assertEquals("Wang", loaded.receiver);
    assertTrue(onMainThread);
  }

  @Test
  public void errorAnswerGivesItsTitle() throws Exception {
    status = 404;
    // The listener gets only the title field of the error body.
    responseBody = "{\"status\":\"404\",\"type\":\"contact0001\",\"title\":\"地址不存在\",\"detail\":\"\"}";
    fetch();
    assertNull(loaded);
    assertEquals("地址不存在", error);
    assertTrue(onMainThread);
  }

  @Test
  public void unauthorizedEndsSessionAndOpensLogin() throws Exception {
    status = 401;
    responseBody = "{}";
    // A 401 calls neither listener method; it clears the stored user and starts the login screen
    // with FLAG_ACTIVITY_NEW_TASK.
    fetch();
    assertNull(loaded);
    assertNull(error);
    assertNull(AppPreferences.getInstance().getUser());
    Intent next = AppDriver.nextIntent();
    assertNotNull(next);
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
