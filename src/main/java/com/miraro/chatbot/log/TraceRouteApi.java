package com.miraro.chatbot.log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A trace route to a host: pings with a growing TTL (1-30) until the host answers, logging each
 * hop to the sink; reports the host and the hops seen.
 */
public final class TraceRouteApi {
    private TraceRouteApi() {
    }

    public interface TraceRouteCallback {
        void onTraceResult(TraceResult result);
    }

    public static class TraceResult {
        private final String host;
        private final String hops;

        public TraceResult(String host, String hops) {
            this.host = host;
            this.hops = hops;
        }

        public String getHost() {
            return host;
        }

        public String getHops() {
            return hops;
        }
    }

    public static void trace(final String host, final LogSink sink, final TraceRouteCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder hops = new StringBuilder();
                Pattern from = Pattern.compile("[Ff]rom ([^ :]+)");
                for (int ttl = 1; ttl <= 30; ttl++) {
                    String hop = "*";
                    boolean reached = false;
                    try {
                        Process p = new ProcessBuilder("ping", "-c", "1", "-t", String.valueOf(ttl), host)
                                .redirectErrorStream(true).start();
                        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                        try {
                            String line;
                            while ((line = r.readLine()) != null) {
                                Matcher m = from.matcher(line);
                                if (m.find()) hop = m.group(1);
                                if (line.contains("bytes from")) reached = true;
                            }
                            p.waitFor();
                        } finally {
                            try {
                                r.close();
                            } finally {
                                p.destroy();
                            }
                        }
                    } catch (Exception e) {
                        if (sink != null) sink.print("traceroute failed: " + e);
                        break;
                    }
                    String entry = ttl + " " + hop;
                    if (sink != null) sink.print(entry);
                    hops.append(entry).append('\n');
                    if (reached) break;
                }
                if (callback != null) {
                    callback.onTraceResult(new TraceResult(host, hops.toString()));
                }
            }
        }).start();
    }
}
