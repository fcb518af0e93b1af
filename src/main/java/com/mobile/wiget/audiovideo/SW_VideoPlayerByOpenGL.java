/*
 * Binds a native decode-and-render player, identified by playerfd, to an on-screen SurfaceViewEx
 * and paints analysis overlays on a second SurfaceViewEx fetched at index 100. createVideo gives
 * the native side the video surface, registers this object for holder callbacks, then builds the
 * overlay data objects and paints and calls update, which registers the buffer and those objects
 * with the native player through setVideoPlayerHandle. Each refreashVideoView then locks the
 * overlay canvas, clears it and draws whichever overlays the view flags enable from those same
 * objects. Target tracking in targetMap and targetList persists across refreshes, and surface size
 * changes are forwarded to native through setOpenGLwh.
 */
package com.mobile.wiget.audiovideo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.jni.SW_DecodePlayerJNIAPI;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.userData.IllegalArea;
import com.mobile.wiget.userData.InnerGaugeBase;
import com.mobile.wiget.userData.InnerGaugeLevel;
import com.mobile.wiget.userData.InnerGaugePoint;
import com.mobile.wiget.userData.InnerTarget;
import com.mobile.wiget.userData.InnerTargetAttr;
import com.mobile.wiget.userData.InnerTargetVca;
import com.mobile.wiget.userData.InnerVirtualRuleData;
import com.mobile.wiget.userData.TLineInfo;
import com.mobile.wiget.userData.UDRuleData;
import com.mobile.wiget.userData.UserDataIllegalParkInfo;
import com.mobile.wiget.userData.VACTTargetAttr;
import com.mobile.wiget.userData.VACTTargetInfo;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered as a SurfaceHolder callback on the video view so that surface size changes reach the
 * native player.
 */
public class SW_VideoPlayerByOpenGL implements SurfaceHolder.Callback {
    public static final String TAG = "SW_VideoPlayerByOpenGL";

    /**
     * Native player handle passed to every SW_DecodePlayerJNIAPI call; the size-forwarding and
     * window-change methods do nothing while it equals -1.
     */
    private long playerfd;
    private SurfaceViewEx surfaceView = null;
    /**
     * Overlay view taken from index 100. While it is null, refreashVideoView returns -1 and
     * setSmartLine returns -1.
     */
    private SurfaceViewEx surface_top_draw = null;
    /**
     * When true, the next refresh only clears the canvas and draws nothing. refreashVideoView sets
     * it back to false after every pass it completes.
     */
    private boolean isrefershBlack = false;
    // 位置
    private int index;
    // 总数.
    private int count;

    /**
     * Sign prefix placed before the level value: "-" when any target attribute has iValue[18] set
     * during the latest refresh, otherwise empty.
     */
    private String fu = "";

    private Rect rectSurface;

    /**
     * Taken from iValue[8] of the last attribute entry read. It keeps its old value when a refresh
     * has no entries.
     */
    private int alarmCount = 0;
    /**
     * Last non-zero iValue[17] seen, kept across refreshes and printed divided by 1000 with an "m"
     * suffix. For example, 1250 prints as "1.25m".
     */
    private int deep;
    /**
     * 1 selects red paints and 0 selects green. It is set as soon as an alarm attribute appears
     * and cleared only through the alarmShowCount countdown.
     */
    private int isAlarm = 0;

    /**
     * Sixteen rule slots. initDrawLine and update replace every slot with fresh objects, so arrays
     * obtained earlier from getUDRuleData hold outdated slots after the next update.
     */
    private UDRuleData[] uDRuleDatas = new UDRuleData[16];

    /**
     * Shared stroke paint for all overlay lines. Every draw method changes its colour, width,
     * style or alpha and leaves those changes in place for whatever draws next.
     */
    Paint mPaint = null;
    /**
     * Fill paint used for all overlay text. Its colour follows the alarm state or the gauge
     * colours.
     */
    Paint mPaintting = null;
    /**
     * Counts refreshes without an alarm. Starting at 3 means the first quiet refresh clears
     * isAlarm at once. After an alarm, red lasts for at most three quiet refreshes, because the
     * count resumes from where it stopped.
     */
    private int alarmShowCount = 3;

    public InnerTargetVca innerTargetVca;

    public InnerTargetAttr innerTargetAttr;

    public IllegalArea illegalArea;

    /**
     * Target ids in the order they were first added. The oldest entry is evicted first when more
     * than 100 targets are tracked.
     */
    private List<Integer> targetList;
    /**
     * Per-target state keyed by id, merged from both the attribute list and the box list. It
     * survives between refreshes so that boxes can keep flashing after the source data stops
     * listing them.
     */
    private Map<Integer, InnerTarget> targetMap;
    /**
     * Allocated in update at videoWidth × videoHeight × 4 bytes, for example 1280 × 720 gives
     * 3,686,400 bytes. The array is handed to the native player with the overlay objects.
     */
    public byte[] rgbBuffer = null;
    private int videoWidth = 0;

    private int videoHeight = 0;

    private InnerVirtualRuleData innerVirtualRuleData;
    private InnerGaugeBase innerGaugeBase;
    /**
     * Pixel offsets used by the gauge drawing: the text margin and label offsets, the main bar's
     * stroke width, and the tick stroke width.
     */
    private int iFontSize = 15;
    private int iRuleBodyWidth = 10;
    private int iRuleScaleHeight = 2;

    /**
     * init decode and player module
     *
     * @return 0 if success otherwise -1
     */
    public int createVideo(int index, int channel, int streamType, long playerfd, int decodeType, int playType) {

        // The handle is stored before anything else so that surfaceChanged, which can fire once
        // addListener runs, already sees the real value rather than the default.
        this.playerfd = playerfd;
        surfaceView = BusinessController.getInstance().getSurfaceViewEx(index);

        if (surfaceView == null) {

            BCLLog.e("SW_VideoPlayerByOpenGL", "surfaceView == null || surfaceViewEx.surfaceView == null");

            return -1;

        }

        // Native rendering starts at the view's current pixel size. Later size changes arrive
        // through surfaceChanged.
        SW_DecodePlayerJNIAPI.GetInstance().initOpenGL(surfaceView.getSurfaceView().getHolder().getSurface(), surfaceView.getSurfaceView().getWidth(), surfaceView.getSurfaceView().getHeight(), this.playerfd);
        // Registration must follow initOpenGL, since surfaceChanged calls setOpenGLwh on the
        // player that was just initialised.
        addListener();

        // The overlay is optional. Without it, video still plays, and only the overlay set-up
        // below is skipped.
        surface_top_draw = BusinessController.getInstance().getSurfaceViewEx(
                100);

        // Returning here skips update, so setVideoPlayerHandle is never called for this player and
        // the overlay objects stay unbuilt.
        if (surface_top_draw == null)
            return 0;

        // initDrawLine must come first because it records videoWidth and videoHeight, which update
        // uses to size rgbBuffer.
        initDrawLine();

        // This must run before update, or setVideoPlayerHandle would receive a null gauge object.
        initVirtualRuleData();
        update(videoWidth,videoHeight);
        return 0;
    }

