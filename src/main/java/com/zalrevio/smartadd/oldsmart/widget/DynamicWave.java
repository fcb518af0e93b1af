/*
 * Draws an animated white fill whose top edge is three sine waves sliding sideways at different
 * speeds. onSizeChanged must run first: it sizes every array to the view width, samples one sine
 * period across that width and zeroes the offsets. Each onDraw rotates the shared samples by each
 * wave's offset into that wave's own array, paints one vertical line per pixel column for each
 * wave, advances the offsets and calls postInvalidate so another frame follows. The arrays and
 * offsets are the state shared between the two callbacks.
 */
package com.zalrevio.smartadd.oldsmart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.commonlibrary.common.utils.DensityUtil;

/**
 * 波浪view
 */
public class DynamicWave extends View {

    /**
     * Amplitude in raw pixels, not passed through dip2px, so the samples range from -40 to 40 on
     * every screen density.
     */
    private static final float STRETCH_FACTOR_A = 40; //振幅

    private float[] mYPositions; //波浪的Y轴坐标位置

    private float mCycleFactorW; //ω

    private int mTotalWidth; //宽

    private int mTotalHeight; //高

    private static final int OFFSET_Y = 0; //偏移Y轴的值

    private int mXOneOffset; //第一个波浪x轴的偏移量

    private int mXTwoOffset; //第二个波浪x轴的偏移量

    private int mXThreeOffset; //第三个波浪x轴的偏移量

    private Paint mWavePaint; //画笔

    private DrawFilter mDrawFilter; //画布过滤

    /**
     * View height minus 250dp. A column is filled for mMakerHeight plus its wave sample, so on a
     * view shorter than 250dp this goes negative and the band shrinks.
     */
    private int mMakerHeight; //画布需要填充的高度

    private Context context;

    private float[] mResetOneYPositions; //波浪的Y轴坐标位置数组备份

    private float[] mResetTwoYPositions; //波浪的Y轴坐标位置数组备份

    private float[] mResetThreeYPositions; //波浪的Y轴坐标位置数组备份

    private int mXOffsetSpeedOne; //第一个波浪的左右移动的速度

    private int mXOffsetSpeedTwo; //第二个波浪的左右移动的速度

    private int mXOffsetSpeedThree; //第三个波浪的左右移动的速度

    /**
     * Per-frame steps in dp, turned into pixels in the constructor; at a density of 3 the waves
     * move 39, 24 and 15 pixels per frame.
     */
    private static final int TRANSLATE_X_SPEED_ONE = 13;

    private static final int TRANSLATE_X_SPEED_TWO = 8;

    private static final int TRANSLATE_X_SPEED_THREE = 5;

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mXOffsetSpeedOne = DensityUtil.dip2px(context, TRANSLATE_X_SPEED_ONE);
        mXOffsetSpeedTwo = DensityUtil.dip2px(context, TRANSLATE_X_SPEED_TWO);
        mXOffsetSpeedThree = DensityUtil.dip2px(context, TRANSLATE_X_SPEED_THREE);

        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(Color.WHITE);  // 画笔的颜色

        // Clears no flags and adds anti-aliasing and bitmap filtering to every paint drawn while
        // this filter is set on the canvas.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter); //从Canvas层面去除锯齿

        // Relies on the arrays that onSizeChanged allocates; before the first size change they are
        // null.
        resetPositonY();
        // The top of a column is height - sample - (height - 250dp) = 250dp - sample, e.g. at
        // density 3 it lies between y 710 and 790, and the line runs down to the bottom. All three
        // lines use the same opaque white paint, so each column shows the tallest of the three.
        for (int i=0; i<mTotalWidth; i++) {
            //绘制第一个波浪
            canvas.drawLine(i, mTotalHeight-mResetOneYPositions[i] - mMakerHeight,
                    i, mTotalHeight, mWavePaint);
            //绘制第二个波浪
            canvas.drawLine(i, mTotalHeight-mResetTwoYPositions[i] - mMakerHeight,
                    i, mTotalHeight, mWavePaint);
            //绘制第三个波浪
            canvas.drawLine(i, mTotalHeight-mResetThreeYPositions[i] - mMakerHeight,
                    i, mTotalHeight, mWavePaint);
        }
        mXOneOffset += mXOffsetSpeedOne;
        mXTwoOffset += mXOffsetSpeedTwo;
        mXThreeOffset += mXOffsetSpeedThree;

        //如果第一波浪偏离了总宽度的话,就从原始处开始
        if (mXOneOffset >= mTotalWidth) {
            mXOneOffset = 0;
        }

        if (mXTwoOffset > mTotalWidth) {
            mXTwoOffset = 0;
        }

        if (mXThreeOffset > mTotalWidth) {
            mXThreeOffset = 0;
        }
        // Requests the next frame from inside onDraw, so the animation never stops and its speed
        // follows the frame rate.
        postInvalidate();

    }

    /**
     * Rotates the base samples left so that result[i] = base[(i + offset) mod width]: for width
     * 1080 and offset 39, indices 39..1079 land at 0..1040 and 0..38 fill 1041..1079. Each offset
     * must stay within 0..width or arraycopy throws.
     */
    private void resetPositonY() {
        //mXOneOffset代表现在第一个波已经偏离了多少
        //所以索引也要偏移多少
        int yOneInterval = mYPositions.length - mXOneOffset;
        System.arraycopy(mYPositions, mXOneOffset, mResetOneYPositions, 0, yOneInterval);
        System.arraycopy(mYPositions, 0, mResetOneYPositions, yOneInterval, mXOneOffset);

        int yTwoInterval = mYPositions.length - mXTwoOffset;
        System.arraycopy(mYPositions, mXTwoOffset, mResetTwoYPositions, 0, yTwoInterval);
        System.arraycopy(mYPositions, 0, mResetTwoYPositions, yTwoInterval, mXTwoOffset);

        int yThreeInterval = mYPositions.length - mXThreeOffset;
        System.arraycopy(mYPositions, mXThreeOffset, mResetThreeYPositions, 0, yThreeInterval);
        System.arraycopy(mYPositions, 0, mResetThreeYPositions, yThreeInterval, mXThreeOffset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //记录下view的宽高
        mTotalWidth = w;
        mTotalHeight = h;
        // Offsets restart at zero so they fit the arrays freshly sized to the new width.
        mXOneOffset = 0;
        mXTwoOffset = 0;
        mXThreeOffset = 0;

        int mWaveHeight = DensityUtil.dip2px(context, 250);
        mMakerHeight = mTotalHeight - mWaveHeight;
        // 用于保存原始波浪的y值
        mYPositions = new float[mTotalWidth];
        //用于保存波浪一的y值
        mResetOneYPositions = new float[mTotalWidth];
        //用于保存波浪二的y值
        mResetTwoYPositions = new float[mTotalWidth];
        //用于保存波浪三的y值
        mResetThreeYPositions = new float[mTotalWidth];

        //将周期定为view总宽度
        mCycleFactorW = (float) (2 * Math.PI / mTotalWidth);

        //按view宽度计算每个x位置上波浪的y值
        for (int i=0; i<mTotalWidth; i++) {
            mYPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i));
        }
    }
}
