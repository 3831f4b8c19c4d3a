/*
 * A text view that applies a typeface from FontManager and can switch between two pixel text sizes
 * depending on whether its text fits. All constructors lead to readAttrs, which reads the XML
 * attributes and then applies the font type. When auto-resize is on, onMeasure, onSizeChanged and
 * onTextChanged each pass the current text and a width to fitWidth. fitWidth measures the text at
 * the fit size and picks one of the two sizes.
 */
package com.pelvivel.superpower.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelvivel.superpower.R;
import com.luck.arrive.walkon.FontManager;

/**
 * 1.支持字体替换
 * 2.支持根据自身宽度自动调整字体大小
 */
public class FontTextView extends AppCompatTextView {

    /**
     * 字体样式
     */
    private int mFontType = -1;
    // 默认字体大小
    private int mFitFontSize = 50, mOverFontSize = 70;
    /**
     * Stays off unless the ftvAutoResize attribute turns it on, so a view built without attributes
     * never resizes.
     */
    private boolean mAutoResize = false;

    /**
     * Scratch paint reused by fitWidth, so measuring never changes the view's own paint; it is
     * created on first use.
     */
    private TextPaint mTextPaint;
    /**
     * When true, setFontType applies fonts even where FontManager reports that custom fonts are
     * unsupported.
     */
    private boolean mIsUseFontEver = false;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
    }

    /**
     * Both sizes are in pixels. Example: a width of 300 with padding of 10 on each side leaves
     * 280; a text measuring 290 at mFitFontSize gets mOverFontSize, and one measuring 250 keeps
     * mFitFontSize. A width at or below the padding, such as 0 before layout, leaves the size
     * unchanged.
     */
    private void fitWidth(String text, int viewWidth) {
        int maxWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        if (maxWidth <= 0) {
            return;
        }

        if (mTextPaint == null) {
            mTextPaint = new TextPaint();
        }
        // Copies the typeface and other settings from the view's paint, so the measurement matches
        // what is drawn, and then forces the fit size.
        mTextPaint.set(getPaint());
        mTextPaint.setTextSize(mFitFontSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mTextPaint.measureText(text) >= maxWidth ? mOverFontSize : mFitFontSize);
    }

    /**
     * With null attrs nothing is read: the 50 and 70 px sizes stay and no font is applied.
     */
    private void readAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        int fontType = a.getInt(R.styleable.FontTextView_ftvType, 3);
        // 是否根据宽度自动调整字体大小
        mAutoResize = a.getBoolean(R.styleable.FontTextView_ftvAutoResize, false);
        // 文字能放下时的字体大小
        mFitFontSize = a.getDimensionPixelSize(R.styleable.FontTextView_ftvSizeFit, 50);
        // 文字放不下时的字体大小
        mOverFontSize = a.getDimensionPixelSize(R.styleable.FontTextView_ftvSizeOver, 70);
        // 是否保持使用自定义字体
        mIsUseFontEver = a.getBoolean(R.styleable.FontTextView_ftvUseFontEver, false);
        // Every value is already copied into a field. mIsUseFontEver must be set before
        // setFontType, because setFontType checks it.
        a.recycle();
        setFontType(fontType);
    }

    public int getFontType() {
        return mFontType;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getMeasuredWidth is only valid after super.onMeasure, so the resize uses the width that
        // was just measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAutoResize) {
            if (length() > 0) {
                fitWidth(getText().toString(), getMeasuredWidth());
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fitWidth depends only on width, so a change in height alone is ignored.
        if (w != oldw && mAutoResize) {
            if (length() > 0) {
                fitWidth(getText().toString(), w);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mAutoResize) {
            if (length() > 0) {
                // getWidth() is 0 before the first layout; fitWidth then returns without a change
                // and onSizeChanged resizes later.
                fitWidth(text.toString(), getWidth());
            }
        }
    }

    /**
     * 设置字体
     * mIsUseFontEver=true或当前环境支持自定义字体时才修改
     */
    public void setFontType(int type) {
        // Repeating the current type does nothing. Because mFontType starts at -1, the first type
        // passed in always reaches the checks below.
        if (type == mFontType) {
            return;
        }

        if (!mIsUseFontEver && !FontManager.isCustomFontSupported(getContext())) {
            return;
        }

        Typeface font = FontManager.getTypeface(type);
        // If FontManager has no typeface for the type, mFontType keeps its old value, so a later
        // call with the same type tries again.
        if (font != null) {
            setIncludeFontPadding(false);
            setTypeface(font);
            mFontType = type;
        }
    }

}
