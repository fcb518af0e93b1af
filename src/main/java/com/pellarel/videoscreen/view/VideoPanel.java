/*
 * Builds its child views in code, stacked from bottom to top: surface, thumbnail, corner labels,
 * centred state box, full-size block view. Setters switch these overlays on and off. setPlayStatus
 * and showState decide what the state box shows. Fish-eye mode hides the name and rate labels. All
 * zoom goes through applyScale, which keeps scale within 1 to 4 and uses clamp to limit the pan
 * offset, so the picture's edges never come into view. Touch events go first to the pinch detector
 * and then to the tap and scroll detector, and both report to the delegate.
 */
package com.pellarel.videoscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellarel.videoscreen.contract.VideoPanelDelegate;

import java.io.File;
import java.util.ArrayList;

/**
 * One cell of the video screen: the surface the player draws into (VideoSufaceView), a thumbnail
 * shown until the first frame, and the overlays of its channel (name, play state text and spinner,
 * record and alarm marks, code rate, retry and decrypt buttons, privacy block). Taps, double taps
 * and pinch zoom are reported to the VideoPanelDelegate.
 */
public class VideoPanel extends FrameLayout {

    /** Play states as the players report them: 1 loading, 2 playing; 0 and others show the text. */
    private static final int PLAY_STATE_FAILED = 0;
    private static final int PLAY_STATE_LOADING = 1;
    private static final int PLAY_STATE_PLAYING = 2;
    /** TDMessageCode values of the first real-play frame and of a stop. */
    private static final int FIRST_FRAME = 140001;
    private static final int STOPPED = 140002;
    /** Code rate value that clears the rate label. */
    private static final int CODE_RATE_NONE = -3;

    private final VideoSufaceView videoplaySuface;
    private final ImageView thumbnail;
    private final TextView chanlName;
    private final TextView codeRateText;
    private final TextView recordMark;
    private final TextView alarmMark;
    private final LinearLayout stateLayout;
    private final ProgressBar loading;
    private final TextView stateText;
    private final Button retryBtn;
    private final Button decryptBtn;
    private final TextView blockView;