    /**
     * Moves the player to the window at index i. It returns -1 if that window is missing and 0
     * otherwise, including when playerfd is -1 and nothing is done.
     */
    public int setPlayerWindowsChanged(int i) {
        if(playerfd != -1)
        {
            // Unregistering from the old holder stops its size changes from being forwarded after
            // the player has moved to the new view.
            if (surfaceView != null && surfaceView.getSurfaceView() != null) {
                surfaceView.getSurfaceView().getHolder().removeCallback(this);
            }
            surfaceView = BusinessController.getInstance().getSurfaceViewEx(i);
            if (surfaceView == null) {

                BCLLog.e("SW_VideoPlayerByOpenGL", "surfaceView == null || surfaceViewEx.surfaceView == null");

                return -1;

            }
            // Links the new view back to this player before native rendering is pointed at its
            // surface and size.
            surfaceView.setSw_videoPlayerByOpenGL(this);
            SW_DecodePlayerJNIAPI.GetInstance().setOpenGLwh(surfaceView.getSurfaceView().getWidth(), surfaceView.getSurfaceView().getHeight(), playerfd,surfaceView.getSurfaceView().getHolder().getSurface(),i);
            addListener();
        }
        return 0;
    }

    public int setRecordStatus(int width) {
        return 0;
    }

    /**
     * The drawing methods index the gauge level and point arrays directly, so every slot is filled
     * with an object here. The native side receives this same instance through update.
     */
    private void initVirtualRuleData() {

        innerVirtualRuleData = new InnerVirtualRuleData();

        innerGaugeBase = new InnerGaugeBase();

        innerVirtualRuleData.settGaugeBase(innerGaugeBase);

        // Each slot gets its own new object, so writes to one slot never show up in another.
        for (int i = 0; i < innerVirtualRuleData.gettGaugeLevel().length; i++) {
            innerVirtualRuleData.gettGaugeLevel()[i] = new InnerGaugeLevel();
        }

        for (int i = 0; i < innerVirtualRuleData.gettGaugePoint().length; i++) {
            innerVirtualRuleData.gettGaugePoint()[i] = new InnerGaugePoint();
        }

    }

    /**
     * Reads the overlay's current pixel size, sets the window position, and builds the containers
     * and paints that the draw methods expect to be non-null.
     */
    private void initDrawLine() {
        videoWidth = surface_top_draw.getSurfaceView().getWidth();
        videoHeight = surface_top_draw.getSurfaceView().getHeight();

        // Once a multi-window count above 1 is known, repeated calls keep the existing index and
        // count. Otherwise both are taken from the overlay view.
        index = (count > 1) ? index : surface_top_draw.getIndex();
        count = (count > 1) ? count : surface_top_draw.getCount();

        // A count of 0 or below, for example from a view reporting none, becomes 1, so it can act
        // as a window count for getShowRect.
        if (count <= 1) {
            count = 1;
        }

        for (int i = 0; i < uDRuleDatas.length; i++) {
            UDRuleData data = new UDRuleData();

            for (int j = 0; j < data.gettLineInfos().length; j++) {
                data.gettLineInfos()[j] = new TLineInfo();

            }
            uDRuleDatas[i] = data;
        }

        innerTargetVca = new InnerTargetVca();

        for (int i = 0; i < innerTargetVca.getVactTargetInfos().length; i++) {
            innerTargetVca.getVactTargetInfos()[i] = new VACTTargetInfo();
        }

        innerTargetAttr = new InnerTargetAttr();

        for (int i = 0; i < innerTargetAttr.getVACTTargetAttr().length; i++) {
            innerTargetAttr.getVACTTargetAttr()[i] = new VACTTargetAttr();
        }

        illegalArea = new IllegalArea();

        for (int i = 0; i < illegalArea.getUserDataIllegalParkInfo().length; i++) {

            illegalArea.getUserDataIllegalParkInfo()[i] = new UserDataIllegalParkInfo();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
        mPaint.setAlpha(100);
        mPaint.setColor(Color.GREEN);

        mPaintting = new Paint();
        mPaintting.setStyle(Paint.Style.FILL);// 设置填空
        mPaintting.setStrokeWidth(1);
        mPaintting.setColor(Color.GREEN);
        mPaintting.setTextSize(30);

        // The tracking map and list are created only when absent, so targets tracked before a
        // repeat createVideo are kept.
        if (targetMap == null) {
            targetMap = new HashMap<Integer, InnerTarget>();
        }
        if (targetList == null) {
            targetList = new ArrayList<Integer>();
        }

    }

    /**
     * Reallocates rgbBuffer, rebuilds the rule slots, creates the target containers only if they
     * are missing, and then re-registers everything with native. The buffer size comes from the
     * fields videoWidth and videoHeight.
     */
    public int update(int width,int height) {

        // Dropping the reference and requesting a collection lets the old, possibly large buffer
        // be reclaimed before the new one is allocated.
        rgbBuffer = null;

        System.gc();

        // A width or height of 0, as when the overlay is not yet laid out, gives an empty buffer.
        rgbBuffer = new byte[videoWidth * videoHeight * 4];

        for (int i = 0; i < uDRuleDatas.length; i++) {
            UDRuleData data = new UDRuleData();

            for (int j = 0; j < data.gettLineInfos().length; j++) {
                data.gettLineInfos()[j] = new TLineInfo();

            }
            uDRuleDatas[i] = data;
        }

        // Existing target containers are reused, so their references stay the ones already
        // registered with native.
        if (innerTargetVca == null) {
            innerTargetVca = new InnerTargetVca();

            for (int i = 0; i < innerTargetVca.getVactTargetInfos().length; i++) {
                innerTargetVca.getVactTargetInfos()[i] = new VACTTargetInfo();
            }
        }
        if (innerTargetAttr == null) {
            innerTargetAttr = new InnerTargetAttr();

            for (int i = 0; i < innerTargetAttr.getVACTTargetAttr().length; i++) {
                innerTargetAttr.getVACTTargetAttr()[i] = new VACTTargetAttr();
            }
        }

        if (targetMap == null) {
            targetMap = new HashMap<Integer, InnerTarget>();
        }
        if (targetList == null) {
            targetList = new ArrayList<Integer>();
        }

        // Native receives these exact object references. The draw methods later read the same
        // objects, so replacing a field without calling update again separates the two.
        SW_DecodePlayerJNIAPI.GetInstance().setVideoPlayerHandle(playerfd, rgbBuffer, uDRuleDatas, innerTargetVca, innerTargetAttr, illegalArea, innerVirtualRuleData);
        return 0;
    }

    /**
     * add listener
     */
    public void addListener() {
        // Requires surfaceView to be set; with no view, this throws NullPointerException.
        surfaceView.getSurfaceView().getHolder().addCallback(this);
    }

    /**
     * stop video
     */
    public int destroyVideo(int index) {

        // Releases the overlay's holder callback, the overlay's view state and its native buffer
        // before the video surface is handled.
        if (surface_top_draw != null) {
            surface_top_draw.getSurfaceView().getHolder().removeCallback(this);

            // Hiding and re-showing the overlay on the UI thread has Android recreate its surface,
            // which drops the overlay that was drawn last.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    surface_top_draw.getSurfaceView().setVisibility(View.GONE);
                    surface_top_draw.getSurfaceView().setVisibility(View.VISIBLE);
                }
            });

