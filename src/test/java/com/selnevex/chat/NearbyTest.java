package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.module.billing.vip.NabuVipSubActivity;
import com.selnevex.chat.module.nearby.widget.NearbyItemView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.server.Host;

/** The nearby radar (host type 3): the hosts nearest the user on the rings, a tap on one. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
  @After
  public void closeScreens() {
    Screens.closeAll();
  }

  @Test
  public void aNewUserSeesTheHostsNearTheirPlaceOnTheRadarAndATapOffersVip() {
    FragmentActivity home = Screens.home();
    FragmentActivity nearby = openNearby(home);

    assertEquals("Washington, US", ((TextView) nearby.findViewById(R.id.distance_view)).getText().toString());
    List<NearbyItemView> hosts = awaitHosts(nearby);
    assertTrue(hosts.size() <= 10);
    for (NearbyItemView host : hosts) {
      assertTrue(((TextView) host.findViewById(R.id.name_text)).getText().toString().matches("\\d+ km"));
    }

    click(hosts.get(0));
    assertEquals(NabuVipSubActivity.class.getName(), Screens.next(nearby).getClass().getName());

    // Left, the radar is reset: the other views of the screen keep what they have posted.
    boolean[] posted = {false};
    nearby.findViewById(R.id.distance_view).postDelayed(() -> posted[0] = true, 1000);
    Screens.pause(nearby);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertTrue(posted[0]);
  }

  @Test
  public void aVipTapOpensTheHostsDetailAndShowsCountriesForDistances() {
    FragmentActivity home = Screens.home();
    // The user has become VIP (the billing stand-in never makes one); the Me tab reloads the account.
    BackendRule.start().account(UserSession.getInstance().getLoginUser().getUserId()).vip = true;
    Screens.clickText(home.findViewById(R.id.home_bar), "Me");
    await(() -> UserSession.Companion.isVipAccount());
    FragmentActivity nearby = openNearby(home);

    NearbyItemView host = awaitHosts(nearby).get(0);
    String country = ((TextView) host.findViewById(R.id.name_text)).getText().toString();
    click(host);

    FragmentActivity detail = Screens.next(nearby);
    assertEquals(6, detail.getIntent().getIntExtra("host_type", 0));
    Host shown = BackendRule.start().host(detail.getIntent().getStringExtra("uid"));
    assertEquals(shown.country, country);
  }

  @Test
  public void withFewerThanTwentyHostsAroundTheRadarStaysEmpty() {
    FragmentActivity home = Screens.home();
    // Five of the 24 hosts blocked: 19 are left around the user.
    List<String> blocked = BackendRule.start().account(UserSession.getInstance().getLoginUser().getUserId()).blocked;
    for (int i = 1; i <= 5; i++) blocked.add(String.valueOf(200000 + i));
    FragmentActivity nearby = openNearby(home);

    assertEquals("Washington, US", ((TextView) nearby.findViewById(R.id.distance_view)).getText().toString());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertTrue(shownHosts(nearby).isEmpty());
  }

  /** The route's intent: NabuHostActivity with host type 3 (no screen opens it). */
  private static FragmentActivity openNearby(FragmentActivity from) {
    NabuHostActivity.start(from, 3, null);
    FragmentActivity nearby = Screens.next(from);
    await(() -> ((TextView) nearby.findViewById(R.id.distance_view)).getText().length() > 0);
    return nearby;
  }

  /**
   * Lets the radar's placement and entry animations run until its hosts are up: up to ten, as many
   * spots as it finds apart from each other on its rings within a second.
   */
  private static List<NearbyItemView> awaitHosts(FragmentActivity nearby) {
    await(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return !shownHosts(nearby).isEmpty();
    });
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    return shownHosts(nearby);
  }

  private static List<NearbyItemView> shownHosts(FragmentActivity nearby) {
    List<NearbyItemView> shown = new ArrayList<>();
    ViewGroup radar = (ViewGroup) ((ViewGroup) nearby.findViewById(R.id.bottom_layout)).getChildAt(1);
    for (int i = 0; radar != null && i < radar.getChildCount(); i++) {
      View item = radar.getChildAt(i);
      if (item instanceof NearbyItemView && item.hasOnClickListeners()
          && ((TextView) item.findViewById(R.id.name_text)).getText().length() > 0) {
        shown.add((NearbyItemView) item);
      }
    }
    return shown;
  }
}
