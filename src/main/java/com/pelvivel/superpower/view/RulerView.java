/*
 * A custom view that draws a horizontal gradient band with labels inside it and tick labels under
 * it. Above the band it draws a rounded tag with a downward arrow whose position follows a
 * progress fraction. onMeasure derives the tag width from the label text and sizes the view to
 * that width plus the band width; onDraw uses that tag width to place everything. The setters only
 * store values and return the view for chaining, so requestRelayout is needed for a new label to
 * be measured.
 */
package com.pelvivel.superpower.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.luck.arrive.walkon.StringDecoder;

public class RulerView extends View {

    //进度提示背景颜色
    public int barColor = Color.parseColor(StringDecoder.decode(""));
    //条的顶部位置 单位 px
    public int bandTop = dpToPx(getContext(), 38);
    //条的高度 单位 px
    public int bandHeight = dpToPx(getContext(), 25);
    //刻度文字的字号
    public int largeTextSize = spToPx(getContext(), 19);
    //条上文字的字号
    public int mediumTextSize = spToPx(getContext(), 13);
    //进度上的标签字号
    public int smallTextSize = spToPx(getContext(), 11);
    /**
     * Shared by all text; onMeasure and onDraw set its size before each use.
     */
    public TextPaint textPaint;
    //进度提示文字的间距
    public int labelPadding = dpToPx(getContext(), 9);
    //进度
    public float progress;
    //三角形
    public Path arrowPath;
    //条的宽度
    public int baseWidth;

    /**
     * Reset and set up twice per draw: with a plain color for the tag, then with a gradient shader
     * for the band.
     */
    public Paint fillPaint;
    //进度提示文字的宽度
    public int labelWidth;

    //进度提示文字
    public String label = StringDecoder.decode("");
    //刻度文字
    public String[] tickLabels = new String[]{"", StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    //条上面的文字
    public String[] bandLabels = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};


    /**
     * The field initializers call getContext(), which works because Java runs them after
     * super(context, attrs) has stored the context.
     */
    public RulerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Rounds half away from zero: 38 dp at density 2.75 is 104.5, and adding 0.5 gives 105.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + (dp >= 0.0f ? 0.5f : -0.5f));
    }

    /**
     * Uses scaledDensity, so text sizes follow the user's font scale.
     */
    public static int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + (sp >= 0.0f ? 0.5f : -0.5f));
    }

    public final void initPaints() {
        //尺子条画笔
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);
        // The band width is fixed at 280 dp, and progress is a fraction of it.
        baseWidth = dpToPx(getContext(), 280);
        //文字画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        arrowPath = new Path();

    }

    /**
     * Setters never trigger layout or redraw themselves; this wrapper asks for a new measure pass.
     */
    public void requestRelayout() {
        requestLayout();
    }

    /**
     * At 1 the tag's right edge reaches the measured width, so values from 0 to 1 keep the tag
     * inside the view.
     */
    public RulerView setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    public RulerView setTickLabels(String[] tickLabels) {
        this.tickLabels = tickLabels;
        return this;
    }

    public RulerView setBandLabels(String[] bandLabels) {
        this.bandLabels = bandLabels;
        return this;
    }

    public RulerView setLabel(String label) {
        this.label = label;
        return this;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //计算头部进度提示的位置
        int enter = labelWidth / 2;
        // The tag starts at baseWidth × progress. Since the band is shifted right by half the tag
        // width, the arrow tip at start + enter sits over the same fraction of the band. Example:
        // baseWidth 560 px, progress 0.5 and labelWidth 100 put the tag at 280–380 and the tip at
        // 330; the band starts at 50, so the tip is 280 px into the band.
        int start = (int) (baseWidth * progress);

        //绘制头部进度提示
        fillPaint.reset();
        fillPaint.setColor(barColor);
        float right = start + labelWidth;
        float height = dpToPx(getContext(), 24);
        RectF rectF = new RectF(start, 0, right, height);
        // The corner radius is 10 px, not dp.
        canvas.drawRoundRect(rectF, 10, 10, fillPaint);

        //绘制三角形
        arrowPath.reset();
        // The arrow is 20 px wide and points down from the tag's bottom at 24 dp to a tip at 28
        // dp.
        arrowPath.moveTo(start + enter - 10, dpToPx(getContext(), 24));
        arrowPath.lineTo(start + enter + 10, dpToPx(getContext(), 24));
        arrowPath.lineTo(start + enter, dpToPx(getContext(), 28));
        arrowPath.close();
        canvas.drawPath(arrowPath, fillPaint);

        //绘制文字标签
        textPaint.setTextSize(smallTextSize);
        textPaint.setColor(Color.WHITE);
        // The baseline sits at 17 dp, inside the 24 dp tall tag.
        canvas.drawText(label, start + labelPadding, dpToPx(getContext(), 3) + dpToPx(getContext(), 14), textPaint);

        //绘制尺子
        fillPaint.reset();
        //创建颜色渐变
        LinearGradient shader = new LinearGradient(
                enter, 0,
                enter + baseWidth, 0, new int[]{
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode(""))
        }, new float[]{0, 1}, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        int bandTop = this.bandTop;
        RectF rect = new RectF(enter, bandTop, enter + baseWidth, bandTop + bandHeight);
        // A corner radius equal to the band height gives fully rounded ends.
        canvas.drawRoundRect(rect, bandHeight, bandHeight, fillPaint);
        //绘制尺子上的文字
        textPaint.setColor(Color.parseColor(StringDecoder.decode("")));
        textPaint.setTextSize(mediumTextSize);
        Paint.FontMetricsInt fm = fillPaint.getFontMetricsInt();
        // Centers the text vertically: half of the spare band height, plus the text size less the
        // font metrics' bottom.
        int baseline = bandTop + (mediumTextSize - fm.bottom) + (bandHeight - mediumTextSize) / 2;
        for (int i = 0; i < bandLabels.length; i++) {
            String bLabel = bandLabels[i];
            // Segment widths use integer division. Example: 560 px and 4 labels give 140 px
            // segments, so a 60 px label in segment 2 starts at enter + 280 + 40.
            float bStart = enter + baseWidth / bandLabels.length * i +
                    (baseWidth / bandLabels.length - textPaint.measureText(bandLabels[i])) / 2;
            canvas.drawText(bLabel, bStart, baseline, textPaint);
        }

        //绘制尺子底部文字
        textPaint.setColor(Color.parseColor(StringDecoder.decode("")));
        textPaint.setTextSize(largeTextSize);
        for (int i = 0; i < tickLabels.length; i++) {
            String tLabel = tickLabels[i];
            float tStart = enter;
            // The first tick is left-aligned at the band start; tick i is centered at i/n of the
            // band, so with 4 labels the last one is centered at three quarters of the band.
            tStart += i == 0 ? 0 : baseWidth * i / tickLabels.length - textPaint.measureText(tickLabels[i]) / 2;
            canvas.drawText(tLabel, tStart, bandTop + bandHeight + largeTextSize + dpToPx(getContext(), 3), textPaint);
        }
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);

        textPaint.setTextSize(smallTextSize);

        //计算头部进度提示的宽度
        labelWidth = (int) (textPaint.measureText(label) + labelPadding * 2);

        //计算控件的宽高
        int widthSize = labelWidth + baseWidth;
        // The height stacks the band top, the band, one line of large text and 6 dp. The tag and
        // arrow fit within the top 28 dp, above bandTop's 38 dp.
        int heightSize = bandTop + bandHeight + largeTextSize + dpToPx(getContext(), 6);

        setMeasuredDimension(widthSize, heightSize);
    }
}
