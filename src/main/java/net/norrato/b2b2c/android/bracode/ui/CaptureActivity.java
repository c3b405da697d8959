/*
 * Shows the camera preview on a SurfaceView and decodes QR codes from its frames. The camera lives
 * from surfaceCreated to surfaceDestroyed. onPreviewFrame starts a DecodeTask only when none is
 * running. The task's result returns on the main thread to handleDecode, which either opens the
 * kiosk's waiting recharges or returns the text, and then finishes the screen.
 */
package net.norrato.b2b2c.android.bracode.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bracode.task.AsyncTaskExecManager;
import net.norrato.b2b2c.android.bracode.task.ResultHandler;
import net.norrato.b2b2c.android.common.Global;
import net.norrato.b2b2c.android.ui.home.GasWrittingCardWaitActivity;

/**
 * Scans a QR code with the camera: each preview frame is decoded until one holds a code. With
 * extra "type" 2 the code is a kiosk's (mac_client=..&num_client=..), and the recharges waiting
 * to be written open for that kiosk.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

  private Camera camera;
  /**
   * True while a frame is decoding or once a code was taken; frames that arrive meanwhile are
   * dropped.
   */
  private boolean decoding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_capture);
    ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
    findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Gives null when the device has no back-facing camera.
    camera = Camera.open();
    if (camera == null) {
      Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    try {
      camera.setPreviewDisplay(holder);
    } catch (IOException e) {
      e.printStackTrace();
    }
    camera.setPreviewCallback(this);
    camera.startPreview();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    if (camera != null) {
      // Removed before the release, so no frame arrives for a released camera.
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera cam) {
    if (decoding || cam == null) {
      return;
    }
    decoding = true;
    // The buffer's dimensions come from the camera's current preview size.
    Camera.Size size = cam.getParameters().getPreviewSize();
    new AsyncTaskExecManager().build().execute(new DecodeTask(size.width, size.height), data);
  }

  private class DecodeTask extends AsyncTask<byte[], Void, ParsedResult> {
    private final int width;
    private final int height;

    DecodeTask(int width, int height) {
      this.width = width;
      this.height = height;
    }

    @Override
    protected ParsedResult doInBackground(byte[]... frames) {
      // Reads the first width × height bytes as luminance, which is the Y plane of the default
      // NV21 preview format; it takes the whole frame and does not mirror it.
      PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frames[0], width, height, 0, 0, width, height, false);
      try {
        return ResultParser.parseResult(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))));
      } catch (ReaderException | IllegalArgumentException e) {
        // A frame with no code, or with bad input, gives null, and scanning goes on.
        return null;
      }
    }

    @Override
    protected void onPostExecute(ParsedResult result) {
      // decoding stays true only when handleDecode took the code; a frame with no code, or a
      // refused code, clears it so the next frame is tried.
      decoding = result != null && handleDecode(new ResultHandler(result));
    }
  }

  /**
   * True when the code was taken and the scan is over.
   */
  private boolean handleDecode(ResultHandler handler) {
    String contents = handler.getDisplayContents().toString();
    if (getIntent().getIntExtra("type", 0) == 2) {
      // The prefix makes the scanned text a URI query, so "mac_client=AB12&num_client=7" gives mac
      // "AB12" and num "7".
      Uri code = Uri.parse("kiosk://code?" + contents);
      String mac = code.getQueryParameter("mac_client");
      String num = code.getQueryParameter("num_client");
      // If either key is missing, the code is refused and scanning goes on.
      if (mac == null || num == null) {
        Toast.makeText(this, "不是自助写卡机的二维码", Toast.LENGTH_SHORT).show();
        return false;
      }
      // Kept so that ShopHelper.goToGasWrittingCardWait can reopen this kiosk later.
      Global.MAC_CLIENT = mac;
      Global.NUM_CLIENT = num;
      Intent intent = new Intent(this, GasWrittingCardWaitActivity.class);
      intent.putExtra("mac_client", mac);
      intent.putExtra("num_client", num);
      startActivity(intent);
    } else {
      // Any other type returns the raw text to the caller under "result".
      setResult(RESULT_OK, new Intent().putExtra("result", contents));
    }
    finish();
    return true;
  }
}
