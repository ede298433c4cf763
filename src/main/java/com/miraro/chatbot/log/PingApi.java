package com.miraro.chatbot.log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings a host (the system ping, else timed reachability checks) on a background thread, logging
 * each line to the sink, and reports the average round trip in ms (-1 when unreachable).
 */
public final class PingApi {
    private PingApi() {
    }

    public interface PingCallback {
        void onPingResult(PingResult result);
    }

    public static class PingResult {
        public String host;
        public float avgTime;

        public PingResult(String host, float avgTime) {
            this.host = host;
            this.avgTime = avgTime;
        }
    }

    public static void ping(final String host, final int count, final LogSink sink, final PingCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                float avg = systemPing(host, count, sink);
                if (avg < 0) {
                    avg = reachability(host, count, sink);
                }
                if (callback != null) {
                    callback.onPingResult(new PingResult(host, avg));
                }
            }
        }).start();
    }

    private static float systemPing(String host, int count, LogSink sink) {
        Process p = null;
        BufferedReader r = null;
        try {
            p = new ProcessBuilder("ping", "-c", String.valueOf(Math.max(1, count)), host)
                    .redirectErrorStream(true).start();
            r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            float avg = -1;
            Pattern stats = Pattern.compile("= *[0-9.]+/([0-9.]+)/");
            while ((line = r.readLine()) != null) {
                if (sink != null) sink.print(line);
                Matcher m = stats.matcher(line);
                if (m.find()) avg = Float.parseFloat(m.group(1));
            }
            p.waitFor();
            return avg;
        } catch (Exception e) {
            return -1;
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException ignored) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
    }

    private static float reachability(String host, int count, LogSink sink) {
        try {
            InetAddress address = InetAddress.getByName(host);
            long total = 0;
            int ok = 0;
            for (int i = 0; i < Math.max(1, count); i++) {
                long start = System.nanoTime();
                if (address.isReachable(2000)) {
                    total += System.nanoTime() - start;
                    ok++;
                }
            }
            float avg = ok == 0 ? -1 : total / ok / 1_000_000f;
            if (sink != null) sink.print("ping " + host + " avg " + avg + " ms (" + ok + "/" + count + ")");
            return avg;
        } catch (Exception e) {
            if (sink != null) sink.print("ping " + host + " failed: " + e);
            return -1;
        }
    }
}
