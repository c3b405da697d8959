/*
 * Draws a horizontal tiered-usage bar: a gray track, a red fill up to the current total, a marker
 * circle with a value label at each tier threshold, and an icon at the end of the fill. setData
 * stores the thresholds with a leading 0 and the total, and then invalidates. onDraw hands drawing
 * to drawProgress only when the stored list holds 1 to 3 entries. onMeasure supplies the width,
 * height and text size that drawProgress lays everything out with.
 */
package net.norrato.b2b2c.android.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class MyStepView extends View {
     Paint grayP=new Paint();
     Paint redP=new Paint();
    Paint whiteP=new Paint();
     Paint textP=new Paint();
    float width;
    float height;
    /**
     * Tier thresholds in drawing order, with a 0 put in front by setData so that index 0 is the
     * start node.
     */
    List<Integer> datas=new ArrayList<>();
    /**
     * Current usage, placed within the thresholds to size the red fill.
     */
    int total=0;
    //进度条宽度
     float progressHeight=12;
    private boolean noprice;
    //小人宽度
     int picHeight=45;
    //红点半径
     float redProgress=14;
    //字体大小
    float textSize=60;
    //起始点内容
    String startStr="0";
    //结束点内容
     String endStr="X";

    public MyStepView(Context context) {
        super(context);
        init();
    }

    public MyStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public  void   setData(List<Integer> list, int total){
        // Replaces the earlier values, so the view can be set again on a refresh.
        datas.clear();
        datas.addAll(list);
//        添加起始x坐标
        datas.add(0,0);
        this.total=total;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The limit of 3 counts the leading 0, so at most two thresholds from the caller are
        // drawn.
        if(datas!=null&&datas.size()!=0&&datas.size()<=3) {
//          绘制底部体现进度的柱状图
            drawProgress(canvas);
        }

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height= getMeasuredHeight();
        width=getMeasuredWidth();
        // Labels are drawn at half of this size, so text height scales with the view height.
        textSize=height/3;
    }
    public  void init( ){
        // Screen width is only a starting value; onMeasure replaces it with the measured width.
        width = ScreenUtils.getScreenWidth(getContext());
        grayP.setColor(Color.parseColor("#AAAAAA"));
        redP.setColor(Color.parseColor("#FF6666"));
        whiteP.setColor(Color.parseColor("#F5F5F5"));
        textP.setColor(Color.parseColor("#FF6666"));
        textP.setAntiAlias(true);
    }


    /**
     * 让我来绘制一下进度条
     * @param canvas
     */
    public  void  drawProgress(Canvas canvas){
        if(width==0||height==0){
            return;
        }
        if(datas==null||datas.size()==0) return;

//      上下只有各占了一部分的的白色面积，不会让图案贴近上下边界
        //绘制整个灰色的底条
        canvas.drawRect(0+progressHeight/2,height/3+(height/3-progressHeight)/2,
                width-progressHeight/2,height*2/3-(height/3-progressHeight)/2,grayP);
        //绘制进度条的首尾圆圈
        canvas.drawCircle(progressHeight/2,height/2,progressHeight/2,grayP);
        canvas.drawCircle(width-progressHeight/2,height/2,progressHeight/2,grayP);

        //用以标记总进度的百分比，
        double per=0;
        // per is the filled fraction of the width; it stays 0 if no segment holds total, for
        // example when the thresholds are not ascending.
        int count=datas.size();
        // If total is at or below the last threshold, the fill is found by segment; above it, the
        // fill stops halfway between the last node and the right end.
        if(total<=datas.get(count-1)){

        for(int i=0;i<count-1;i++){

            //找到count数，用用量在其中定位
            if(total>=datas.get(i)&&total<=datas.get(i+1)){
                if(datas.get(i+1)==0){
                    per=0;
                }else {
                    // With data [0,100,200] (count 3) and total 150, i is 1, the fraction within
                    // the segment is 0.5, and per = 1.5 / 3 = 0.5, so the red bar reaches half the
                    // width.
                    per=(i+(total-datas.get(i))/(double)(datas.get(i+1)- datas.get(i)))/(double)count;
                    //绘制红色的进度条
                    canvas.drawRect(0+progressHeight/2,height/3+(height/3-progressHeight)/2,(float) (width*per),
                            height*2/3-(height/3-progressHeight)/2,redP);
                }
                break;
            }
        }}else {
            // With count 3 this fills to 2.5 / 3, about 83% of the width. per stays 0, so no icon
            // is drawn.
            canvas.drawRect(0+progressHeight/2,height/3+(height/3-progressHeight)/2,(width*
                            ((float)(count-0.5)/count)),
                    height*2/3-(height/3-progressHeight)/2,redP);
        }
        //绘制各节点的圆
        textP.setTextSize(textSize*1/2);
        // Node i sits at width / count * i + redProgress. With width 900 and count 3 this gives x
        // = 14, 314 and 614, while the end node is drawn separately at width - redProgress.
        for(int i=0;i<count;i++){
            if(i==0){
                //绘制红点
                canvas.drawCircle(width/count*i+redProgress,height/2,redProgress,redP);
                //绘制白点
               canvas.drawCircle(width/count*i+redProgress,height/2,redProgress*2/5,whiteP);
              // The label baseline for every node is height / 6 plus half the measured width of
              // endStr.
              canvas.drawText(startStr, width/count*i+redProgress-textP.measureText(startStr)/2,
                        height/6+textP.measureText(endStr)/2,textP);
            }
            if(i==count-1){
                break;
            }
            canvas.drawCircle(width/count*(i+1)+redProgress,height/2,redProgress,redP);
            canvas.drawCircle(width/count*(i+1)+redProgress,height/2,redProgress*2/5,whiteP);

           canvas.drawText(String.valueOf(datas.get(i+1)),
                    width/count*(i+1)+redProgress-textP.measureText(String.valueOf(datas.get(i+1)))/2,
                    height/6+textP.measureText(endStr)/2,textP);

        }
       canvas.drawCircle(width-redProgress,height/2,redProgress,redP);
        //绘制白点
       canvas.drawCircle(width-redProgress,height/2,redProgress*2/5,whiteP);
       canvas.drawText(endStr, width-redProgress-textP.measureText(endStr)/2,
                height/6+textP.measureText(endStr)/2,textP);
      // Shows "*" instead of the total when noprice is set, and right-aligns using the width of
      // the string built with the number.
      canvas.drawText("已使用"+(noprice?"*":total)+"立方",width-textP.measureText("已使用"+total+"立方"),
                height-textP.measureText(endStr)/2,textP);


        // No icon is drawn when there is no positive fill, including the over-limit case.
        if(per==0){
            return;
        }
        //绘制小人位置
        Bitmap bitmap=  BitmapFactory.decodeResource(getResources(), R.drawable.icon_step_progress_now);
        // The drawable is decoded and scaled to a picHeight-square bitmap on every draw.
        int oldwidth = bitmap.getWidth();
        int oldheight = bitmap.getHeight();
        int newWidth = picHeight;
        int newHeight = picHeight;
        float scaleWidth = ((float) newWidth) / oldwidth;
        float scaleHeight = ((float) newHeight) / oldheight;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, oldwidth, oldheight, matrix, true);

      // The icon's left edge sits at the end of the red fill and it is centred vertically.
      canvas.drawBitmap(newbitmap, (float)(width*per), height / 2-picHeight/2, textP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.saveLayer(0f, 0f, width, height, textP);
        }

    }


    /**
     * Same as the two-argument setData, but also sets noprice, which the other overload leaves
     * unchanged.
     */
    public void setData(List<Integer> ladderNew, int gasSum, boolean noprice) {
        datas.clear();
        datas.addAll(ladderNew);
//      添加起始x坐标
        datas.add(0,0);
        this.total=gasSum;
        this.noprice=noprice;
        invalidate();
    }
}
