package com.ixvoro.android.beststore;

import shopserver.ShopServer;

/**
 * Starts the backend replacement once per test JVM on a free loopback port and points the app at it
 * (the beststore.server setting that ApiUrls reads when it loads).
 */
public final class TestBackend {
  private static ShopServer server;

  private TestBackend() {
  }

  public static synchronized ShopServer server() {
    if (server == null) {
      server = ShopServer.start(0);
      System.setProperty("beststore.server", "http://127.0.0.1:" + server.getPort());
    }
    return server;
  }
}
