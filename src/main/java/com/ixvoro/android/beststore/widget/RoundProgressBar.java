/*
 * Draws a circular progress indicator: a full ring in one colour, then an arc covering progress /
 * max of a turn in another colour. In style 0 the arc is a stroke with a centred count/max label;
 * in style 1 it is a filled pie. Colours, sizes, max, label visibility and style come from XML
 * attributes read by index. setProgress redraws at once, while the other setters show on the next
 * draw.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoro.android.beststore.StyleAttrs;

public class RoundProgressBar extends View {
    // 画笔对象
    private Paint paint = new Paint();
    // 圆环的颜色
    private int circleColor;
    // 圆环进度的颜色
    private int circleProgressColor;
    // 中间进度文字的颜色
    private int textColor;
    // 中间进度文字的字体大小
    private float textSize;
    // 圆环的宽度
    private float roundWidth;
    // 最大进度
    private int max;
    //进度
    private float progress;
    //显示的进度
    private int progressCount;
    // 是否显示中间的进度
    private boolean showText;
    private CharSequence roundText;

    //显示的样式
    private int style;

    public CharSequence getRoundText() {
        return roundText;
    }

    public void setRoundText(CharSequence roundText) {
        this.roundText = roundText;
    }


    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by position in StyleAttrs.Styleable.RoundProgressBar, so the indices
     * must match that array's order. Defaults are a red ring, green arc and text, 15 px text, a 5
     * px ring, max 3, label shown and style 0.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.Styleable.RoundProgressBar);

        circleColor = typedArray.getColor(0, Color.RED);
        circleProgressColor = typedArray.getColor(1, Color.GREEN);
        textColor = typedArray.getColor(3, Color.GREEN);

        roundText = typedArray.getText(6);

        textSize = typedArray.getDimension(4, 15);
        roundWidth = typedArray.getDimension(2, 5);
        max = typedArray.getInteger(5, 3);
        showText = typedArray.getBoolean(7, true);
        style = typedArray.getInt(8, 0);
        typedArray.recycle();
    }

    /**
     * Both centre coordinates come from half the width, so the circle is centred horizontally and
     * placed width/2 from the top. Width 100 and ring width 5 give centre 50 and radius 47, and
     * the arc box is inset 4 px to 7..93 with a 13 px stroke.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2; // 获取圆心的x坐标
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径

        // 绘制实线圆环
        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        // The text baseline sits half a text size below the centre, which roughly centres the
        // label vertically.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

        // The label shows progressCount rather than progress, so it can differ from the arc when
        // the two-argument setProgress is used.
        float textWidth = paint.measureText(progressCount + "/" + max);
        if (showText && style == 0)
            canvas.drawText(progressCount + "/" + max, centre - textWidth / 2, centre + textSize / 2, paint);

        paint.setStrokeWidth(roundWidth + 8);
        paint.setColor(circleProgressColor);
        RectF rectF = new RectF(centre - radius + 4, centre - radius + 4, centre + radius - 4, centre + radius - 4);

        // 设置进度是实心还是空心
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep runs clockwise from the 3 o'clock position; progress 1 of max 3 gives
                // 120 degrees.
                canvas.drawArc(rectF, 0, progress * 360 / max, false, paint);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(rectF, 0, progress * 360 / max, true, paint);
                break;
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * A max of 0 is accepted; no redraw is requested.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Negative values are ignored. The label count is the truncated progress, so 2.7 shows 2, and
     * postInvalidate lets this be called off the UI thread.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            return;
        }
        this.progress = progress;
        this.progressCount = (int) progress;
        postInvalidate();

    }

    /**
     * Sets the arc and the label count independently; if either is negative, nothing changes.
     */
    public void setProgress(float progress,int progressCount) {
        if (progress < 0 || progressCount < 0) {
            return;
        }
        this.progress = progress;
        this.progressCount = progressCount;
        postInvalidate();
    }

    public int getCricleColor() {
        return circleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
