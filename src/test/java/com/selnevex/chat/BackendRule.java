package com.selnevex.chat;

import stub.server.BackendServer;

/**
 * Runs the stand-in backend for the tests on one port, which the app's API setting points at;
 * a test can take it down to see how the app copes without it.
 */
final class BackendRule {
  private static BackendServer server;
  private static int port;

  static synchronized BackendServer start() {
    if (server == null) {
      server = BackendServer.start(port);
      port = server.port();
      System.setProperty("api.base.url", server.baseUrl());
    }
    return server;
  }

  /** Runs the action while the backend is down, then starts it again on the same port. */
  static synchronized void whileDown(Runnable action) {
    start().stop();
    server = null;
    try {
      action.run();
    } finally {
      start();
    }
  }

  private BackendRule() {}
}
