/*
 * Declares the empty model, view and presenter roles for the share-type tab screen and ties the
 * view and presenter to the base MVP interfaces.
 */
package com.bravobex.commonhorizon.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

public interface MMCommonHorizonContract {
    interface model {

    }

    interface view extends ImpBaseView {

    }

    interface presenter extends ImpBasePresenter {

    }
}
