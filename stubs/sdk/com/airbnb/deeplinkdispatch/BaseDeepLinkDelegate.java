// Stand-in for Airbnb DeepLinkDispatch's runtime (com.airbnb:deeplinkdispatch is not served): the dispatcher.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Resolves the activity's intent data against the registries and starts the target, as
 * DeepLinkDispatch does: the URI's placeholders and query parameters become extras, with
 * DeepLink.IS_DEEP_LINK and DeepLink.URI. A METHOD entry calls the static method (Context, Bundle)
 * and starts the Intent or TaskStackBuilder it returns.
 */
public class BaseDeepLinkDelegate {
    private final List<? extends BaseRegistry> registries;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this.registries = new ArrayList<>(registries);
    }

    public DeepLinkEntry findEntry(String uriString) {
        Uri uri = Uri.parse(uriString);
        for (BaseRegistry registry : registries) {
            DeepLinkEntry entry = registry.idxMatch(uri);
            if (entry != null) return entry;
        }
        return null;
    }

    public boolean supportsUri(String uriString) {
        return findEntry(uriString) != null;
    }

    public DeepLinkResult dispatchFrom(Activity activity) {
        return dispatchFrom(activity, activity.getIntent());
    }

    public DeepLinkResult dispatchFrom(Activity activity, Intent sourceIntent) {
        if (sourceIntent == null || sourceIntent.getData() == null) {
            return new DeepLinkResult(false, null, "No Uri in given activity's intent.");
        }
        Uri uri = sourceIntent.getData();
        String uriString = uri.toString();
        DeepLinkEntry entry = findEntry(uriString);
        if (entry == null) {
            return new DeepLinkResult(false, uriString, "DeepLinkEntry cannot be found");
        }
        Bundle parameters = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();
        for (Map.Entry<String, String> p : entry.getParameters().entrySet()) {
            parameters.putString(p.getKey(), p.getValue());
        }
        parameters.putBoolean(DeepLink.IS_DEEP_LINK, true);
        parameters.putString(DeepLink.URI, uriString);
        try {
            Intent newIntent = null;
            TaskStackBuilder taskStackBuilder = null;
            if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                newIntent = new Intent(activity, entry.getActivityClass());
            } else {
                Method method = entry.getActivityClass().getMethod(entry.getMethod(), android.content.Context.class, Bundle.class);
                Object result = method.invoke(null, activity, parameters);
                if (result instanceof TaskStackBuilder) {
                    taskStackBuilder = (TaskStackBuilder) result;
                    if (taskStackBuilder.getIntentCount() > 0) {
                        newIntent = taskStackBuilder.editIntentAt(taskStackBuilder.getIntentCount() - 1);
                    }
                } else {
                    newIntent = (Intent) result;
                }
            }
            if (newIntent == null) {
                return new DeepLinkResult(false, uriString, "Destination Intent is null!");
            }
            if (newIntent.getAction() == null) newIntent.setAction(sourceIntent.getAction());
            if (newIntent.getData() == null) newIntent.setData(sourceIntent.getData());
            newIntent.putExtras(parameters);
            newIntent.putExtra(DeepLink.IS_DEEP_LINK, true);
            newIntent.putExtra(DeepLink.REFERRER_URI, uri);
            // Unlike DeepLinkDispatch, which sets FLAG_ACTIVITY_FORWARD_RESULT on the new intent
            // when the source activity was started for a result, this stub adds no flags, so the
            // target's result does not reach the original caller.
            if (taskStackBuilder != null) {
                taskStackBuilder.startActivities();
            } else {
                activity.startActivity(newIntent);
            }
            return new DeepLinkResult(true, uriString, "");
        } catch (NoSuchMethodException e) {
            return new DeepLinkResult(false, uriString, "Deep link to non-existent method: " + entry.getMethod());
        } catch (ReflectiveOperationException | ClassCastException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            return new DeepLinkResult(false, uriString, "Could not deep link to method: " + entry.getMethod() + ": " + cause);
        }
    }
}
