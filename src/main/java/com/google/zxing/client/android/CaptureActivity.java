/*
 * Runs the scanner screen. The camera delivers preview frames, and each frame is decoded on its
 * own background thread. The outcome is posted back to the main thread. There it either hands a
 * store code on and ends the screen, shows a dialog for any other code, or asks for the next
 * frame. A generation counter, bumped in onPause, lets results that arrive after the screen left
 * the foreground be dropped. The camera exists only between onResume and onPause.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.handler.ResultHandler;
import com.google.zxing.client.android.handler.ResultHandlerFactory2;
import com.google.zxing.client.android.model.MarkedWordsModel;
import com.google.zxing.client.android.util.JsonHelper;
import com.google.zxing.client.android.util.StringUtils;
import com.google.zxing.client.android.widget.AlertDialog;
import com.google.zxing.common.HybridBinarizer;
import com.ixvoro.android.beststore.view.store.BindStoreActivity;

import java.io.IOException;

/**
 * 扫码页面: decodes the camera's preview frames; a store's code goes on to the store binding, any
 * other code to its result handler.
 */
public class CaptureActivity extends Activity implements CameraManager.FrameCallback {

  private static final String TAG = CaptureActivity.class.getSimpleName();

  /**
   * Shared by every decode thread; the synchronized block below lets only one thread use it at a
   * time.
   */
  private final MultiFormatReader reader = new MultiFormatReader();
  private final Handler handler = new Handler();
  private CameraManager cameraManager;
  /**
   * Written on the main thread in onPause and read from decode callbacks, hence volatile; a result
   * whose captured value differs from it is stale.
   */
  private volatile int generation;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_capture);
    // Optional JSON for the two hint lines; when it is missing, empty or unparsable, the layout's
    // own texts stay.
    String json = getIntent().getStringExtra("MarkedWordsModel");
    if (!StringUtils.isEmpty(json)) {
      try {
        MarkedWordsModel model = JsonHelper.fromJson(json, MarkedWordsModel.class);
        ((TextView) findViewById(R.id.capture_tv_promot)).setText(model.promot);
        ((TextView) findViewById(R.id.capture_tv_remark)).setText(model.remark);
      } catch (IOException e) {
        Log.w(TAG, e);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A new camera is opened on each resume and released in onPause; the first requestFrame starts
    // the decode loop.
    cameraManager = CameraManager.open(this);
    cameraManager.startPreview();
    cameraManager.requestFrame();
  }

  @Override
  protected void onPause() {
    // Clearing queued posts cancels pending restarts and results already posted; the generation
    // bump catches decode threads that post later.
    handler.removeCallbacksAndMessages(null);
    generation++;
    cameraManager.close();
    cameraManager = null;
    super.onPause();
  }

  @Override
  public void onPreviewFrame(final byte[] data, final int width, final int height) {
    // Captured before the thread starts, so a pause during decoding marks this frame's result as
    // stale.
    final int frameGeneration = generation;
    new Thread() {
      @Override
      public void run() {
        Result result = null;
        synchronized (reader) {
          try {
            PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
          } catch (ReaderException e) {
            // no code in this frame: the next one is asked for
          } finally {
            // Clears the reader's per-frame state so the next frame starts fresh, whether or not
            // this one decoded.
            reader.reset();
          }
        }
        final Result decoded = result;
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (frameGeneration != generation) {
              return;
            }
            if (decoded != null) {
              handleDecode(decoded);
            } else {
              // No code was found, so a new frame is asked for at once; the loop goes on until
              // something decodes or the screen pauses.
              restartPreviewAfterDelay(0);
            }
          }
        });
      }
    }.start();
  }

  private void handleDecode(Result rawResult) {
    String text = rawResult.getText();
    // A store's code is a QR code of its 8-digit store number: BindStoreActivity takes it on.
    if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE && text.matches("\\d{8}")) {
      Intent intent = new Intent(this, BindStoreActivity.class);
      intent.putExtra("storeNo", text);
      startActivity(intent);
      // Finishing keeps the scanner off the back stack once the store is handed on.
      finish();
      return;
    }
    final ResultHandler resultHandler = ResultHandlerFactory2.createResultHandler(this, rawResult);
    AlertDialog dialog = new AlertDialog(this,
        getString(resultHandler.getDisplayTitle()) + "\n" + resultHandler.getDisplayContents(),
        getString(android.R.string.cancel), getString(android.R.string.ok),
        new AlertDialog.ButtonListener() {
          @Override
          public void onSure() {
            // Null from the handler means index 0, which each handler shown here acts on.
            Integer index = resultHandler.getDefaultButtonIndex();
            resultHandler.handleAction(index == null ? 0 : index);
          }

          @Override
          public void onCancel() {
          }
        });
    dialog.setOnDismissListener(new AlertDialog.DismissListener() {
      @Override
      public void onDismiss() {
        // Scanning resumes only once the dialog is gone, so a second code is not handled while one
        // is on screen.
        restartPreviewAfterDelay(0);
      }
    });
    dialog.show();
  }

  /** Decodes again after the given delay (0 = at once). */
  public void restartPreviewAfterDelay(long delayMS) {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // After onPause the camera is null; skipping keeps a late post from touching a released
        // camera.
        if (cameraManager != null) {
          cameraManager.requestFrame();
        }
      }
    }, delayMS);
  }
}
