/*
 * Draws a joystick: a round area, a knob that follows the finger inside it, and one of eight
 * direction images picked from the current touch angle. The constructor reads XML attributes to
 * choose how the area and the knob are painted, and renders the direction drawables to bitmaps.
 * onDraw works out the center and the area radius from the measured size on every pass, then
 * paints the area, the direction image and the knob in that order. onTouchEvent turns each touch
 * into a clamped knob position and a whole-degree angle, stores the angle in the field that onDraw
 * and callBack share, and redraws. Listeners get onStart on finger down and onFinish on up or
 * cancel. In between they get either every angle or each change of direction band, depending on
 * the callback mode.
 */
package com.torreZa.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torreZa.R;
import com.mobile.commonlibrary.common.utils.ScreenUtils;

/**
 * 自定义摇杆
 */

public class DCMRockerView extends View {
    /**
     * Last direction band sent to the shake listener. It is reset to DIRECTION_CENTER at every
     * touch start and finish, so the first band of a new gesture is always reported.
     */
    private DCMRockerView.Direction tempDirection = DCMRockerView.Direction.DIRECTION_CENTER;
    /**
     * The constructor renders nine direction images once. onDraw picks one of the first eight from
     * angle, and paints the default image over it in the same rect while imgPosition is (0,0).
     */
    private Bitmap changeViewBitmapRightDown;
    private Bitmap changeViewBitmapRight;
    private Bitmap changeViewBitmapDown;
    private Bitmap changeViewBitmapLeftDown;
    private Bitmap changeViewBitmapLeft;
    private Bitmap changeViewBitmapLeftUp;
    private Bitmap changeViewBitmapUp;
    private Bitmap changeViewBitmapRightUp;
    private Bitmap changeViewBitmapDefault;
    /*监听器*/
    private OnAngleChangeListener mOnAngleChangeListener;
    /**
     * Directions reach this listener only when the callback mode is CALL_BACK_MODE_STATE_CHANGE
     * and mDirectionMode is DIRECTION_8.
     */
    private OnShakeListener mOnShakeListener;

    /*角度回调模式，默认是移动中实时回调*/
    private DCMRockerView.CallBackMode mCallBackMode = DCMRockerView.CallBackMode.CALL_BACK_MODE_MOVE;

    /*摇杆范围颜色，半径*/
    private int mAreaColor;
    /**
     * Set in pixels on every onDraw to half the shorter side. onTouchEvent clamps against the
     * value from the last draw, so it is 0 before the first draw.
     */
    private int mAreaRadius;

    /*摇杆颜色，半径*/
    private int mRockerColor;
    /**
     * Pixels, from the rockerRadius attribute, 50 when absent. The knob's center can move at most
     * mAreaRadius minus this value from the area center.
     */
    private int mRockerRadius;
    /*摇杆位置坐标*/
    private Point mRockerPosition;
    /*摇杆范围圆心*/
    private Point mCenterPoint;

    /*画笔*/
    private Paint mAreaBackgroundPaint;
    private Paint mRockerPaint;
    /**
     * Paint for the direction images, left at its default settings.
     */
    private Paint imgPaint;

    /**
     * Used only as a flag. (0,0) means no drag is in progress and makes onDraw paint the default
     * image; setImgPaint sets a non-zero point while dragging.
     */
    private Point imgPosition;
    /**
     * Its size comes from the right-down image, and it is reused as the source rect for all nine
     * direction images, so each is mapped from a region of that width and height.
     */
    private Rect imgSrc;
    /*两个常量*/
    private static final int DEFAULT_SIZE = 400;//如果输入的是 wrap_content 属性，默认布局的宽高
    /**
     * Pixels; the fallback passed to getDimensionPixelOffset.
     */
    private static final int DEFAULT_ROCKER_RADIUS = 50;//默认摇杆半径

    /*摇杆范围背景模式：图片，Color，XML中定义的图形，默认*/
    private static final int AREA_BACKGROUND_MODE_PIC = 0;
    private static final int AREA_BACKGROUND_MODE_COLOR = 1;
    private static final int AREA_BACKGROUND_MODE_XML = 2;
    private static final int AREA_BACKGROUND_MODE_DEFAULT = 3;
    /**
     * 3 equals AREA_BACKGROUND_MODE_DEFAULT; initAttribute overwrites it on every path.
     */
    private int mAreaBackgroundMode = 3;
    private Bitmap mAreaBitmap;

