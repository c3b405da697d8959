/*
 * Finds the activity's first SurfaceView and fires surfaceCreated while the activity's Camera
 * field is still null. If no preview size is set, it uses 640x480. It then draws the text as a
 * centred QR code into the luma plane of an NV21 frame, leaves the chroma neutral, and passes the
 * frame to the preview callback.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the phone's camera pointed at a QR code: the scanning screen's preview surface
 * comes up, and its camera gives a preview frame (NV21, as a camera does) that shows the code.
 */
public class QrCamera {

    public static void show(Activity scanner, String text) throws Exception {
        SurfaceView preview = find(scanner.getWindow().getDecorView());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        if (camera(scanner) == null) {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        Camera camera = camera(scanner);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        if (size == null || size.width == 0) {
            parameters.setPreviewSize(640, 480);
            camera.setParameters(parameters);
            size = camera.getParameters().getPreviewSize();
        }
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int cx = x - (size.width - side) / 2;
                int cy = y - (size.height - side) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static Camera camera(Activity scanner) throws IllegalAccessException {
        for (Field field : scanner.getClass().getDeclaredFields()) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                return (Camera) field.get(scanner);
            }
        }
        return null;
    }

    private static SurfaceView find(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
