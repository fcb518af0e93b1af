package com.garsavia.menu.midmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The PTZ rocker: a round pad with a knob that follows the finger. The angle of the knob from the
 * centre is reported as one of eight directions.
 */
public class JoyStick extends View {

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN,
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT
    }

    /**
     * STATE_CHANGE: direction() is called for every touch move that lies outside the dead zone,
     * so a listener sees each state of the stick and throttles the repeats itself.
     */
    public enum CallBackMode {
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        DIRECTION_8
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    // Moves closer to the centre than this share of the pad radius give no direction.
    private static final float DEAD_ZONE = 0.2f;

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_STATE_CHANGE;
    private OnShakeListener onShakeListener;
    private float knobX = -1;
    private float knobY = -1;

    public JoyStick(Context context) {
        this(context, null);
    }

    public JoyStick(Context context, AttributeSet attrs) {
        super(context, attrs);
        padPaint.setColor(Color.parseColor("#33000000"));
        knobPaint.setColor(Color.parseColor("#99FFFFFF"));
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        onShakeListener = listener;
    }

    /**
     * The direction for a knob offset (dx right, dy down, in pixels) on a pad of the given radius,
     * or null inside the dead zone. Each direction covers 45 degrees centred on its axis.
     */
    static Direction directionOf(float dx, float dy, float radius) {
        if (Math.hypot(dx, dy) < radius * DEAD_ZONE) {
            return null;
        }
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        Direction[] byAngle = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP_RIGHT, Direction.DIRECTION_UP,
                Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_DOWN_LEFT,
                Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_RIGHT};
        return byAngle[(int) (((angle + 22.5) % 360) / 45)];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onShakeListener != null) {
                    onShakeListener.onStart();
                }
                // fall through: the press point counts as the first move
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                double distance = Math.hypot(dx, dy);
                // The knob stays on the pad.
                float scale = distance > radius ? (float) (radius / distance) : 1f;
                knobX = cx + dx * scale;
                knobY = cy + dy * scale;
                invalidate();
                Direction direction = directionOf(dx, dy, radius);
                if (direction != null && onShakeListener != null) {
                    onShakeListener.direction(direction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = -1;
                knobY = -1;
                invalidate();
                if (onShakeListener != null) {
                    onShakeListener.onFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, padPaint);
        float x = knobX < 0 ? cx : knobX;
        float y = knobY < 0 ? cy : knobY;
        canvas.drawCircle(x, y, radius / 3, knobPaint);
    }
}