    /*摇杆模式*/
    private static final int ROCKER_BACKGROUND_MODE_PIC = 4;
    private static final int ROCKER_BACKGROUND_MODE_COLOR = 5;
    private static final int ROCKER_BACKGROUND_MODE_XML = 6;
    private static final int ROCKER_BACKGROUND_MODE_DEFAULT = 7;
    /**
     * 7 equals ROCKER_BACKGROUND_MODE_DEFAULT; initAttribute overwrites it on every path.
     */
    private int mRockerBackgroundMode = 7;
    private Bitmap mRockerBitmap;

    /**
     * Set only by setOnShakeListener, and read by callBack only when a shake listener is present.
     */
    private DirectionMode mDirectionMode;
    private static final double ANGLE_0 = 0;
    /**
     * Band edges sit at 22.5 plus multiples of 45. Each of the eight bands is 45 degrees wide and
     * centered on a multiple of 45. Because angle is rounded to whole degrees, no edge is ever hit
     * exactly: 22 counts as right and 23 as down-right.
     */
    private static final double ANGLE_8D_OF_0P = 22.5;

    private static final double ANGLE_8D_OF_1P = 67.5;
    private static final double ANGLE_8D_OF_2P = 112.5;
    private static final double ANGLE_8D_OF_3P = 157.5;
    private static final double ANGLE_8D_OF_4P = 202.5;
    private static final double ANGLE_8D_OF_5P = 247.5;
    private static final double ANGLE_8D_OF_6P = 292.5;
    private static final double ANGLE_8D_OF_7P = 337.5;
    private static final double ANGLE_360 = 360;

    /**
     * Last touch angle in whole degrees, 0 to 359, measured clockwise on screen from the positive
     * x axis because y grows downward: 90 is straight down and 270 straight up. It starts at 0 and
     * is not reset on release, so onDraw keeps painting the last band's image under the default
     * image.
     */
    private double angle;

    public DCMRockerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttribute(context, attrs);
        //判断是否在编辑器中调用
        isInEditMode();
        // Anti-aliasing smooths the edges of the circles drawn in the color and default modes.
        mAreaBackgroundPaint = new Paint();
        mAreaBackgroundPaint.setAntiAlias(true);

        mRockerPaint = new Paint();
        mRockerPaint.setAntiAlias(true);
        imgPaint = new Paint();

        mCenterPoint = new Point();
        mRockerPosition = new Point();
        imgPosition = new Point();

