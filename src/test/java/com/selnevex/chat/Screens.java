package com.selnevex.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuSplashActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.util.DeviceIdStore;
import com.selnevex.chat.util.async.CustomAsyncTask;
import com.selnevex.chat.util.network.ApiClient;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Walks the app as a user does: from the launcher to home, then from screen to screen. */
final class Screens {
  private static final List<ActivityController<?>> opened = new ArrayList<>();

  /** A new user's first start: splash logs in by a new device id and opens home. */
  static NabuHomeActivity home() {
    BackendRule.start();
    closeAll();
    newInstall();
    UserSession.getInstance().logout();
    settle();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    Activity splash = launch(NabuSplashActivity.class, intent);
    Activity first = next(splash);
    assertTrue("the start opened " + first + ", toast: " + latestToast(), first instanceof NabuHomeActivity);
    NabuHomeActivity home = (NabuHomeActivity) first;
    idle();
    return home;
  }

  /** The app started from the launcher on the device of that id (a seeded account's). */
  static NabuHomeActivity homeOnDevice(String udid) {
    BackendRule.start();
    closeAll();
    newInstall();
    UserSession.getInstance().logout();
    org.robolectric.util.ReflectionHelpers.setStaticField(DeviceIdStore.class, "cachedDeviceId", udid);
    settle();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    NabuHomeActivity home = next(launch(NabuSplashActivity.class, launcher));
    idle();
    return home;
  }

  /**
   * A fresh install on another device, in a new process: the device id, the event bus and the file
   * provider's paths that an earlier test's process held are dropped, and the screens it left have
   * had their say.
   */
  static void newInstall() {
    try {
      java.lang.reflect.Field id = DeviceIdStore.class.getDeclaredField("cachedDeviceId");
      id.setAccessible(true);
      id.set(null, null);
      java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
      bus.setAccessible(true);
      bus.set(null, null);
      // File provider paths are kept per process; the new one's files live elsewhere.
      java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
      paths.setAccessible(true);
      ((java.util.Map<?, ?>) paths.get(null)).clear();
      // Nor does it hold the support chat's device id (its user and MQTT client) or run its unread poll.
      java.lang.reflect.Field support = com.miraro.chatbot.language.SessionStore.class.getDeclaredField("instance");
      support.setAccessible(true);
      support.set(null, null);
      com.miraro.chatbot.timer.PollTimer.getInstance().stop();
      // Nor the IM listeners that the earlier process registered.
      java.lang.reflect.Field im = com.tencent.imsdk.v2.V2TIMManager.class.getDeclaredField("simpleListeners");
      im.setAccessible(true);
      ((java.util.List<?>) im.get(com.tencent.imsdk.v2.V2TIMManager.getInstance())).clear();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    idle();
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {}
  }

  /**
   * Lets replies to an earlier test's screens arrive before a start (until the app's HTTP client and
   * its background tasks have had nothing running for a while): a request they sent after that test's logout answers 101,
   * which logs out and opens the login screen; that screen is then forgotten.
   */
  static void settle() {
    okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
    java.util.concurrent.ThreadPoolExecutor tasks = ReflectionHelpers.getStaticField(CustomAsyncTask.class, "EXECUTOR");
    long end = System.currentTimeMillis() + 5_000;
    for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < end; ) {
      idle();
      quiet = calls.runningCallsCount() == 0 && tasks.getActiveCount() == 0 ? quiet + 1 : 0;
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {}
  }

  /**
   * Waits for the activity that `from` starts and brings it up, as Android would: a link (an intent
   * that names no activity) goes to the activity whose intent filter takes it.
   */
  @SuppressWarnings("unchecked")
  static <T extends Activity> T next(Activity from) {
    Intent[] intent = new Intent[1];
    await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
    ComponentName target = intent[0].getComponent() != null ? intent[0].getComponent()
        : intent[0].resolveActivity(from.getPackageManager());
    assertTrue("no activity takes " + intent[0], target != null);
    try {
      Class<T> type = (Class<T>) Class.forName(target.getClassName());
      T activity = launch(type, intent[0]);
      idle();
      return activity;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Brings up the activity for the intent; closeAll() closes it. */
  static <T extends Activity> T launch(Class<T> type, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    opened.add(controller);
    return controller.get();
  }

  /** Pauses the shown activity, brought up here, as leaving it for another app does. */
  static void pause(Activity shown) {
    for (ActivityController<?> controller : opened) {
      if (controller.get() == shown) controller.pause();
    }
    idle();
  }

  /** Destroys the finished activity, brought up here, as Android does. */
  static void destroy(Activity finished) {
    for (ActivityController<?> controller : opened) {
      if (controller.get() == finished) {
        controller.pause().stop().destroy();
        opened.remove(controller);
        return;
      }
    }
  }

  /**
   * Closes every activity brought up here, newest first, as leaving the app would: their screens
   * stop listening to the session's events, which a later test's login would otherwise reach.
   */
  static void closeAll() {
    for (int i = opened.size() - 1; i >= 0; i--) {
      try {
        opened.get(i).pause().stop().destroy();
      } catch (RuntimeException alreadyClosed) {
        // finished and destroyed by the app itself
      }
    }
    opened.clear();
    settle();
  }

  /** Runs the main looper until the condition holds; network calls run on other threads. */
  static void await(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Clicks the view and lets the main looper run what the click posted. */
  static void click(View view) {
    assertTrue("not clickable: " + view, view.performClick());
    idle();
  }

  /** Clicks the shown text's nearest clickable view (a tab, a row, a button). */
  static void clickText(View root, String text) {
    View view = findText(root, text);
    assertTrue("no text " + text, view != null);
    while (!view.hasOnClickListeners()) view = (View) view.getParent();
    click(view);
  }

  private static View findText(View view, String text) {
    if (!view.isShown()) return null;
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The visible texts under the view, in layout order. */
  static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    collectTexts(view, texts);
    return texts;
  }

  /** The latest toast's text, from its text or its custom view. */
  static String latestToast() {
    Toast toast = ShadowToast.getLatestToast();
    if (toast == null) return null;
    String text = ShadowToast.getTextOfLatestToast();
    if (text != null && !text.isEmpty()) return text;
    List<String> texts = texts(toast.getView());
    return texts.isEmpty() ? null : texts.get(0);
  }

  private static void collectTexts(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  private Screens() {}
}
