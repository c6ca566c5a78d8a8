/*
 * Stand-in for the device camera of the capture screens (a device is not rebuilt). There is no
 * camera under the host: open/startPreview/close only keep state, and the preview frames are the
 * ones a run hands in with handIn (a luminance frame, e.g. a QR code encoded by a test). Each
 * requestFrame delivers one handed-in frame to the open screen, the way a one-shot preview
 * callback of a real camera would.
 */
package com.google.zxing.client.android.camera;

import java.util.LinkedList;

public final class CameraManager {

  public interface FrameCallback {
    void onPreviewFrame(byte[] data, int width, int height);
  }

  private static final LinkedList<Object[]> frames = new LinkedList<>();
  private static CameraManager opened;

  private final FrameCallback callback;
  private boolean previewing;
  private boolean frameRequested;

  private CameraManager(FrameCallback callback) {
    this.callback = callback;
  }

  public static synchronized CameraManager open(FrameCallback callback) {
    opened = new CameraManager(callback);
    return opened;
  }

  public synchronized void startPreview() {
    previewing = true;
  }

  public synchronized void stopPreview() {
    previewing = false;
    frameRequested = false;
  }

  public void close() {
    synchronized (CameraManager.class) {
      stopPreview();
      if (opened == this) {
        opened = null;
      }
    }
  }

  /** Asks for the next frame; it comes to the callback once one is there. */
  public void requestFrame() {
    synchronized (this) {
      if (!previewing) {
        return;
      }
      frameRequested = true;
    }
    deliver(this);
  }

  /** Hands a frame of 8-bit luminance values (width x height, row by row) to the camera. */
  public static void handIn(byte[] luminance, int width, int height) {
    synchronized (CameraManager.class) {
      frames.add(new Object[]{luminance, width, height});
    }
    deliver(opened);
  }

  private static void deliver(CameraManager camera) {
    Object[] frame;
    synchronized (CameraManager.class) {
      if (camera == null || camera != opened || frames.isEmpty()) {
        return;
      }
      synchronized (camera) {
        if (!camera.previewing || !camera.frameRequested) {
          return;
        }
        camera.frameRequested = false;
      }
      frame = frames.removeFirst();
    }
    camera.callback.onPreviewFrame((byte[]) frame[0], (Integer) frame[1], (Integer) frame[2]);
  }
}
