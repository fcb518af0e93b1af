/*
 * Declares the model-side contract for share-authorization work: looking up a channel's or a
 * module's authorizations, reading and setting default and per-channel share authorizations, and
 * deleting them. Every operation returns nothing and hands its outcome to the listener it is
 * given.
 */
package com.dranonix.authmodule.contract;

import android.content.Context;

import com.mobile.commonlibrary.business.authModule.callback.AuthListListener;
import com.mobile.commonlibrary.business.authModule.callback.DefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.DeleteShareAuthLinstener;
import com.mobile.commonlibrary.business.authModule.callback.GetShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.SetDefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.ShareAuthLinstener;
import com.mobile.commonlibrary.common.bean.AuMAuthParam;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;

import java.util.List;
import java.util.Map;

public class AuMAuthContract {



    /**
     * Nested in an otherwise empty outer class, so implementers name it
     * AuMAuthContract.AuMAuthModel; the same signatures appear as AuMAuthProvider overrides in
     * AuMAuthServiceImpl.
     */
    public interface AuMAuthModel{

        void getShareAuthWithChannelNo(Context context, AuMAuthParam authParam, DefaultShareAuthListener listener);


        void getAuthListByModule(String moduleName, AuthListListener listener);
        void deleteShareAuth(Context context, Map<String, List<String>> selMap,String roleId,DeleteShareAuthLinstener listener);
        void getDefaultShareAuthWithParam(String name,String loginUserId,DefaultShareAuthListener listener);
        void setShareAuthWithParam(String name,AuMShareAuth param,List<Channel> selectList, ShareAuthLinstener listener);
        void setDefaultShareAuthWithParam(String name,AuMShareAuth param,SetDefaultShareAuthListener listener);
        void getShareAuthWithParam(String name,AuMAuthParam param, GetShareAuthListener listener);
    }
}
