/*
 * Shows a QR code for the string passed as the "data" intent extra, drawn as a square bitmap whose
 * side equals the screen width. If generation returns null, a toast is shown and the image view
 * stays empty. The bitmap is kept in qrImage so onDestroy can recycle it.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.utils.QRCodeUtil;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class ImageQrCodeActivity extends BaseActivity implements View.OnClickListener {

	String data;
	ImageView image;
	Bitmap qrImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_qr_code);
		MyExceptionHandler.getInstance().setContext(this);
		data=getIntent().getStringExtra("data");
		image=(ImageView) findViewById(R.id.image);
		setCommonHeader("二维码");
		qrImage=QRCodeUtil.createQRImage(data, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this));
	// Returning here leaves qrImage null, which onDestroy checks before recycling.
	if (qrImage==null) {
		showShortT("二维码生成失败");
		return;
	}
		image.setImageBitmap(qrImage);
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (qrImage!=null) {
			// Frees the bitmap's pixel memory once the activity ends.
			qrImage.recycle();
		}
	}



	@Override
	public void onClick(View v) {

	}


}
