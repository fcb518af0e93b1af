package com.mobile.commonlibrary.business.authModule.callback;

import com.mobile.commonlibrary.common.bean.AuMAuthType;
import java.util.ArrayList;

/**
 * Result of reading the permission types a share can grant.
 */
public interface AuthListListener {

    void onGetAuthListSuccess(ArrayList<AuMAuthType> authList);

    void onGetAuthListFailed(int errorCode);
}
