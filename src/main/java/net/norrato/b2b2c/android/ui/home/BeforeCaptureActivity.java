/*
 * Entry screen for writing a card by scanning. It plays an animated hint, and a tap on the scan
 * image opens CaptureActivity with type 2 once the user is logged in and the camera permission is
 * held. Without the permission it calls requestPermit with code 2001. The permissionGranted
 * override then opens the scanner, and permissionDenied shows a dialog whose confirm button closes
 * this screen. A help link opens GasWrittingCardActivity.
 */
package net.norrato.b2b2c.android.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.norrato.b2b2c.android.BaseFragmentActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bracode.ui.CaptureActivity;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.custom.GifView;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;

public class BeforeCaptureActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_before_capture);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("自助写卡");

        //绑定动画资源
        GifView gifview_ic = (GifView) findViewById(R.id.gifview_ic);
        gifview_ic.setVisibility(View.VISIBLE);
        gifview_ic.setGifResource(R.drawable.gif_to_scan);
        gifview_ic.play();

        findViewById(R.id.iv_to_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ShopHelper.isLogin returns false, nothing further happens here.
                if(ShopHelper.isLogin(BeforeCaptureActivity.this, MyShopApplication.getInstance().getLoginKey())){ // 打开扫描界面扫描条形码或二维码
                    // The camera permission is checked through the package manager against this
                    // app's own package name.
                    if (getPackageManager().checkPermission(Manifest.permission.CAMERA,
                            getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        requestPermit(2001, Manifest.permission.CAMERA);
                    } else {
                        gotoCapture();
                    }
                }
            }
        });

        findViewById(R.id.tv_ic_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BeforeCaptureActivity.this,GasWrittingCardActivity.class));
            }
        });
    }

    private void gotoCapture() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void permissionGranted(int requestCode) {
        // Any granted request code leads to the scanner, since 2001 is the only code this screen
        // requests.
        super.permissionGranted(requestCode);
        gotoCapture();
    }

    @Override
    public void permissionDenied(int requestCode) {
        super.permissionDenied(requestCode);
        // Confirming finishes the activity. Cancelling does nothing, leaving the user on this
        // screen, where tapping scan again repeats the login and permission checks.
        AlertDialogUtils.showDialog("提醒", "相机权限已关闭，无法使用该功能", "确定", BeforeCaptureActivity.this, new AlertDialogUtils.DialogListener() {
            @Override
            public void Dialogok() {
                finish();
            }

            @Override
            public void Dialogcancel() {

            }
        });
    }
}
