/*
 * Drives the home tab end to end in Robolectric through AppDriver. It covers a signed-in member's
 * home list and nearby-store map, the update dialog and the installer hand-off, the message dot,
 * the beans and rights screens, and a guest's route to login. Home content arrives asynchronously,
 * so the tests wait with AppDriver's polling calls rather than fixed delays before reading the
 * rendered views. Marker checks count marker-tagged children of the map view through markers().
 */
package com.ixvoro.android.beststore.view.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.widget.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/** The home tab, the update check, nearby stores on the map, messages, beans and rights. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class HomeJobTest {

  /**
   * Runs before every test, so each test begins from the driver's reset state rather than from the
   * previous test's.
   */
  @Before
  public void setUp() {
    AppDriver.reset();
  }

  /**
   * Counts the map view's children whose tag is a Marker; any other child adds 0. For example,
   * children tagged Marker, null and Marker give 2.
   */
  public static int markers(MapView map) {
    int count = 0;
    for (int i = 0; i < map.getChildCount(); i++) {
      count += map.getChildAt(i).getTag() instanceof Marker ? 1 : 0;
    }
    return count;
  }

  @Test
  public void homeShowsBannersNearbyStoresAndMemberCard_thenTheStoreOnTheMap() {
    UserModel member = AppDriver.signedIn("13900000001", AppDriver.PASSWORD);
    MainActivity main = AppDriver.launch();
    AppDriver.awaitText(main, "武林店");
    AppDriver.awaitText(main, "0571-85100101");
    // Reads the banner URLs straight from the home adapter instead of from laid-out views, and
    // three are expected.
    NewStoreAdapter adapter = (NewStoreAdapter) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter();
    assertEquals(3, adapter.bannerUrls.size());
    TextView points = (TextView) main.findViewById(R.id.new_store_vipcard_item_layout_tv_number);
    // Compares with contentEquals on the CharSequence, and polls because the card's points may
    // fill in after the store name has appeared.
    AppDriver.waitUntil("member points", () -> "100".contentEquals(points.getText()));

    AppDriver.tap(main, "武林店");
    NearbyStoresActivity nearby = AppDriver.next(NearbyStoresActivity.class);
    MapView map = (MapView) nearby.findViewById(R.id.activity_nearby_stores_mv_map);
    // Requires at least two markers, so that a store other than the tapped one exists to click
    // below.
    AppDriver.waitUntil("store markers", () -> markers(map) >= 2);
    assertTrue(AppDriver.texts(nearby.getWindow().getDecorView()).contains("0571-85100101"));
    Marker other = null;
    for (int i = 0; i < map.getChildCount(); i++) {
      Object tag = map.getChildAt(i).getTag();
      // Treats a marker as another store when the string under "NearByStoreInfosModel" in its
      // extra info lacks the first store's name. Clicking that marker's child view selects the
      // store.
      if (tag instanceof Marker && !((Marker) tag).getExtraInfo().getString("NearByStoreInfosModel").contains("武林店")) {
        other = (Marker) tag;
        map.getChildAt(i).performClick();
        break;
      }
    }
    // Fails here if every marker belonged to the tapped store.
    assertTrue(other != null);
    // The first store's phone number leaving the panel shows that the panel switched to the
    // clicked store.
    AppDriver.waitUntil("the tapped store's panel", () -> !AppDriver.texts(nearby.getWindow().getDecorView()).contains("0571-85100101"));
  }

  @Test
  public void newerVersionOffersUpdate_andHandsTheDownloadedApkToTheInstaller() {
    MainActivity main = AppDriver.launch();
    // Finds the dialog by its "update" fragment tag, then awaits its view separately, because the
    // fragment can be present before its view is inflated.
    AppDriver.waitUntil("the update dialog", () -> main.getFragmentManager().findFragmentByTag("update") != null);
    UpdateDialog dialog = (UpdateDialog) main.getFragmentManager().findFragmentByTag("update");
    AppDriver.waitUntil("the update dialog's view", () -> dialog.getView() != null);
    assertTrue(AppDriver.texts(dialog.getView()).contains("发现新版本"));
    dialog.getView().findViewById(R.id.update_dialog_tv_update).performClick();
    // Picks the started intent with ACTION_VIEW. It must carry the APK MIME type and point at a
    // downloaded file that is not empty.
    Intent install = AppDriver.started("the installer", i -> Intent.ACTION_VIEW.equals(i.getAction()));
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertTrue(new File(install.getData().getPath()).length() > 0);
  }

  @Test
  public void memberOpensMessagesBeansAndRights() {
    AppDriver.signedIn("13900000002", AppDriver.PASSWORD);
    MainActivity main = AppDriver.launch();
    AppDriver.awaitText(main, "武林店");
    // a new message (as a push would post it) shows the dot; leaving the messages hides it
    EventBus.getDefault().post(new HashMap<String, Object>(Collections.singletonMap("haveMessage", true)));
    View dot = main.findViewById(R.id.new_fragment_store_tv_message_icon);
    assertEquals(View.VISIBLE, dot.getVisibility());
    AppDriver.click(main, R.id.new_store_fragment_iv_message);
    // Builds the message center from the intent that main started, so the test drives its
    // lifecycle through this controller.
    ActivityController<MessageCenterActivity> messages = Robolectric.buildActivity(MessageCenterActivity.class,
        AppDriver.started(MessageCenterActivity.class)).setup();
    AppDriver.awaitText(messages.get(), "欢迎加入");
    // a pull up past the last message asks for the next page, which is empty
    AppDriver.layout(messages.get().getWindow().getDecorView());
    AppDriver.drag(messages.get().findViewById(R.id.activity_message_center_pulltorefreshlayout), 1500, 1400, 300);
    AppDriver.waitForToast("已经是最后一页了！");
    messages.get().onBackPressed();
    // Runs the full pause, stop and destroy before the dot is checked to be GONE on main.
    messages.pause().stop().destroy();
    assertEquals(View.GONE, dot.getVisibility());

    // Tapping the points label opens the beans screen, whose total is expected to read 100.
    AppDriver.tap(main, "积分");
    MyBestBeansActivity beans = AppDriver.next(MyBestBeansActivity.class);
    TextView total = (TextView) beans.findViewById(R.id.activity_my_best_beans_tv_number);
    AppDriver.waitUntil("the bean total", () -> "100".contentEquals(total.getText()));

    AppDriver.tap(main, "会员权益");
    LegalRightActivity rights = AppDriver.next(LegalRightActivity.class);
    ImageView image = (ImageView) rights.findViewById(R.id.activity_legal_right_iv_img);
    // Treats the rights image as loaded once the ImageView has any drawable.
    AppDriver.waitUntil("the rights image", () -> image.getDrawable() != null);
  }

  @Test
  public void guestTapsOnTheMemberCardLeadToLogin() {
    MainActivity main = AppDriver.launch();
    AppDriver.awaitText(main, "武林店");
    // Tapping a guest's login label on the member card must open LoginActivity, which next() picks
    // up.
    AppDriver.tap(main, "登录");
    AppDriver.next(com.ixvoro.android.beststore.view.user.login.LoginActivity.class);
  }
}
