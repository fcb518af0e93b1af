/*
 * Declares the MVP contract for the speech list screen: empty model and presenter marker
 * interfaces, and view callbacks for the loaded list, load errors, a finished update, and starting
 * download progress.
 */
package com.torreZa.speechlist.contract;

import com.torreZa.speechlist.data.SpeechEntity;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.ArrayList;

public interface DCMSpeechListContract {

    interface DCMSpeechListModel {

    }

    interface DCMSpeechListView extends ImpBaseView {

        void defaultSpeechList(ArrayList<SpeechEntity> speechList);

        void onError();

        void updateSuccess();

        /**
         * `type` and `uploadId` are forwarded unchanged by the activity into each progress poll.
         */
        void downLoadProgress(int type ,int uploadId);
    }

    interface DCMSpeechListPresenter extends ImpBasePresenter {

    }

}
