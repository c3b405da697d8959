package net.norrato.b2b2c.android.bracode.camera;

import android.hardware.Camera;

/**
 * Default implementation of {@link OpenCameraInterface} that opens the camera through
 * {@link Camera#open()}.
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {
  @Override
  public Camera open() {
    // Camera.open() with no id opens the first back-facing camera and returns null when the device
    // has none.
    return Camera.open();
  }
}
