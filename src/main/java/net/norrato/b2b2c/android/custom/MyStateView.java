/*
 * Draws a circular status indicator centred in the view, with four states: a plain gray ring, a
 * spinning gray arc for loading, and a blue ring with a check mark or a red ring with a cross that
 * draw themselves in. The public start/reset methods only set currentState and either start the
 * shared animator or invalidate; onDraw then dispatches on that state. All paths, paints and the
 * animator are built in init, which runs from onSizeChanged, so the view needs a size before it
 * can animate or draw. mAnimatorValue is the progress value shared by every draw method.
 */
package net.norrato.b2b2c.android.custom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import net.norrato.b2b2c.android.R;

public class MyStateView extends View {
    /**
     * Length in milliseconds of the success/failure draw-in animation built by initAnimat.
     */
    private int defaultDuration = 300;
    private static final int NONE = 10;
    private static final int LOADING = 11;
    private static final int SUCCESS = 12;
    private static final int FAILED = 13;

    private int mViewHeight;
    private int mViewWidth;

    private Path circlePath;
    private PathMeasure mMeasure;
    private Path successPath;
    private Path failedPath1;
    private Path failedPath2;

    /**
     * In the success and failure states the animator sets this from 1 down to 0; in the loading
     * state drawLoading itself adds 0.01 per frame and wraps it back to 0.
     */
    private float mAnimatorValue = 0f;
    private ValueAnimator sucAnimat;
    private ValueAnimator.AnimatorUpdateListener mUpdateListener;
    private Animator.AnimatorListener mAnimatorListener;
    /**
     * Scale for every path coordinate and stroke width; it stays 1 unless onSizeChanged sees a
     * width under 200 px.
     */
    private float percent= 1;
    private float lineWidth=11.4f;
    private Paint bluePaint = new Paint();
    private Paint redPaint = new Paint();
    private Paint grayPaint = new Paint();
    private int currentState = NONE;

    public MyStateView(Context context) {
        super(context);
    }

    public MyStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returning early when already idle avoids a needless redraw; otherwise the next draw shows
     * the gray ring.
     */
    public  void  reset(){
        if (currentState == NONE)
            return;
        currentState = NONE;
        invalidate();
    }

    public  void  startSuccess(){
        if (currentState == SUCCESS)
            return;
        mAnimatorValue = 0f;
        currentState = SUCCESS;
        // The animator is null until the first onSizeChanged, so a call before layout only
        // switches the state and the animation does not play.
        if (sucAnimat != null)
            sucAnimat.start();
    }
    public  void  startFailed(){
        if (currentState == FAILED)
            return;
        mAnimatorValue = 0f;
        currentState = FAILED;
        if (sucAnimat != null)
            sucAnimat.start();
    }
    /**
     * No animator is involved: invalidate starts the self-repeating frame loop in drawLoading.
     */
    public  void  startLoading(){
        if (currentState == LOADING)
            return;
        mAnimatorValue = 0f;
        currentState = LOADING;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (currentState) {
            case NONE:
                drawNone(canvas);
                break;
            case LOADING:
                drawLoading(canvas);
                break;
            case SUCCESS:
                drawSuccess(canvas);
                break;
            case FAILED:
                drawFailed(canvas);
                break;
        }
    }

    /**
     * 绘制初始圆
     *
     * @param canvas 画布
     */
    private void drawNone(Canvas canvas) {

        // All paths are built around the origin, so moving the origin to the view centre centres
        // them.
        canvas.translate(mViewWidth / 2, mViewHeight / 2);
        grayPaint.setColor(Color.LTGRAY);
        canvas.drawPath(circlePath, grayPaint);
    }

    /**
     * 绘制加载进度
     *
     * @param canvas 画布
     */
    private void drawLoading(Canvas canvas) {
        canvas.translate(mViewWidth / 2, mViewHeight / 2);

        // Progress advances per drawn frame, not per unit of time, so the spin speed follows the
        // frame rate.
        if (mAnimatorValue < 1f) {
            mAnimatorValue += 0.01;
        } else
            mAnimatorValue = 0f;
        grayPaint.setColor(getContext().getResources().getColor(R.color.nc_gray));
        mMeasure.setPath(circlePath, false);

        Path dst2 = new Path();

        float stop = mMeasure.getLength() * mAnimatorValue;

        // The tail length is (0.5 - |v - 0.5|) * 600, which rises from 0 to 300 at v = 0.5 and
        // falls back to 0. At percent 1 the ring is about 565 long, so at v = 0.5 stop is about
        // 283 and start is about -17.
        float start = (float) ((stop) - ((0.5 - Math.abs(mAnimatorValue - 0.5)) * 600));


        // PathMeasure clamps a negative start to 0, so near the beginning of a turn the arc simply
        // starts at the path origin.
        mMeasure.getSegment(start, stop, dst2, true);


        canvas.drawPath(dst2, grayPaint);
        // Requesting another frame from inside onDraw keeps the loading animation running until
        // the state changes.
        postInvalidate();
    }

