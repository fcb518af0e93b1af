package com.mobile.commonlibrary.business.adModule.macro;

/**
 * Ad values.
 */
public class AdConstant {

    /** Which splash ad is shown: the app's own picture, or the ad network's. */
    public enum SplashADType {
        SELF(1), OTHER(2);

        private final int value;

        SplashADType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