            // Native buffers are released by view id, the same id that surfaceChanged passes to
            // setOpenGLwh.
            SW_DecodePlayerJNIAPI.GetInstance().destorybufferOpenGL(surface_top_draw.getSurfaceView().getId());
        }


        try {
            // With index 99, the video view keeps its callback and native buffer. Any exception is
            // only printed, and the method still returns 0.
            if (index != 99) {
                surfaceView.getSurfaceView().getHolder().removeCallback(this);
                SW_DecodePlayerJNIAPI.GetInstance().destorybufferOpenGL(surfaceView.getSurfaceView().getId());
            }

            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns 0 after posting a frame, and -1 when either view is missing, the show rectangle or
     * canvas cannot be obtained, or drawing throws.
     */
    public int refreashVideoView() {
        if (surfaceView == null || surfaceView.getSurfaceView() == null) {
            return -1;
        }
        if (surface_top_draw == null
                || surface_top_draw.getSurfaceView() == null) {
            return -1;
        }
        Canvas canvas = null;
        int iRet = 0;
        try {

            // The Rect is reused between refreshes and reset to the full overlay size each time.
            if (rectSurface == null)
                rectSurface = new Rect();
            rectSurface.left = 0;
            rectSurface.top = 0;
            rectSurface.right = surface_top_draw.getSurfaceView().getWidth();
            rectSurface.bottom = surface_top_draw.getSurfaceView().getHeight();
            Rect showRect = new Rect();
            // CommonFunc.getShowRect fills showRect for position index out of count, and only that
            // region of the overlay is locked.
            iRet = CommonFunc.getShowRect(index, count, rectSurface, showRect);
            if (iRet == -1) {
                BCLLog.e(TAG, "getShowRect iRet == -1");

                return -1;
            }

            // lockCanvas returns null when the surface is not ready, which is reported as -1
            // without posting.
            canvas = surface_top_draw.getSurfaceView().getHolder()
                    .lockCanvas(showRect);

            if (canvas == null) {

                BCLLog.e(TAG, "canvas == null");

                return -1;

            }

            // 清空画布
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // 画线
            if (!isrefershBlack && surface_top_draw.isOpenSmartLine()) {
                // The gauge is drawn first, then rules and targets, so the later drawing appears
                // on top. drawSdkUserData resets the red or green colour after drawVirtualRuleData
                // has changed mPaint.
                drawVirtualRuleData(canvas);//虚拟水尺
                drawSdkUserData(canvas);
            }

            if (!isrefershBlack && surface_top_draw.isIllegalAreaLine()) {

                drawIllegalArea(canvas);//违停
            }
            // The skip flag covers only a single pass.
            isrefershBlack = false;
            surface_top_draw.getSurfaceView().getHolder()
                    .unlockCanvasAndPost(canvas);

            return 0;
        } catch (Exception ex) {

            BCLLog.e(TAG, "refreashVideoView error " + ex.getMessage());
            ex.printStackTrace();
            // A canvas that was locked must still be unlocked and posted, or the next lockCanvas
            // on this holder fails.
            if (canvas != null) {
                BCLLog.e(TAG, "Exception e unlockCanvasAndPost");
                surface_top_draw.getSurfaceView().getHolder()
                        .unlockCanvasAndPost(canvas);
            }
        }

        return -1;
    }

    /**
     * Returns the live array. Callers must fetch it again after update, because update replaces
     * the slots.
     */
    public UDRuleData[] getUDRuleData() {

        return uDRuleDatas;
    }

    public InnerTargetVca getInnerTargetVca() {
        return innerTargetVca;
    }

    public InnerTargetAttr getInnerTargetAttr() {
        return innerTargetAttr;
    }

    public IllegalArea getIllegalArea() {
        return illegalArea;
    }

    /**
     * The drawIllegalArea pass reads this object. Null disables that drawing, and native still
     * holds whatever object update last registered.
     */
    public void setIllegalArea(IllegalArea illegalArea) {
        this.illegalArea = illegalArea;
    }

    // 违停
    public void drawIllegalArea(Canvas canvas) {
        // Draws each configured parking area as a closed polygon. Points are on a 0 to 10000 scale
        // per axis: x = 5000 on a 1920-pixel-wide overlay lands at 960.
        float a = 0, b = 0, c = 0, d = 0;
        float width;
        float height;
        int xOffset;
        int yOffset;
        // The width is the same in both branches. When zoom is on, subtracting the negated view x
        // and y shifts every point by the view's own offset.
        if (surface_top_draw.isOpenZoom()) {
            width = surface_top_draw.getSurfaceView().getWidth();
            height = surface_top_draw.getSurfaceView().getHeight();
            xOffset = -surface_top_draw.getX();
            yOffset = -surface_top_draw.getY();
        } else {
            width = surface_top_draw.getSurfaceView().getWidth();
            height = surface_top_draw.getSurfaceView().getHeight();
            xOffset = 0;
            yOffset = 0;
        }

        if (illegalArea == null) {
            return;
        }

        // Scans the first 12 entries and skips null slots.
        for (int j = 0; j < 12; j++) {
            if (illegalArea.getUserDataIllegalParkInfo()[j] == null) {
                continue;
            }
            // Areas with no points or with more than 16 points are ignored completely, not
            // trimmed.
            if (illegalArea.getUserDataIllegalParkInfo()[j].getUsPointNum() <= 0
                    || illegalArea.getUserDataIllegalParkInfo()[j]
                    .getUsPointNum() > 16) {
                continue;
            }

            // Each point i connects to i + 1, and the last point connects to point 0. For example,
            // three points give the edges 0–1, 1–2 and 2–0.
            for (int i = 0; i < illegalArea.getUserDataIllegalParkInfo()[j]
                    .getUsPointNum(); i++) {
                if (i >= 16)
                    break;
                a = (illegalArea.getUserDataIllegalParkInfo()[j].getX()[i] / 10000f)
                        * width;
                b = (illegalArea.getUserDataIllegalParkInfo()[j].getY()[i] / 10000f)
                        * height;

                // the last point connects back to the first one
                if (i + 1 > illegalArea.getUserDataIllegalParkInfo()[j]
                        .getUsPointNum() - 1) {
                    c = ((illegalArea.getUserDataIllegalParkInfo()[j].getX()[0]) / 10000f)
                            * width;
                    d = (illegalArea.getUserDataIllegalParkInfo()[j].getY()[0]) / 10000f
                            * height;

                } else {
                    c = ((illegalArea.getUserDataIllegalParkInfo()[j].getX()[i + 1]) / 10000f)
                            * width;
                    d = (illegalArea.getUserDataIllegalParkInfo()[j].getY()[i + 1]) / 10000f
                            * height;
                }
                canvas.drawLine(a - xOffset, b - yOffset, c - xOffset, d
                        - yOffset, mPaint);
            }
        }

    }

    // 智能电子水尺
    public void drawSdkUserData(Canvas canvas) {

        // Runs five stages in order. It merges target attributes and updates the alarm and level
        // state, colours the paints, then prints rule text and draws rule polylines. It then
        // merges target boxes and draws every tracked box still flashing. The flags below decide
        // how the boxes are drawn.
        float width;
        float height;
        int xOffset;
        int yOffset;
        if (surface_top_draw.isOpenZoom()) {
            width = surface_top_draw.getSurfaceView().getWidth();
            height = surface_top_draw.getSurfaceView().getHeight();
            xOffset = -surface_top_draw.getX();
            yOffset = -surface_top_draw.getY();
        } else {
            width = surface_top_draw.getSurfaceView().getWidth();
            height = surface_top_draw.getSurfaceView().getHeight();
            xOffset = 0;
            yOffset = 0;
        }

        // gauge is set by rules of type 15 or 35, line by any drawn segment, share by any
        // attribute with iValue[5] set, and cross by any rule with OSD text. cross and line
        // together decide whether boxes are drawn at all.
        boolean gauge = false;// 水尺
        boolean line = false;// 点线
        boolean share = false;// 断面
        boolean cross = false;// 垂线

        boolean fuShow = false;

        // 获取结构体中的断面 和垂线信息
        for (int i = 0; i < innerTargetAttr.getUsCount(); i++) {
            // At most 16 attribute entries are read, whatever usCount reports.
            if (i >= 16)
                break;
            VACTTargetAttr temp = innerTargetAttr.getVACTTargetAttr()[i];
            if (temp == null)
                continue;

            // A target already in the map keeps the attribute object it got first. New ids past
            // the 100-entry limit drop the oldest tracked target, as in the target-info loop
            // below.
            if (targetMap.containsKey(temp.getiTargetId())) {
                InnerTarget innerTarget = targetMap.get(temp.getiTargetId());
                innerTarget = (innerTarget == null) ? new InnerTarget()
                        : innerTarget;

                if (innerTarget.getVactTargetAttr() == null) {
                    innerTarget.setVactTargetAttr(temp);
                }

            } else {

                InnerTarget innerTarget = new InnerTarget();
                innerTarget.setVactTargetAttr(temp);

                targetMap.put(temp.getiTargetId(), innerTarget);
                targetList.add(temp.getiTargetId());
                while (targetList.size() > 100) {
                    targetMap.remove(targetList.remove(0));
                }

            }

            // share is an OR across all entries, so a single alarming attribute turns the whole
            // overlay red.
            share = share || innerTargetAttr.getVACTTargetAttr()[i].getiValue()[5] != 0;
            // A zero distance leaves the last level unchanged instead of resetting it.
            int distance = innerTargetAttr.getVACTTargetAttr()[i].getiValue()[17];
            if (distance != 0) {

                deep = distance;
            }

            fuShow = fuShow || (innerTargetAttr.getVACTTargetAttr()[i].getiValue()[18] != 0);
            // Each entry overwrites this value, so the last entry read sets the count that is
            // displayed.
            alarmCount = innerTargetAttr.getVACTTargetAttr()[i].getiValue()[8];
        }

        // While an alarm is present, the countdown is left alone. Only quiet refreshes advance it,
        // and it is reset to 0 when it clears the alarm.
        if (share) {
            isAlarm = 1;
        } else if (++alarmShowCount >= 3) {
            isAlarm = 0;
            alarmShowCount = 0;
        }
        // Recomputed every refresh, so the "-" sign disappears as soon as no entry flags it.
        fu = fuShow ? "-" : "";

        if (isAlarm == 1) {
            mPaint.setColor(Color.RED);
            mPaintting.setColor(Color.RED);
        } else {
            mPaint.setColor(Color.GREEN);
            mPaintting.setColor(Color.GREEN);
        }

        // 获取结构体中的紫线 线 水尺
        String configStr = "";

        // Every slot is visited. A slot adds text only when cOsd is non-zero, and draws lines only
        // when cLineNum is positive.
        for (int i = 0; i < uDRuleDatas.length; i++) {
            UDRuleData tmp = uDRuleDatas[i];
            if (tmp.getcOsd() != 0) {
                String rule = "";
                // Rule numbers are printed 1-based with two digits. cRuleNo 0 gives "01", and 9
                // gives "10".
                rule += (tmp.getcRuleNo() + 1) > 9 ? "" : "0";

                rule += (tmp.getcRuleNo() + 1);

                // Types 15 and 35 print the level line, for example "LEVEL:-1.25m   03 -gauge".
                // Every other type prints the alarm count with the "-junction" label.
                if (tmp.getcVcaType() == 15) {

                    configStr += "LEVEL:" + fu + ((deep / 1000.0f)) + "m" + "   "
                            + rule + " " + "-gauge" + "\n";
                    cross = true;

                    gauge = true;
                } else if (tmp.getcVcaType() == 35) {
                    configStr += "LEVEL:" + fu + ((deep / 1000.0f)) + "m" + "   "
                            + rule + " " + "-seeper" + "\n";
                    cross = true;

                    gauge = true;
                } else {
                    configStr += alarmCount + " alarm" + "  " + rule + " "
                            + "-junction" + "\n";
                    cross = true;
                }

            }

            // 线
            int lineNumber = tmp.getcLineNum();

            // A rule with no lines continues to the next slot. Its OSD text has already been added
            // above.
            if (lineNumber <= 0)
                continue;
            // At most 64 lines per rule are drawn, and at most 8 points per line.
            if (lineNumber >= 64) {
                lineNumber = 64;
            }
            for (int k = 0; k < lineNumber; k++) {
                if (k >= 64)
                    break;
                // Segments join point j to j + 1. The last point joins back to point 0 only when
                // cClose is non-zero. For example, three points drawn open give 0–1 and 1–2, and
                // drawn closed they add 2–0.
                for (int j = 0; j < tmp.gettLineInfos()[k].getcPointNum(); j++) {
                    if (j >= 8)
                        break;
                    float a = 0, b = 0, c = 0, d = 0;

                    a = (tmp.gettLineInfos()[k].getX()[j] / 10000f) * width;
                    b = (tmp.gettLineInfos()[k].getY()[j] / 10000f) * height;
                    int nPointFlag = 0;

                    if (j + 1 > tmp.gettLineInfos()[k].getcPointNum() - 1) {// 多
                        if (tmp.gettLineInfos()[k].getcClose() == 0) {// 只有两点的闭合情况
                            break;
                        } else {
                            nPointFlag = 0;
                        }
                    } else {
                        nPointFlag = j + 1;
                    }

                    c = ((tmp.gettLineInfos()[k].getX()[nPointFlag]) / 10000f)
                            * width;
                    d = ((tmp.gettLineInfos()[k].getY()[nPointFlag]) / 10000f)
                            * height;

                    canvas.drawLine(a - xOffset, b - yOffset, c - xOffset,
                            d - yOffset, mPaint);
                    line = true;

                }
            }
        }

        // The text baseline sits at 90% of the overlay height and 30 pixels from the left edge. A
        // 1080-pixel-high overlay puts it at 972.
        if (cross) {
            canvas.drawText(configStr, 30, (float) (surface_top_draw
                    .getSurfaceView().getHeight() * 0.9), mPaintting);

        }

        // At most 16 boxes are read. Their fields are copied into a VACTTargetInfo owned by the
        // map, so the countdown below never changes the objects registered with native.
        for (int i = 0; i < innerTargetVca.getUsCount(); i++) {

            if (i >= 16)
                break;
            VACTTargetInfo temp = innerTargetVca.getVactTargetInfos()[i];
            if (temp == null)
                continue;

            if (targetMap.containsKey(temp.getId())) {
                InnerTarget innerTarget = targetMap.get(temp.getId());
                innerTarget = (innerTarget == null) ? new InnerTarget()
                        : innerTarget;
                // An existing tracked info object is updated in place, so a fresh flash count from
                // the source restarts that target's countdown.
                VACTTargetInfo targetInfo = (innerTarget.getVactTargetInfo() == null) ? new VACTTargetInfo()
                        : innerTarget.getVactTargetInfo();

                targetInfo.setFlashcount(temp.getFlashcount());
                targetInfo.setId(temp.getId());
                targetInfo.setUsBottom(temp.getUsBottom());
                targetInfo.setUsDirection(temp.getUsDirection());
                targetInfo.setUsLeft(temp.getUsLeft());
                targetInfo.setUsRight(temp.getUsRight());
                targetInfo.setUsTop(temp.getUsTop());

                innerTarget.setVactTargetInfo(targetInfo);

            } else {

                InnerTarget innerTarget = new InnerTarget();
                VACTTargetInfo targetInfo = new VACTTargetInfo();
                targetInfo.setFlashcount(temp.getFlashcount());
                targetInfo.setId(temp.getId());
                targetInfo.setUsBottom(temp.getUsBottom());
                targetInfo.setUsDirection(temp.getUsDirection());
                targetInfo.setUsLeft(temp.getUsLeft());
                targetInfo.setUsRight(temp.getUsRight());
                targetInfo.setUsTop(temp.getUsTop());

                innerTarget.setVactTargetInfo(targetInfo);

                targetMap.put(temp.getId(), innerTarget);
                targetList.add(temp.getId());

            }

            // keep at most 100 tracked targets, dropping the oldest
            if (targetList.size() > 100) {
                Integer result = targetList.remove(0);
                targetMap.remove(result);

            }

        }

        if (targetMap == null) {
            return;
        }

        Set<Integer> set = targetMap.keySet();
        Iterator<Integer> iterator = set.iterator();

        // Every tracked target is visited, including targets absent from this refresh, which lets
        // boxes keep showing briefly after their data stops.
        while (iterator.hasNext()) {

            int index = iterator.next();

            InnerTarget target = targetMap.get(index);

            if (target == null)
                continue;

            VACTTargetInfo temp_target = target.getVactTargetInfo();

            if (temp_target == null)
                continue;

            // The flash count drops by one on each refresh whether or not anything is drawn. A
            // target with a count of 3 is drawn on four refreshes (3, 2, 1, 0) and skipped once
            // the count reaches -1.
            if (temp_target.getFlashcount() < 0)
                continue;
            temp_target.setFlashcount(temp_target.getFlashcount() - 1);
            if (cross || line) {
                // Boxes with zero width and zero height are skipped.
                if (temp_target.getUsLeft() == temp_target.getUsRight()
                        && temp_target.getUsTop() == temp_target.getUsBottom()) {
                    continue;
                }
                // target coordinates are on a 176x144 grid
                float a = (temp_target.getUsLeft() / 176f) * width;

                // usTop 72 on a 720-pixel-high overlay maps to 360, and usLeft 88 on a
                // 1280-pixel-wide overlay maps to 640.
                float b = (temp_target.getUsTop() / 144f) * height;
                float c = (temp_target.getUsRight() / 176f) * width;
                float d = (temp_target.getUsBottom() / 144f) * height;

                // When a level rule is active, a target becomes an arrow at the gauge if the gauge
                // has points, and otherwise a diagonal from corner to corner. All other targets
                // get corner brackets.
                if (gauge) {
                    if (innerVirtualRuleData.gettGaugeBase() != null && innerVirtualRuleData.gettGaugeBase().getuRelativeNum() > 0) {
                        drawWaterArrow(canvas, a - xOffset, b - yOffset, c
                                - xOffset, d - yOffset);
                    } else {
                        canvas.drawLine(a - xOffset, b - yOffset, c - xOffset,
                                d - yOffset, mPaint);

                    }
                } else {

                    drawSdkRect((int) a - xOffset, (int) b - yOffset, (int) c
                            - xOffset, (int) d - yOffset, canvas, mPaint);
                }

            }
        }

    }

    /**
     * Only b, the box top, is used. It fixes the arrow's height, and the gauge position fixes its
     * x.
     */
    private void drawWaterArrow(Canvas canvas, float a, float b, float c,
                                float d) {
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);

        // The tip sits 10 pixels left of the gauge position. With uPositionx 5000 on a
        // 1000-pixel-wide overlay, the tip is at 490, the triangle base at 460 spans y − 30 to y +
        // 30, and the 15-pixel shaft runs from 400 to 460.
        float x = (innerVirtualRuleData.gettGaugeBase().getuPositionx() / 10000f)
                * surface_top_draw.getSurfaceView().getWidth();
        float y = b;
        Path path = new Path();
        x = x - 10;
        float x1 = x - 30;
        float y1 = y - 30;
        float y2 = y + 30;

        // mPaint is left white, with fill style and width 15, after this method returns.
        path.moveTo(x1, y1);
        path.lineTo(x1, y2);
        path.lineTo(x, y);
        path.close();

        canvas.drawPath(path, mPaint);
        mPaint.setStrokeWidth(15);
        canvas.drawLine(x - 90, y, x1, y, mPaint);
    }

    // 电子水尺
    private void drawVirtualRuleData(Canvas canvas) {
        // Draws the electronic gauge while its flash count is 0 or above. Each refresh spends one
        // count, in the same way as a tracked target's box.
        if (innerVirtualRuleData == null) {
            return;
        }
        if (innerVirtualRuleData.getFlashcount() < 0)
            return;

        // The count is spent even when the gauge has no points to draw.
        innerVirtualRuleData.setFlashcount(innerVirtualRuleData.getFlashcount() - 1);

        // drawRuleShadow, drawRuleScale and drawRuleBody all index the point array from this
        // count, so a count of 0 must stop drawing here.
        if (innerVirtualRuleData.gettGaugeBase().getuRelativeNum() <= 0) {
            return;
        }

        // The order sets layering: the shadow at the back, then the ticks and labels, then the
        // bar.
        drawRuleShadow(canvas);//直线
        drawRuleScale(canvas);//水位线
        drawRuleBody(canvas);//线
    }

    /**
     * Draws a translucent black band behind the labels. It runs from one font size above the last
     * point to one font size below the first point.
     */
    private void drawRuleShadow(Canvas canvas) {
        // 直线
        float a = ((innerVirtualRuleData.gettGaugeBase().getuPositionx() + innerVirtualRuleData
                .gettGaugeBase().getuLineLength() * 2) / 10000f)
                * surface_top_draw.getSurfaceView().getWidth();

        a = a + iFontSize;

        a = a + 5;

        // x = uPositionx + 2 × uLineLength on the 0 to 10000 scale, plus 20 pixels. Position 5000
        // with length 200 on a 1000-pixel-wide overlay gives 540 + 20 = 560.
        float b = (innerVirtualRuleData.gettGaugePoint()[innerVirtualRuleData
                .gettGaugeBase().getuRelativeNum() - 1].getuPositionY() / 10000f)
                * surface_top_draw.getSurfaceView().getHeight();

        b = b - iFontSize;// btm

        float c = (innerVirtualRuleData.gettGaugePoint()[0].getuPositionY() / 10000f)
                * surface_top_draw.getSurfaceView().getHeight();

        c = c + iFontSize;

        // setAlpha must follow setColor, because setColor replaces the alpha. 153 of 255 is 60%
        // opacity, and the width of 2 × 15 + 10 = 40 covers the label text.
        mPaint.setColor(Color.BLACK);
        mPaint.setAlpha(153);
        mPaint.setStrokeWidth(iFontSize * 2 + 10);
        canvas.drawLine(a, b, a, c, mPaint);
    }

    /**
     * For each gauge point, up to 64, this draws a tick with its relative height label. Marked
     * points also get an absolute-height tag. A half-length tick is drawn midway between each
     * point and the next.
     */
    private void drawRuleScale(Canvas canvas) {
        //水位线

        mPaint.setStrokeWidth(iRuleScaleHeight);

        for (int i = 0; i < innerVirtualRuleData.gettGaugeBase()
                .getuRelativeNum(); i++) {
            if (i >= 64)
                break;

            float a = (innerVirtualRuleData.gettGaugeBase().getuPositionx() / 10000f)
                    * surface_top_draw.getSurfaceView().getWidth();

            a = (a - 5);
            float b = (innerVirtualRuleData.gettGaugePoint()[i]
                    .getuPositionY() / 10000f)
                    * surface_top_draw.getSurfaceView().getHeight();

            float e = (innerVirtualRuleData.gettGaugeBase().getuPositionx() + innerVirtualRuleData
                    .gettGaugeBase().getuLineLength() * 2)
                    / 10000f
                    * surface_top_draw.getSurfaceView().getWidth();

            float c = e;

            // The relative height is truncated to an int and padded to two digits, so 7.9 prints
            // as "07".
            String Absmeasure = BCLStringUtils
                    .format("%1$02d",
                            (int) innerVirtualRuleData.gettGaugePoint()[i]
                                    .getuRelativeHigh());

            int redrlb = innerVirtualRuleData.gettGaugeBase().getuColor();

            // Gauge type 1 with levels defined colours each tick by its absolute height's level
            // band. Otherwise every tick uses the gauge's configured colour.
            if (1 == innerVirtualRuleData.gettGaugeBase().getUsGaugeType()
                    && innerVirtualRuleData.gettGaugeBase().getiLevelNum() > 0) {
                redrlb = getColorbyVirtualGaugeLevel(innerVirtualRuleData
                        .gettGaugePoint()[i].getfAbsHigh());
            }
            // The stored colours are 24-bit RGB, so full alpha is added in the top byte before
            // use.
            mPaint.setColor(0xff << 24 | redrlb);
            mPaintting.setColor(0xff << 24 | redrlb);
            mPaint.setStrokeWidth(iRuleScaleHeight);
            canvas.drawLine(a, b, c, b, mPaint);

            canvas.drawText(Absmeasure, (e + 3),
                    (int) (b + iFontSize * 0.5 + 2), mPaintting);

            // Bit 0x2 of usType adds a tag at uPositionx + 6 × uLineLength that is six font sizes
            // wide, 90 pixels. It is labelled with the absolute height to three decimals.
            if ((innerVirtualRuleData.gettGaugePoint()[i].getUsType() & 0x2) != 0) {
                a = (float) ((innerVirtualRuleData.gettGaugeBase()
                        .getuPositionx() + 6 * innerVirtualRuleData
                        .gettGaugeBase().getuLineLength()) / 10000f)
                        * surface_top_draw.getSurfaceView().getWidth();
                b = (float) (innerVirtualRuleData.gettGaugePoint()[i]
                        .getuPositionY() / 10000f)
                        * surface_top_draw.getSurfaceView().getHeight();
                c = (float) (a + iFontSize * 6);

                NumberFormat nf = new DecimalFormat("0.000");
                String AbsStr = "";

                // The unit is chosen by code: 0 is m, 1 is dm, 2 is cm, 3 is mm, and any other
                // value falls back to m. For example, 12.5 with code 2 prints "12.500cm".
                switch (innerVirtualRuleData.gettGaugeBase().getuAbsoluteUnit()) {
                    case 0:
                        AbsStr = nf.format(innerVirtualRuleData.gettGaugePoint()[i].getfAbsHigh()) + "m";

                        break;

                    case 1:
                        AbsStr = nf.format(innerVirtualRuleData.gettGaugePoint()[i].getfAbsHigh()) + "dm";

                        break;
                    case 2:
                        AbsStr = nf.format(innerVirtualRuleData.gettGaugePoint()[i].getfAbsHigh()) + "cm";

                        break;
                    case 3:
                        AbsStr = nf.format(innerVirtualRuleData.gettGaugePoint()[i].getfAbsHigh()) + "mm";
                        break;

                    default:
                        AbsStr = nf.format(innerVirtualRuleData.gettGaugePoint()[i].getfAbsHigh()) + "m";

                        break;

                }
                mPaint.setColor(0xff << 24 | redrlb);
                canvas.drawLine(a, b, c, b, mPaint);

                mPaintting.setColor(0xff << 24 | redrlb);
                canvas.drawText(AbsStr, a, (b - iFontSize / 2 + 4), mPaintting);
            }
            // The last point has no next point, so it gets no midpoint tick. The midpoint tick is
            // one uLineLength long, and under levels its colour comes from the average height of
            // the two points.
            if (i < innerVirtualRuleData.gettGaugeBase().getuRelativeNum() - 1) {

                a = (innerVirtualRuleData.gettGaugeBase().getuPositionx() / 10000f)
                        * surface_top_draw.getSurfaceView().getWidth();

                b = ((innerVirtualRuleData.gettGaugePoint()[i]
                        .getuPositionY()
                        + innerVirtualRuleData.gettGaugePoint()[i + 1]
                        .getuPositionY())
                        / 2.0f
                        / 10000f)
                        * surface_top_draw.getSurfaceView().getHeight();
                c = (innerVirtualRuleData.gettGaugeBase().getuPositionx() + innerVirtualRuleData
                        .gettGaugeBase().getuLineLength())
                        / 10000f
                        * surface_top_draw.getSurfaceView().getWidth();

                if (1 == innerVirtualRuleData.gettGaugeBase().getUsGaugeType()
                        && innerVirtualRuleData.gettGaugeBase().getiLevelNum() > 0) {
                    int color = getColorbyVirtualGaugeLevel((innerVirtualRuleData
                            .gettGaugePoint()[i].getfAbsHigh() + innerVirtualRuleData
                            .gettGaugePoint()[i + 1].getfAbsHigh()) / 2.0f);
                    mPaint.setColor(0xff << 24 | color);

                } else {
                    mPaint.setColor(0xff << 24 | redrlb);
                }
                canvas.drawLine(a, b, c, b, mPaint);
            }
        }

    }

    /**
     * Draws the main green bar from the gauge's absolute-position y down to the last point. Then,
     * for gauge type 1 with levels, it overdraws level-coloured segments: levels 3 and 2 grow down
     * from the top, and levels 1 and 0 grow up from the bottom.
     */
    private void drawRuleBody(Canvas canvas) {//线条

        float a = (innerVirtualRuleData.gettGaugeBase().getuPositionx() / 10000f)
                * surface_top_draw.getSurfaceView().getWidth();
        a = a - 5;

        float b = (innerVirtualRuleData.gettGaugeBase().getuAbsPositiony() / 10000f)
                * surface_top_draw.getSurfaceView().getHeight();
        b = b + 1;

        // The last point index is capped at 63, matching the 64-point limit used when drawing
        // ticks.
        int cint = Math.min(innerVirtualRuleData.gettGaugeBase()
                .getuRelativeNum(), 64);
        float d = (innerVirtualRuleData.gettGaugePoint()[cint - 1]
                .getuPositionY() / 10000f)
                * surface_top_draw.getSurfaceView().getHeight();
        d = d + 1;

        int color = 0xFF00F474;

        mPaint.setColor(color);
        mPaint.setStrokeWidth(iRuleBodyWidth);

        canvas.drawLine(a, b, a, d, mPaint);

        // Levels are handled from 3 down to 0. Each of levels 3 and 2 moves b to where it ended,
        // so the next upper level starts from that point.
        if (1 == innerVirtualRuleData.gettGaugeBase().getUsGaugeType()
                && innerVirtualRuleData.gettGaugeBase().getiLevelNum() > 0) {
            for (int i = 3; i >= 0; i--) {
                int flag1 = 0;
                int flag2 = 0;
                int k;
                // Finds the segment k whose absolute heights bracket the level, point[k] ≤ level ≤
                // point[k + 1]. When no segment matches, k is left at the loop's exit value.
                for (k = 0; k < innerVirtualRuleData.gettGaugeBase()
                        .getuRelativeNum() - 1; k++) {
                    if (k >= 64)
                        break;

                    flag1 = innerVirtualRuleData.gettGaugeLevel()[i]
                            .getfLevel() >= innerVirtualRuleData.gettGaugePoint()[k]
                            .getfAbsHigh() ? 1 : 0;
                    flag2 = innerVirtualRuleData.gettGaugeLevel()[i]
                            .getfLevel() <= innerVirtualRuleData.gettGaugePoint()[k + 1]
                            .getfAbsHigh() ? 1 : 0;
                    if (flag1 != 0 && flag2 != 0) {
                        break;
                    }
                }
                // Heights are scaled by 1000 and rounded. For example, level 1.5 over point
                // heights 1.0 and 2.0 gives numtmp 500 and mGap 1000.
                int numtmp = (int) (innerVirtualRuleData.gettGaugeLevel()[i]
                        .getfLevel() * 1000
                        - innerVirtualRuleData.gettGaugePoint()[k]
                        .getfAbsHigh() * 1000 + 0.5);

                int yGap = innerVirtualRuleData.gettGaugePoint()[k]
                        .getuPositionY()
                        - innerVirtualRuleData.gettGaugePoint()[k + 1]
                        .getuPositionY();
                int mGap = (int) (innerVirtualRuleData.gettGaugePoint()[k + 1]
                        .getfAbsHigh() * 1000 - innerVirtualRuleData.gettGaugePoint()[k]
                        .getfAbsHigh() * 1000 + 0.5);

                // This is integer division, truncated before it becomes a float. Equal heights on
                // neighbouring points give mGap 0 and throw ArithmeticException, which
                // refreashVideoView catches. With a yGap of 1000, the example gives unk 500.
                float unk = (float) ((numtmp * yGap) / mGap);

                // 1、当level<=
                // 3的条件下，当前中线坐标计算后得到的坐标Y小于该level条线中中断点的Y坐标，该线不会有决策输出，绘制时需要剔除。
                // 2、当level==
                // 2的条件下，当前中线坐标计算后得到的坐标Y大于该level条线中中断点的Y坐标，该线不会有决策输出，绘制时需要剔除。
                // 3、当level<=
                // 2且level>=
                // 0，当其中的某一点中断后，绘制该point的根据中断前后计算后得到的两点的Y坐标，并且绘制到当前中断的level为2的中线上。
                if (i >= 2) {
                    // For the example, a point[k] y of 6000 minus 500 gives 5500 on the 0 to 10000
                    // scale. That value is clamped, rounded, and then scaled to pixels.
                    float level = innerVirtualRuleData.gettGaugePoint()[k]
                            .getuPositionY()
                            - unk;

                    if (!(level >= innerVirtualRuleData.gettGaugePoint()[0]
                            .getuPositionY())) {
                        level = (int) ((Math.max(level,
                                innerVirtualRuleData.gettGaugePoint()[innerVirtualRuleData
                                        .gettGaugeBase().getuRelativeNum() - 1]
                                        .getuPositionY())) + 0.5) / 10000f;
                        level = level * surface_top_draw.getSurfaceView().getHeight();

                        mPaint.setColor(0xff << 24 | innerVirtualRuleData
                                .gettGaugeLevel()[i].getUiColor());
                        canvas.drawLine(a, b, a, level, mPaint);
                        b = level;

                    }

                } else {
                    // For the two lower levels, segments are drawn from the bar's bottom d upward.
                    // Their y is clamped so it stays no lower than the first point.
                    float level = innerVirtualRuleData.gettGaugePoint()[k]
                            .getuPositionY()
                            - unk;
                    if (!(level <= innerVirtualRuleData.gettGaugePoint()[innerVirtualRuleData
                            .gettGaugeBase().getuRelativeNum() - 1]
                            .getuPositionY())) {
                        level = (int) ((Math.min(level,
                                innerVirtualRuleData.gettGaugePoint()[0]
                                        .getuPositionY())) + 0.5)
                                / 10000f;
                        level = level * surface_top_draw.getSurfaceView().getHeight();

                        mPaint.setColor(0xff << 24 | innerVirtualRuleData
                                .gettGaugeLevel()[i].getUiColor());
                        canvas.drawLine(a, d, a, level, mPaint);

                    }
                }
            }
        }
    }

    /**
     * Returns a 24-bit RGB value, and callers add the alpha. Levels are tested in order 3, 2, 1,
     * 0, each only if its usSize is positive. Take levels 3, 2, 1 and 0 at 1.0, 2.0, 3.0 and 4.0.
     * Height 0.5 gives level 3's colour, 1.5 gives level 2, 3.5 gives level 1, and 5.0 gives level
     * 0, because level 0 only needs a height above level 1.
     */
    private int getColorbyVirtualGaugeLevel(float fAbsHigh) {
        boolean exist1 = innerVirtualRuleData.gettGaugeLevel()[3].getUsSize() > 0;
        boolean exist2 = innerVirtualRuleData.gettGaugeLevel()[2].getUsSize() > 0;
        boolean exist3 = fAbsHigh > (innerVirtualRuleData.gettGaugeLevel()[3]
                .getfLevel());
        boolean exist4 = fAbsHigh <= (innerVirtualRuleData.gettGaugeLevel()[2]
                .getfLevel());
        boolean exist5 = innerVirtualRuleData.gettGaugeLevel()[0].getUsSize() > 0;
        boolean exist6 = innerVirtualRuleData.gettGaugeLevel()[1].getUsSize() > 0;
        boolean exist7 = fAbsHigh <= (innerVirtualRuleData.gettGaugeLevel()[0]
                .getfLevel());
        boolean exist8 = fAbsHigh > (innerVirtualRuleData.gettGaugeLevel()[1]
                .getfLevel());

        // Plain green is the fallback when no level matches. Height 2.5 in the example above,
        // which sits between levels 2 and 1, gets this colour.
        int color = 0x0000ff00;
        if (exist1 && (fAbsHigh <= innerVirtualRuleData.gettGaugeLevel()[3]
                .getfLevel())) {
            color = innerVirtualRuleData.gettGaugeLevel()[3].getUiColor();
        } else if (exist2 && exist1 && exist3 && exist4) {
            color = innerVirtualRuleData.gettGaugeLevel()[2].getUiColor();
        } else if (exist5 && exist6 && exist8 && exist7) {
            color = innerVirtualRuleData.gettGaugeLevel()[1].getUiColor();
        } else if (exist5
                && fAbsHigh > innerVirtualRuleData.gettGaugeLevel()[1]
                .getfLevel()) {
            color = innerVirtualRuleData.gettGaugeLevel()[0].getUiColor();
        }
        return color;
    }

    /**
     * Draws only the four corners of the box, each as two 20-pixel strokes. The strokes point
     * inward when a < c and b < d.
     */
    private void drawSdkRect(int a, int b, int c, int d, Canvas canvas,
                             Paint mPaint) {

        canvas.drawLine(a, b, a + 20, b, mPaint);// 上左横

        canvas.drawLine(a, b, a, b + 20, mPaint);// 上左竖

        canvas.drawLine(c, b, c - 20, b, mPaint);// 上右横
        canvas.drawLine(c, b, c, b + 20, mPaint);// 上右竖

        canvas.drawLine(a, d, a + 20, d, mPaint);// 下左下横
        canvas.drawLine(a, d, a, d - 20, mPaint);// 下左竖

        canvas.drawLine(c, d, c - 20, d, mPaint);// 下右下横
        canvas.drawLine(c, d, c, d - 20, mPaint);// 下右竖
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * Forwards the new pixel size with the current surface and view id, but only once a player
     * handle is set.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if(playerfd != -1)
        {
            SW_DecodePlayerJNIAPI.GetInstance().setOpenGLwh(width, height, playerfd,surfaceView.getSurfaceView().getHolder().getSurface(),surfaceView.getSurfaceView().getId());
        }
    }

    /**
     * Passes a new position and size for this view's surface to native rendering when a player
     * exists.
     */
    public void updateSurfaceChange(int x,int y,int width,int height)
    {
        if(playerfd != -1) {
            SW_DecodePlayerJNIAPI.GetInstance().updateSurfaceChangeOpenGL(x, y, width, height, surfaceView.getSurfaceView().getId(),playerfd);
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Requires surfaceView to be set. It undoes addListener without releasing any native buffer.
     */
    public void destroyListener() {
        surfaceView.getSurfaceView().getHolder().removeCallback(this);
    }

    public int refreashNoVideoViewBlack(int width, int height) {

        return 0;
    }

    /**
     * Delegates to the native player and returns its limit unchanged.
     */
    public int getOpenGLMaxSize() {
        return SW_DecodePlayerJNIAPI.GetInstance().getOpenGLMaxSize();
    }

    /**
     * width acts as an on/off switch. 0 clears both overlay flags on both views and hides the
     * overlay, and any other value sets them and shows it. It returns 1, or -1 when either view is
     * missing. These flags gate what refreashVideoView draws.
     */
    public int setSmartLine(int width) {
        if (surfaceView == null || surface_top_draw == null) {
            return -1;
        }
        if (width == 0) {
            surfaceView.setIllegalAreaLine(false);
            surfaceView.setOpenSmartLine(false);
            surface_top_draw.setIllegalAreaLine(false);
            surface_top_draw.setOpenSmartLine(false);
            surface_top_draw.getSurfaceView().setVisibility(View.GONE);
        } else {
            surfaceView.setIllegalAreaLine(true);

            surfaceView.setOpenSmartLine(true);

            surface_top_draw.setIllegalAreaLine(true);

            surface_top_draw.setOpenSmartLine(true);

            surface_top_draw.getSurfaceView().setVisibility(View.VISIBLE);
        }

        return 1;
    }
}
