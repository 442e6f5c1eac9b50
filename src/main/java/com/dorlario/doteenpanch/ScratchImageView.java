/*
 * Implements an image view covered by an opaque scratch layer that the user erases by touch to
 * uncover the image beneath. The layer is a view-sized bitmap rebuilt on every size change. Touch
 * events build a path, and flushStroke draws it into the layer with a clearing paint. Each flush,
 * and each full erase, queues a background measure of how much of the image bounds is uncovered.
 * The result comes back on the UI thread, updates revealProgress and notifies the RevealListener.
 * A static selected tag shared through Playscratch lets only one of several such views take
 * strokes.
 */
package com.dorlario.doteenpanch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.content.ContextCompat;

import app.ids.BitmapUtils;
import app.ids.ColorIds;
import app.ids.DrawableIds;

@SuppressLint("AppCompatCustomView")
public class ScratchImageView extends ImageView {

    private BitmapDrawable overlayDrawable;
    private RevealListener revealListener;
    private float revealProgress;
    private Path circlePath;
    private Paint gradientPaint;
    private Bitmap scratchBitmap;
    private Canvas scratchCanvas;
    private Paint bitmapPaint;
    private Paint erasePaint;
    private Path scratchPath;
    private float lastX, lastY;
    /**
     * Counts background measurements in flight. It is incremented on the UI thread before a launch
     * and decremented by the worker when it finishes or throws.
     */
    private final AtomicInteger pendingTasks = new AtomicInteger();

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public void eraseImageRect() {
        int[] bounds = getImageBounds();
        int left = bounds[0];
        int top = bounds[1];
        int width = bounds[2] - left;
        int height = bounds[3] - top;

        // The half-width and half-height terms cancel, so the cleared rectangle starts at the
        // image's top-left corner and spans exactly the image bounds.
        int x = left + (width / 2) - (width / 2);
        int y = top + (height / 2) - (height / 2);
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        scratchCanvas.drawRect(x, y, x + width, y + height, clearPaint);
        updateRevealProgress();

        invalidate();
    }

    public int getColor() {
        return erasePaint.getColor();
    }

    public Paint getErasePaint() {
        return erasePaint;
    }

    /**
     * Returns {left, top, right, bottom} in view pixels for where the drawable sits; scale types
     * other than the three handled keep the whole padded content area. For CENTER in a 200x100
     * view with no padding and an 80x40 drawable: left = 100 - 40 = 60 and top = 50 - 20 = 30,
     * giving {60, 30, 140, 70}.
     */
    public int[] getImageBounds() {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int viewWidth = getWidth() - paddingLeft - paddingRight;
        final int viewHeight = getHeight() - paddingBottom - paddingTop;
        final int viewWidthHalf = viewWidth / 2;
        final int viewHeightHalf = viewHeight / 2;
        int top = paddingTop;
        int left = paddingLeft;
        int bottom = viewHeight;
        int right = viewWidth;
        int halfHeight;

        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();

        // Finds the image width and height in order to center the image
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawableWidth = drawable.getIntrinsicWidth();

        // A drawable without an intrinsic size falls back to its bounds, and both sizes are then
        // clamped so the rectangle never exceeds the content area.
        if (drawableWidth <= 0) drawableWidth = bounds.right - bounds.left;
        if (drawableHeight <= 0) drawableHeight = bounds.bottom - bounds.top;
        if (drawableHeight > viewHeight) drawableHeight = viewHeight;
        if (drawableWidth > viewWidth) drawableWidth = viewWidth;

        switch (getScaleType()) {
            case CENTER:
                left = paddingLeft + viewWidthHalf - drawableWidth / 2;
                halfHeight = drawableHeight / 2;
                top = paddingTop + viewHeightHalf - halfHeight;
                bottom = drawableHeight;
                right = drawableWidth;
                break;

            // Aligns the drawable to the right edge and centers it vertically.
            case FIT_END:
                left = paddingLeft + viewWidth - drawableWidth;
                halfHeight = drawableHeight / 2;
                top = paddingTop + viewHeightHalf - halfHeight;
                bottom = drawableHeight;
                right = drawableWidth;
                break;

            // Keeps the left padding as the left edge and centers the drawable vertically.
            case FIT_START:
                halfHeight = drawableHeight / 2;
                top = paddingTop + viewHeightHalf - halfHeight;
                bottom = drawableHeight;
                right = drawableWidth;
                break;
        }

        return new int[]{left, top, left + right, top + bottom};
    }

    public boolean isRevealed() {
        // The comparison is exact, so only a measured ratio of exactly 1 counts, and after that
        // updateRevealProgress stops measuring.
        return revealProgress == 1F;
    }

    public void clearScratch() {
        eraseImageRect();
    }

