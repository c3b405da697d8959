/*
 * Shows a help page in a WebView, and when the confirm button is pressed opens the capture screen
 * once the camera permission is held. The click either goes straight to gotoCapture or asks for
 * the permission with request code 2001. The base class then reports the outcome through
 * permissionGranted, which continues to capture, or permissionDenied, which shows a dialog whose
 * OK closes the screen.
 */
package net.norrato.b2b2c.android.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.norrato.b2b2c.android.BaseFragmentActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bracode.ui.CaptureActivity;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;
import net.norrato.b2b2c.android.utils.ViewUtil;

public class GasWrittingCardActivity extends BaseFragmentActivity {


    @Bind(R.id.btnBack)
    ImageButton btnBack;
    @Bind(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @Bind(R.id.tvCommonTitleBorder)
    TextView tvCommonTitleBorder;
    @Bind(R.id.btnSure)
    Button btnSure;
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_writting_card);
        // Binding has to follow setContentView, because the fields are looked up in the view tree
        // that the layout creates.
        ButterKnife.bind(this);
        setCommonHeader("燃气自助写卡帮助");

        ViewUtil.setWebView(webview, new WebViewClient());

        webview.loadUrl("https://mall.example/wap/tmpl/member/gas_scansave_help.html");
    }

    @OnClick(R.id.btnSure)
    public void onViewClicked() {
        // The permission state is read through PackageManager for this app's own package name; any
        // result other than PERMISSION_GRANTED counts as not granted.
        int cameraPermission = getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName());
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // Neither permission callback checks the request code, so any grant or denial that
            // reaches this activity leads to the same outcome.
            requestPermit(2001, Manifest.permission.CAMERA);
        } else {
            gotoCapture();
        }

    }

    /**
     * The capture screen is launched with an int extra "type" of 2. This screen then finishes
     * itself, so backing out of capture does not return here.
     */
    public void gotoCapture(){
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    //关闭当前窗口
        finish();
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        gotoCapture();
    }

    @Override
    public void permissionDenied(int requestCode) {
        super.permissionDenied(requestCode);
        AlertDialogUtils.showDialog("提醒", "相机权限已关闭，无法使用该功能", "确定", GasWrittingCardActivity.this, new AlertDialogUtils.DialogListener() {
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
