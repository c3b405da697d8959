/*
 * An ImageView whose play starts the picture's animation after setGifResource has loaded it.
 */
package net.norrato.b2b2c.android.custom;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an animated help picture and plays it.
 */
public class GifView extends ImageView {

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifResource(int resId) {
		setImageResource(resId);
	}

	public void play() {
		Drawable drawable = getDrawable();
		// Only an Animatable drawable is started; any other drawable stays still.
		if (drawable instanceof Animatable) {
			((Animatable) drawable).start();
		}
	}
}
