/*
 * Robolectric UI tests that drive the chat app from its home screen into the Me tab, and from
 * there through the profile editor, the account dialog and the payment history. Each test reaches
 * its screens by clicking real views. It takes each activity they start from Robolectric's shadows
 * and answers it with receiveResult, playing the part of the text editor, picker, camera, crop and
 * sign-in screens. Every change is checked twice: on screen and in the backend's copy of the
 * profile, fetched through serverProfile. Asynchronous loads are waited out with await, while
 * setUp and tearDown reset the sign-in accounts, the bind flag and the open screens between tests.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.idle;
import static com.selnevex.chat.Screens.latestToast;
import static com.selnevex.chat.Screens.next;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.activity.NabuLoginActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.api.AccountApi;
import com.selnevex.chat.data.local.ConfigPreferences;
import com.selnevex.chat.module.base.loadmore.LoadMoreRecycleView;
import com.selnevex.chat.data.model.user.LoginUser;
import com.selnevex.chat.module.user.MineFragment;
import com.selnevex.chat.module.base.loading.DefaultLoadingView;
import com.selnevex.chat.util.network.ApiClient;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My page and what it opens (profile edit, account dialog, payment history), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

  /**
   * Each binding test sets its own sign-in accounts. Clearing all three here keeps one test's
   * accounts from reaching the next, and the failing-bind test relies on having none set.
   */
  @Before
  public void setUp() {
    GoogleSignIn.setTestAccount(null);
    FirebaseAuth.setTestUser(null);
    LoginManager.setTestAccessToken(null);
  }

  @After
  public void tearDown() {
    // A bind leaves the "binded" flag, which sends the next start to the login screen; the
    // preferences singleton outlives Robolectric's reset of the app's data, so clear it.
    ConfigPreferences.getInstance().putBoolean2("binded", false);
    Screens.closeAll();
  }

  @Test
  public void myPageShowsMyAccountAndItsEntriesOpenTheirScreens() {
    NabuHomeActivity home = newUserHome();
    View mine = openMine(home);
    LoginUser me = UserSession.getInstance().getLoginUser();

    List<String> shown = texts(mine);
    // Passing shown.toString() as the message prints every text on the page when an expected entry
    // is missing.
    assertTrue(shown.toString(), shown.containsAll(List.of(me.getUserName(), "US", "My coins: 0", "Bind")));
    assertEquals(View.VISIBLE, mine.findViewById(R.id.cl_vip).getVisibility());
    // hostTypeOpenedBy takes the next started activity after each click, so each entry is matched
    // with its own intent: 7 for the VIP card, 4 for the stats row, 1 for the avatar.
    assertEquals(7, hostTypeOpenedBy(home, mine.findViewById(R.id.vip_layout)));
    assertEquals(4, hostTypeOpenedBy(home, mine.findViewById(R.id.stats_layout)));
    assertEquals(1, hostTypeOpenedBy(home, mine.findViewById(R.id.user_head)));
    click(mine.findViewById(R.id.header_layout));
    // The account dialog is found by its tag under my page's child fragments. It lists the new
    // account's id and password.
    assertTrue(texts(accountDialog(home).requireView()).containsAll(List.of(me.getUserId(), me.getPassword())));
  }

  @Test
  public void aNameFromTheTextEditorIsSavedAndShownOnMyPage() {
    NabuHomeActivity home = newUserHome();
    View mine = openMine(home);
    FragmentActivity edit = openProfileEdit(home, mine);

    // openEditor also asserts that the name row starts host type 2 for a result. The activity is
    // not run by Robolectric, so the test launches that intent itself.
    ShadowActivity.IntentForResult editor = openEditor(edit, R.id.uiv_name);
    Activity textEdit = Screens.launch(NabuHostActivity.class, editor.intent);
    ((EditText) textEdit.findViewById(R.id.et_content)).setText("Nora Lee");
    click(confirmOf(textEdit));
    // The confirm click sets the editor's result code and intent before they are read here and
    // handed back to the profile editor as its activity result.
    shadowOf(edit).receiveResult(editor.intent, shadowOf(textEdit).getResultCode(), shadowOf(textEdit).getResultIntent());

    // The server's copy is awaited first, then my page, so a failure shows whether the save or the
    // refresh of my page is missing.
    await(() -> "Nora Lee".equals(serverProfile().getUserName()));
    await(() -> texts(mine).contains("Nora Lee"));
    assertTrue(texts(edit.findViewById(R.id.uiv_name)).contains("Nora Lee"));
  }

  @Test
  public void anEmptyNameCannotBeConfirmedAndADigitRunNameIsNotSaved() {
    NabuHomeActivity home = newUserHome();
    FragmentActivity edit = openProfileEdit(home, openMine(home));
    String name = serverProfile().getUserName();

    ShadowActivity.IntentForResult editor = openEditor(edit, R.id.uiv_name);
    Activity textEdit = Screens.launch(NabuHostActivity.class, editor.intent);
    ((EditText) textEdit.findViewById(R.id.et_content)).setText("  ");
    // A name of only spaces leaves confirm disabled, so blank input is stopped in the editor.
    assertFalse(confirmOf(textEdit).isEnabled());
    ((EditText) textEdit.findViewById(R.id.et_content)).setText("Nora12345");
    // A name containing a run of digits is accepted by the editor. The check below shows it is
    // refused later, after the result goes back.
    assertTrue(confirmOf(textEdit).isEnabled());
    click(confirmOf(textEdit));
    shadowOf(edit).receiveResult(editor.intent, shadowOf(textEdit).getResultCode(), shadowOf(textEdit).getResultIntent());
    // Lets any save triggered by the result finish before the unchanged name is checked.
    idle();

    assertEquals(name, serverProfile().getUserName());
    assertTrue(texts(edit.findViewById(R.id.uiv_name)).contains(name));
  }

  @Test
  public void birthdayAndGenderArePickedSavedAndShown() {
    NabuHomeActivity home = newUserHome();
    View mine = openMine(home);
    FragmentActivity edit = openProfileEdit(home, mine);

    click(edit.findViewById(R.id.uiv_birthday));
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months are zero-based, so month 0 is January and the row shows 2000-01-15.
    picker.updateDate(2000, 0, 15);
    click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    await(() -> texts(edit.findViewById(R.id.uiv_birthday)).contains("2000-01-15"));
    // The birthday's save is back before the gender is picked: two saves in flight can come back
    // in either order, and the later reload decides whether the gender can still be picked.
    await(() -> UserSession.getInstance().getLoginUser().getBirthday() != null && "2000-01-15".equals(
        new java.text.SimpleDateFormat("yyyy-MM-dd").format(UserSession.getInstance().getLoginUser().getBirthday())));
    click(edit.findViewById(R.id.uiv_gender));
    click(sheetItem(edit, "Female"));

    // Picking "Female" is saved as gender 2, while a new user's gender is 0.
    await(() -> serverProfile().getGender() == 2);
    LoginUser saved = serverProfile();
    assertEquals("2000-01-15", new java.text.SimpleDateFormat("yyyy-MM-dd").format(saved.getBirthday()));
    // Once a gender is saved, the gender row is disabled. The failing-save test checks that it
    // stays enabled when the save fails.
    await(() -> !edit.findViewById(R.id.uiv_gender).isEnabled());
    assertEquals("Female", ((TextView) edit.findViewById(R.id.tv_gender)).getText().toString());
    // The expected age is computed from the saved birthday with the app's own utility, so the
    // check holds whatever today's date is.
    int age = com.selnevex.chat.util.DateUtils.getAgeInYears(saved.getBirthday());
    await(() -> String.valueOf(age).equals(((TextView) mine.findViewById(R.id.user_age)).getText().toString()));
  }

  @Test
  public void anAlbumPhotoIsCroppedUploadedAndSavedAsMyAvatar() throws Exception {
    NabuHomeActivity home = newUserHome();
    FragmentActivity edit = openProfileEdit(home, openMine(home));
    // Registers an activity that resolves the album pick intent in the package manager, so the
    // sheet's album entry has a target.
    installApp(edit, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    File picked = new File(edit.getCacheDir(), "picked.jpg");
    // The content only has to be distinct: crop later writes "cropped picked.jpg" as the cropped
    // bytes.
    Files.write(picked.toPath(), "the album's photo".getBytes(StandardCharsets.UTF_8));

    click(edit.findViewById(R.id.ll_avatar));
    click(sheetItem(edit, "Album"));
    Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
    // The picked photo comes back as the result's data Uri. crop then asserts that the picker
    // forwards exactly this Uri as the crop input.
    shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    byte[] cropped = crop(edit, Uri.fromFile(picked));

    await(() -> !serverProfile().getAvatar().isEmpty());
    String url = serverProfile().getAvatar();
    // Comparing the downloaded bytes with the crop output shows that the cropped file was
    // uploaded, not the picked one.
    assertArrayEquals(cropped, download(url));
    // The session's user takes the same URL the server holds, not just any new avatar.
    await(() -> url.equals(UserSession.getInstance().getLoginUser().getAvatar()));
  }

  @Test
  public void aCameraPhotoIsCroppedUploadedAndSavedAsMyAvatar() throws Exception {
    NabuHomeActivity home = newUserHome();
    FragmentActivity edit = openProfileEdit(home, openMine(home));
    installApp(edit, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    // The camera permission is granted before the sheet is opened.
    shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);

    click(edit.findViewById(R.id.ll_avatar));
    // The camera row's label comes from a string resource, so it is looked up by that resource's
    // text.
    click(sheetItem(edit, edit.getString(R.string.permission_camera)));
    Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
    // The camera app writes its photo where the picker's file provider pointed it.
    Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // The photo file is the output Uri's last path segment, inside temp_upload_avatar in the
    // external cache. Writing it there puts the bytes where the picker reads them after the
    // capture.
    File photo = new File(new File(edit.getExternalCacheDir(), "temp_upload_avatar"), output.getLastPathSegment());
    Files.write(photo.toPath(), "the camera's photo".getBytes(StandardCharsets.UTF_8));
    // The result intent is empty: the photo is taken from the output location set before the
    // capture, not from the result's data.
    shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
    byte[] cropped = crop(edit, Uri.fromFile(photo));

    await(() -> !serverProfile().getAvatar().isEmpty());
    assertArrayEquals(cropped, download(serverProfile().getAvatar()));
  }

  @Test
  public void aCancelledAlbumPickShowsTheErrorAndKeepsTheAvatar() {
    NabuHomeActivity home = newUserHome();
    FragmentActivity edit = openProfileEdit(home, openMine(home));
    installApp(edit, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

    click(edit.findViewById(R.id.ll_avatar));
    click(sheetItem(edit, "Album"));
    Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
    // A cancelled pick carries a null result intent.
    shadowOf(edit).receiveResult(pick, Activity.RESULT_CANCELED, null);
    idle();

    assertEquals("Could not read the picture", latestToast());
    // Drains every activity started so far and fails if any of them is the crop screen.
    for (Intent i; (i = shadowOf(edit).getNextStartedActivity()) != null; ) assertFalse(UCrop.ACTION_CROP.equals(i.getAction()));
    // A new user starts with an empty avatar, so an empty one here means nothing was uploaded.
    assertTrue(serverProfile().getAvatar().isEmpty());
  }

  @Test
  public void googleIsBoundFromTheAccountDialogAndUnboundAfterTheReminder() {
    NabuHomeActivity home = newUserHome();
    View mine = openMine(home);
    click(mine.findViewById(R.id.header_layout));
    View dialog = accountDialog(home).requireView();
    // The accounts are set after the dialog is shown and before the bind click, and signInFrom
    // answers the started sign-in with RESULT_OK.
    GoogleSignIn.setTestAccount(new GoogleSignInAccount("g-5", "google-id-token", "mia@example.com", "Mia"));
    FirebaseAuth.setTestUser(new FirebaseUser("firebase-mia", "Mia", "", Uri.parse("https://example.com/mia.png"), "mia@example.com", "firebase-id-token"));

    signInFrom(home, dialog.findViewById(R.id.view_bound_google));

    await(() -> "Bound successfully".equals(latestToast()));
    assertEquals("mia@example.com", ((TextView) dialog.findViewById(R.id.user_google)).getText().toString());
    // The server keeps bound providers in the sso map, keyed by provider name.
    assertTrue(serverProfile().getSso().containsKey("google"));
    await(() -> mine.findViewById(R.id.user_sign).getVisibility() == View.GONE);

    // The button of a bound account is shown; its click leads to unbinding.
    assertTrue(dialog.findViewById(R.id.view_bound_google).isShown());
    click(dialog.findViewById(R.id.view_bound_google));
    // The bound button's click opens a reminder dialog, and its confirm button carries out the
    // unbind.
    click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
    await(() -> "Unbound".equals(latestToast()));
    assertEquals("Not bound", ((TextView) dialog.findViewById(R.id.user_google)).getText().toString());
    assertFalse(serverProfile().getSso().containsKey("google"));
  }

  @Test
  public void theVipPagerReachesItsFifthPage() {
    androidx.viewpager.widget.ViewPager pager = openMine(newUserHome()).findViewById(R.id.vip_des_pager);
    // setCurrentItem without smooth scrolling, to index 4, the fifth page. ViewPager clamps the
    // index to its page count, so the assertion also shows there are at least five pages.
    pager.setCurrentItem(4, false);
    idle();
    assertEquals(4, pager.getCurrentItem());
  }

  @Test
  public void facebookIsBoundFromTheAccountDialog() {
    NabuHomeActivity home = newUserHome();
    click(openMine(home).findViewById(R.id.header_layout));
    View dialog = accountDialog(home).requireView();
    LoginManager.setTestAccessToken(new AccessToken("facebook-token", "facebook-app", "fb-7"));
    FirebaseAuth.setTestUser(new FirebaseUser("firebase-fay", "Fay", "", Uri.parse("https://example.com/fay.png"), "fay@example.com", "firebase-id-token"));

    signInFrom(home, dialog.findViewById(R.id.view_bound_facebook));

    await(() -> "Bound successfully".equals(latestToast()));
    assertEquals("fay@example.com", ((TextView) dialog.findViewById(R.id.user_facebook)).getText().toString());
    assertTrue(serverProfile().getSso().containsKey("facebook"));
  }

  @Test
  public void bindingWithoutAGoogleAccountFailsAndBindsNothing() {
    NabuHomeActivity home = newUserHome();
    click(openMine(home).findViewById(R.id.header_layout));
    View dialog = accountDialog(home).requireView();

    signInFrom(home, dialog.findViewById(R.id.view_bound_google));

    await(() -> "Login failed".equals(latestToast()));
    assertEquals("Not bound", ((TextView) dialog.findViewById(R.id.user_google)).getText().toString());
    assertTrue(serverProfile().getSso().isEmpty());
  }

  @Test
  public void withTheServerDownMyPageShowsTheSessionsUser() {
    NabuHomeActivity home = newUserHome();
    String name = UserSession.getInstance().getLoginUser().getUserName();

    // whileDown runs the block with the backend unreachable. My page still shows the session's
    // name and zero coins.
    BackendRule.whileDown(() -> assertTrue(texts(openMine(home)).containsAll(List.of(name, "My coins: 0"))));
  }

  @Test
  public void aSaveThatFailsShowsAnErrorAndSavesNothing() {
    NabuHomeActivity home = newUserHome();
    FragmentActivity edit = openProfileEdit(home, openMine(home));
    // The sheet is opened while the backend is up, so only the save itself meets the outage.
    click(edit.findViewById(R.id.uiv_gender));

    BackendRule.whileDown(() -> {
      click(sheetItem(edit, "Male"));
      // The toast text is matched exactly as the app spells it.
      await(() -> "unknow error".equals(latestToast()));
    });
    // After the failure, the session's gender is still 0 and the row stays enabled, so the gender
    // can be picked again.
    assertEquals(0, UserSession.getInstance().getLoginUser().getGender());
    assertTrue(edit.findViewById(R.id.uiv_gender).isEnabled());
  }

  @Test
  public void aNewUsersPaymentHistoryHasNoRecords() {
    NabuHomeActivity home = newUserHome();
    click(openMine(home).findViewById(R.id.stats_layout));
    // next(home) gives the activity started from home, here the payment history.
    Activity history = next(home);

    assertTrue(texts(history.getWindow().getDecorView()).containsAll(List.of("Payment history", "Coins out", "Recharge")));
    List<RecyclerView> lists = lists(history);
    // One list per tab: coins out, then recharge, in view-tree order.
    assertEquals(2, lists.size());
    for (RecyclerView list : lists) await(() -> emptyShown(list));
  }

  /** The list's page shows its empty state in place of the list. */
  private static boolean emptyShown(RecyclerView list) {
    // Walks up the parents to the enclosing DefaultLoadingView. If there is none, the walk reaches
    // a parent that is not a View and the cast fails.
    View page = list;
    while (!(page instanceof DefaultLoadingView)) page = (View) page.getParent();
    View empty = page.findViewById(R.id.iv_empty);
    // The empty image must be visible and the list must still have no adapter (rows gives -1), so
    // an empty page is told apart from a loaded list.
    return empty != null && empty.getVisibility() == View.VISIBLE && rows(list) == -1;
  }

  @Test
  public void aVipsPageAndPaymentHistoryShowTheServersRecords() {
    // Logs in with the account and password of a user who already has records on the backend: 900
    // coins and an expired VIP.
    NabuHomeActivity home = loginWithPassword("100002", "bob45678");
    View mine = openMine(home);
    assertTrue(texts(mine).containsAll(List.of("Bob", "My coins: 900")));
    assertEquals(View.VISIBLE, mine.findViewById(R.id.cl_vip_expired).getVisibility());
    assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_vip).getVisibility());
    click(mine.findViewById(R.id.stats_layout));
    Activity history = next(home);

    List<RecyclerView> lists = lists(history);
    // The first list, coins out, holds one record, and the second, recharge, holds two. Both are
    // counted without the load-more header and footer.
    await(() -> rows(lists.get(0)) == 1 && rows(lists.get(1)) == 2);
    assertTrue(texts(lists.get(0)).containsAll(List.of("2025-11-30", "Video call with 200003", "- 120")));
    assertTrue(texts(lists.get(1)).containsAll(List.of("2025-11-30", "Coins", "- $4.99", "2025-11-24", "Became VIP", "- $19.99")));
  }

  // --- the walk ---

  /**
   * Home as a new user. The app keeps its device id in a static field for the process, which
   * would make every test the same user; a new device has none yet.
   */
  static NabuHomeActivity newUserHome() {
    return Screens.home();
  }

  /** The Me tab of home, once it shows the server's user. */
  static View openMine(NabuHomeActivity home) {
    // The last child of the bottom bar is the Me tab, and its first child is the view that takes
    // the click.
    ViewGroup bar = home.findViewById(R.id.home_bar);
    click(((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0));
    // get() throws if no MineFragment was added, which fails the test at this point.
    Fragment mine = home.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof MineFragment).findFirst().get();
    // A non-empty coins text is taken as the sign that my page has shown the loaded user.
    await(() -> mine.getView() != null && ((TextView) mine.requireView().findViewById(R.id.tv_coins)).length() > 0);
    return mine.requireView();
  }

  /** My page's avatar opens the profile editor (host type 1), once it shows the user. */
  static FragmentActivity openProfileEdit(NabuHomeActivity home, View mine) {
    click(mine.findViewById(R.id.user_head));
    FragmentActivity edit = next(home);
    // The row shows its label ("Name") at once, and the name once the user is loaded.
    await(() -> texts(edit.findViewById(R.id.uiv_name)).size() > 1);
    return edit;
  }

  private static ShadowActivity.IntentForResult openEditor(Activity edit, int row) {
    click(edit.findViewById(row));
    // The started activity is taken for a result. A missing host_type extra reads as 0 and fails
    // the check.
    ShadowActivity.IntentForResult editor = shadowOf(edit).getNextStartedActivityForResult();
    assertEquals(2, editor.intent.getIntExtra("host_type", 0));
    return editor;
  }

  /** The text editor's confirm, in its toolbar. */
  private static View confirmOf(Activity textEdit) {
    return textEdit.findViewById(R.id.toolbar).findViewById(R.id.tv_confirm);
  }

  private static int hostTypeOpenedBy(Activity from, View entry) {
    click(entry);
    Intent opened = shadowOf(from).getNextStartedActivity();
    // Every entry on my page opens NabuHostActivity, and only the host_type extra tells which
    // screen it hosts.
    assertEquals(NabuHostActivity.class.getName(), opened.getComponent().getClassName());
    return opened.getIntExtra("host_type", 0);
  }

  private static DialogFragment accountDialog(NabuHomeActivity home) {
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof MineFragment) {
        // The dialog is a child of my page, found by its tag. It is null if not shown, and
        // requireView at the caller then fails.
        return (DialogFragment) f.getChildFragmentManager().findFragmentByTag("AccountInfoDialog");
      }
    }
    throw new AssertionError("no my page");
  }

  /** Clicks the bind button; the sign-in screen it starts answers OK (its stand-in gives the configured account). */
  private static void signInFrom(Activity home, View bind) {
    click(bind);
    // The sign-in screen is started for a result from home itself, so its result is delivered to
    // home.
    Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
    shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, new Intent());
  }

  /** The row of the action sheet the screen shows, by its text. */
  static View sheetItem(FragmentActivity screen, String text) {
    // The screen's first fragment hosts the action sheet as a child fragment, under its tag.
    Fragment host = screen.getSupportFragmentManager().getFragments().get(0);
    DialogFragment sheet = (DialogFragment) host.getChildFragmentManager().findFragmentByTag("BottomSelectDialog");
    ViewGroup rows = (ViewGroup) sheet.requireView();
    // find searches the sheet's views depth-first and returns null when no text matches.
    return find(rows, text);
  }

  private static View find(View view, String text) {
    // contentEquals compares the CharSequence as it is, so text with spans matches plain text of
    // the same characters.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static List<RecyclerView> lists(Activity history) {
    List<RecyclerView> lists = new java.util.ArrayList<>();
    collect(history.getWindow().getDecorView(), lists);
    return lists;
  }

  private static void collect(View view, List<RecyclerView> lists) {
    // A RecyclerView is added and then searched into as well, so nested lists are collected in
    // depth-first tree order. That is the order the tests rely on when they index the lists.
    if (view instanceof RecyclerView) lists.add((RecyclerView) view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), lists);
    }
  }

  /** The list's rows, once its first page came (-1 before), without the load-more header and footer. */
  private static int rows(RecyclerView list) {
    // getIAdapter returns the inner adapter, so its count leaves out the load-more header and
    // footer. -1 means no adapter has been set yet.
    return list.getAdapter() == null ? -1 : ((LoadMoreRecycleView) list).getIAdapter().getItemCount();
  }

  /** An app on the device that answers the intent (the gallery, the camera). */
  private static void installApp(Activity screen, Intent intent) {
    // Only a ResolveInfo with a package and activity name is needed for the package manager to
    // resolve the intent.
    ResolveInfo app = new ResolveInfo();
    app.activityInfo = new ActivityInfo();
    app.activityInfo.packageName = "com.example.device";
    app.activityInfo.name = "com.example.device.PickerActivity";
    // Matches the given intent's action and data, which is why the album intent carries the images
    // content Uri.
    shadowOf(screen.getPackageManager()).addResolveInfoForIntent(intent, app);
  }

  /** Answers the crop screen the picker starts for the source: it writes the cropped image to the output asked for. */
  private static byte[] crop(Activity edit, Uri source) throws java.io.IOException {
    // The crop screen is the next activity started for a result after the picker's result is
    // delivered.
    Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
    assertEquals(UCrop.ACTION_CROP, crop.getAction());
    assertEquals(source, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
    byte[] cropped = ("cropped " + source.getLastPathSegment()).getBytes(StandardCharsets.UTF_8);
    // The cropped bytes are written to the file at the output Uri's path, where the picker expects
    // the crop to leave them.
    Files.write(new File(output.getPath()).toPath(), cropped);
    // The output Uri is sent back in the result intent as well as the RESULT_OK code.
    shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    return cropped;
  }

  private static byte[] download(String url) throws java.io.IOException {
    // Fetches the avatar's URL directly, so the test checks the bytes the server stored.
    try (java.io.InputStream in = new java.net.URL(url).openStream()) {
      return in.readAllBytes();
    }
  }

  /** The caller's profile as the server now holds it. */
  static LoginUser serverProfile() {
    try {
      // Calls the profile endpoint through the app's Retrofit client, synchronously, for the
      // session user's id. A missing body throws while the data is read.
      return ApiClient.getRetrofit().create(AccountApi.class)
          .getProfile(UserSession.getInstance().getLoginUser().getUserId()).execute().body().getData();
    } catch (java.io.IOException e) {
      // IOException is turned into an AssertionError, so callers and await lambdas need no throws
      // clause.
      throw new AssertionError(e);
    }
  }

  /** The login screen's account + password login, which opens home as that user. */
  static NabuHomeActivity loginWithPassword(String id, String password) {
    // Starts the backend and logs out the session, so the login screen opens with no user, even in
    // a test that runs after another.
    BackendRule.start();
    UserSession.getInstance().logout();
    FragmentActivity login = Screens.launch(NabuLoginActivity.class, new Intent());
    click(login.findViewById(R.id.view_account_login));
    Fragment loginFragment = login.getSupportFragmentManager().getFragments().get(0);
    // The account login form is a child fragment of the login screen's first fragment, found by
    // its tag.
    View root = ((DialogFragment) loginFragment.getChildFragmentManager().findFragmentByTag("AccountLoginFragment")).requireView();
    ((EditText) root.findViewById(R.id.et_id)).setText(id);
    ((EditText) root.findViewById(R.id.et_pw)).setText(password);
    root.findViewById(R.id.view_login).performClick();
    // The login opens home, the next activity started from the login screen.
    return next(login);
  }
}
