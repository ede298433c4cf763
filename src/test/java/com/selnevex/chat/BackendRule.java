package com.selnevex.chat;

import stub.server.BackendServer;

/**
 * Runs the stand-in backend for the tests on one port, which the app's API setting points at;
 * a test can take it down to see how the app copes without it.
 */
final class BackendRule {
  private static BackendServer server;

  static synchronized BackendServer start() {
    if (server == null) {
      server = BackendServer.start(0);
      System.setProperty("api.base.url", server.baseUrl());
      System.setProperty("support.base.url", server.baseUrl());
    }
    return server;
  }

  /** Runs the action while the backend is down, then brings it back on the same port with its state. */
  static synchronized void whileDown(Runnable action) {
    start().stop();
    try {
      action.run();
    } finally {
      server.resume();
    }
  }

  private BackendRule() {}
}
