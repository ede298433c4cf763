/*
 * Checks device-based login and the main-info call against the backend that BackendRule starts.
 * The first test authenticates the stored device id twice and another id once. It expects the
 * repeated id to get the same user and the other id a different one. The second test clears the
 * cached login user and expects main info to be refused. It then caches a freshly authenticated
 * user and expects a full answer.
 */
package com.selnevex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.selnevex.chat.app.App;
import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.api.AccountApi;
import com.selnevex.chat.data.model.user.LoginUser;
import com.selnevex.chat.data.model.user.MainInfoResponse;
import com.selnevex.chat.util.DeviceIdStore;
import com.selnevex.chat.util.cache.CacheUtils;
import com.selnevex.chat.util.network.ApiClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device login and main info through the app's API client against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginTest {
  private AccountApi api;

  @Before
  public void setUp() {
    // The backend must be up before Retrofit creates the API, because each test sends requests to
    // it right away.
    BackendRule.start();
    api = ApiClient.getRetrofit().create(AccountApi.class);
  }

  @Test
  public void sameDeviceGetsSameUserAndOtherDeviceANewOne() {
    String deviceId = DeviceIdStore.getDeviceId(App.getInstance());
    ApiResponse<LoginUser> first = BackendLogin.authenticate(deviceId);
    // Reads the id from the store a second time instead of reusing deviceId, so the assertion also
    // shows that the store hands back the same id on each read.
    ApiResponse<LoginUser> again = BackendLogin.authenticate(DeviceIdStore.getDeviceId(App.getInstance()));
    ApiResponse<LoginUser> other = BackendLogin.authenticate("device-b");

    assertEquals(200, first.getCode());
    assertEquals(first.getData().getUserId(), again.getData().getUserId());
    assertNotEquals(first.getData().getUserId(), other.getData().getUserId());
  }

  @Test
  public void mainInfoAnswersTheCachedLoginUserAndRefusesWithoutOne() {
    // With no login user cached under this key, main info must answer code 101 rather than 200.
    CacheUtils.remove("user_info_cache");
    assertEquals(101, api.getMainInfo().blockingFirst().getCode());

    // Saving the login data under the same key is what lets the next main-info call succeed.
    CacheUtils.save("user_info_cache", BackendLogin.authenticate("device-c").getData());
    ApiResponse<MainInfoResponse> info = api.getMainInfo().blockingFirst();

    assertEquals(200, info.getCode());
    assertEquals(1, info.getData().getStatus());
    assertEquals("en", info.getData().getLanguageInfo().get(0).getLanguage());
  }
}
