package com.mobile.fisheyesdk;

/**
 * Codes passed to the fish-eye renderer.
 */
public class FishEyeSDKMacro {

    /** How the camera is mounted. */
    public enum FishEyePlaceType {
        PLACE_CEILING(0), PLACE_WALL(1), PLACE_FLOOR(2);

        private final int type;

        FishEyePlaceType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Which picture layout the view shows. */
    public enum FishEyeShowType {
        TYPE_FISH(0), TYPE_360_1PTZ(1), TYPE_180(2), TYPE_FISH_3PTZ(3), TYPE_LAT(4), TYPE_LAT_3PTZ(5);

        private final int type;

        FishEyeShowType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The correction the renderer applies to a panel. */
    public enum FishEyeCorrectType {
        TYPE_360(0), TYPE_PTZ(1), TD_FISH_ROTATE(2);

        private final int type;

        FishEyeCorrectType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Coordinate spaces a point is transformed between. */
    public enum FishEyeTransformPattern {
        TYPE_FISH(0), TYPE_360(1);

        private final int type;

        FishEyeTransformPattern(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** What a PTZ panel reports back. */
    public enum FishEyeReturnType {
        PTZ_TO_NONE(0), PTZ_TO_360_IMG(1);

        private final int type;

        FishEyeReturnType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
