/*
 * Loads one goods item and shows its name, price, jingle text and image, keeping the name and
 * image for sharing. The buy button opens checkout with the same id when ShopHelper.isLogin
 * passes. The other button opens a poster popup for the item's web page. The popup calls
 * shareposter back with the rendered image, which is written to a cache file and offered to the
 * system share chooser.
 */
package net.norrato.b2b2c.android.ui.type;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.custom.PopPoster;
import net.norrato.b2b2c.android.utils.ImagLoaderUtils;

/**
 * One goods item by its "goods_id": buy it, or share its poster.
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener, PopPoster.SharePosterListener {

	private String goodsId;
	/**
	 * Null until the details load; onClick uses this to hold back sharing until then.
	 */
	private String goodsName;
	private String goodsImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_details);
		setCommonHeader("商品详情");
		goodsId = getIntent().getStringExtra("goods_id");
		findViewById(R.id.btnBuy).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);
		OkHttpUtil.getAsyn(this, "https://www.shop.example/mobile/index.php?act=goods&op=goods_detail&goods_id=" + goodsId, new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showShortT("网络异常");
			}

			@Override
			public void onResponse(String response) {
				String info = JsonUtil.getString(JsonUtil.getString(response, "datas"), "goods_info");
				if (info == null) {
					ShopHelper.showApiError(GoodsDetailsActivity.this, response);
					return;
				}
				goodsName = JsonUtil.getString(info, "goods_name");
				goodsImage = JsonUtil.getString(info, "goods_image_url");
				((TextView) findViewById(R.id.tvGoodsName)).setText(goodsName);
				((TextView) findViewById(R.id.tvGoodsPrice)).setText(application.moneyRmb + JsonUtil.getString(info, "goods_price"));
				((TextView) findViewById(R.id.tvGoodsBody)).setText(JsonUtil.getString(info, "goods_jingle"));
				ImagLoaderUtils.showImage(goodsImage, (ImageView) findViewById(R.id.ivGoods), 0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBuy) {
			// Checkout opens only when this returns true.
			if (ShopHelper.isLogin(this, application.getLoginKey())) {
				startActivity(new Intent(this, BuyStep1Activity.class).putExtra("goods_id", goodsId));
			}
		} else if (goodsName != null) {
			new PopPoster(this, this).showView(v, "https://www.shop.example/wap/tmpl/product_detail.html?goods_id=" + goodsId, goodsName, goodsImage);
		}
	}

	/** The poster goes to the app the member shares it with. */
	@Override
	public void shareposter(Bitmap bitmap) {
		// Uses the external cache when available, else the internal one. There is one file per
		// goods id, so sharing the same item again overwrites it.
		File poster = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "poster_" + goodsId + ".png");
		// try-with-resources closes the stream before the file is shared.
		try (FileOutputStream out = new FileOutputStream(poster)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// A failed write stops here, so no share is offered for a file that may be incomplete.
			showShortT("分享失败");
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(poster));
		startActivity(Intent.createChooser(share, "分享"));
	}
}
