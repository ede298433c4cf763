/*
 * Exercises the discover tab of home against the backend as a new user sees it. It covers the
 * language tabs with their host grids, paging with a failed and retried page, a failed first page
 * with reload, a card opening its host's detail, search, and pull-to-refresh. start opens home
 * before each test and closeScreens closes every screen after it. Helpers find the list fragment
 * inside the discover tab's container and wait until the grid's adapter holds a given row count.
 * BackendRule.whileDown makes requests fail for the span of a block.
 */
package com.selnevex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.selnevex.chat.data.api.AnchorApi;
import com.selnevex.chat.util.network.ApiClient;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.module.base.loadmore.LoadMoreRecycleView;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discover tab as a new user meets it: language tabs, the host grid, paging, search. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
  private FragmentActivity home;

  @Before
  public void start() {
    home = Screens.home();
  }

  @After
  public void closeScreens() {
    Screens.closeAll();
  }

  @Test
  public void eachLanguageTabListsItsHostsWithStatusCountryAndPriceInTheirOwnViews() {
    LoadMoreRecycleView grid = awaitGrid(20);
    // Cards are taken from the layout manager by adapter position; the first host is read at
    // position 1 and the next at position 2.
    View first = grid.getLayoutManager().findViewByPosition(1);
    assertEquals("Emma", text(first, R.id.anchor_name));
    assertEquals(home.getString(R.string.status_online), text(first, R.id.anchor_status_des));
    assertEquals("US", text(first, R.id.anchor_country));
    assertEquals("40/min", text(grid.getLayoutManager().findViewByPosition(2), R.id.anchor_price));

    // After the tab switch, the grid is fetched again through awaitGrid rather than reused,
    // because the list shown may be a new view.
    Screens.clickText(home.getWindow().getDecorView(), "Spanish");
    grid = awaitGrid(10);
    assertEquals("Lucía", text(grid.getLayoutManager().findViewByPosition(1), R.id.anchor_name));
    assertEquals(home.getString(R.string.status_busy),
        text(grid.getLayoutManager().findViewByPosition(1), R.id.anchor_status_des));
  }

  @Test
  public void scrollingToTheEndLoadsTheNextPageRetriesAFailedOneAndStopsAfterTheLast() {
    LoadMoreRecycleView grid = awaitGrid(20);
    // While the backend is down, the page request made by scrolling fails and the footer shows the
    // load-more failure text. The await stays inside the block so the failure lands before the
    // backend returns.
    BackendRule.whileDown(() -> {
      scrollToEnd(grid);
      Screens.await(() -> Screens.texts(grid).contains(home.getString(R.string.load_more_fail)));
    });
    // Clicking the footer retries the failed page, which now succeeds and brings the row count
    // from 20 to 24.
    Screens.click(footer(grid));
    Screens.await(() -> grid.getIAdapter().getItemCount() == 24);

    // A further scroll past row 24 must bring the no-more text and no new rows.
    scrollToEnd(grid);
    Screens.await(() -> Screens.texts(grid).contains(home.getString(R.string.load_more_no_more)));
    assertEquals(24, grid.getIAdapter().getItemCount());
  }

  @Test
  public void aFailedFirstPageShowsReloadWhichLoadsTheList() {
    awaitGrid(20);
    // The English tab is chosen while the backend is down, so its first page fails and the reload
    // icon shows in place of the grid.
    BackendRule.whileDown(() -> {
      Screens.clickText(home.getWindow().getDecorView(), "English");
      Screens.await(() -> discoverList().getView().findViewById(R.id.reload_icon) != null
          && discoverList().getView().findViewById(R.id.reload_icon).isShown());
    });
    // The click goes to the icon's parent, the view that takes the click.
    Screens.click((View) discoverList().getView().findViewById(R.id.reload_icon).getParent());
    awaitGrid(14);
  }

  @Test
  public void aCardOpensItsHostsDetail() {
    LoadMoreRecycleView grid = awaitGrid(20);
    Screens.click(grid.getLayoutManager().findViewByPosition(1));

    Activity detail = Screens.next(home);
    assertEquals(NabuHostActivity.class, detail.getClass());
    assertEquals(6, detail.getIntent().getIntExtra("host_type", 0));
    // The host's id is matched in the bundle's text, so the test does not depend on which key
    // holds it.
    assertTrue(detail.getIntent().getExtras().toString().contains("200001"));
  }

  @Test
  public void searchFindsHostsByNameAndARowOpensTheDetail() {
    awaitGrid(20);
    Activity search = openSearch();
    search(search, "emma");
    // Advances the main looper 600 ms so that work the search posts with a delay gets to run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

    LoadMoreRecycleView list = search.findViewById(R.id.recycle_view);
    // The adapter can still be null until results arrive, hence the check before reading its
    // count.
    Screens.await(() -> list.getAdapter() != null && list.getIAdapter().getItemCount() == 1);
    View row = list.getLayoutManager().findViewByPosition(1);
    assertTrue(Screens.texts(row).contains("Emma"));
    Screens.click(row);
    Activity detail = Screens.next(search);
    assertEquals(6, detail.getIntent().getIntExtra("host_type", 0));
  }

  @Test
  public void searchWithBlankTextDoesNothing() {
    awaitGrid(20);
    Activity search = openSearch();
    search(search, "   ");

    LoadMoreRecycleView list = search.findViewById(R.id.recycle_view);
    // Blank text must not start a refresh. The search with real text that follows shows that the
    // same call does start one, so the first check cannot pass merely because searching never
    // refreshes.
    assertFalse(refreshLayout(list).isRefreshing());
    search(search, "emma");
    assertTrue(refreshLayout(list).isRefreshing());
  }

  @Test
  public void aSearchThatFindsNoOneShowsTheEmptyState() {
    awaitGrid(20);
    Activity search = openSearch();
    search(search, "nobody");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

    Screens.await(() -> search.findViewById(R.id.iv_empty) != null && search.findViewById(R.id.iv_empty).isShown());
    assertFalse(search.findViewById(R.id.recycle_view).isShown());
  }

  @Test
  public void pullToRefreshShowsTheServersListAnew() throws Exception {
    LoadMoreRecycleView grid = awaitGrid(20);
    // Blacklists 200001, Emma's id as the detail test shows, on the server directly, so only a
    // refresh can show the change.
    ApiClient.getRetrofit().create(AnchorApi.class).addToBlacklist("200001").blockingFirst();

    SwipeRefreshLayout refresh = refreshLayout(grid);
    // The refresh listener is a private field, so it is read by reflection and called directly
    // instead of simulating a swipe.
    java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

    // With Emma blacklisted, the refreshed list puts Lucía at position 1.
    Screens.await(() -> "Lucía".equals(text(grid.getLayoutManager().findViewByPosition(1), R.id.anchor_name)));
  }

  private Activity openSearch() {
    Screens.click(home.findViewById(R.id.btn_request));
    Activity search = Screens.next(home);
    assertEquals(12, search.getIntent().getIntExtra("host_type", 0));
    return search;
  }

  /** Types the text into the search box and presses the keyboard's search key. */
  private static void search(Activity search, String text) {
    EditText input = search.findViewById(R.id.search_input);
    input.setText(text);
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }

  private Fragment discoverList() {
    // The discover fragment is found under the tag "f0" in home's fragment manager, and the list
    // fragment sits in its fr_container.
    Fragment discover = home.getSupportFragmentManager().findFragmentByTag("f0");
    return discover.getChildFragmentManager().findFragmentById(R.id.fr_container);
  }

  /** The discover grid once it holds the count of hosts (the adapter's rows). */
  private LoadMoreRecycleView awaitGrid(int count) {
    Screens.await(() -> {
      Fragment list = discoverList();
      // The list fragment or its view may not exist yet while the tab loads; returning false lets
      // await poll again.
      if (list == null || list.getView() == null) return false;
      LoadMoreRecycleView grid = list.getView().findViewById(R.id.recycle_view);
      return grid.getAdapter() != null && grid.getIAdapter().getItemCount() == count;
    });
    return discoverList().getView().findViewById(R.id.recycle_view);
  }

  private static void scrollToEnd(LoadMoreRecycleView grid) {
    // Scrolls toward the last row, then lets 3 s of looper time pass so the scroll can finish and
    // the load-more request can go out.
    grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
  }

  private static SwipeRefreshLayout refreshLayout(View list) {
    View view = list;
    while (!(view instanceof SwipeRefreshLayout)) view = (View) view.getParent();
    return (SwipeRefreshLayout) view;
  }

  private static View footer(LoadMoreRecycleView grid) {
    View text = grid.findViewById(R.id.tv_footer);
    // The footer's clickable view is the parent of its text view.
    return (View) text.getParent();
  }

  private static String text(View card, int id) {
    return ((TextView) card.findViewById(id)).getText().toString();
  }
}
