/*
 * Defines the MVP contract for the share-permission settings screen. The presenter marks
 * permission types as selected from a share record, fills in preview-time text, joins the selected
 * ids and saves the record. The view gets a single success callback, and the model interface
 * declares nothing.
 */
package com.braleria.shareauthset.contract;

import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.AuMShareAuth;

import java.util.ArrayList;

public interface SMShareAuthSetViewContract {
    interface SMShareAuthSetModel {

    }

    interface SMShareAuthSetView extends ImpBaseView {
        /**
         * Called by the presenter's save listeners only after the server reports success, never on
         * failure.
         */
        void onSetShareAuthSuccess();
    }

    interface SMShareAuthSetPresenter extends ImpBasePresenter {
        /**
         * 初始化选择权限
         */
        void initSelectPermissions(AuMShareAuth auMShareAuth, ArrayList<AuMAuthType> auMAuthTypes);

        /**
         * 处理预览时间的显示
         */
        void dealPreviewTimeData(AuMShareAuth auMShareAuth, ArrayList<AuMAuthType> auMAuthTypes);

        /**
         * 拼接已选权限的 id，以逗号分隔
         */
        String getSelectAuthTypes(ArrayList<AuMAuthType> auMAuthTypes);

        /**
         * 保存设置的权限
         */
        void onSavePermissions(boolean isTemplate, AuMShareAuth auMShareAuth);
    }
}
