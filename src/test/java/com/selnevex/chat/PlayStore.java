package com.selnevex.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.vending.billing.PlayBillingService;
import java.nio.file.Files;
import java.nio.file.Path;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The Play Store on the test device: its billing service, with the app's products in its catalogue. */
final class PlayStore {
  private static PlayBillingService installed;

  /** Installs the Play Store's billing service, its catalogue the products the server sells. */
  static PlayBillingService install() {
    Application app = RuntimeEnvironment.getApplication();
    PlayBillingService play = new PlayBillingService(app);
    try {
      JSONObject billing = JSON.parseObject(Files.readString(Path.of("stubs/server/billing.json")));
      for (JSONObject p : billing.getJSONArray("products").toJavaList(JSONObject.class)) {
        long micros = Math.round(p.getDoubleValue("price") * 1_000_000);
        String trial = p.getBooleanValue("isProbation") ? "P" + p.getIntValue("probationDays") + "D" : null;
        play.addProduct(p.getString("productId"), p.getString("type"), micros, "USD", p.getString("productId"), trial);
      }
    } catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
    ComponentName service = new ComponentName(PlayBillingService.PACKAGE, "com.android.vending.billing.InAppBillingService");
    Intent bind = new Intent(PlayBillingService.BIND_ACTION).setPackage(PlayBillingService.PACKAGE);
    ResolveInfo info = new ResolveInfo();
    info.serviceInfo = new ServiceInfo();
    info.serviceInfo.packageName = service.getPackageName();
    info.serviceInfo.name = service.getClassName();
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(service), service, play);
    installed = play;
    return play;
  }

  /** Takes the Play Store's billing service off the phone. */
  static void uninstall() {
    Application app = RuntimeEnvironment.getApplication();
    Intent bind = new Intent(PlayBillingService.BIND_ACTION).setPackage(PlayBillingService.PACKAGE);
    shadowOf(app.getPackageManager()).removeResolveInfosForIntent(bind, PlayBillingService.PACKAGE);
    installed = null;
  }

  /** Waits until the app has connected to Play (it then asks for the products' details). */
  static void awaitConnected() {
    if (installed != null) Screens.await(() -> installed.detailRequests() > 0);
  }

  /**
   * The purchase flow that `from` launched: the billing library's screen opens Play's purchase
   * screen, whose answer goes back to it.
   */
  static void answerPurchaseScreen(Activity from, PlayBillingService play) {
    Activity proxy = Screens.next(from);
    ShadowActivity.IntentSenderRequest screen = shadowOf(proxy).getLastIntentSenderRequest();
    Instrumentation.ActivityResult answer = play.answerPurchaseScreen();
    shadowOf(proxy).callOnActivityResult(screen.requestCode, answer.getResultCode(), answer.getResultData());
    Screens.idle();
  }

  private PlayStore() {}
}
