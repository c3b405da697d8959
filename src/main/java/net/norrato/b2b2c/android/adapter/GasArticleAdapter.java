/*
 * Binds article list entries into list rows through CommonAdapter, filling the title, the cover
 * image, a formatted publish time and the content with its HTML tags removed.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.adapter.base.ViewHolder;
import net.norrato.b2b2c.android.bean.GasArticle;
import net.norrato.b2b2c.android.utils.ImagLoaderUtils;
import net.norrato.b2b2c.android.utils.DateTimeUtil;
import net.norrato.b2b2c.android.utils.HtmlUtils;

public class GasArticleAdapter extends CommonAdapter<GasArticle.DatasBean.ArticleListBean> {

    public GasArticleAdapter(Context context, List<GasArticle.DatasBean.ArticleListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(View convertView, GasArticle.DatasBean.ArticleListBean articleListBean) {
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv);
        tvTitle.setText(articleListBean.getArticle_title()); // 标题
        ImageView iv = ViewHolder.get(convertView, R.id.iv);

        ImagLoaderUtils.showImage(articleListBean.getGas_title_img(), iv, 0);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
        try {
            // article_time is read as seconds and multiplied by 1000 to get milliseconds; for
            // example, "1500000000" becomes 1500000000000 ms before formatting. A missing or
            // non-numeric value throws, and the time is left blank.
            String time = DateTimeUtil.getTime(Long.parseLong(articleListBean.getArticle_time()) * 1000, "yyyy-MM-dd HH:mm:ss");
            tvTime.setText(time);
        } catch (Exception e) {
            tvTime.setText("");
        }
        // Tags are stripped so the row shows only the text.
        String substring = HtmlUtils.delHTMLTag(articleListBean.getArticle_content());
        TextView tvContent = ViewHolder.get(convertView, R.id.tv_content);
        tvContent.setText(substring); // 内容
    }

}
