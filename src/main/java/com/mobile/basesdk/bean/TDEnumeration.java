/*
 * Groups int-backed enums for connection, device, record, search and sub-connection types, ability
 * indexes and channel auth status. Each constant stores the int given to its constructor and
 * returns it from getValue. There is no lookup here from an int back to a constant, so code that
 * receives ints must match them against getValue itself.
 */
package com.mobile.basesdk.bean;

public class TDEnumeration {

    /**
     * Declaration order differs from the values, so ordinal() and getValue() disagree: P2P has
     * ordinal 2 but value 0, and ALI has ordinal 1 but value 3; converting to an int needs
     * getValue, not ordinal.
     */
    public static enum ConnType {
        DDNS(1),
        ALI(3),
        P2P(0),
        MS(4),
        AP(2);

        private final int value;

        ConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the declared constant name, for example "DDNS" for DDNS, not its number.
         */
        public String getName() {
            return name();
        }
    }

    public static enum DevType {
        IpCamera(1),
        NetVideoServer(0),
        SmartCamera(2),
        UnKnownType(-1);

        private final int value;

        DevType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum RecordType {
        RecordAll(0),
        RecordManual(1),
        RecordTime(2),
        RecordVideoMove(3),
        RecordVideoLost(4),
        RecordVideoShade(5),
        RecordIntelligentOrAlarm(6),
        RecordPort(7),
        RecordAllAlarm(8);

        private final int value;

        RecordType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum SearchType {
        SearchByDay(0),
        SearchByTime(1),
        SearchByUTCTime(2);

        private final int value;

        SearchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum SubConnTypeEnum {
        MY_VIDEO(2),
        ACTIVE(1),
        IP_DOMAIN(0);

        private final int value;

        SubConnTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum TDAbilityIndex {
        TD_ABILITY_VC_INDEX(0),
        TD_ABILITY_TALK_INDEX(1),
        TD_ABILITY_AUTHORITY_INDEX(2),
        TD_ABILITY_TALK_FRONT_INDEX(3),
        TD_ABILITY_PLAYBACK_ONEHOLE_INDEX(4),
        TD_ABILITY_LOGIN_ECRYPT_INDEX(5),
        TD_ABILITY_TALK_SAMPLE_INDEX(6),
        TD_ABILITY_NEW_ABILITY_INDEX(7),
        TD_ABILITY_WIFI_SDCARD_INDEX(8);

        private final int value;

        TDAbilityIndex(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values run from -1 while ordinals run from 0, so TDChannelNoAuth has ordinal 1 but value 0.
     */
    public static enum TDChannelAuthStatus {
        TDChannelNotSetAuth(-1),
        TDChannelNoAuth(0),
        TDChannelHaveAuth(1);

        private final int value;

        TDChannelAuthStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
