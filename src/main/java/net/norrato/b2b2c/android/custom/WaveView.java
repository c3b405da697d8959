/*
 * Draws rings that grow from initialRadius to half the view's smaller side, fading as they go.
 * start records the start time. Each onDraw works out every live ring from the elapsed time and
 * schedules the next frame, so no state is kept per ring.
 */
package net.norrato.b2b2c.android.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Rings that grow from the centre and fade out, a new one every duration / 3, while running.
 */
public class WaveView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long duration = 2000;
	private float initialRadius;
	private Interpolator interpolator = new LinearInterpolator();
	private long startTime;
	private boolean running;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setStyle(Paint.Style style) {
		paint.setStyle(style);
	}

	public void setInitialRadius(float radius) {
		initialRadius = radius;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void start() {
		if (!running) {
			running = true;
			startTime = System.currentTimeMillis();
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!running) {
			return;
		}
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		long elapsed = System.currentTimeMillis() - startTime;
		int alpha = paint.getAlpha();
		// A ring starts every duration / 3 and lives for duration. With 2000 ms the spacing is
		// 666: at 1500 ms elapsed the ages are 168, 834 and 1500, so three rings are drawn; at 300
		// ms only one is, because 966 exceeds the elapsed time.
		for (long age = elapsed % (duration / 3); age < duration && age <= elapsed; age += duration / 3) {
			float fraction = interpolator.getInterpolation(age / (float) duration);
			paint.setAlpha((int) (255 * (1 - fraction)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * fraction, paint);
		}
		// The paint's own alpha is restored after the fades.
		paint.setAlpha(alpha);
		postInvalidateDelayed(16);
	}
}
