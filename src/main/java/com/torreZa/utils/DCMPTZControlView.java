package com.torreZa.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobile.basesdk.config.TDConstants;

/**
 * Overlay on the video: a swipe turns the PTZ camera in the swipe's direction (reported to the
 * delegate as a PTZ command, with a stop when the finger lifts) and the direction is shown.
 */
public class DCMPTZControlView extends FrameLayout {

    public interface PTZControlViewDelegate {
        void onMoveEventPTZ(int command, int speed);

        void onTouchPTZShowLevitationBtn();
    }

    /** Speed sent with every move. */
    private static final int PTZ_SPEED = 5;
    /** Shortest swipe, in pixels, that counts as a move. */
    private static final int MIN_SWIPE = 30;
    private static final String[] ARROWS = {"", "↑", "↓", "←", "→", "↖", "↙", "↗", "↘"};
    private final TextView arrow;
    private int orientation;
    private PTZControlViewDelegate delegate;
    private float downX;
    private float downY;
    /** PTZ command sent for the current swipe, stop when none. */
    private int sentCommand = TDConstants.TDPTZCommand.TDPTZCommandStop.getValue();

    public DCMPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrow = new TextView(context);
        arrow.setTextSize(32);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * @param orientation 1 up, 2 down, 3 left, 4 right, 5 left-up, 6 left-down, 7 right-up,
     *                    8 right-down, or the PTZ command of that move (100 more); anything else
     *                    clears
     */
    public void setOritation(int orientation) {
        int stop = TDConstants.TDPTZCommand.TDPTZCommandStop.getValue();
        this.orientation = orientation >= stop ? orientation - stop : orientation;
        orientation = this.orientation;
        arrow.setText(orientation > 0 && orientation < ARROWS.length ? ARROWS[orientation] : "");
    }

    public void setDelegate(PTZControlViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The PTZ command of a swipe by dx, dy pixels (up is negative dy); stop below MIN_SWIPE.
     */
    public static int commandOf(float dx, float dy) {
        boolean horizontal = Math.abs(dx) >= MIN_SWIPE;
        boolean vertical = Math.abs(dy) >= MIN_SWIPE;
        if (!horizontal && !vertical) {
            return TDConstants.TDPTZCommand.TDPTZCommandStop.getValue();
        }
        if (horizontal && vertical && Math.abs(Math.abs(dx) - Math.abs(dy)) < Math.max(Math.abs(dx), Math.abs(dy)) / 2) {
            if (dx < 0) {
                return (dy < 0 ? TDConstants.TDPTZCommand.TDPTZCommandLeftUp : TDConstants.TDPTZCommand.TDPTZCommandLeftDown).getValue();
            }
            return (dy < 0 ? TDConstants.TDPTZCommand.TDPTZCommandRightUp : TDConstants.TDPTZCommand.TDPTZCommandRightDown).getValue();
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            return (dx < 0 ? TDConstants.TDPTZCommand.TDPTZCommandLeft : TDConstants.TDPTZCommand.TDPTZCommandRight).getValue();
        }
        return (dy < 0 ? TDConstants.TDPTZCommand.TDPTZCommandUp : TDConstants.TDPTZCommand.TDPTZCommandDown).getValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (delegate != null) {
                    delegate.onTouchPTZShowLevitationBtn();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int moved = commandOf(event.getX() - downX, event.getY() - downY);
                if (moved != TDConstants.TDPTZCommand.TDPTZCommandStop.getValue() && moved != sentCommand) {
                    setOritation(moved);
                    if (delegate != null) {
                        delegate.onMoveEventPTZ(moved, PTZ_SPEED);
                    }
                    sentCommand = moved;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int command = commandOf(event.getX() - downX, event.getY() - downY);
                int stop = TDConstants.TDPTZCommand.TDPTZCommandStop.getValue();
                setOritation(command);
                if (delegate != null && sentCommand != stop) {
                    delegate.onMoveEventPTZ(stop, PTZ_SPEED);
                }
                sentCommand = stop;
                return true;
            default:
                return true;
        }
    }

    public int getOritation() {
        return orientation;
    }

    public void showPTZControlView() {
        arrow.setVisibility(VISIBLE);
    }

    public void hidePTZControlView() {
        arrow.setVisibility(GONE);
        setOritation(0);
    }
}
