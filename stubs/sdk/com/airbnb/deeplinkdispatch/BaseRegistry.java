// Stand-in for Airbnb DeepLinkDispatch's runtime (com.airbnb:deeplinkdispatch is not served): a generated registry's base.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import com.airbnb.deeplinkdispatch.base.CompareResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the entry for a URI by walking the generated match index: a tree of URI components (root
 * "r", then scheme, host and path segments), each node written as
 * [flags: 1 byte][value length: 1][children length: 4][match id: 2][value][children], lengths in
 * bytes, big-endian. Flags: 1 root, 2 scheme, 4 host, 8 path segment, 16 the value holds a
 * {placeholder}. The match id is the index of the entry in the registry's list, 0xFFFF for none.
 */
public abstract class BaseRegistry {
    private static final int HEADER = 8;
    private static final int NO_MATCH = 0xFFFF;
    private static final int ROOT = 1, SCHEME = 2, HOST = 4, PATH_SEGMENT = 8, PLACEHOLDER = 16;

    private final List<DeepLinkEntry> registry;
    private final byte[] matchIndex;

    protected BaseRegistry(List<DeepLinkEntry> registry, byte[] matchIndex, String[] pathSegmentReplacementKeys) {
        this.registry = new ArrayList<>(registry);
        this.matchIndex = matchIndex;
    }

    /** The entry the URI matches, with its placeholders and query parameters; null when none does. */
    public DeepLinkEntry idxMatch(Uri uri) {
        if (uri == null || uri.getScheme() == null) return null;
        List<String> path = uri.getPathSegments();
        int[] types = new int[3 + path.size()];
        String[] values = new String[types.length];
        types[0] = ROOT;
        values[0] = "r";
        types[1] = SCHEME;
        values[1] = uri.getScheme().toLowerCase(Locale.ROOT);
        types[2] = HOST;
        values[2] = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
        for (int i = 0; i < path.size(); i++) {
            types[3 + i] = PATH_SEGMENT;
            values[3 + i] = path.get(i);
        }
        return match(uri, types, values, 0, 0, matchIndex.length, Collections.<String, String>emptyMap());
    }

    public boolean supports(Uri uri) {
        return idxMatch(uri) != null;
    }

    /** Tries the sibling nodes from start to end against element i, and their children against the rest. */
    private DeepLinkEntry match(Uri uri, int[] types, String[] values, int i, int start, int end,
                                Map<String, String> placeholders) {
        for (int node = start; node < end; node = next(node)) {
            CompareResult compared = compare(node, types[i], values[i]);
            if (compared == null) continue;
            Map<String, String> found = placeholders;
            if (!compared.getPlaceholderValue().isEmpty()) {
                found = new HashMap<>(placeholders);
                found.put(placeholderName(node), compared.getPlaceholderValue());
            }
            DeepLinkEntry entry = null;
            if (i < values.length - 1) {
                int children = node + HEADER + valueLength(node);
                entry = match(uri, types, values, i + 1, children, children + childrenLength(node), found);
            } else if (matchId(node) != NO_MATCH) {
                entry = registry.get(matchId(node)).matched(uri, found);
            }
            if (entry != null) return entry;
        }
        return null;
    }

    /**
     * Null when the node does not match the element; else the value its placeholder takes ("" for a
     * node without one). A placeholder matches one or more characters between the literal text
     * around it.
     */
    private CompareResult compare(int node, int type, String value) {
        if ((matchIndex[node] & type) == 0) return null;
        String literal = value(node);
        if ((matchIndex[node] & PLACEHOLDER) == 0) {
            return literal.equals(value) ? new CompareResult("", false) : null;
        }
        String prefix = literal.substring(0, literal.indexOf('{'));
        String suffix = literal.substring(literal.indexOf('}') + 1);
        if (value.length() <= prefix.length() + suffix.length() || !value.startsWith(prefix) || !value.endsWith(suffix)) {
            return null;
        }
        return new CompareResult(value.substring(prefix.length(), value.length() - suffix.length()), false);
    }

    private String placeholderName(int node) {
        String literal = value(node);
        return literal.substring(literal.indexOf('{') + 1, literal.indexOf('}'));
    }

    private String value(int node) {
        return new String(matchIndex, node + HEADER, valueLength(node), StandardCharsets.ISO_8859_1);
    }

    private int next(int node) {
        return node + HEADER + valueLength(node) + childrenLength(node);
    }

    private int valueLength(int node) {
        return matchIndex[node + 1] & 0xFF;
    }

    private int childrenLength(int node) {
        return (matchIndex[node + 2] & 0xFF) << 24 | (matchIndex[node + 3] & 0xFF) << 16
                | (matchIndex[node + 4] & 0xFF) << 8 | (matchIndex[node + 5] & 0xFF);
    }

    private int matchId(int node) {
        return (matchIndex[node + 6] & 0xFF) << 8 | (matchIndex[node + 7] & 0xFF);
    }
}
