package com.ixvoro.android.beststore;

import shopserver.ShopServer;

/**
 * Starts the backend replacement once per test JVM on the loopback port of the beststore.server
 * setting (the build reserves a free port and sets it before ApiUrls loads), or on a free port
 * that it then puts into the setting.
 */
public final class TestBackend {
  private static ShopServer server;

  private TestBackend() {
  }

  public static synchronized ShopServer server() {
    if (server == null) {
      String setting = System.getProperty("beststore.server");
      server = ShopServer.start(setting == null ? 0 : Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1)));
      System.setProperty("beststore.server", "http://127.0.0.1:" + server.getPort());
    }
    return server;
  }
}
