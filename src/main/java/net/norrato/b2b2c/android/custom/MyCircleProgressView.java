/*
 * Animated connecting indicator with a white disc, a short red arc and a small red dot circling
 * the disc edge, and the icon_ble image centered on top. onMeasure derives the radius from the
 * view size, and onDraw draws the circle parts and then the image. drawCircle advances current by
 * one degree and calls postInvalidate, so once the view has a nonzero size it redraws itself
 * continuously.
 */
package net.norrato.b2b2c.android.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import net.norrato.b2b2c.android.R;

public class MyCircleProgressView extends View {
    Paint redPaint = new Paint();
    Paint redCPaint = new Paint();
    Paint grayPaint = new Paint();
    Paint whitePaint = new Paint();


    float maxR;
    float minR;
    float width;
    float height;
    int startColor = Color.parseColor("#ED5968");
    int endColor = Color.parseColor("#ffffff");
    int current = 0;
    String conectStr = "连接中...";
    public MyCircleProgressView(Context context) {
        super(context);
        init();
    }

    public MyCircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();

        if (width != 0 && height != 0) {
            // The disc radius is a quarter of the smaller side, so a 400x300 view gets maxR 75.
            // minR is the radius of the moving dot.
            maxR = width>height?height/4:width/4;
            minR = 8f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCircle(canvas);
        drawText(canvas);

    }

    /**
     * Decodes icon_ble and scales it to a square maxR/2 on a side on every frame, then draws it at
     * the center.
     */
    private void drawText(Canvas canvas) {
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.icon_ble);
        // 设置想要的大小
        int   newWidth  = (int)(maxR/2);
        int   newHeight = (int)(maxR/2);
        // 计算缩放比例
        float scaleWidth  = ((float) newWidth) / bitmap.getWidth();
        float scaleHeight = ((float) newHeight) / bitmap.getHeight();

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // Both offsets use newWidth, which equals newHeight, so the square image is centered.
        canvas.drawBitmap(newbitmap,width / 2-newWidth/2,height / 2-newWidth/2,redPaint);
    }

    private void drawCircle(Canvas canvas) {
        if (width != 0 && height != 0) {
            canvas.drawCircle(width / 2,height / 2,maxR,whitePaint);
            // Integer math gives a square arc box of side height/2, centered horizontally. For a
            // 400x300 view, left is (400-150)/2=125 and top is 75, a radius of 75 that matches
            // maxR.
            float left = (getWidth()-getHeight()/2)/2;
            float leftY = getHeight()/4;
            RectF rectF = new RectF(left, leftY, getWidth() - left, getHeight() - leftY);
            // The negative sweep runs counterclockwise from current, so the arc trails behind the
            // dot.
            canvas.drawArc(rectF, current, -45f, false, redPaint);
            double rad = (current / 360.0) * (Math.PI * 2);

            // This places the dot at angle current, clockwise from three o'clock like the arc. For
            // current 90, x is width/2 and y is height/2+maxR, which is the bottom.
            double x = maxR *  Math.cos(-rad)+ (width/2);
            double y = height/2 - maxR *  Math.sin(-rad);
            canvas.drawCircle((float) x, (float) y, minR, redCPaint);
            // current wraps from 360 to 0, and both values are the same position.
            if (current >= 360) {
                current = 0;
            } else {
                current++;
            }
            // Asks for another frame from inside onDraw, which keeps the rotation going at one
            // degree per frame.
            postInvalidate();
        }
    }
    /**
     * Sets a red stroke for the arc, a red fill for the dot and white for the disc.
     */
    private void init(){
        redPaint.setColor(startColor);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setAntiAlias(true);
        redPaint.setStrokeWidth(5f);
        redCPaint.setColor(startColor);
        redCPaint.setStyle(Paint.Style.FILL);
        redCPaint.setAntiAlias(true);

        whitePaint.setColor(endColor);

        grayPaint.setColor(Color.LTGRAY);
    }
}
