/*
 * Splits the playback time zone screen into a view that shows the system, device and custom time
 * zones with their daylight saving states and marks the selected choice, and a presenter that
 * loads these for a device id and saves the chosen zone.
 */
package com.torreZa.timezone.contract;

/**
 * Contract of the playback time zone screen: system, device or custom time zone.
 */
public interface DCMPlaybackTimeZoneContract {

    interface PlayBackTimeZoneView {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        void showSystemTimeZoneView(String timeZone);

        void showDeviceTimeZoneView(boolean isDeviceTimeZoneUpdateable, String timeZone);

        void showDeviceSummerTimeDayLight(boolean isDeviceSummerTimeOpen, String dayValue);

        void showCustomTimeZone(String timeZone);

        void showCustomSummerTimeDayLight(boolean isCustomSummerTimeOpen, String dayValue);

        /**
         * selectState names which of the time zone choices is marked as selected.
         */
        void updateSelectState(int selectState);
    }

    interface PlayBackTimeZonePresenter {
        void onDetach();

        boolean isViewAttach();

        void loadData(String devId);

        /**
         * type, zone, offSetTime and devId are passed together as the choice to save.
         */
        void saveCurrentTime(int type, String zone, int offSetTime, String devId);
    }
}