    public void initEraseMode() {
        getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void flushStroke() {
        // Ends the segment at the last point and burns it into the layer, then restarts the path
        // there so the next segment joins without a gap instead of the whole stroke being redrawn
        // on each move.
        scratchPath.lineTo(lastX, lastY);
        scratchCanvas.drawPath(scratchPath, erasePaint);
        circlePath.reset();
        scratchPath.reset();
        scratchPath.moveTo(lastX, lastY);
        updateRevealProgress();
    }

    /**
     * Does nothing once revealed or with no listener. The transparent ratio is computed off the UI
     * thread on a crop of a copy of the scratch layer, so the bounds must lie inside scratchBitmap
     * or createBitmap throws.
     */
    private void updateRevealProgress() {
        if (!isRevealed() && revealListener != null) {
            int[] bounds = getImageBounds();
            int left = bounds[0];
            int top = bounds[1];
            int width = bounds[2] - left;
            int height = bounds[3] - top;

            // The check and the increment both run on the UI thread, so at most two measurements
            // are in flight. A stroke that arrives while two are running is not measured, but the
            // next flush measures again.
            if (pendingTasks.get() > 1) {
                Log.d("Captcha","Count greater than 1");
                return;
            }

            // The worker crops this copy, taken here on the UI thread, not the layer that strokes
            // draw into and a resize replaces.
            final Bitmap layer = scratchBitmap.copy(Bitmap.Config.ARGB_8888, false);
            pendingTasks.incrementAndGet();
            new AsyncTask<Integer, Integer, Float>() {
                @Override
                protected Float doInBackground(Integer... params) {
                    try {
                        int left = params[0];
                        int top = params[1];
                        int width = params[2];
                        int height = params[3];
                        Bitmap croppedBitmap = Bitmap.createBitmap(layer, left, top, width, height);
                        return BitmapUtils.transparentRatio(croppedBitmap);
                    } finally {
                        // The decrement sits in a finally block so a failed crop cannot leave the
                        // counter high and block later measurements.
                        pendingTasks.decrementAndGet();
                    }
                }

                @Override
                public void onPostExecute(Float progress) {
                    // Runs on the UI thread. Two tasks can finish in either order, so this check
                    // keeps a later result from replacing a full reveal or firing onRevealed a
                    // second time.
                    if (!isRevealed()) {
                        float oldProgress = revealProgress;
                        revealProgress = progress;
                        // The listener hears about progress only when the value actually changed.
                        if (oldProgress != progress) {
                            revealListener.onRevealProgress(ScratchImageView.this, progress);
                        }

                        if (isRevealed()) {
                            revealListener.onRevealed(ScratchImageView.this);
                        }
                    }
                }
            }.execute(left, top, width, height);
        }
    }

    private void initPaints() {
        circlePath = new Path();

        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setColor(Color.RED);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.BEVEL);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // A multiplier of 3 gives a 36-pixel stroke.
        setStrokeWidth(3);
        gradientPaint = new Paint();
        scratchPath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.scratchOverlay);
        overlayDrawable = new BitmapDrawable(getResources(), bitmap);
        // With CLEAR, every stroke drawn with erasePaint turns layer pixels transparent instead of
        // painting a color.
        initEraseMode();
    }

    private void continueScratch(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        // Moves under 4 pixels on both axes are ignored. From a last point of (10, 10), a move to
        // (13, 12) does nothing. A move to (16, 12) curves through (10, 10) to the midpoint (13,
        // 11), and then flushStroke draws a line on to (16, 12).
        if (dx >= 4 || dy >= 4) {
            scratchPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
            flushStroke();
        }

        circlePath.reset();
        // Rebuilt around the last accepted point with radius 30, whether or not this move was
        // accepted.
        circlePath.addCircle(lastX, lastY, 30, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn after the image at the view origin, so the layer covers the image except where
        // strokes or eraseImageRect made it transparent.
        canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(scratchPath, erasePaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new layer is made on each size change, so any scratching done before a resize is lost.
        // The layer must exist before onDraw, eraseImageRect or a touch uses it.
        scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        scratchCanvas = new Canvas(scratchBitmap);
        Rect bounds = new Rect(0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight());
        overlayDrawable.setBounds(bounds);


        int colorStart = ContextCompat.getColor(getContext(), ColorIds.scratchGradient);
        int colorEnd = ContextCompat.getColor(getContext(), ColorIds.scratchGradient);
        // Both ends of the gradient read the same color resource, so the fill is uniform. The
        // overlay bitmap, stretched to the layer's size, is then painted on top.
        gradientPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), colorStart, colorEnd, Shader.TileMode.MIRROR));
        scratchCanvas.drawRect(bounds, gradientPaint);
        overlayDrawable.draw(scratchCanvas);
    }

    private void startScratch(float x, float y) {
        scratchPath.reset();
        scratchPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void endScratch() {
        flushStroke();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // give selected tag
        if (getTag().equals("sc1")) {
            if (getTag().equals("sc1") && Playscratch.selectedTag.equals("null")) {
                Playscratch.selectedTag = "sc1";
            }
        } else if (getTag().equals("sc2")) {
            if (Playscratch.selectedTag.equals("null")) {
                Playscratch.selectedTag = "sc2";
            }
        } else if (getTag().equals("sc3")) {
            if (Playscratch.selectedTag.equals("null")) {
                Playscratch.selectedTag = "sc3";
            }
        } else if (getTag().equals("sc4")) {
            if (Playscratch.selectedTag.equals("null")) {
                Playscratch.selectedTag = "sc4";
            }
        } else if (getTag().equals("sc5")) {
            if (Playscratch.selectedTag.equals("null")) {
                Playscratch.selectedTag = "sc5";
            }
        } else if (getTag().equals("sc6")) {
            if (Playscratch.selectedTag.equals("null")) {
                Playscratch.selectedTag = "sc6";
            }
        }

        // Only the selected view consumes events. Returning true for ACTION_DOWN lets it receive
        // the later move and up events, while other views return false and get none.
        if (getTag().equals(Playscratch.selectedTag)) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startScratch(x, y);
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    continueScratch(x, y);
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    endScratch();
                    invalidate();
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    public void setRevealListener(RevealListener revealListener) {
        this.revealListener = revealListener;
    }

    /**
     * The stroke is 12 pixels wide per unit of multiplier.
     */
    public void setStrokeWidth(int multiplier) {
        erasePaint.setStrokeWidth(12F * multiplier);
    }

    public interface RevealListener {
        void onRevealProgress(ScratchImageView scratchImageView, float progress);

        void onRevealed(ScratchImageView scratchImageView);
    }

}
