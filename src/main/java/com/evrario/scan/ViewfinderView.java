/*
 * Draws the scanner overlay from the CameraManager framing rect and ScannerOptions. onDraw dims
 * everything outside the frame. It then either shows a captured barcode bitmap at partial alpha,
 * or draws the hint, corners and scan content and calls updateScanLine, which schedules the next
 * redraw of the frame area and so drives the animation. setCameraManager and setScannerOptions
 * must both be called before a frame can be drawn, because onDraw returns early without a camera
 * manager and the draw steps read the options and the pixel sizes computed from them.
 */
package com.evrario.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.evrario.scan.camera.CameraManager;
import com.evrario.scan.ui.DisplayUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and
 * partial transparency outside it, as well as the scan line animation.
 */
public final class ViewfinderView extends View {
    /**
     * 255 × 0.63 = 160.65, which truncates to an alpha of 160.
     */
    private static final int ALPHA = (int) (255 * 0.63f);
    /**
     * The invalidated area reaches this many pixels past each side of the frame.
     */
    private static final int PADDING = 6;

    static {
        new Companion(null);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used for the outside mask while no barcode bitmap is shown; barcodeMaskColor is used while
     * one is shown.
     */
    private final int maskColor = DisplayUtils.ViewColors.INSTANCE.getScrimColor();
    private final int barcodeMaskColor = DisplayUtils.ViewColors.INSTANCE.getDimColor();
    private Bitmap gridBitmap;
    private int lineHeight;
    private int cornerLength;
    private int cornerThickness;
    /**
     * The current top of the scan line in view pixels; 0 means the animation has not started yet.
     */
    private int scanLineY;
    /**
     * The redraw interval in milliseconds, computed once on the first animated frame.
     */
    private int scanDelay;
    private int textSize;
    private int textMargin;
    private CameraManager cameraManager;
    private Bitmap barcodeBitmap;
    private ScannerOptions scannerOptions;

    private int dpToPx(float dp) {
        DisplayUtils util = DisplayUtils.INSTANCE;
        Context context = getContext();
        return util.dpToPx(context, dp);
    }

    public ViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Each corner is two filled rectangles forming an L, each cornerLength long and
     * cornerThickness thick, drawn inside the frame edges.
     */
    private final void drawCorners(Canvas canvas, Rect rect) {
        paint.setColor(scannerOptions.getLineColor());
        paint.setStyle(Paint.Style.FILL);

        // Top left
        canvas.drawRect(rect.left, rect.top, rect.left + cornerLength, rect.top + cornerThickness, paint);
        canvas.drawRect(rect.left, rect.top, rect.left + cornerThickness, rect.top + cornerLength, paint);

        // Top right
        canvas.drawRect(rect.right - cornerLength, rect.top, rect.right, rect.top + cornerThickness, paint);
        canvas.drawRect(rect.right - cornerThickness, rect.top, rect.right, rect.top + cornerLength, paint);

        // Bottom left
        canvas.drawRect(rect.left, rect.bottom - cornerThickness, rect.left + cornerLength, rect.bottom, paint);
        canvas.drawRect(rect.left, rect.bottom - cornerLength, rect.left + cornerThickness, rect.bottom, paint);

        // Bottom right
        canvas.drawRect(rect.right - cornerLength, rect.bottom - cornerThickness, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.right - cornerThickness, rect.bottom - cornerLength, rect.right, rect.bottom, paint);
    }

    private final void updateScanLine(Rect rect) {
        if (scanLineY == 0) scanLineY = rect.top;
        // The line moves down by getGridColumns pixels per frame and wraps to the top at the
        // bottom edge.
        scanLineY += scannerOptions.getGridColumns();
        if (scanLineY >= rect.bottom) {
            scanLineY = rect.top;
        }
        if (scanDelay == 0) {
            // The delay makes a full sweep take about one second. For example, a step of 5 px on a
            // 500 px frame gives 10 ms per frame, and 100 frames take 1000 ms. The value is not
            // recomputed if the frame size changes later.
            scanDelay = (int) (1000f * scannerOptions.getGridColumns() / (rect.bottom - rect.top));
        }
        // Redraws only the padded frame region. That re-runs onDraw, which calls this method again
        // and keeps the loop going.
        postInvalidateDelayed(scanDelay, rect.left - PADDING, rect.top - PADDING, rect.right + PADDING, rect.bottom + PADDING);
    }

    private final void drawScanContent(Canvas canvas, Rect rect) {

            // COLOR_LINE draws a solid bar lineHeight tall at the current line position.
            if (scannerOptions.getLaserStyle() == ScannerOptions.LaserStyle.COLOR_LINE) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(scannerOptions.getDefaultColor());
                canvas.drawRect(rect.left, (float) scanLineY, rect.right, (float) (scanLineY + lineHeight), paint);
            } else {
                if (gridBitmap == null) {
                    // Decoded once and reused until recycleGridBitmap releases it.
                    gridBitmap = BitmapFactory.decodeResource(getResources(), scannerOptions.getLaserLineIcon());
                }
                int sampleHeight = gridBitmap.getHeight();
                if (scannerOptions.getLaserStyle() == ScannerOptions.LaserStyle.RES_GRID) {
                    // RES_GRID fills from the frame top down to the scan line, so the drawn area
                    // grows as the line advances.
                    RectF dst = new RectF(rect.left, rect.top, rect.right, scanLineY);
                    // Takes the bottom dst.height() rows of the bitmap, so its lower edge follows
                    // the line. For a 300 px bitmap and a 100 px dst, the source rows are 200 to
                    // 300.
                    int offset = (int) (sampleHeight - dst.height());
                    Rect src = new Rect(0, offset, gridBitmap.getWidth(), sampleHeight);

                    // When dst is taller than the bitmap, the offset is negative. For a 400 px
                    // dst, the offset is -100, so the source clamps to rows 0 to 300 and dst is
                    // shortened to the 300 px that end at the line.
                    if (src.top < 0) {
                        src.top = 0;
                        dst.top = dst.bottom - src.height();
                    }
                    canvas.drawBitmap(gridBitmap, src, dst, paint);
                } else {
                    // If lineHeight is still exactly 1 dp, it is replaced once by half the
                    // bitmap's height. The whole bitmap is then stretched into a band of that
                    // height at the line.
                    if (lineHeight == dpToPx(1f)) lineHeight = gridBitmap.getHeight() / 2;
                    Rect dst = new Rect(rect.left, scanLineY, rect.right, scanLineY + lineHeight);
                    canvas.drawBitmap(gridBitmap, null, dst, paint);
                }
            }
    }

