package net.norrato.b2b2c.android.bracode.camera;

import android.hardware.Camera;

/**
 * Facade used by the code in this package to open the camera.
 */
public interface OpenCameraInterface {
  /**
   * Callers receive the camera to use; a null return means no camera was opened.
   */
  Camera open();
}
