/*
 * TextView that lowers its text size one pixel at a time until a StaticLayout of the text fits the
 * padded view height. The fit runs again on each text change and each size change. It starts from
 * the view's initial text size and never goes below a 15 px floor. When the fitted layout needs
 * several lines, the view switches to multi-line with end ellipsis.
 */
package com.evrario.starsteward.support.widget.pickerview.assist;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoFitTextView extends AppCompatTextView {
    /**
     * Shared floor and ceiling in pixels. init copies the floor into minSize and uses the ceiling
     * only as a fallback start size.
     */
    private static float minTextSize = 15;
    private static float maxTextSize = 50;
    private float minSize;
    private float currentTextSize;
    private TextPaint paint;

    public AutoFitTextView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }


    private void init() {
        paint = new TextPaint();
        paint.set(getPaint());
        currentTextSize = getTextSize();
        // A start at or below the floor would end the search at once, so it starts from 50 px
        // instead; a 12 px initial size begins fitting at 50.
        if (currentTextSize <= minTextSize) {
            currentTextSize = maxTextSize;
        }
        minSize = minTextSize;
    }


    private void fitText(final String text, int width, int height) {
        // Before layout, getWidth and getHeight are 0, so calls from onTextChanged return here and
        // onSizeChanged does the fit later.
        if (width <= 0
                || height <= 0) {
            return;
        }

        int targetWidth = width - getPaddingLeft() - getPaddingRight();
        int targetHeight = height - getPaddingBottom() - getPaddingTop();
        float multiplier = 0f;
        float addition = 0f;
        // Below API 16 the spacing getters are skipped, and a multiplier and extra of 0 go to
        // StaticLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            multiplier = getLineSpacingMultiplier();
            addition = getLineSpacingExtra();
        }
        float size = currentTextSize;
        int maxLines = 1;
        paint.setTextSize(size);
        // Each pass measures at the current size. Starting at 20, with a layout too tall at 20 and
        // 19 but fitting at 18, the loop ends at 18 with that line count; if nothing fits, size
        // stops at 15 and maxLines stays 1.
        while (true) {
            if (size <= minSize) {
                break;
            }
            StaticLayout layout = new StaticLayout(text, paint, targetWidth, Layout.Alignment.ALIGN_NORMAL, multiplier, addition, true);
            if (layout.getHeight() < targetHeight) {
                maxLines = layout.getLineCount();
                break;
            }
            size -= 1;
            if (size <= minSize) {
                size = minSize;
                break;
            }
            paint.setTextSize(size);
        }
        // Single-line settings change only when the fit needs more than one line.
        if (maxLines > 1) {
            setSingleLine(false);
            setMaxLines(maxLines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
        // Sizes here are pixels, as returned by getTextSize, so the pixel unit must be passed.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.e("TagSizeChange", "new(" + w + "," + h + ") old(" + oldw + oldh + ")");
        // The text is refit only when a dimension actually differs.
        if (w != oldw || h != oldh) {
            fitText(getText().toString(), w, h);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fitText(text.toString(), getWidth(), getHeight());
    }
}