    private final void drawMask(Canvas canvas, Rect rect) {
        // The four rectangles cover the whole canvas except the frame.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // top mask
        paint.setColor(barcodeBitmap != null ? barcodeMaskColor : maskColor);
        canvas.drawRect(0f, 0f, (float) width, (float) rect.top, paint);
        // left mask
        canvas.drawRect(0f, (float) rect.top, (float) rect.left, (float) rect.bottom, paint);
        // right mask
        canvas.drawRect((float) rect.right, (float) rect.top, (float) width, (float) rect.bottom, paint);
        // bottom mask
        canvas.drawRect(0f, (float) rect.bottom, (float) width, (float) height, paint);
    }

    private final void drawHint(Canvas canvas, Rect rect) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(scannerOptions.getLineIndex());
        textPaint.setTextSize(textSize);
        float left = (float) rect.left;
        // Places the text block above the frame. At 3× density with a 42 px text size, a frame top
        // of 600 gives 600 − 45 − 30 − 42 = 483.
        float top = (float) (rect.top - textMargin - dpToPx(10f)) - textSize;

        float radius = 16f;
        float hintHeight = 32f;
        final Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.parseColor("#66000000"));
        RectF bgRect = new RectF();
        bgRect.bottom = (float)(rect.top - textMargin);
        // The rounded background is 32 dp tall, ends textMargin above the frame and spans the
        // frame's width.
        bgRect.top = bgRect.bottom - dpToPx(hintHeight);
        bgRect.left = left;
        bgRect.right = rect.width() + left;
        canvas.drawRoundRect(bgRect, dpToPx(radius), dpToPx(radius), bgPaint);

        String text = scannerOptions.getTitle();
        // The text wraps at the frame's width and is centered, so a long title grows downward from
        // top over more lines.
        StaticLayout textLayout = new StaticLayout(text, textPaint, rect.width(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(left, top);
        textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * The field is cleared before the bitmap is recycled. The invalidate restarts the scan
     * animation, because onDraw then takes the non-barcode branch.
     */
    public final void clearBarcode() {
        Bitmap bitmap = barcodeBitmap;
        barcodeBitmap = null;
        if (bitmap != null) {
            bitmap.recycle();
        }
        invalidate();
    }

    /**
     * Only the reference is stored, and a later clearBarcode recycles this bitmap. While it is
     * set, onDraw does not call updateScanLine, so the animation pauses.
     */
    public final void showBarcode(Bitmap bitmap) {
        this.barcodeBitmap = bitmap;
        invalidate();
    }

    /**
     * The next frame that needs the bitmap decodes it again.
     */
    public final void recycleGridBitmap() {
        if (gridBitmap != null) {
            gridBitmap.recycle();
            gridBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = this.cameraManager;
        if (cameraManager == null) return;
        Rect frame = cameraManager.getFramingRect();
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        // Both rects must be available, although only the framing rect is used for drawing.
        if (frame == null || previewFrame == null) return;
        drawMask(canvas, frame);

        if (barcodeBitmap != null) {
            paint.setAlpha(ALPHA);
            canvas.drawBitmap(barcodeBitmap, null, frame, paint);
        } else {
            // An empty title skips the hint and its background.
            if (scannerOptions.getTitle().length() > 0) {
                drawHint(canvas, frame);
            }
            // Corners are drawn only when getTorchEnabled returns false.
            if (!scannerOptions.getTorchEnabled())
                drawCorners(canvas, frame);
            drawScanContent(canvas, frame);
            // Called after the frame is drawn so the next redraw is scheduled; this happens only
            // while no barcode is shown.
            updateScanLine(frame);
        }
    }

    public final void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public final void setScannerOptions(ScannerOptions scannerOptions) {
        this.scannerOptions = scannerOptions;
        // Converts the option sizes to pixels once: lineHeight from getZoom, cornerLength from
        // getLineHeight and cornerThickness from getLineWidth. Changing the options requires
        // calling this method again.
        lineHeight = dpToPx(scannerOptions.getZoom());
        cornerLength = dpToPx(scannerOptions.getLineHeight());
        cornerThickness = dpToPx(scannerOptions.getLineWidth());
        DisplayUtils util = DisplayUtils.INSTANCE;
        Context context = getContext();
        // The hint text is fixed at 14 sp and its margin at 15 dp, whatever the options say.
        textSize = util.spToPx(context, 14f);
        textMargin = dpToPx(15f);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
