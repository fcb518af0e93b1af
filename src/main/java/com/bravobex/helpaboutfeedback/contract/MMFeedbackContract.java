package com.bravobex.helpaboutfeedback.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.List;

/**
 * Contract of the feedback screen: a text, a contact and optional pictures, videos and the log
 * file are sent to the cloud.
 */
public interface MMFeedbackContract {
    interface View extends ImpBaseView {
        void changeSwitchLogStatus(boolean isOpen);

        List<String> getPhotoList();

        List<String> getVideoList();

        void hideSoftInput();

        void finishActivity();
    }

    interface Presenter extends ImpBasePresenter {
        /**
         * Shows whether the log file is collected.
         */
        void loadData();

        void onSwitchLogChange(boolean isOpen);

        void onSubmitClick(String feedbackContent, String contact, String phoneySstem, String problemModuleName);
    }
}
