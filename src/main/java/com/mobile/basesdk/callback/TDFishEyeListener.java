package com.mobile.basesdk.callback;

/**
 * Touch listeners of the fish-eye views.
 */
public class TDFishEyeListener {

    /** Touches on one video panel. */
    public interface TDTouchEventListener {
        void onMovingDistance(float offsetX, float offsetY);

        void onActionUp(boolean isActionUp);

        void onScaleEnd();

        void onDoubleTap();

        void onSelectedPanel();
    }

    /** Touches on the outline layer, reported with the id of the panel whose outline was hit. */
    public interface TDTouchEventLineViewListener {
        void onMovingDistance(int surfaceId, float x, float y);

        void onActionUp(int surfaceId);

        void onSelectedPanel(int surfaceId);
    }
}
