/*
 * Declares the parts of the volume screen. The presenter is set up with initData, reads and sets
 * the input and output volume, and hands values back through the two refresh methods of the view.
 */
package com.torreZa.volumectr.contract;

/**
 * Contract of the input/output volume screen of one channel.
 */
public interface DCMVolumeCtrContract {

    /**
     * Declares no methods.
     */
    interface VolumeCtrModel {
    }

    interface VolumeCtrView {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        void refreshInVolumeView(int progress);

        void refreshOutVolumeView(int progress);

        void showToast(String msg);
    }

    interface VolumeCtrPresenter {
        boolean isViewAttach();

        void initData(String deviceId, int channelNum);

        void getInVolumeValue();

        void getOutVolumeValue();

        void setInputVolumeValue(int value);

        void setOutputVolumeValue(int value);

        void onDetach();
    }
}
