/*
 * Drives a device's user-management screen: it loads the device's user accounts, adds, modifies or
 * deletes them through the device SDK, and refreshes the view with the result. getBundleData reads
 * the Host and product id from the intent extras and resolves the device object. onCreateFunc then
 * binds the view, registers itself as its delegate and fetches the user list. Saves from the view
 * arrive in onClickUsersManageSave, whose callbacks edit the shared list and push it back to the
 * view. A successful password change also updates the host record, saves it locally through the
 * P2P or DDNS store, and asks a web service to update shared channel passwords.
 */
package com.torreZa.remotesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.util.AESUtil;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RsMfrmRemoteSettingUsersManageController extends BaseController implements RsMfrmRemoteSettingUsersManageView.MfrmRemoteSettingUsersManageViewDelegate {
	private RsMfrmRemoteSettingUsersManageView usersManageView;
	private TDEasyDevice easyDevice;
	/**
	 * Holds the list most recently passed in by the view; the save callbacks remove entries from
	 * it and show it again.
	 */
	private List<UserManagementParam> list=new ArrayList<UserManagementParam>();
	private String strProductId;
	private String newPassword;
	private Host host = null;
	/**
	 * One reused parameter object, refilled on each add or modify from the chosen list entry and
	 * read again inside the save callbacks.
	 */
	private UserManagementParam userManagementParam = new UserManagementParam();

	@Override
	protected void onCreateFunc(Bundle savedInstanceState) {
		BarUtils.setStatusBarLightMode(this,true );
		setContentView(R.layout.rs_activity_remotesetting_usersmanage_controller);
		usersManageView = (RsMfrmRemoteSettingUsersManageView) findViewById(R.id.rs_remotesetting_usersmanage_view);
		usersManageView.setDelegate(this);
		// The fetch only runs if getBundleData has already resolved easyDevice; otherwise it logs
		// and returns without touching the view.
		getUsersManageListData();
		usersManageView.setDevTypeId(host.getiDevTypeId());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void getUsersManageListData(){
		if (easyDevice == null) {
			BCLLog.e("easyDevice == null");
			return;
		}
		easyDevice.getUsersManage(new TDSDKListener.TDGetUserManegeCallBack() {
			@Override
			public void onSuccess(List<UserManagementParam> users) {
				// The list is handed to the view directly and is not stored in the list field.
				usersManageView.showUpdatelist(users);
			}

			@Override
			public void onError(int error) {
				ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_get_param_failed));
			}
		});
	}

	@Override
	protected void getBundleData() {
    	Intent intent = getIntent();
    	if (intent == null) {
			BCLLog.e("intent == null");
			return;
		}

    	Bundle bundle = intent.getExtras();
    	if (bundle == null) {
			BCLLog.e("bundle == null");
			return;
		}
		// Both keys must match what the launching screen puts in the extras; a missing product id
		// gives whatever device lookup the SDK returns for null.
		host = (Host) bundle.getSerializable("Host");
		strProductId = bundle.getString("StrProductId");
		easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
	}

	@Override
	public void onClickUsersManageTopReturn() {
		finish();
	}

	@Override
	public void onClickUsersManageSave(List<UserManagementParam> list, TDConstants.UserManageCMD userManageCMD,int position, List<UserManagementParam> dataList,String previousPassword,String newPassword) {
		this.list = list;
		// Returns before any device call if the view passes an empty or null list, so nothing is
		// saved and the view is not refreshed.
		if(list == null || list.size() <= 0) {
			BCLLog.e("list == null || list.size() <= 0");
			return;
		}

		if (easyDevice == null) {
			BCLLog.e("easyDevice == null");
			return;
		}

		if (userManageCMD == TDConstants.UserManageCMD.USER_ADD) {
			// For an add, the new account is taken to be the last entry, which the view appended
			// before calling save; the error path removes that same entry.
			String username = list.get(list.size()-1).getUsername();
			String password = list.get(list.size()-1).getPassword();
			int auth = list.get(list.size()-1).getAuth();

			userManagementParam.setUsername(username);
			userManagementParam.setPassword(password);
			userManagementParam.setAuth(auth);
		}else if (userManageCMD == TDConstants.UserManageCMD.USER_MODIFY){
			// For a modify, position must be a valid index into list, or get throws.
			String username = list.get(position).getUsername();
			String password = list.get(position).getPassword();
			int auth = list.get(position).getAuth();

			userManagementParam.setUsername(username);
			userManagementParam.setPassword(password);
			userManagementParam.setAuth(auth);
		}

		// USER_DELETE fills no fields here, so the parameter still holds the values from the last
		// add or modify; the callbacks report which command finished so one listener serves all
		// three.
		easyDevice.savUusersManage(userManagementParam,userManageCMD,dataList,previousPassword,new TDSDKListener.TDSetUserManegeCallBack() {
			@Override
			public void onSuccess(TDConstants.UserManageCMD userManageCMD) {
				if (userManageCMD==TDConstants.UserManageCMD.USER_ADD) {
					ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
				}else if (userManageCMD==TDConstants.UserManageCMD.USER_DELETE) {
					//从本地列表中删除被选中的条目
					Iterator<UserManagementParam> iterator = list.iterator();
					while(iterator.hasNext()){
						UserManagementParam item = iterator.next();
						if(item.isSelect()){
							iterator.remove();
						}
					}
					ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_delete_successed));
				}else if (userManageCMD==TDConstants.UserManageCMD.USER_MODIFY){
					//修改密码命令的项目处理
					if (list.size() < 1) {
						BCLLog.e("list == null");
						return;
					}

					// A modify without a username skips the host update, the local save and the
					// share call; the early return also skips the list refresh below.
					if (userManagementParam.getUsername() == null || "".equals(userManagementParam.getUsername())) {
						BCLLog.e("userManagementParam.getUsername() == null");
						return;
					}

					//修改设备信息里的主机密码
					if (host != null) {
						// The host must carry the new password before modifyLocalDevice saves it.
						// newPassword here is this method's parameter, not the field.
						host.setPassword(newPassword);
					}
					modifyLocalDevice();
					//修改通道分享密码
					modifyShareChannelPassword(previousPassword,newPassword);
				}
				usersManageView.showUpdatelist(list);
			}
			@Override
			public void onError(TDConstants.UserManageCMD userManageCMD, int error) {
				//新增命令的错误处理
				if (userManageCMD == TDConstants.UserManageCMD.USER_ADD) {
					// Undoes the optimistic add: a list of three with the new user at index 2
					// shrinks back to two before the view is refreshed.
					list.remove(list.size() - 1);
				}
				usersManageView.showUpdatelist(list);
				//这个地方单独处理新增和修改命令的错误
				if (userManageCMD == TDConstants.UserManageCMD.USER_ADD || userManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {
					if (userManagementParam == null || TextUtils.isEmpty(userManagementParam.getPassword())) {
						ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed) + "errorCode" + error);
						return;
					}

					String password = userManagementParam.getPassword();
					// If the password contains any of 《 》 - _ % *, the user gets a tip naming
					// those characters instead of the error code. For example, "ab_c" shows the
					// tip and "abc" shows the failure with the code.
					if (!password.contains("《") && !password.contains("》") && !password.contains("-") && !password.contains("_") && !password.contains("%") && !password.contains("*")) {
						ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed) + "errorCode" + error);
					}else {
						String description = BCLStringUtils.getString(R.string.dcm_user_manage_special_character_tips1) + "《》-_%*"+BCLStringUtils.getString(R.string.dcm_user_manage_special_character_tips2);
						ToastUtils.showShort(description);
					}
				}else {
					ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed) + "errorCode" + error);
				}
			}
		});
	}

	/**
	 * 到后台修改共享通道的主机密码
	 */
	private void modifyShareChannelPassword(String oldPwd, String newPwd) {
		// Only runs when both passwords are non-empty; otherwise nothing is sent and nothing is
		// logged.
		if (oldPwd != null && !"".equals(oldPwd) && newPwd != null && !"".equals(newPwd)) {
			try {
				AreaConfig areaconfigl = AreaUtil.getAreaConfig(this);
				if (areaconfigl == null) {
					return;
				}
				if (host == null) {
					BCLLog.e("modifyShareChannelPassword host == null");
					return;
				}
				String domainName = areaconfigl.getRealDomain();
				// The address is the protocol prefix, the region's real domain, the port suffix
				// and the fixed REST path, in that order.
				String url = AppMacro.NETWORK_PROTOCOL + domainName + AppMacro.NETWORK_PROTOCOL_PORT + "/wsp2p/rest/public/shareChannelModifyPassword";
				Map<String, String> params = new HashMap<>();
				params.put("hostId", host.getStrId());
				params.put("username", host.getUsername());
				// Both passwords are AES-encrypted through AESUtil before being sent as query
				// parameters, alongside the host id and username.
				params.put("password", AESUtil.encrypt(oldPwd));
				params.put("newPassword", AESUtil.encrypt(newPwd));

				OkHttpTool okHttpTool = OkHttpTool.getInstance();
				okHttpTool.getOkHttpClient();
				okHttpTool.doGet(url, params, new StringCallback() {
					@Override
					public void onBeforeRequest(Request request) {

					}

					@Override
					public void onSuccess(Response response, String result) {
						// An empty body is logged and dropped even on a 2xx response; only a
						// non-empty body with a successful status is parsed.
						if (result == null || "".equals(result)) {
							BCLLog.e("result == null");
							return;
						}
						if (response.isSuccessful()) {
							checkChannelShareModifyResult(result);
						} else {
							BCLLog.e("modifyShareChannelPassword response code " + response.code());
						}
					}

					@Override
					public void onError(Response response, int errorCode) {
						BCLLog.e("modifyShareChannelPassword onError errorCode " + errorCode);
					}

					@Override
					public void onFailure(Call call, IOException e) {
						BCLLog.e("modifyShareChannelPassword onFailure " + e);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void checkChannelShareModifyResult(String result) {
		try {
			// Succeeds only when the JSON has a "ret" key equal to 0; a missing key, a non-zero
			// value or bad JSON is only logged or printed.
			JSONObject datas = new JSONObject(result);
			if (datas.has("ret")) {
				int ret = datas.optInt("ret");
				if (ret != 0) {
					BCLLog.e("checkChannelShareModifyResult error");
				}
			} else {
				BCLLog.e("checkChannelShareModifyResult error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void modifyLocalDevice() {
		// The dialog is hidden in each SDK callback, before the reply is parsed, so every success
		// or failure path closes it.
		showMyProgressDialog();
		// The connection type picks the store: P2P hosts go to modifyLocalP2PHost and DDNS hosts
		// to modifyDDNSHost.
		if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
			TDDataSDK.getInstance().modifyLocalP2PHost(host, new TDDataSDKLisenter.listener() {
				@Override
				public void onSuccess(String buf) {
					hiddenProgressDialog();
					if (TextUtils.isEmpty(buf)) {
						BCLLog.e("MessageNotify buf == null");
						ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
						return;
					}

					try {
						JSONObject jsonObject = new JSONObject(buf);
						// getInt throws JSONException if "ret" is missing, which the catch below
						// turns into the generic modify-failed toast.
						int iRet = jsonObject.getInt("ret");
						if (iRet == 0) {
							// On ret 0 a DEVICE_CHANGE_MESSAGE broadcast carries the host id with
							// isFrom set to "devModify".
							Intent intent = new Intent();
							intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
							intent.putExtra("isFrom", "devModify");
							intent.putExtra("hostStrId", host.getStrId());
							sendBroadcast(intent);
							ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));

							if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {

							}
						} else if (iRet == -30) {
							ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_videoplay_favoritecolection_group_name_is_existed));
						} else if (iRet == -31) {
							ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_is_already_exist));
						} else {
							ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
					}
				}

				@Override
				public void onFailed(int error) {
					hiddenProgressDialog();
					ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
				}
			});
		} else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
			// Uses the same reply handling as the P2P branch; only the SDK method differs.
			TDDataSDK.getInstance().modifyDDNSHost(host, new TDDataSDKLisenter.listener() {
				@Override
				public void onSuccess(String buf) {
					hiddenProgressDialog();
					if (TextUtils.isEmpty(buf)) {
						BCLLog.e("MessageNotify buf == null");
						ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
						return;
					}

					try {
						JSONObject jsonObject = new JSONObject(buf);
						int iRet = jsonObject.getInt("ret");
						if (iRet == 0) {
							Intent intent = new Intent();
							intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
							intent.putExtra("isFrom", "devModify");
							intent.putExtra("hostStrId", host.getStrId());
							sendBroadcast(intent);
							ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
						} else if (iRet == -30) {
							ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_videoplay_favoritecolection_group_name_is_existed));
						} else if (iRet == -31) {
							ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_is_already_exist));
						} else {
							ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
					}
				}

				@Override
				public void onFailed(int error) {
					hiddenProgressDialog();
					ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
				}
			});
		}
	}
}
