/*
 * An image view that plays an animated GIF through android.graphics.Movie. The GIF is decoded from
 * a raw resource, given in XML or through setGifResource(int), or from a file path. onMeasure
 * sizes the view to its measure spec, or to the movie when the spec is unspecified, and records a
 * scale factor for each axis. onDraw works out the current frame time, draws the scaled frame and,
 * while playing and visible, schedules the next redraw, so the animation keeps itself running.
 * play and pause toggle mPaused and keep the frame offset in mCurrentAnimationTime, so playback
 * resumes where it stopped.
 */
package com.mobile.main.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.CloseUtils;
import com.mobile.main.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends AppCompatImageView {
    private int mMovieResourceId;
    private Movie movie;
    /**
     * Uptime in milliseconds at which frame time 0 began. A value of 0 means no frame has been
     * timed yet.
     */
    private long mMovieStart;
    /**
     * Offset into the movie of the frame being drawn, kept in the range 0 to duration minus 1.
     */
    private int mCurrentAnimationTime;
    private volatile boolean mPaused;
    private boolean mVisible = true;
    /**
     * Set in onMeasure and applied to the canvas before each frame is drawn.
     */
    private float mWidthScale, mHeightScale;
    /**
     * Cycle length used when the movie reports a duration of 0.
     */
    private static final int DEFAULT_MOVIE_VIEW_DURATION = 1000;

    private int screenWidth;
    private int screenHeigh;
    private Context context;

    public GifView(Context context) {
        this(context, null);
        this.context = context;
    }

    public GifView(Context context, AttributeSet attrs) {
        // The attribute id is passed as the default style attribute, so a theme can supply GifView
        // defaults.
        this(context, attrs, R.styleable.CustomTheme_gifViewStyle);
        this.context = context;
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setViewAttributes(context, attrs, defStyle);
    }

    private void setViewAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forces a software layer for this view, so Movie frames are drawn by software
            // rendering.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);
        // Yields -1 when no gif attribute is set, and then nothing is decoded.
        mMovieResourceId = a.getResourceId(R.styleable.GifView_gif, -1);
        mPaused = a.getBoolean(R.styleable.GifView_paused, false);
        a.recycle();
        if (mMovieResourceId != -1) {
            movie = decodeRawMovie(mMovieResourceId);
        }
    }

    public void setGifResource(int mvId) {
        this.mMovieResourceId = mvId;
        movie = decodeRawMovie(mMovieResourceId);
        // requestLayout makes onMeasure recompute the scales for the new movie's dimensions.
        requestLayout();
    }

    public void setGifResource(String filePath) {
        File mFile = new File(filePath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(mFile);
            // If the file is not found, the exception is caught and movie keeps its previous
            // value.
            movie = Movie.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        requestLayout();
    }


    private Movie decodeRawMovie(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            CloseUtils.closeIO(is);
        }
    }

    public int getGifResource() {
        return this.mMovieResourceId;
    }

    public void play() {
        if (mPaused) {
            mPaused = false;
            // Backdating the start by the saved offset makes the next updateAnimationTime return
            // that same offset. For example, paused at 300 ms and resumed at uptime 10000, the
            // start becomes 9700.
            mMovieStart = android.os.SystemClock.uptimeMillis() - mCurrentAnimationTime;
            invalidate();
        }
    }

    public void pause() {
        if (!mPaused) {
            mPaused = true;
            invalidate();
        }
    }

    public boolean isPaused() {
        return this.mPaused;
    }

    public boolean isPlaying() {
        return !this.mPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            /*
             * Calculate horizontal scaling
             */
            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);

            // With UNSPECIFIED the movie's own size is used at scale 1.
            if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
                screenWidth = MeasureSpec.getSize(widthMeasureSpec);
                // For example, a spec size of 600 with a 200 px wide movie gives a scale of 3.
                mWidthScale = (float) screenWidth / (float) movieWidth;
            } else {
                screenWidth = movieWidth;
                mWidthScale = 1f;
            }

            /*
             * calculate vertical scaling
             */
            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
            if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
                screenHeigh = MeasureSpec.getSize(heightMeasureSpec);
                mHeightScale = (float) screenHeigh / (float) movieHeight;
            } else {
                screenHeigh = movieHeight;
                mHeightScale = 1f;
            }

            // The view takes the spec sizes when bounded, else the movie's own size.
            setMeasuredDimension(screenWidth, screenHeigh);
        } else {
            // With no movie loaded, the view only takes its minimum size.
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Visibility is refreshed on every layout, because it gates whether new frames are
        // scheduled.
        mVisible = getVisibility() == VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Exceptions thrown while drawing are caught here. If one occurs before invalidateView, no
        // further frame is scheduled in this pass.
        try {
            super.onDraw(canvas);
            if (movie != null) {
                if (!mPaused) {
                    updateAnimationTime();
                    drawMovieFrame(canvas);
                    // Scheduling the next frame keeps the loop going. The paused branch draws the
                    // held frame and schedules nothing.
                    invalidateView();
                } else {
                    drawMovieFrame(canvas);
                }
            }
        } catch (Exception e) {

        }
    }

    private void invalidateView() {
        if (mVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Asks for a redraw timed to the next display frame.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * 获取GIF时长
     */
    public int getDuration() {
        if (movie != null)
            return movie.duration();
        // Returns 0 when no movie is loaded.
        return 0;
    }

    /**
     * 更新动画时间
     */
    private void updateAnimationTime() {
        long now = android.os.SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            // The first timed frame fixes the start, so playback begins at offset 0.
            mMovieStart = now;
        }

        int dur = movie.duration();
        if (dur == 0) {
            // Prevents a modulo by zero for movies that report no duration.
            dur = DEFAULT_MOVIE_VIEW_DURATION;
        }

        // For example, with a duration of 1200 and 2500 ms elapsed, the offset is 100, so the
        // movie loops.
        mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
    }

    private void drawMovieFrame(Canvas canvas) {
        movie.setTime(mCurrentAnimationTime);

        // draw the frame
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) canvas.saveLayer(0f, 0f, screenWidth, screenHeigh, null);
        else canvas.save();
        canvas.scale(mWidthScale, mHeightScale);
        // Enables anti-aliasing and bitmap filtering so the scaled frames are smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Turning the screen back on calls invalidateView, which restarts the draw loop.
        mVisible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A redraw is requested only when the view is visible, so hidden views stop scheduling
        // frames.
        mVisible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }
}