    /**
     * 绘制成功对勾
     *
     * @param canvas 画布
     */
    private void drawSuccess(Canvas canvas) {

        canvas.translate(mViewWidth / 2, mViewHeight / 2);


        mMeasure.setPath(circlePath, false);

        Path cdst = new Path();

        // Drawing from length * v to the end means the visible part grows as the animator moves v
        // from 1 to 0. At v = 0.25 the last 75% of the ring is shown.
        mMeasure.getSegment(mMeasure.getLength() * (mAnimatorValue), mMeasure.getLength(), cdst, true);


        canvas.drawPath(cdst, bluePaint);

        mMeasure.setPath(successPath, false);

        Path sucdst = new Path();

        mMeasure.getSegment(mMeasure.getLength() * (mAnimatorValue), mMeasure.getLength(), sucdst, true);


        canvas.drawPath(sucdst, bluePaint);
    }

    /**
     * 绘制失败叉叉
     *
     * @param canvas 画布
     */
    private void drawFailed(Canvas canvas) {

        canvas.translate(mViewWidth / 2, mViewHeight / 2);
        mMeasure.setPath(circlePath, false);

        Path cdst = new Path();

        mMeasure.getSegment(mMeasure.getLength() * (mAnimatorValue), mMeasure.getLength(), cdst, true);


        canvas.drawPath(cdst, redPaint);


        mMeasure.setPath(failedPath1, false);

        Path faidst1 = new Path();

        mMeasure.getSegment(mMeasure.getLength() * (mAnimatorValue), mMeasure.getLength(), faidst1, true);


        canvas.drawPath(faidst1, redPaint);

        mMeasure.setPath(failedPath2, false);

        Path faidst2 = new Path();

        mMeasure.getSegment(mMeasure.getLength() * (mAnimatorValue), mMeasure.getLength(), faidst2, true);


        canvas.drawPath(faidst2, redPaint);
    }
    /**
     * The listeners must exist before initAnimat, because it registers them on the new animator.
     */
    private void init(){
        initPaint();
        initPath();
        initListener();
        initAnimat();
    }

    private void initAnimat() {
        // Values run from 1 to 0, matching the getSegment calls that show more of each path as the
        // value falls.
        sucAnimat = ValueAnimator.ofFloat(1f, 0f).setDuration(defaultDuration);
        sucAnimat.addUpdateListener(mUpdateListener);
        sucAnimat.addListener(mAnimatorListener);
    }

    private void initListener() {
        mUpdateListener = animation -> {
            // Each animator tick stores the value and redraws, which drives drawSuccess or
            // drawFailed.
            mAnimatorValue = (float) animation.getAnimatedValue();
            invalidate();
        };

        mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }
    private void initPaint() {
        bluePaint = new Paint();
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setColor(getContext().getResources().getColor(R.color.nc_blue));
        bluePaint.setStrokeWidth(lineWidth * percent);
        bluePaint.setStrokeCap(Paint.Cap.ROUND);
        bluePaint.setAntiAlias(true);

        redPaint = new Paint();
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setColor(getContext().getResources().getColor(R.color.nc_red));
        redPaint.setStrokeWidth(lineWidth * percent);
        redPaint.setStrokeCap(Paint.Cap.ROUND);
        redPaint.setAntiAlias(true);

        grayPaint = new Paint();
        grayPaint.setStyle(Paint.Style.STROKE);
        grayPaint.setStrokeWidth(lineWidth* percent);
        grayPaint.setStrokeCap(Paint.Cap.ROUND);
        grayPaint.setAntiAlias(true);

    }

    private void initPath() {
        circlePath = new Path();
        successPath = new Path();
        failedPath1 = new Path();
        failedPath2 = new Path();
        mMeasure = new PathMeasure();

        // A radius of 90 * percent fits a 180-px box at scale 1, within the 200-px width used for
        // scaling.
        RectF oval2 = new RectF(-90 * percent, -90 * percent, 90 * percent, 90 * percent);
        // This sweeps counter-clockwise from the 3 o'clock point, just short of a full turn.
        circlePath.addArc(oval2, 0f, -359.9f);

        successPath.moveTo(60 * percent, -42 * percent);
        successPath.lineTo(-22 * percent, 32 * percent);
        successPath.lineTo(-61 * percent, -6 * percent);

        failedPath1.moveTo(34 * percent, 34 * percent);
        failedPath1.lineTo(-34 * percent, -34 * percent);

        failedPath2.moveTo(-34 * percent, 34 * percent);
        failedPath2.lineTo(34 * percent, -34 * percent);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // For example, a width of 150 gives percent 0.75: a ring radius of 67.5 and a stroke of
        // about 8.55.
        if(mViewWidth<200) {
            percent = (float) mViewWidth / 200f;
        }
        // Paths, paints and the animator are rebuilt on every size change, so they always use the
        // current percent.
        init();
    }
}
