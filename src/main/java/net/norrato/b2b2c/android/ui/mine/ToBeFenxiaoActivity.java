/*
 * Distributor application screen: the user enters a bank card number, holder name and branch,
 * picks a company, and crops photos of the front and back of an ID card. Submission runs as a
 * chain. onClick validates the form, doFirstRequest uploads the front photo, on code 200
 * doSecondRequest uploads the back, and on code 200 submitRequest posts the form with both
 * returned image URLs. One loading dialog is shown when the chain starts and dismissed on any
 * failure or at the final response. The company text and the submitted company id and name are
 * read from the application's company bean after the picker returns RESULT_OK.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.base.WBasePhotoActivity;
import net.norrato.b2b2c.android.bean.ToBeFenxiaoBean;
import net.norrato.b2b2c.android.bean.UploadImgBean;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ToBeFenxiaoActivity extends WBasePhotoActivity implements View.OnClickListener {
    @Bind(R.id.edit_yinhangkahao)
    EditText edit_yinhangkahao;
    @Bind(R.id.edit_yinhang_name)
    EditText edit_yinhang_name;
    @Bind(R.id.edit_address)
    EditText edit_address;
    @Bind(R.id.tv_comapny)
    TextView tv_comapny;
    @Bind(R.id.iv_zheng)
    ImageView iv_zheng;
    @Bind(R.id.iv_fan)
    ImageView iv_fan;

    /**
     * Used to read the company bean both for the displayed name and for the submitted id and name.
     */
    MyShopApplication application;

    /**
     * Target URIs for the front and back crops; null until a source is chosen in btnClick, and
     * both must be non-null with a non-empty path before submission.
     */
    Uri zhengstr, fanstr;
    /**
     * Image URLs returned by the two upload steps; submitRequest sends them as the first and
     * second identity images.
     */
    String zhengpath, fanpath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_fenxiao);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("成为分销员");

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // bind runs after setContentView so the binder can find the views; it wires clicks on the
        // two ID images to btnClick.
        ButterKnife.bind(this);
        findViewById(R.id.tv_apply).setOnClickListener(this);
        // Clicks on the company field go to onClick below, not to the binder's btnClick.
        findViewById(R.id.tv_comapny).setOnClickListener(this);
        application = MyShopApplication.getInstance();
        initData();
    }

    public void initData() {
        // 6.0以上有权限才能用权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    10010);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first two results (camera and write storage) are checked, or fewer than two
        // results; a denied read permission alone shows no toast.
        if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            showToast("允许使用读写权限才能正常上传图片");
        }
    }

    @Override
    public void takeSuccess(String imagePath) {
        super.takeSuccess(imagePath);
        // After any crop succeeds, both previews are redrawn from whichever URIs are set, so an
        // earlier photo of the other side is reloaded too.
        if (zhengstr != null) {
            setLocalImge(zhengstr, iv_zheng);
        }
        if (fanstr != null) {
            setLocalImge(fanstr, iv_fan);
        }
    }

    public void setLocalImge(Uri uri, ImageView imageView) {
        ContentResolver cr = this.getContentResolver();
        try {
            // Decodes the whole stream at full size; if the URI cannot be opened, the stack trace
            // is printed and the preview keeps its previous image.
            Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
            imageView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comapny:
                // Request code 20020 is matched in onActivityResult to refresh the company name.
                startActivityForResult(new Intent(this, SelectCompanyActivity.class), 20020);
                break;
            case R.id.tv_apply:
                // Checks stop at the first empty field: with the card number filled but the holder
                // name empty, only the holder-name toast shows and nothing is sent.
                if (TextUtils.isEmpty(edit_yinhangkahao.getText().toString())) {
                    showToast("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(edit_yinhang_name.getText().toString())) {
                    showToast("请输入银行卡户主姓名");
                    return;
                }
                if (TextUtils.isEmpty(edit_address.getText().toString())) {
                    showToast("请输入银行卡开户行（精确到支行）");
                    return;
                }
                if (TextUtils.isEmpty(tv_comapny.getText().toString())) {
                    showToast("请选择所属公司");
                    return;
                }
                if (zhengstr == null || TextUtils.isEmpty(zhengstr.getPath())) {
                    showToast("请设置身份证正面图片");
                    return;
                }
                if (fanstr == null || TextUtils.isEmpty(fanstr.getPath())) {
                    showToast("请设置身份证反面面图片");
                    return;
                }

                // Nothing is uploaded until every check above has passed.
                doFirstRequest();
                break;
        }
    }

    public void doFirstRequest() {
        // This single dialog covers all three requests; the success paths leave it open so the
        // next step runs under it.
        showLoadingDialog();
        // The login key travels in the query string here but as a form field in submitRequest.
        String url = "https://www.shop.example/mobile/index.php?act=member_distri&op=identityCode&key=" + MyShopApplication.getInstance().getLoginKey();
        RequestParams params = new RequestParams(url);
        // The front image is read from the file path of its crop URI and sent as the multipart
        // field identity_img.
        params.addBodyParameter("identity_img", new File(zhengstr.getPath()));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("上传", result);
                UploadImgBean uploadImgBean = JsonFastUtil.fromJsonFast(result, UploadImgBean.class);
                // Code 200 stores the returned URL and starts the back upload; any other code
                // shows the server's error and ends the chain.
                if (uploadImgBean.getCode() == 200) {
                    zhengpath = uploadImgBean.getDatas().getIdentity_img_url();
                    doSecondRequest();
                } else {
                    showToast(uploadImgBean.getDatas().getError());
                    dismissLoadingDialog();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("上传", "失败");
                showToast("上传失败！");
                dismissLoadingDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("上传", "取消");
                showToast("上传取消！");
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void doSecondRequest() {
        // Same endpoint and field name as the front upload; only the order of the calls decides
        // which URL lands in zhengpath and which in fanpath.
        String url = "https://www.shop.example/mobile/index.php?act=member_distri&op=identityCode&key=" + MyShopApplication.getInstance().getLoginKey();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("identity_img", new File(fanstr.getPath()));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("上传", result);
                UploadImgBean uploadImgBean = JsonFastUtil.fromJsonFast(result, UploadImgBean.class);
                if (uploadImgBean.getCode() == 200) {
                    fanpath = uploadImgBean.getDatas().getIdentity_img_url();
                    submitRequest();
                } else {
                    showToast(uploadImgBean.getDatas().getError());
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("上传", "失败");
                showToast("上传失败！");
                dismissLoadingDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("上传", "取消");
                showToast("上传取消！");
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void submitRequest() {
        String url = "https://www.shop.example/mobile/index.php?act=member_distri&op=dis_member";
        // Form fields for the final application; bill_type_code is fixed to "bank" and the three
        // bill fields come straight from the inputs.
        Map<String, String> params = new HashMap<>();
        params.put("key", MyShopApplication.getInstance().getLoginKey());
        params.put("bill_type_code", "bank");
        params.put("bill_type_number", edit_yinhangkahao.getText().toString());
        params.put("bill_user_name", edit_yinhang_name.getText().toString());
        params.put("bill_user_address", edit_address.getText().toString());
        // Id and name come from the same company bean whose name was shown in tv_comapny when the
        // picker returned.
        params.put("company_id", application.getCompanyBean().getCompany_id());
        params.put("company_name", application.getCompanyBean().getCompany_name());
        params.put("identity_code_1_img", zhengpath);
        params.put("identity_code_2_img", fanpath);

        OkHttpUtil.postAsyn(MyShopApplication.getInstance(), url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A transport error only closes the dialog; the inputs and uploaded URLs stay, so
                // the user can tap apply again, which re-uploads both photos.
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                dismissLoadingDialog();
                ToBeFenxiaoBean bean = JsonFastUtil.fromJsonFast(response, ToBeFenxiaoBean.class);
                // Code 200 confirms submission and closes the screen; any other code shows the
                // server error and keeps the form open.
                if (bean.getCode() == 200) {
                    showToast("您的申请已提交，请等待审核");
                    finish();
                } else {
                    showToast(bean.getDatas().getError());
                }
                dismissLoadingDialog();

            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the text unchanged, so an empty company field still blocks
        // submission.
        if (requestCode == 20020) {
            if (resultCode == RESULT_OK) {
                tv_comapny.setText(application.getCompanyBean().getCompany_name());
            }
        }
    }

    /**
     * Wired by the binder with debouncing, separate from the activity's own onClick.
     */
    @OnClick({R.id.iv_zheng, R.id.iv_fan})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_zheng:
                // A fresh URI is assigned once a source is chosen, so the side being edited crops
                // into a new file and a dismissed dialog keeps the earlier photo.
                AlertDialogUtils.showListDialog("上传身份证正面图片", this, new String[]{"拍照", "相册"}, new AlertDialogUtils.DialogItemListener() {
                    @Override
                    public void dialogItemClick(int position) {
                        zhengstr = getNewImageUri();
                        if (position == 0) {
                            getTakePhoto().onPickFromCaptureWithCrop(zhengstr, getCropOptions(400, 640));
                        } else {
                            getTakePhoto().onPickFromGalleryWithCrop(zhengstr, getCropOptions(400, 640));
                        }
                    }
                });
                break;
            case R.id.iv_fan:
                AlertDialogUtils.showListDialog("上传身份证反面图片", this, new String[]{"拍照", "相册"}, new AlertDialogUtils.DialogItemListener() {
                    @Override
                    public void dialogItemClick(int position) {
                        // Like the front side, the back gets a fresh URI only when a source is
                        // picked, so dismissing the dialog keeps the previous back photo.
                        fanstr = getNewImageUri();
                        if (position == 0) {
                            // Uses the same crop options as the front side, so both ID images come
                            // out at one size.
                            getTakePhoto().onPickFromCaptureWithCrop(fanstr, getCropOptions(400, 640));
                        } else {
                            getTakePhoto().onPickFromGalleryWithCrop(fanstr, getCropOptions(400, 640));
                        }
                    }
                });
                break;
        }
    }
}
