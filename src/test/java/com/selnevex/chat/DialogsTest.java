/*
 * Drives the camera permission request from the avatar sheet on the profile edit screen.
 * askForTheCamera opens home, my page and profile edit, then taps the avatar and the sheet's
 * camera row. It checks that exactly the camera was requested. Each test then feeds a denied or
 * granted answer through onRequestPermissionsResult and checks what follows. The fields carry the
 * edit activity and its page fragment from the helper into the test, and leave closes every screen
 * afterwards.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.home;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.module.permission.PermissionSettingsDialogFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The permission dialogs where the app asks for the camera: my page, the avatar, "take a photo". */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
  /**
   * Both fields are set by askForTheCamera, so a test must call it before reading edit or page.
   */
  private FragmentActivity edit;
  private Fragment page;

  @After
  public void leave() {
    Screens.closeAll();
  }

  @Test
  public void cameraDeniedShowsThePermissionSettingsDialogWhichOpensTheAppsSettings() {
    PermissionsRequest request = askForTheCamera();
    // Robolectric records the request but never answers it, so the test delivers the result
    // itself. It reuses the request's code and permissions so the activity routes the result to
    // the asking fragment.
    edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    // Runs posted work so the dialog fragment is committed before it is looked up by tag.
    Screens.idle();

    DialogFragment dialog = (DialogFragment) page.getChildFragmentManager()
        .findFragmentByTag(PermissionSettingsDialogFragment.class.getName());
    assertNotNull(dialog);
    assertEquals(java.util.List.of("The camera permission is needed", "Close", "Go to settings"),
        texts(dialog.getDialog().getWindow().getDecorView()));
    // The settings button must both start the app-details screen for this package and dismiss the
    // dialog, as the last two assertions check.
    click(dialog.getDialog().findViewById(R.id.btn_request));

    Intent settings = shadowOf(edit).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    assertEquals("package:com.selnevex.chat", settings.getDataString());
    assertNull(page.getChildFragmentManager().findFragmentByTag(PermissionSettingsDialogFragment.class.getName()));
  }

  @Test
  public void cameraGrantedTakesThePhoto() {
    PermissionsRequest request = askForTheCamera();
    ResolveInfo camera = new ResolveInfo();
    camera.activityInfo = new ActivityInfo();
    camera.activityInfo.packageName = "com.example.camera";
    camera.activityInfo.name = "Camera";
    // Registers an activity that resolves image capture, so the capture intent has somewhere to
    // go.
    shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

    // Grants the permission on the application as well, so a check of the current permission state
    // agrees with the granted result passed in below.
    shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    Screens.idle();

    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
    assertNull(page.getChildFragmentManager().findFragmentByTag(PermissionSettingsDialogFragment.class.getName()));
  }

  /** Profile edit, the avatar's sheet, its camera row: the app asks for the camera. */
  private PermissionsRequest askForTheCamera() {
    NabuHomeActivity home = home();
    edit = MineTest.openProfileEdit(home, MineTest.openMine(home));
    // Takes the first fragment of the edit activity as the page that owns the avatar row and its
    // dialogs.
    page = edit.getSupportFragmentManager().getFragments().get(0);
    click(page.getView().findViewById(R.id.ll_avatar));
    // The sheet is a child of the page and is found by the tag it is shown under.
    DialogFragment sheet = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("BottomSelectDialog");
    click(SettingsTest.textView(sheet.getDialog().getWindow().getDecorView(), edit.getString(R.string.permission_camera)));

    // The last permission request recorded by the activity must ask for the camera alone.
    PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
    assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
    return request;
  }
}