        // Each call renders a drawable resource at its intrinsic size, using the same steps as
        // disposeBitMap.
        changeViewBitmapRightDown = disposeBitMap(R.drawable.dcm_new_right_down);
        changeViewBitmapRight = disposeBitMap(R.drawable.dcm_new_right);
        changeViewBitmapDown = disposeBitMap(R.drawable.dcm_new_down);
        changeViewBitmapLeftDown = disposeBitMap(R.drawable.dcm_new_left_down);
        changeViewBitmapLeft = disposeBitMap(R.drawable.dcm_new_left);
        changeViewBitmapLeftUp = disposeBitMap(R.drawable.dcm_new_left_up);
        changeViewBitmapUp = disposeBitMap(R.drawable.dcm_new_up);
        changeViewBitmapRightUp = disposeBitMap(R.drawable.dcm_new_right_up);
        changeViewBitmapDefault = disposeBitMap(R.drawable.dcm_defaut);
        // Must follow the loading of changeViewBitmapRightDown, because it reads that bitmap's
        // width and height.
        imgSrc = new Rect(0, 0, changeViewBitmapRightDown.getWidth(), changeViewBitmapRightDown.getHeight());
    }

    /**
     * 这里是读取XML中的属性值
     *
     * @param context
     * @param attrs
     */
    private void initAttribute(Context context, AttributeSet attrs) {

        @SuppressLint("Recycle") TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.RockerView);
        /*摇杆背景模式
         * 根据XML中配置的Drawable类型（图片、XML图形、Color）决定绘制方式
         */

        Drawable areaBackground = mTypeArray.getDrawable(R.styleable.RockerView_areaBackground);

        // The drawable's type only picks the mode. For bitmap and shape drawables, the painted
        // bitmap is always rendered from dcm_defaut, not from the attribute's own drawable. Only a
        // color drawable passes on its value, and a missing or other drawable gives the gray
        // default.
        if (areaBackground != null) {
            if (areaBackground instanceof BitmapDrawable) {
                mAreaBitmap = disposeBitMap(R.drawable.dcm_defaut);
                mAreaBackgroundMode = AREA_BACKGROUND_MODE_PIC;
            } else if (areaBackground instanceof GradientDrawable) {

                mAreaBitmap = disposeBitMap(R.drawable.dcm_defaut);

                mAreaBackgroundMode = AREA_BACKGROUND_MODE_XML;
            } else if (areaBackground instanceof ColorDrawable) {
                mAreaColor = ((ColorDrawable) areaBackground).getColor();
                mAreaBackgroundMode = AREA_BACKGROUND_MODE_COLOR;
            } else {
                mAreaBackgroundMode = AREA_BACKGROUND_MODE_DEFAULT;
            }
        } else {
            mAreaBackgroundMode = AREA_BACKGROUND_MODE_DEFAULT;
        }


        // Knob mode works the same way. A bitmap drawable loads ball by decoding, a shape drawable
        // renders ball through getRockerBitmap, a color uses its value, and anything else or a
        // missing attribute gives the red default.
        Drawable rockerBackground = mTypeArray.getDrawable(R.styleable.RockerView_rockerBackground);
        if (rockerBackground != null) {
            if (rockerBackground instanceof BitmapDrawable) {
                mRockerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
                mRockerBackgroundMode = ROCKER_BACKGROUND_MODE_PIC;
            } else if (rockerBackground instanceof GradientDrawable) {

                mRockerBitmap = getRockerBitmap();
                mRockerBackgroundMode = ROCKER_BACKGROUND_MODE_XML;
            } else if (rockerBackground instanceof ColorDrawable) {
                mRockerColor = ((ColorDrawable) rockerBackground).getColor();
                mRockerBackgroundMode = ROCKER_BACKGROUND_MODE_COLOR;
            } else {
                mRockerBackgroundMode = ROCKER_BACKGROUND_MODE_DEFAULT;
            }
        } else {
            mRockerBackgroundMode = ROCKER_BACKGROUND_MODE_DEFAULT;
        }
        // getDimensionPixelOffset converts a value such as 20dp to pixels and truncates it to an
        // int.
        mRockerRadius = mTypeArray.getDimensionPixelOffset(R.styleable.RockerView_rockerRadius, DEFAULT_ROCKER_RADIUS);
        // Returns the TypedArray to the framework; no attribute may be read from it after this.
        mTypeArray.recycle();
    }

    /**
     * Renders the ball drawable with the current theme onto a new bitmap of its intrinsic size,
     * using the same steps as disposeBitMap with a fixed resource.
     */
    private Bitmap getRockerBitmap() {
        Drawable drawable;
        drawable = getResources().getDrawable(R.drawable.ball, getContext().getTheme());
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap.Config config;
        System.out.println("Drawable to Bitmap");
        // A drawable that is not opaque needs an alpha channel, so it gets ARGB_8888 at 4 bytes a
        // pixel. An opaque one fits RGB_565 at 2 bytes a pixel.
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Public helper that turns any drawable resource into a bitmap. It supplies the area bitmap
     * and all nine direction images.
     */
    public Bitmap disposeBitMap(int resource) {
        Drawable drawable;
        drawable = getResources().getDrawable(resource, getContext().getTheme());
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap.Config config;
        System.out.println("Drawable to Bitmap");
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }

        // Bitmap.createBitmap throws for a width or height of 0 or less. Drawables with no
        // intrinsic size report -1, so the resource must have one.
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, which start empty, so without setBounds
        // nothing would land on the bitmap.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 控件大小，通常就两种情况，wrap_content 和具体值，非具体值时使用默认大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY specs, such as fixed sizes, are honored. AT_MOST and UNSPECIFIED both give
        // 400 px, even when AT_MOST allows less. Width and height are decided separately, so the
        // view can be non-square, and onDraw then uses the shorter side.
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = DEFAULT_SIZE;
        int height = DEFAULT_SIZE;

        if (wMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (hMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 画图的具体代码，focus on three point
     * 1、什么时候画图
     * 2、根据什么参数画图，通过参数的计算和获取（可已根据事件动态改变）
     * 3、参数值的存储和更改
     *
     * @param canvas
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed from the measured size on every draw. For example, 400x300 gives a center of
        // (200,150) and an area radius of 150.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        mCenterPoint.set(centerX, centerY);

        /*设定摇杆范围半径，取布局较小的一边-------不得大于布局的一半*/
        mAreaRadius = width > height ? centerY : centerX;

        /*初始化时候摇杆显示在范围中心*/
        if (mRockerPosition.x == 0 || mRockerPosition.y == 0) {
            // Any position with x or y equal to 0 counts as unset and moves to the center. This
            // covers the initial (0,0) point.
            mRockerPosition.set(mCenterPoint.x, mCenterPoint.y);
        }

        /*绘制范围背景*/
        if (mAreaBackgroundMode == AREA_BACKGROUND_MODE_PIC || AREA_BACKGROUND_MODE_XML == mAreaBackgroundMode) {
            // PIC and XML modes scale the whole area bitmap into a square. For a 400x400 view
            // (center 200, radius 200), the first branch gives 0*7/8+25 up to 400*7/8+25, that is
            // 25..375. The second gives 200±133, that is 67..333.
            Rect src = new Rect(0, 0, mAreaBitmap.getWidth(), mAreaBitmap.getHeight());
            // The branch depends on the whole screen's size, not this view's. A screen width below
            // the screen height takes the 7/8 layout; otherwise the 2/3 layout is used.
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(mAreaBitmap, src, dst, mAreaBackgroundPaint);
            } else {
                Rect dst = new Rect(mCenterPoint.x - mAreaRadius * 2 / 3,
                        mCenterPoint.y - mAreaRadius * 2 / 3,
                        mCenterPoint.x + mAreaRadius * 2 / 3,
                        mCenterPoint.y + mAreaRadius * 2 / 3);
                canvas.drawBitmap(mAreaBitmap, src, dst, mAreaBackgroundPaint);
            }
        } else if (AREA_BACKGROUND_MODE_COLOR == mAreaBackgroundMode) {

            // Color mode fills a circle with the full area radius.
            mAreaBackgroundPaint.setColor(mAreaColor);
            canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mAreaRadius, mAreaBackgroundPaint);
        } else {
            mAreaBackgroundPaint.setColor(Color.GRAY);
            canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mAreaRadius, mAreaBackgroundPaint);
        }
        // Exactly one of the eight images is drawn, because angle always lies in 0..359 and the
        // bands cover that range without overlap. This first band, 22.5 up to 67.5, is down-right
        // because angles grow clockwise on screen.
        if (ANGLE_8D_OF_0P <= angle && ANGLE_8D_OF_1P > angle) {
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(changeViewBitmapRightDown, imgSrc, dst, imgPaint);
            } else {
                // The 2/3 layout for direction images. With a 400x400 view it gives 0*2/3+66 up to
                // 400*2/3+66, that is 66..332.
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.x + mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y + mAreaRadius) * 2 / 3 + mAreaRadius / 3);
                canvas.drawBitmap(changeViewBitmapRightDown, imgSrc, dst, imgPaint);
            }
        } else if (ANGLE_0 <= angle && ANGLE_8D_OF_0P > angle || ANGLE_8D_OF_7P <= angle && ANGLE_360 > angle) {
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(changeViewBitmapRight, imgSrc, dst, imgPaint);
            } else {
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.x + mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y + mAreaRadius) * 2 / 3 + mAreaRadius / 3);
                canvas.drawBitmap(changeViewBitmapRight, imgSrc, dst, imgPaint);
            }
        } else if (ANGLE_8D_OF_1P <= angle && ANGLE_8D_OF_2P > angle) {
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(changeViewBitmapDown, imgSrc, dst, imgPaint);
            } else {
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.x + mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y + mAreaRadius) * 2 / 3 + mAreaRadius / 3);
                canvas.drawBitmap(changeViewBitmapDown, imgSrc, dst, imgPaint);
            }
        } else if (ANGLE_8D_OF_2P <= angle && ANGLE_8D_OF_3P > angle) {
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(changeViewBitmapLeftDown, imgSrc, dst, imgPaint);
            } else {
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.x + mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y + mAreaRadius) * 2 / 3 + mAreaRadius / 3);
                canvas.drawBitmap(changeViewBitmapLeftDown, imgSrc, dst, imgPaint);
            }
        } else if (ANGLE_8D_OF_3P <= angle && ANGLE_8D_OF_4P > angle) {
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(changeViewBitmapLeft, imgSrc, dst, imgPaint);
            } else {
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.x + mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y + mAreaRadius) * 2 / 3 + mAreaRadius / 3);
                canvas.drawBitmap(changeViewBitmapLeft, imgSrc, dst, imgPaint);
            }
        } else if (ANGLE_8D_OF_4P <= angle && ANGLE_8D_OF_5P > angle) {
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(changeViewBitmapLeftUp, imgSrc, dst, imgPaint);
            } else {
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.x + mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y + mAreaRadius) * 2 / 3 + mAreaRadius / 3);
                canvas.drawBitmap(changeViewBitmapLeftUp, imgSrc, dst, imgPaint);
            }
        } else if (ANGLE_8D_OF_5P <= angle && ANGLE_8D_OF_6P > angle) {
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(changeViewBitmapUp, imgSrc, dst, imgPaint);
            } else {
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.x + mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y + mAreaRadius) * 2 / 3 + mAreaRadius / 3);
                canvas.drawBitmap(changeViewBitmapUp, imgSrc, dst, imgPaint);
            }
        } else if (ANGLE_8D_OF_6P <= angle && ANGLE_8D_OF_7P > angle) {
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(changeViewBitmapRightUp, imgSrc, dst, imgPaint);
            } else {
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.x + mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y + mAreaRadius) * 2 / 3 + mAreaRadius / 3);
                canvas.drawBitmap(changeViewBitmapRightUp, imgSrc, dst, imgPaint);
            }
        }
        // Drawn after the direction image and in the same rect, so while no drag is in progress
        // the default image covers it.
        if (imgPosition.x == 0 && imgPosition.y == 0) {
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y - mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.x + mAreaRadius) * 7 / 8 + mAreaRadius / 8,
                        (mCenterPoint.y + mAreaRadius) * 7 / 8 + mAreaRadius / 8);
                canvas.drawBitmap(changeViewBitmapDefault, imgSrc, dst, imgPaint);
            } else {
                Rect dst = new Rect((mCenterPoint.x - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y - mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.x + mAreaRadius) * 2 / 3 + mAreaRadius / 3,
                        (mCenterPoint.y + mAreaRadius) * 2 / 3 + mAreaRadius / 3);
                canvas.drawBitmap(changeViewBitmapDefault, imgSrc, dst, imgPaint);
            }
        }

        /*绘制摇杆*/
        if (ROCKER_BACKGROUND_MODE_PIC == mRockerBackgroundMode || ROCKER_BACKGROUND_MODE_XML == mRockerBackgroundMode) {
            /*选择bitmap全部区域进行绘制*/
            Rect src = new Rect(0, 0, mRockerBitmap.getWidth(), mRockerBitmap.getHeight());
            // In PIC and XML modes the knob is a square centered on mRockerPosition, with a
            // half-side of 7/8 or 2/3 of the knob radius. A radius of 50 gives 43 or 33 px. The
            // color and default modes use the full radius.
            if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
              /*图片相对于布局为定位值*/
                Rect dst = new Rect(mRockerPosition.x - mRockerRadius * 7 / 8,
                        mRockerPosition.y - mRockerRadius * 7 / 8,
                        mRockerPosition.x + mRockerRadius * 7 / 8,
                        mRockerPosition.y + mRockerRadius * 7 / 8);
                canvas.drawBitmap(mRockerBitmap, src, dst, mRockerPaint);
            } else {
                Rect dst = new Rect(mRockerPosition.x - mRockerRadius * 2 / 3,
                        mRockerPosition.y - mRockerRadius * 2 / 3,
                        mRockerPosition.x + mRockerRadius * 2 / 3,
                        mRockerPosition.y + mRockerRadius * 2 / 3);
                canvas.drawBitmap(mRockerBitmap, src, dst, mRockerPaint);
            }
        } else if (ROCKER_BACKGROUND_MODE_COLOR == mRockerBackgroundMode) {
            /*纯色*/
            mRockerPaint.setColor(mRockerColor);
            // Color mode fills a circle of the full knob radius at the knob position.
            canvas.drawCircle(mRockerPosition.x, mRockerPosition.y, mRockerRadius, mRockerPaint);
        } else {
            /*默认，红色*/
            mRockerPaint.setColor(Color.RED);
            canvas.drawCircle(mRockerPosition.x, mRockerPosition.y, mRockerRadius, mRockerPaint);
        }
    }

    /**
     * ACTION_DOWN has no break, so it falls into ACTION_MOVE and the first touch positions the
     * knob as well. Returning true for every event claims the gesture, so the later MOVE, UP and
     * CANCEL events reach this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*处理手指拖动摇杆的绘制*/
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                callBackStart();
            case MotionEvent.ACTION_MOVE:
                float judgePointX = event.getX();
                float judgePointY = event.getY();
              /*求出摇杆球的位置*/
                mRockerPosition = getRockerPositionPoint(mCenterPoint, new Point((int) judgePointX, (int) judgePointY)
                        , mAreaRadius, mRockerRadius);
                // The clamped point is rescaled before it is stored. In the first branch x*7/8 +
                // r/4 + 10 turns x 200, r 50 into 175+12+10 = 197. In the second, x*2/3 + r/3 + 50
                // gives 133+16+50 = 199. mRockerPosition ends up holding this result.
                if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
                  /*刷新界面*/
                    moveRocker(mRockerPosition.x * 7 / 8 + mRockerRadius / 4 + 10, mRockerPosition.y * 7 / 8 + mRockerRadius / 4 + 10);
                } else {
                  /*刷新界面*/
                    moveRocker(mRockerPosition.x * 2 / 3 + mRockerRadius / 3 + 50, mRockerPosition.y * 2 / 3 + mRockerRadius / 3 + 50);
                }
                // Marks a drag in progress, so onDraw stops covering the direction image with the
                // default one.
                setImgPaint();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Finish listeners fire before the knob returns to center. UP and CANCEL are
                // handled the same way.
                callBackFinish();
                float upPointX = event.getX();
                float upPointY = event.getY();
              /*刷新界面*/
                moveRocker(mCenterPoint.x, mCenterPoint.y);
                // Clearing the flag makes the next draw paint the default image over the last
                // direction image.
                imgPosition.set(0, 0);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Sets angle and reports it through callBack, then picks the knob point. If the whole knob
     * fits inside the area, the touch point itself is returned. Otherwise the point lies on the
     * circle of radius mAreaRadius minus mRockerRadius in the touch's direction. For example, with
     * area 200 and knob 50, a touch 300 px right of center gives 300+50 > 200, so x becomes center
     * x + 150.
     */
    private Point getRockerPositionPoint(Point mCenterPoint, Point touchPoint, float mAreaRadius, float mRockerRadius) {
        float dx = touchPoint.x - mCenterPoint.x;
        float dy = touchPoint.y - mCenterPoint.y;
        double radian;
        // Distance from the center to the touch.
        float xielv = (float) Math.sqrt((double) (dx * dx + dy * dy));
        // acos gives 0 to π from the x component alone; flipping the sign for touches above the
        // center extends this to -π..π. A touch exactly at the center makes 0/0, which is NaN;
        // radian2Angle rounds that to 0, and the touch point is returned unchanged.
        radian = Math.acos(dx / xielv) * (touchPoint.y < mCenterPoint.y ? -1 : 1);
        angle = radian2Angle(radian);
        // callBack makes the change-only call to the shake listener itself.
        callBack(angle);
        // Less-or-equal keeps a knob that just touches the edge from inside at the touch point.
        if (xielv + mRockerRadius <= mAreaRadius) {
            return touchPoint;
        } else {

            // The int casts truncate toward zero, so the result can sit up to one pixel inside the
            // reduced circle.
            int x = (int) (mCenterPoint.x + (mAreaRadius - mRockerRadius) * Math.cos(radian));
            int y = (int) (mCenterPoint.y + (mAreaRadius - mRockerRadius) * Math.sin(radian));
            return new Point(x, y);
        }
    }

    /**
     * 移动摇杆
     */
    private void moveRocker(float x, float y) {
        // The casts truncate toward zero. invalidate schedules onDraw, which reads the new
        // position.
        mRockerPosition.set((int) x, (int) y);
        invalidate();
    }

    private void setImgPaint() {
        // Any point other than (0,0) passes onDraw's check.
        imgPosition.set(384, 384);
        invalidate();
    }

    /**
     * Rounds to whole degrees, then maps negative values into range by adding 360: -π/2 gives -90,
     * which becomes 270. Since the input lies in -π..π, the result is 0..359; both π and -π end at
     * 180.
     */
    private double radian2Angle(double radian) {
        double tmp = Math.round(radian / Math.PI * 180);
        return tmp >= 0 ? tmp : 360 + tmp;
    }

    /**
     * The same drawable-to-bitmap conversion as disposeBitMap, but for a drawable already in hand.
     * It needs a positive intrinsic width and height.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 回调方法
     */
    private void callBackStart() {
        // Reset before notifying, so the first band of this gesture is reported even if it matches
        // the last one.
        tempDirection = DCMRockerView.Direction.DIRECTION_CENTER;
        if (mOnAngleChangeListener != null) {
            mOnAngleChangeListener.onStart();
        }
        if (mOnShakeListener != null) {
            mOnShakeListener.onStart();
        }
    }

    /**
     * Reports a direction only in CALL_BACK_MODE_STATE_CHANGE with DIRECTION_8. The listener fires
     * only when the 45 degree band changes, with tempDirection holding the last band sent. The
     * other modes change nothing.
     */
    private void callBack(double angle) {
        // In move mode the angle listener gets the angle of every touch sample. In state-change
        // mode it gets only onStart and onFinish.
        if (mOnAngleChangeListener != null && DCMRockerView.CallBackMode.CALL_BACK_MODE_MOVE == mCallBackMode) {
            mOnAngleChangeListener.angle(angle);
        }
        if (mOnShakeListener != null) {
            if (DCMRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE == mCallBackMode) {
                switch (mDirectionMode) {
                    case DIRECTION_2_HORIZONTAL:
                        break;
                    case DIRECTION_2_VERTICAL:
                        break;
                    case DIRECTION_4_ROTATE_0:
                        break;
                    case DIRECTION_4_ROTATE_45:
                        break;
                    case DIRECTION_8:
                        // The band-to-direction mapping here matches the one onDraw uses to choose
                        // the image; for example, 22.5 up to 67.5 is both the right-down image and
                        // DIRECTION_DOWN_RIGHT.
                        if ((ANGLE_0 <= angle && ANGLE_8D_OF_0P > angle) || (ANGLE_8D_OF_7P <= angle && ANGLE_360 > angle)) {
                            if (tempDirection != DCMRockerView.Direction.DIRECTION_RIGHT) {
                                tempDirection = DCMRockerView.Direction.DIRECTION_RIGHT;
                                mOnShakeListener.direction(DCMRockerView.Direction.DIRECTION_RIGHT);
                            }
                        } else if (ANGLE_8D_OF_0P <= angle && ANGLE_8D_OF_1P > angle) {
                            if (tempDirection != DCMRockerView.Direction.DIRECTION_DOWN_RIGHT) {
                                tempDirection = DCMRockerView.Direction.DIRECTION_DOWN_RIGHT;
                                mOnShakeListener.direction(DCMRockerView.Direction.DIRECTION_DOWN_RIGHT);
                            }
                        } else if (ANGLE_8D_OF_1P <= angle && ANGLE_8D_OF_2P > angle) {
                            if (tempDirection != DCMRockerView.Direction.DIRECTION_DOWN) {
                                tempDirection = DCMRockerView.Direction.DIRECTION_DOWN;
                                mOnShakeListener.direction(DCMRockerView.Direction.DIRECTION_DOWN);
                            }
                        } else if (ANGLE_8D_OF_2P <= angle && ANGLE_8D_OF_3P > angle) {
                            if (tempDirection != DCMRockerView.Direction.DIRECTION_DOWN_LEFT) {
                                tempDirection = DCMRockerView.Direction.DIRECTION_DOWN_LEFT;
                                mOnShakeListener.direction(DCMRockerView.Direction.DIRECTION_DOWN_LEFT);
                            }
                        } else if (ANGLE_8D_OF_3P <= angle && ANGLE_8D_OF_4P > angle) {
                            if (tempDirection != DCMRockerView.Direction.DIRECTION_LEFT) {
                                tempDirection = DCMRockerView.Direction.DIRECTION_LEFT;
                                mOnShakeListener.direction(DCMRockerView.Direction.DIRECTION_LEFT);
                            }
                        } else if (ANGLE_8D_OF_4P <= angle && ANGLE_8D_OF_5P > angle) {
                            if (tempDirection != DCMRockerView.Direction.DIRECTION_UP_LEFT) {
                                tempDirection = DCMRockerView.Direction.DIRECTION_UP_LEFT;
                                mOnShakeListener.direction(DCMRockerView.Direction.DIRECTION_UP_LEFT);
                            }
                        } else if (ANGLE_8D_OF_5P <= angle && ANGLE_8D_OF_6P > angle) {
                            if (tempDirection != DCMRockerView.Direction.DIRECTION_UP) {
                                tempDirection = DCMRockerView.Direction.DIRECTION_UP;
                                mOnShakeListener.direction(DCMRockerView.Direction.DIRECTION_UP);
                            }
                        } else if (ANGLE_8D_OF_6P <= angle && ANGLE_8D_OF_7P > angle) {
                            if (tempDirection != DCMRockerView.Direction.DIRECTION_UP_RIGHT) {
                                tempDirection = DCMRockerView.Direction.DIRECTION_UP_RIGHT;
                                mOnShakeListener.direction(DCMRockerView.Direction.DIRECTION_UP_RIGHT);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    private void callBackFinish() {
        // Reset here as well, so the next gesture starts from no band.
        tempDirection = DCMRockerView.Direction.DIRECTION_CENTER;
        if (mOnAngleChangeListener != null) {
            mOnAngleChangeListener.onFinish();
        }
        if (mOnShakeListener != null) {
            mOnShakeListener.onFinish();
        }
    }

    /*
     * API
     */

    /*设置角度回调模式*/
    public void setCallBackMode(DCMRockerView.CallBackMode callBackMode) {
        // callBack reads this on each touch sample, so a change takes effect with the next sample.
        mCallBackMode = callBackMode;
    }

    /*设置回调接口*/
    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        mOnAngleChangeListener = listener;
    }

    /*设置方向回调接口及方向模式*/
    public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
        // Mode and listener are stored together; callBack reads both on each touch sample.
        mDirectionMode = mode;
        mOnShakeListener = listener;
    }

    /*释放bitmap引用（背景、摇杆及方向图片）*/
    public void clearBitmap() {
        // Only drops the field references and never calls recycle; a bitmap already recycled keeps
        // its reference. onDraw dereferences these fields, so after this call the view must not
        // draw again in the modes that use them.
        if (mAreaBitmap != null && !mAreaBitmap.isRecycled()) {
            mAreaBitmap = null;
        }
        if (mRockerBitmap != null && !mRockerBitmap.isRecycled()) {
            mRockerBitmap = null;
        }

        if (changeViewBitmapRightDown != null && !changeViewBitmapRightDown.isRecycled()) {
            changeViewBitmapRightDown = null;
        }
        if (changeViewBitmapRight != null && !changeViewBitmapRight.isRecycled()) {
            changeViewBitmapRight = null;
        }

        if (changeViewBitmapDown != null && !changeViewBitmapDown.isRecycled()) {
            changeViewBitmapDown = null;
        }

        if (changeViewBitmapLeftDown != null && !changeViewBitmapLeftDown.isRecycled()) {
            changeViewBitmapLeftDown = null;
        }
        if (changeViewBitmapLeft != null && !changeViewBitmapLeft.isRecycled()) {
            changeViewBitmapLeft = null;
        }

        if (changeViewBitmapLeftUp != null && !changeViewBitmapLeftUp.isRecycled()) {
            changeViewBitmapLeftUp = null;
        }

        if (changeViewBitmapUp != null && !changeViewBitmapUp.isRecycled()) {
            changeViewBitmapUp = null;
        }
        if (changeViewBitmapRightUp != null && !changeViewBitmapRightUp.isRecycled()) {
            changeViewBitmapRightUp = null;
        }
        if (changeViewBitmapDefault != null && !changeViewBitmapDefault.isRecycled()) {
            changeViewBitmapDefault = null;
        }
    }

    /*回调模式*/
    public enum CallBackMode {
        /*移动中实时回调*/
        CALL_BACK_MODE_MOVE,
        /*状态变化回调*/
        CALL_BACK_MODE_STATE_CHANGE,
    }

    /**
     * onStart runs on finger down and onFinish on up or cancel. angle receives each sample's
     * angle, 0 to 359 clockwise from the positive x axis, only in CALL_BACK_MODE_MOVE.
     */
    public interface OnAngleChangeListener {
        void onStart();

        void angle(double angle);

        void onFinish();
    }

    /**
     * onStart and onFinish run at the same points as for the angle listener. direction fires only
     * when the band changes, in CALL_BACK_MODE_STATE_CHANGE with DIRECTION_8.
     */
    public interface OnShakeListener {
        void onStart();

        void direction(DCMRockerView.Direction direction);

        void onFinish();
    }

    /**
     * In callBack only DIRECTION_8 produces direction callbacks; every other mode breaks without
     * sending one.
     */
    public enum DirectionMode {
        DIRECTION_2_HORIZONTAL,//两个方向，水平
        DIRECTION_2_VERTICAL,//两个方向，竖直
        DIRECTION_4_ROTATE_0,//四个方向，不旋转
        DIRECTION_4_ROTATE_45,//四个方向，旋转45
        DIRECTION_8,//八个方向
    }

    /**
     * DIRECTION_CENTER is never passed to a listener; it only marks tempDirection as holding no
     * band yet.
     */
    public enum Direction {
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        DIRECTION_UP_LEFT,
        DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT,
        DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }
}
