package net.norrato.b2b2c.android.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import net.norrato.b2b2c.android.BaseActivity;

/**
 * A screen that takes a photo with the camera or picks one from the gallery, crops it to a given
 * size into a file of its own, then tells takeSuccess the file's path.
 */
public class WBasePhotoActivity extends BaseActivity {

	private static final int CAPTURE = 31001;
	private static final int PICK = 31002;
	private Uri output;
	private CropOptions crop;

	/** The size a photo is cropped to. */
	public static class CropOptions {
		final int width;
		final int height;

		CropOptions(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/** Takes or picks a photo for the output file. */
	public class TakePhoto {
		public void onPickFromCaptureWithCrop(Uri outputUri, CropOptions options) {
			output = outputUri;
			crop = options;
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outputUri), CAPTURE);
		}

		public void onPickFromGalleryWithCrop(Uri outputUri, CropOptions options) {
			output = outputUri;
			crop = options;
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK);
		}
	}

	public TakePhoto getTakePhoto() {
		return new TakePhoto();
	}

	public CropOptions getCropOptions(int width, int height) {
		return new CropOptions(width, height);
	}

	/** A new file for a photo, as a file Uri. */
	public Uri getNewImageUri() {
		return Uri.fromFile(new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg"));
	}

	public void takeSuccess(String imagePath) {
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || (requestCode != CAPTURE && requestCode != PICK)) {
			return;
		}
		Uri source = requestCode == CAPTURE ? output : data.getData();
		try (InputStream in = getContentResolver().openInputStream(source)) {
			Bitmap photo = BitmapFactory.decodeStream(in);
			float scale = Math.max(crop.width / (float) photo.getWidth(), crop.height / (float) photo.getHeight());
			Bitmap scaled = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale), Math.round(photo.getHeight() * scale), true);
			Bitmap cropped = Bitmap.createBitmap(scaled, (scaled.getWidth() - crop.width) / 2, (scaled.getHeight() - crop.height) / 2, crop.width, crop.height);
			try (FileOutputStream out = new FileOutputStream(output.getPath())) {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			takeSuccess(output.getPath());
		} catch (Exception e) {
			showToast("图片处理失败");
		}
	}
}
