/*
 * Pager adapter that builds one ImageView per drawable id when a page is needed and removes it
 * when the pager drops it. Every page shares the same click listener.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One full-screen image per drawable; a click on a page goes to the listener.
 */
public class SplashAdapter extends PagerAdapter {

    List<Integer> drawableIds;
    Context context;
    View.OnClickListener listener;

    public SplashAdapter(List<Integer> drawableIds, Context context, View.OnClickListener listener) {
        this.drawableIds = drawableIds;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the ImageView itself, so a view matches only
        // its own key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_XY stretches the image to fill the page and does not keep its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(drawableIds.get(position));
        // The listener receives the clicked ImageView, not its position.
        image.setOnClickListener(listener);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem added, so pages are rebuilt when they are
        // shown again.
        container.removeView((View) object);
    }
}
