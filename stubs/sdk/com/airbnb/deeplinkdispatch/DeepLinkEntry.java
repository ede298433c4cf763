// Stand-in for Airbnb DeepLinkDispatch's runtime (com.airbnb:deeplinkdispatch is not served): one registered link.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A URI template ("scheme://host/path/{param}") and its target: an activity class (CLASS) or a
 * static method (METHOD) of that class taking (Context, Bundle) and returning an Intent or a
 * TaskStackBuilder.
 */
public class DeepLinkEntry {
    public enum Type { CLASS, METHOD }

    private final String uriTemplate;
    private final Type type;
    private final Class<?> activityClass;
    private final String method;

    public DeepLinkEntry(String uri, Type type, Class<?> activityClass, String method) {
        this.uriTemplate = uri;
        this.type = type;
        this.activityClass = activityClass;
        this.method = method;
    }

    public String getUriTemplate() { return uriTemplate; }
    public Type getType() { return type; }
    public Class<?> getActivityClass() { return activityClass; }
    public String getMethod() { return method; }

    /**
     * The template's placeholders and the URI's query parameters when the URI matches (scheme and
     * host equal, same number of path segments, literal segments equal), else null.
     */
    public Map<String, String> getParameters(Uri uri) {
        Uri template = Uri.parse(uriTemplate);
        if (uri == null || uri.getScheme() == null || !uri.getScheme().equalsIgnoreCase(template.getScheme())) return null;
        String host = uri.getHost() == null ? "" : uri.getHost();
        String templateHost = template.getHost() == null ? "" : template.getHost();
        if (!host.equalsIgnoreCase(templateHost)) return null;
        List<String> want = template.getPathSegments();
        List<String> have = uri.getPathSegments();
        if (want.size() != have.size()) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < want.size(); i++) {
            String w = want.get(i);
            if (w.startsWith("{") && w.endsWith("}")) {
                params.put(w.substring(1, w.length() - 1), have.get(i));
            } else if (!w.equals(have.get(i))) {
                return null;
            }
        }
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (value != null) params.put(name, value);
        }
        return params;
    }
}
