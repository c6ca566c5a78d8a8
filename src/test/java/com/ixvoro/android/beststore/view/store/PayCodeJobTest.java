/*
 * Checks the member pay code in two places: the home tab's member card in MainActivity, and a
 * PayCodeWidget bound to bare views. In both, the text must be four groups of four digits
 * separated by two spaces. The barcode in the ImageView, decoded with ZXing's Code 128 reader,
 * must equal those 16 digits with the spaces removed. Renewal is driven by idling the Robolectric
 * main looper forward rather than by waiting in real time.
 */
package com.ixvoro.android.beststore.view.store;

import static com.ixvoro.android.beststore.AppDriver.settle;
import static com.ixvoro.android.beststore.AppDriver.smsLogin;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.widget.PayCodeWidget;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job: the member pay code on the home tab's member card, drawn as a barcode and renewed every minute. */
@RunWith(RobolectricTestRunner.class)
public class PayCodeJobTest {

  /**
   * Starts the shared test backend once for the whole class.
   */
  @BeforeClass
  public static void backend() {
    TestBackend.server();
  }

  @Test
  public void openCardShowsThePayCodeAndTheNextOneAfterAMinute() throws Exception {
    smsLogin("13500000021");
    AppPreferences.getInstance().setFirstStart(false);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    final RecyclerView home = (RecyclerView) main.findViewById(R.id.recyclerView);
    // Waits for more than three home items and a hidden no-activity image, so the store content
    // has loaded before the card is tapped.
    waitUntil(() -> home.getAdapter().getItemCount() > 3
        && !main.findViewById(R.id.new_fragment_store_iv_no_activity).isShown());
    settle();
    main.findViewById(R.id.rl_main_membership_card).performClick();
    // Advances looper time by one second, so the card's posted work for opening the pay code can
    // run.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    final TextView text = (TextView) main.findViewById(R.id.tv_payment_code);
    final ImageView image = (ImageView) main.findViewById(R.id.iv_payment_code);
    waitUntil(() -> text.getText().length() > 0);
    String first = text.getText().toString();
    assertTrue(first, first.matches("\\d{4}  \\d{4}  \\d{4}  \\d{4}"));
    // For example, the text "1234  5678  9012  3456" must decode to "1234567890123456".
    assertEquals(first.replace(" ", ""), barcodeText(image));

    // Advances sixty seconds of looper time to reach the renewal point. After that the code must
    // change and keep the same format.
    ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    waitUntil(() -> !text.getText().toString().equals(first));
    String next = text.getText().toString();
    assertTrue(next.matches("\\d{4}  \\d{4}  \\d{4}  \\d{4}"));
    assertNotEquals(first, next);
    assertEquals(next.replace(" ", ""), barcodeText(image));
  }

  @Test
  public void unreachableServerOnOpeningShowsTheNextKeptCode() throws Exception {
    smsLogin("13500000022");
    // Hosts the widget in a plain Activity, so it runs without the home screen.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final TextView text = new TextView(activity);
    ImageView image = new ImageView(activity);
    PayCodeWidget widget = new PayCodeWidget(activity, image, text);
    widget.start();
    waitUntil(() -> text.getText().length() > 0);
    final String first = text.getText().toString();
    // Stops the widget before swapping the URL, so the second start() runs against the changed
    // address.
    widget.stop();
    String url = ApiUrls.pointPayCodeUrl;
    // Points the pay code URL at port 1 on localhost, where nothing normally listens, so the
    // request fails. The finally block restores the static URL for later tests.
    ApiUrls.pointPayCodeUrl = "http://127.0.0.1:1/closed";
    try {
      widget.start();
      // Even with the request failing, the text must move on to a different valid code that the
      // barcode still matches.
      waitUntil(() -> !text.getText().toString().equals(first));
    } finally {
      ApiUrls.pointPayCodeUrl = url;
    }
    String next = text.getText().toString();
    assertTrue(next, next.matches("\\d{4}  \\d{4}  \\d{4}  \\d{4}"));
    assertEquals(next.replace(" ", ""), barcodeText(image));
  }

  /**
   * Copies the drawable's pixels into an int array, wraps them as a luminance source, binarizes
   * them with HybridBinarizer and decodes them as Code 128. ZXing throws if it finds no barcode,
   * which fails the test.
   */
  private static String barcodeText(ImageView image) throws Exception {
    Bitmap bars = ((BitmapDrawable) image.getDrawable()).getBitmap();
    int[] pixels = new int[bars.getWidth() * bars.getHeight()];
    bars.getPixels(pixels, 0, bars.getWidth(), 0, 0, bars.getWidth(), bars.getHeight());
    RGBLuminanceSource source = new RGBLuminanceSource(bars.getWidth(), bars.getHeight(), pixels);
    return new Code128Reader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
  }
}
