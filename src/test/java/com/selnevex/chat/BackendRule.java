package com.selnevex.chat;

import stub.server.BackendServer;

/** Starts the stand-in backend once for the test run and points the app's API setting at it. */
final class BackendRule {
  private static BackendServer server;

  static synchronized BackendServer start() {
    if (server == null) {
      server = BackendServer.start(0);
      System.setProperty("api.base.url", server.baseUrl());
    }
    return server;
  }

  private BackendRule() {}
}
