/*
 * Collects enums that each pair a constant with a fixed int code, read through getValue. In
 * several of them the codes differ from declaration order, so ordinal() cannot stand in for
 * getValue(). No enum here turns an int back into a constant, so that takes a scan of values()
 * comparing getValue().
 */
package com.mobile.basesdk.config;

public class Enum {

    /**
     * Declared out of numeric order: P2P is ordinal 3 but has value 0, and ALI is ordinal 0 with
     * value 3. Only MS has a matching ordinal and value (4). getName returns the constant's own
     * name, for example "P2P".
     */
    public static enum ConnType {
        ALI(3),
        AP(2),
        DDNS(1),
        P2P(0),
        MS(4);

        private final int value;

        ConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name();
        }
    }

    /**
     * UnKnownType carries -1, so any lookup by int must allow a negative code. IpCamera is ordinal
     * 0 but has value 1.
     */
    public static enum DevType {
        IpCamera(1),
        UnKnownType(-1),
        NetVideoServer(0),
        SmartCamera(2);

        private final int value;

        DevType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum DevUpgradeStatus {
        UPGRADING(0),
        WAITING(1),
        UPGRADE_FAILED(2),
        UPGRADE_FAILED_NO_DISK_ERROR(3),
        UPGRADE_SUCCESS(4);

        private final int value;

        DevUpgradeStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum DownloadType {
        VoiceDownloadType(0),
        VoiceUploadType(1),
        FaceType(2);

        private final int value;

        DownloadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum FileType {
        VoiceFile(0),
        PicFile(1);

        private final int value;

        FileType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum StorageType {
        CLOUD_PLAY(0),
        PLAY_BACK(1);

        private final int value;

        StorageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The codes are 3, 0 and 1, and no constant carries 2, so a search by value finds nothing for
     * 2. getName returns the constant's name, such as "MYVIDEO".
     */
    public static enum SubConnType {
        MYVIDEO(3),
        IPDOMAIN(0),
        ACTIVE(1);

        private final int value;

        SubConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name();
        }
    }
}
