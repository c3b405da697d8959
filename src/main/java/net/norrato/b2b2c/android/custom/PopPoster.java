/*
 * Builds a shareable product poster in a full-screen popup. showView fills a container with the
 * product name, a loaded product image and a QR code that encodes the given url, and the share
 * button turns that container into a bitmap handed to SharePosterListener; the cancel button only
 * dismisses.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ImagLoaderUtils;
import net.norrato.b2b2c.android.utils.QRCodeUtil;
import net.norrato.b2b2c.android.utils.ScreenUtils;
import net.norrato.b2b2c.android.utils.ViewUtil;

public class PopPoster extends PopupWindow implements View.OnClickListener {

    Activity mContext;
    SharePosterListener listener;
    int screenWidth;
    int screenHeight;
    LinearLayout ll_container;
    ImageView iv_goodsimg;
    TextView tv_goodsname;
    ImageView iv_qrcode;

    public PopPoster(Activity context, SharePosterListener listener) {
        super();
        this.mContext = context;
        this.listener = listener;
        init();
    }

    public void init() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        // The status bar height is added to the screen height.
        screenHeight = ScreenUtils.getScreenHeight(mContext) + ScreenUtils.getStatusBarHeight(mContext);
        setWidth(screenWidth);
        setHeight(screenHeight);
    }


    /**
     * url, goodsname and goodsimg are used only to fill the poster, and a new layout is inflated
     * on each call, so each poster starts from a clean view tree.
     */
    public void showView(View view, String url, String goodsname, String goodsimg) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_poster, null);
        setContentView(contentView);
        initView(contentView, url, goodsname, goodsimg);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The QR bitmap is made synchronously from url with size arguments 500 by 500, while the
     * product image is handed to ImagLoaderUtils with goodsimg as its source; ll_container is kept
     * because it is the view that share later captures.
     */
    private void initView(View contentView, String url, String goodsname, String goodsimg) {
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share).setOnClickListener(this);
        ll_container = contentView.findViewById(R.id.ll_container);
        iv_goodsimg = contentView.findViewById(R.id.iv_goodsimg);
        tv_goodsname = contentView.findViewById(R.id.tv_goodsname);
        iv_qrcode = contentView.findViewById(R.id.iv_qrcode);
        tv_goodsname.setText(goodsname);
        ImagLoaderUtils.showImage(goodsimg, iv_goodsimg, 0);
        Bitmap qrImage = QRCodeUtil.createQRImage(url, 500, 500);
        iv_qrcode.setImageBitmap(qrImage);
    }

    /**
     * The snapshot is taken from ll_container before dismiss, while the poster is still attached
     * and laid out; it is captured even when no listener is set.
     */
    @Override
    public void onClick(View v) {
        Bitmap cacheBitmapFromView;
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_share:
                cacheBitmapFromView = ViewUtil.getCacheBitmapFromView(ll_container);
                if (listener != null) {
                    listener.shareposter(cacheBitmapFromView);
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the poster snapshot, and the popup is dismissed right after this returns.
     */
    public interface SharePosterListener {
        public void shareposter(Bitmap bitmap);
    }
}
