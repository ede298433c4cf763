// Stand-in for Airbnb DeepLinkDispatch's runtime (com.airbnb:deeplinkdispatch is not served): a generated registry's base.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the entry for a URI. The generated match index is kept, but matching walks the entries in
 * order, so a registry whose index is empty still resolves its links.
 */
public abstract class BaseRegistry {
    private final List<DeepLinkEntry> registry;
    private final byte[] matchIndex;
    private final String[] pathSegmentReplacementKeys;

    protected BaseRegistry(List<DeepLinkEntry> registry, byte[] matchIndex, String[] pathSegmentReplacementKeys) {
        this.registry = new ArrayList<>(registry);
        this.matchIndex = matchIndex;
        this.pathSegmentReplacementKeys = pathSegmentReplacementKeys;
    }

    public DeepLinkEntry idxMatch(Uri uri) {
        for (DeepLinkEntry entry : registry) {
            if (entry.getParameters(uri) != null) return entry;
        }
        return null;
    }

    public List<DeepLinkEntry> getAllEntries() {
        return new ArrayList<>(registry);
    }

    public boolean supports(Uri uri) {
        return idxMatch(uri) != null;
    }
}