    private VideoPanelDelegate delegate;
    private int index;
    private int screenNum = 1;
    private int playStatus = -1;
    /**
     * With no rate set yet, getNetworkSpeed returns Integer.MAX_VALUE.
     */
    private int codeRate = CODE_RATE_NONE;
    private int codeType;
    private boolean openZoom;
    private boolean doubleFinger;
    private int zoomFlag;
    private int scaleWidth;
    private int scaleHight;
    /**
     * The current digital zoom, which applyScale keeps between 1 and 4. At 1 there is no zoom and
     * no pan.
     */
    private float scale = 1f;
    /**
     * While true, the name and rate labels stay hidden whatever their values.
     * setVideoplayChanlName and setCodeRate both read this flag.
     */
    private boolean fishEyeFullScreen;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public VideoPanel(Context context) {
        super(context);
        videoplaySuface = new VideoSufaceView(context);
        videoplaySuface.setId(View.generateViewId());
        // Added first, so every overlay lies above it; FrameLayout draws later children on top.
        addView(videoplaySuface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnail.setVisibility(GONE);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        chanlName = label(context, Gravity.LEFT, Gravity.TOP);
        codeRateText = label(context, Gravity.RIGHT, Gravity.TOP);
        recordMark = label(context, Gravity.LEFT, Gravity.BOTTOM);
        recordMark.setText("REC");
        recordMark.setTextColor(Color.RED);
        alarmMark = label(context, Gravity.RIGHT, Gravity.BOTTOM);
        alarmMark.setText("ALARM");
        alarmMark.setTextColor(Color.YELLOW);

        stateLayout = new LinearLayout(context);
        stateLayout.setOrientation(LinearLayout.VERTICAL);
        stateLayout.setGravity(Gravity.CENTER);
        loading = new ProgressBar(context);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setGravity(Gravity.CENTER);
        retryBtn = new Button(context);
        retryBtn.setText("Retry");
        // Inside the lambda, this is the panel, so the delegate learns which cell's button was
        // pressed.
        retryBtn.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.vp_onClickRetrBtn(this);
            }
        });
        decryptBtn = new Button(context);
        decryptBtn.setText("Decrypt");
        decryptBtn.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.vp_onClickDecrypBtn(this);
            }
        });
        stateLayout.addView(loading);
        stateLayout.addView(stateText);
        stateLayout.addView(retryBtn);
        stateLayout.addView(decryptBtn);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(stateLayout, center);

        blockView = new TextView(context);
        blockView.setBackgroundColor(Color.DKGRAY);
        blockView.setTextColor(Color.WHITE);
        blockView.setGravity(Gravity.CENTER);
        // Added last and at full size, so when it is visible it hides the picture and every other
        // overlay.
        addView(blockView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setRecordState(false);
        setAlarmState(false);
        // Both buttons are hidden before showState runs, because showState's failed-state check
        // reads retryBtn's visibility.
        setChanlRetryLin(false);
        setDecryptLin(false);
        setVideoBlockView(false, "");
        // Trace for -1: it is not a playing value, so the state box becomes visible, but the
        // spinner, text and buttons are all GONE. The box is therefore shown but empty.
        showState(-1, null);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent return true for ACTION_DOWN, so the panel
                // keeps getting the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap comes only after the double-tap timeout passes without a
                // second tap, so a double tap never also reports a single tap.
                if (delegate != null) {
                    delegate.vp_siginTapVideoPannel(VideoPanel.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (delegate != null) {
                    delegate.vp_doubleTapVideoPannel(VideoPanel.this);
                    // Two calls, in this order: first the one that names this panel, then the
                    // general one.
                    delegate.vp_onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning applies only while zoomed. distanceX is the previous position minus the
                // new one, so subtracting it moves the picture with the finger.
                if (scale > 1f) {
                    videoplaySuface.setTranslationX(clamp(videoplaySuface.getTranslationX() - distanceX, getWidth()));
                    videoplaySuface.setTranslationY(clamp(videoplaySuface.getTranslationY() - distanceY, getHeight()));
                }
                if (delegate != null) {
                    // Called even when not zoomed, with false, so the delegate hears about every
                    // drag.
                    delegate.vp_onScroll(scale > 1f);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // With zoom off, the pinch leaves scale as it is.
                if (!openZoom) {
                    return false;
                }
                doubleFinger = true;
                // The factor is relative to the previous pinch event, so the steps multiply: 1.5
                // then 1.2 gives 1.8. applyScale caps the result at 4.
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    private TextView label(Context context, int horizontalGravity, int verticalGravity) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // These padding values are raw pixels, not dp.
        textView.setPadding(8, 4, 8, 4);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                horizontalGravity | verticalGravity);
        addView(textView, params);
        return textView;
    }

    /**
     * Builds the panel of the given position on its page.
     */
    public static VideoPanel initWithFrame(Context context, int index) {
        VideoPanel panel = new VideoPanel(context);
        panel.setIndex(index);
        return panel;
    }

    public VideoSufaceView getVideoplaySuface() {
        return videoplaySuface;
    }

    public void setDelegate(VideoPanelDelegate delegate) {
        this.delegate = delegate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setScreenNum(int screenNum) {
        this.screenNum = screenNum;
    }

    /**
     * The split of the page (panels per row): text gets smaller as the cells do.
     */
    public void setVideoMode(int split) {
        // A split of 1 or less gives 14sp, 2 gives 12sp, and 3 or more gives 10sp. The loop
        // changes the six text views only, not the buttons.
        float size = split <= 1 ? 14 : split == 2 ? 12 : 10;
        for (TextView textView : new TextView[]{chanlName, codeRateText, recordMark, alarmMark, stateText, blockView}) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setVideoplayChanlName(String name) {
        chanlName.setText(name == null ? "" : name);
        // The name is still stored when the label is hidden, so setFishEyePanelStyles can read it
        // back and show it again.
        chanlName.setVisibility(fishEyeFullScreen || TextUtils.isEmpty(name) ? GONE : VISIBLE);
    }

    public void setRecordState(boolean isRecording) {
        recordMark.setVisibility(isRecording ? VISIBLE : GONE);
    }

    public void setAlarmState(boolean isAlarm) {
        alarmMark.setVisibility(isAlarm ? VISIBLE : GONE);
    }

    public void setChanlRetryLin(boolean isShow) {
        retryBtn.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setDecryptLin(boolean isShow) {
        decryptBtn.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Covers the cell with the block text (privacy mask of the channel) or removes the cover.
     */
    public void setVideoBlockView(boolean isShow, String text) {
        blockView.setText(text == null ? "" : text);
        blockView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * The stream's code rate in KB/s; -3 (or any negative value) clears it.
     */
    public void setCodeRate(int codeRate) {
        // The rate is stored before the visibility check, so fish-eye toggling can apply it again
        // and getNetworkSpeed can read it even while the label is hidden.
        this.codeRate = codeRate;
        if (codeRate < 0 || fishEyeFullScreen) {
            codeRateText.setVisibility(GONE);
        } else {
            // For example, 256 shows as 256KB/s.
            codeRateText.setText(codeRate + "KB/s");
            codeRateText.setVisibility(VISIBLE);
        }
    }

    /**
     * The panel's current rate, or Integer.MAX_VALUE while it has none, so that the page's
     * minimum is taken over playing panels only.
     */
    public int getNetworkSpeed() {
        // For example, rates of 300, -3 and 120 give 300, MAX_VALUE and 120, so the minimum over
        // the panels is 120.
        return codeRate < 0 ? Integer.MAX_VALUE : codeRate;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setPlayStatus(int status, String text) {
        this.playStatus = status;
        showState(status, text);
    }

    public int getPlayStatus() {
        return playStatus;
    }

    private void showState(int status, String text) {
        // Both state 2 and the first-frame code hide the state box and the thumbnail, since the
        // picture is now being drawn.
        if (status == PLAY_STATE_PLAYING || status == FIRST_FRAME) {
            stateLayout.setVisibility(GONE);
            thumbnail.setVisibility(GONE);
            return;
        }
        stateLayout.setVisibility(VISIBLE);
        loading.setVisibility(status == PLAY_STATE_LOADING ? VISIBLE : GONE);
        // The stop code never shows text, whatever text is passed.
        boolean hasText = !TextUtils.isEmpty(text) && status != STOPPED;
        stateText.setText(hasText ? text : "");
        stateText.setVisibility(hasText ? VISIBLE : GONE);
        // A failed state with no text and a hidden retry button hides the whole box rather than
        // showing it empty. Only the retry button's visibility is checked here.
        if (status == PLAY_STATE_FAILED && retryBtn.getVisibility() != VISIBLE && !hasText) {
            stateLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows the first readable image of the list behind the surface, as the cover of the channel
     * until it plays; an empty list hides it.
     */
    public void setVideoPlaySurfaceBg(ArrayList<String> paths) {
        Bitmap bitmap = null;
        if (paths != null) {
            for (String path : paths) {
                // Empty and missing paths are skipped. A file that exists but fails to decode
                // leaves bitmap null, and the loop goes on to the next path.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        break;
                    }
                }
            }
        }
        // Setting null clears any earlier image, so a list with no readable file removes the old
        // cover.
        thumbnail.setImageBitmap(bitmap);
        thumbnail.setVisibility(bitmap != null ? VISIBLE : GONE);
    }

    public boolean isShowThumbnail() {
        return thumbnail.getVisibility() == VISIBLE;
    }

    /**
     * In a full-screen fish-eye view the cell shows the picture only.
     */
    public void setFishEyePanelStyles(boolean isFullScreen) {
        this.fishEyeFullScreen = isFullScreen;
        // Calls both setters again with the stored values, so the new fish-eye flag takes effect
        // at once.
        setVideoplayChanlName(chanlName.getText().toString());
        setCodeRate(codeRate);
    }

    public void setOpenZoom(boolean openZoom) {
        this.openZoom = openZoom;
        if (!openZoom) {
            // Turning zoom off also returns the picture to scale 1 with no offset.
            closeZoom();
        }
    }

    public void closeZoom() {
        applyScale(1f);
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHight(int scaleHight) {
        this.scaleHight = scaleHight;
    }

    public void setZoomFlag(int zoomFlag) {
        this.zoomFlag = zoomFlag;
    }

    public void setDoubleFinger(boolean doubleFinger) {
        this.doubleFinger = doubleFinger;
    }

    /**
     * Moves the digital zoom to the given place: vertical and horizontal offsets in pixels, zoom in
     * percent of the normal size (100 or less shows the whole picture).
     */
    public void resetDevicePosition(int vertical, int horizontal, int zoom) {
        // For example, zoom 250 gives scale 2.5, and 500 gives 5, which applyScale caps to 4. The
        // scale is set first because clamp reads it: at 2.5 on a 400 px wide panel, the x offset
        // is limited to ±300.
        applyScale(zoom <= 100 ? 1f : zoom / 100f);
        videoplaySuface.setTranslationX(clamp(horizontal, getWidth()));
        videoplaySuface.setTranslationY(clamp(vertical, getHeight()));
    }

    private void applyScale(float newScale) {
        // A pinch that goes below 1 snaps back to 1.
        scale = Math.max(1f, Math.min(newScale, 4f));
        videoplaySuface.setScaleX(scale);
        videoplaySuface.setScaleY(scale);
        if (scale == 1f) {
            videoplaySuface.setTranslationX(0);
            videoplaySuface.setTranslationY(0);
        } else {
            // Clamps the current pan again, because a smaller scale narrows the range of allowed
            // offsets.
            videoplaySuface.setTranslationX(clamp(videoplaySuface.getTranslationX(), getWidth()));
            videoplaySuface.setTranslationY(clamp(videoplaySuface.getTranslationY(), getHeight()));
        }
        if (delegate != null) {
            // The delegate is told on every call, even when the scale did not change.
            delegate.vp_openZoom(scale > 1f);
        }
    }

    private float clamp(float offset, int size) {
        // The view scales about its centre, which is a View's default pivot, so each side grows by
        // size × (scale − 1) / 2. That is how far the picture can move before an edge shows; for
        // example, width 400 at scale 2 allows ±200.
        float max = size * (scale - 1f) / 2f;
        return Math.max(-max, Math.min(offset, max));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event first, and its return value is not used.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // ACTION_UP means the last finger has lifted, so the two-finger flag is cleared.
            doubleFinger = false;
        }
        // The gesture detector's true from onDown keeps the events coming; otherwise FrameLayout's
        // own handling decides.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
