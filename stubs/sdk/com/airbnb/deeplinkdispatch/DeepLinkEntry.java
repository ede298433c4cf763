// Stand-in for Airbnb DeepLinkDispatch's runtime (com.airbnb:deeplinkdispatch is not served): one registered link.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A URI template ("scheme://host/path/{param}") and its target: an activity class (CLASS) or a
 * static method (METHOD) of that class taking (Context, Bundle) and returning an Intent or a
 * TaskStackBuilder. A registry's match gives a copy that carries the matched URI's parameters.
 */
public class DeepLinkEntry {
    public enum Type { CLASS, METHOD }

    private final String uriTemplate;
    private final Type type;
    private final Class<?> activityClass;
    private final String method;
    private Map<String, String> parameters = Collections.emptyMap();

    public DeepLinkEntry(String uri, Type type, Class<?> activityClass, String method) {
        this.uriTemplate = uri;
        this.type = type;
        this.activityClass = activityClass;
        this.method = method;
    }

    public Type getType() { return type; }
    public Class<?> getActivityClass() { return activityClass; }
    public String getMethod() { return method; }

    /** The matched URI's query parameters and the values of the template's placeholders. */
    public Map<String, String> getParameters() { return parameters; }

    DeepLinkEntry matched(Uri uri, Map<String, String> placeholders) {
        DeepLinkEntry match = new DeepLinkEntry(uriTemplate, type, activityClass, method);
        match.parameters = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (value != null) match.parameters.put(name, value);
        }
        match.parameters.putAll(placeholders);
        return match;
    }
}
