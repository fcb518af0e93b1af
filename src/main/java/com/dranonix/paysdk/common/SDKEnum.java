package com.dranonix.paysdk.common;

/**
 * Pay channels and pay results, by their int values (the presenters read the results as 0 and -1 to -4).
 */
public class SDKEnum {

    public enum PAY_TYPE {
        ALI(1), WX(2);

        private final int value;

        PAY_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PAY_RESPONSE {
        PAY_SUCCESS(0), PAY_FAILED(-1), PAY_CANCEL(-2), PAY_UN_INSTALLED(-3), PAY_UN_SUPPORT(-4);

        private final int value;

        PAY_RESPONSE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
