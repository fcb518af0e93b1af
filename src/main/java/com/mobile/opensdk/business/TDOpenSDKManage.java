/*
 * Runs an open SDK session and acts as a facade for creating and destroying devices and players.
 * getTokenAuthWebServerInfo asks a fixed host for the token server address and stores it in
 * webTokenUrl. setOpenSDKAppKey stores appKey, and then setAccessToken sends both values to that
 * server, saves the returned web server host and starts the device, player and server managers. A
 * background thread then rechecks the token every two hours and turns API use and server logons on
 * or off. The BusinessController use-API flag gates createDevice and the device whitelist check.
 * TDServerManage and TDSipUtil are reached by reflection, and any failure there is printed and
 * skipped.
 */
package com.mobile.opensdk.business;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.TDBaseLocalPlayerInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.opensdk.bean.TDDevice;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.opensdk.sdk.TDDDNSDevice;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.opensdk.sdk.TDMSDevice;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * A single shared instance holds the session state (context, token and both server hosts) that the
 * token, polling and whitelist methods read.
 */
public class TDOpenSDKManage {

	/**
	 * Created lazily by the first getInstance call and reused after that.
	 */
	private static TDOpenSDKManage instance = null;
	/**
	 * 2*60*60*1000 = 7,200,000 ms, which is the sleep between two token checks.
	 */
	private final static int THREAD_LOOP_TIME = 2*60*60*1000;// 2h

	public static TDOpenSDKManage getInstance(){
		if(instance == null){
			instance = new TDOpenSDKManage();
		}
		return instance; 
	}
	
	/**
	 * Application context used for broadcasts and TDCommon storage. It must be set before
	 * setAccessToken or any broadcast, because sendBroadCast calls a method on it.
	 */
	private Context context;
	private String appKey;
	/**
	 * Stored by setAccessToken even when validation fails, and read again by the polling thread on
	 * each check.
	 */
	private String token;
	/**
	 * Host taken from the getServer response and used with port 8080 for the token and checkToken
	 * requests.
	 */
	private String webTokenUrl;
	/**
	 * Host returned by the token request. It is used for the device whitelist check and handed to
	 * BusinessController.
	 */
	private String webServerUrl;
	/**
	 * Keeps the polling loop running while true and is set just before the thread starts.
	 */
	private boolean isOpenThread = false;
	/**
	 * Compared with the "code" field of the JSON body, which is separate from the HTTP status
	 * check.
	 */
	private int HTTP_REQUEST_OK = 200;
	
	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * Returns 0 when the JSON code is 200, -1 for a negative server type (before any setup), the
	 * server's own code for other codes, and a parameter-error constant for HTTP or parse
	 * failures. The call blocks on network I/O.
	 */
	public int getTokenAuthWebServerInfo(Application mApplication,int iServerType){
		// Stays the request-error constant when the body is empty or has no "code" field, and is
		// returned unchanged in that case.
		int iRet = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
		if(iServerType<0){
			BCLLog.e("serverType < 0");
			return -1;
		}
		
		try
		{
			// Passes the application context to TDServerManage through reflection. If the class or
			// a method is missing, the exception is printed and setup continues.
			Class<?> T = Class.forName("com.mobile.tdp2psdk.TDServerManage");
			Method getInstance = T.getMethod("getInstance");
			Object object = getInstance.invoke(null);
			Method method1 = T.getMethod("setContext", Context.class);
			method1.invoke(object, mApplication.getApplicationContext());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


		// setAccessToken and sendBroadCast later depend on the context set here.
		TDDeviceManage.getInstance().setContext(mApplication.getApplicationContext());
		TDOpenSDKManage.getInstance().setContext(mApplication.getApplicationContext());


		try {
			String jsonData = null;
			String uri = "http://tokenserver.example:8080/opensdk/getServer?serverType="+iServerType;

			OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
					.connectTimeout(5, TimeUnit.SECONDS)
					.readTimeout(5,TimeUnit.SECONDS)
					.build();
			final Request request = new Request.Builder()
					.url(uri)
					.build();
			Call call = mOkHttpClient.newCall(request);
			// execute() is synchronous and blocks the calling thread until a response arrives or a
			// 5-second connect or read timeout fires, so on Android it must run off the main
			// thread.
			Response response =  call.execute();
			if(response.isSuccessful()){
				// isSuccessful accepts any 2xx status, but only exactly 200 is parsed. A 204, for
				// example, falls to the else branch and returns the parameter-error constant.
				if(response.code() == 200){
					jsonData = response.body().string();
					if(!"".equals(jsonData)){
						JSONObject json = new JSONObject(jsonData);
						if(json.has("code")){
							// The code is read as a string and parsed. A non-numeric value throws,
							// and the catch below turns it into a parameter error.
							iRet = Integer.valueOf(json.getString("code"));
							if(iRet==HTTP_REQUEST_OK){
								if(json.has("data")){
									JSONObject data = new JSONObject(json.getString("data"));
									String serverAddress = data.getString("serverUrl");
									// An empty serverUrl leaves webTokenUrl unchanged, yet the
									// method still returns 0 because iRet is already 200.
									if(serverAddress !=null && !"".equals(serverAddress)){
										this.webTokenUrl = serverAddress ;
									}
								}else{
									BCLLog.e("data == null");
								}
							}else{
								BCLLog.e("iRet != 200");
							}
						}else{
							BCLLog.e("code == null");
						}
					}else{
						BCLLog.e("json == null");
					}
				}
				else{
					BCLLog.e("GetAreaList Interface call failed");
					iRet = TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
				}
			}
			else{
				BCLLog.e("GetAreaList Interface call failed");
				iRet = TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
			}
			// The response is not closed here when an exception is thrown above.
			response.close();

		} catch (Exception e) {
			e.printStackTrace();
			BCLLog.e("GetAreaList Interface call failed");
			iRet = TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
		}
		// Maps 200 to 0 and passes any other value through. A server code of 401, for example, is
		// returned as 401.
		return iRet == HTTP_REQUEST_OK?0:iRet;
	}
	
	
	/**
	 * 设置OpenSDK AppKey 
	 * @param appKey 应用标识（唯一）
	 */
	public void setOpenSDKAppKey(String appKey){
		// A null or empty key is only logged, and any appKey set earlier is kept.
		if(appKey == null || "".equals(appKey)){
			BCLLog.e("equals(appKey)");
			return;
		}
		this.appKey = appKey;
	}
	
	/** 
	 * 校验AccessToken并启动设备、播放服务
	 * @param accessToken 访问令牌
	 * @return the error code. <br/>
	 */
	public int setAccessToken(String accessToken){
		// Returned as -1 when the 200 body is empty or has no "code" field, because none of the
		// branches below change it then.
		int iRet = -1;
		if(accessToken == null || "".equals(accessToken)){
			BCLLog.e("equals(accessToken)");
			return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
		}
		this.token = accessToken;
		
		
		// getTokenAuthWebServerInfo must have succeeded first. Without a token host, validation is
		// skipped, but the managers below are still started.
		if(webTokenUrl == null ||"".equals(webTokenUrl)){
			BCLLog.e("equals(webTokenUrl)");
			iRet = TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
		}else{
			try {
				String jsonData = null;
				// appKey must have been set by setOpenSDKAppKey. Encoding a null appKey throws,
				// and the catch turns that into a parameter error.
				String uri = "http://"+webTokenUrl+":8080/opensdk/token?token="+URLEncoder.encode(token,"UTF-8")+"&appKey="+URLEncoder.encode(appKey,"UTF-8")+"&sdkVsersion=1.0.0";

				OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
						.connectTimeout(5, TimeUnit.SECONDS)
						.readTimeout(5,TimeUnit.SECONDS)
						.build();

				final Request request = new Request.Builder()
						.url(uri)
						.build();
				Call call = mOkHttpClient.newCall(request);
				Response response =  call.execute();
				if(response.isSuccessful()){
					if(response.code() == 200){
						jsonData = response.body().string();
						if(!"".equals(jsonData)){
							JSONObject json = new JSONObject(jsonData);
							if(json.has("code")){
								iRet = Integer.valueOf(json.getString("code"));
								if(iRet==HTTP_REQUEST_OK){
									if(json.has("data")){
										JSONObject data = new JSONObject(json.getString("data"));
										String webUrl = data.getString("webUrl");
										// The value is discarded, but getString throws when
										// "authList" is absent, so a response without it ends as a
										// parameter error.
										data.getString("authList");
										if(webUrl !=null && !"".equals(webUrl)){
											webServerUrl = webUrl ;
										}
										String webDomain = TDCommon.getWebDomain(context);
										//如果之前没有存或者与新获取到的不一样，需要再存
										if(!(webDomain !=null && !"".equals(webDomain) && webDomain.equals(webServerUrl))){
											try {
												Class<?> mClass1 = Class.forName("com.mobile.tdp2psdk.TDSipUtil");
												Method mMethod1 = mClass1.getMethod("setSipConfigs",Context.class,List.class);
												mMethod1.invoke(null,context,new ArrayList<String>());
											}catch (Exception e){
												e.printStackTrace();
											}
											TDCommon.setWebDomain(context,webServerUrl);
										}
										// Each successful validation enables the API and starts
										// another polling thread, whose first check runs at once.
										BusinessController.getInstance().setUseApiEnable(true);
										openCheckTokenThread();
									}
								}else{
									// Any non-200 code is replaced by the token-invalid constant,
									// broadcast on the TOKEN action, and the API is disabled.
									iRet = TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID.getValue();
									sendBroadCast(iRet, "dranonix.intent.action.TOKEN");
									BusinessController.getInstance().setUseApiEnable(false);
								}
							}
						}
					}
					else{
						iRet = TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
						BCLLog.e("CheckAppKeyAndToken Interface call failed");
					}
				}
				else{
					iRet = TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
					BCLLog.e("CheckAppKeyAndToken Interface call failed");
				}
				response.close();

			} catch (Exception e) {
				e.printStackTrace();
				iRet = TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
				BCLLog.e("CheckAppKeyAndToken Interface call failed");
			}
		}

		// Runs whatever the outcome, so webServerUrl may still be null or hold a value from an
		// earlier call.
		BusinessController.getInstance().sdkSetWebServer(webServerUrl);

		String curUUID = "";
		// The UUID is created and saved only once. Later calls reuse the stored value, so the
		// device identity stays the same across sessions.
		if(TDCommon.getCurUUID(context) !=null && !"".equals(TDCommon.getCurUUID(context))){
			curUUID = TDCommon.getCurUUID(context);
		}else{
			curUUID = TDCommon.createUUIDString();
			TDCommon.setCurUUID(context,curUUID);
		}
		
		try
		{ 
			Class<?> T = Class.forName("com.mobile.tdp2psdk.TDServerManage");
			Method getInstance = T.getMethod("getInstance");
			Object object = getInstance.invoke(null);
			Method isLogCreate = T.getMethod("setCurrentUUID",String.class);
			Method getRetCode = T.getMethod("startUp");
			// The UUID must be set on TDServerManage before startUp is invoked.
			isLogCreate.invoke(object, curUUID);
			getRetCode.invoke(object);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The device and player managers start even when token validation failed.
		TDDeviceManage.getInstance().startUp();
		TDPlayerManage.getInstance().startUp();
		
		// Only 200 becomes 0. Error constants and the -1 default are returned as they are.
		if(iRet==HTTP_REQUEST_OK){
			BCLLog.e("CheckAppKeyAndToken Success !");
			iRet = 0;
		}
		return iRet;
	}



	/**
	 * The first check runs immediately, then one runs every THREAD_LOOP_TIME. An interrupt is only
	 * printed and the loop carries on.
	 */
	private void openCheckTokenThread(){
		isOpenThread = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isOpenThread) {
					getTokenValidStatus();
					try {
						Thread.sleep(THREAD_LOOP_TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Rechecks the stored token and puts API use, P2P devices and SIP server logons into the
	 * matching state. Any nonzero result is broadcast.
	 */
	private void getTokenValidStatus(){
		int iRet = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
		// Only an empty string takes this branch. A null token goes on to the request below, where
		// encoding it throws and the check counts as failed.
		if("".equals(token)){
			BusinessController.getInstance().setUseApiEnable(false);
			TDDeviceManage.getInstance().logoffP2PDevice();
			try
			{
				Class<?> T = Class.forName("com.mobile.tdp2psdk.TDServerManage");
				Method getInstance = T.getMethod("getInstance");
				Object object = getInstance.invoke(null);
				Method getCurrentSipList = T.getMethod("logoffAllSipServer");
				getCurrentSipList.invoke(object);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// The token-invalid result is broadcast at the end of the method.
			iRet = TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID.getValue();
		}else{
			try {
				String jsonData = null;
				// Uses webTokenUrl, the token host, not webServerUrl.
				String uri = "http://"+webTokenUrl+":8080/opensdk/checkToken?token="+URLEncoder.encode(token,"UTF-8");

				OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
						.connectTimeout(5, TimeUnit.SECONDS)
						.readTimeout(5,TimeUnit.SECONDS)
						.build();
				final Request request = new Request.Builder()
						.url(uri)
						.build();
				Call call = mOkHttpClient.newCall(request);
				Response response =  call.execute();
				if(response.isSuccessful()){
					if(response.code() == 200){
						jsonData = response.body().string();
						if(!"".equals(jsonData)){
							JSONObject json = new JSONObject(jsonData);
							if(json.has("code")){
								// When no code field is present, iRet keeps the request-error
								// value, and the check is handled as a failure below.
								iRet = Integer.valueOf(json.getString("code"));
							}
						}
					}
					else{
						BCLLog.e("CheckAppKeyAndToken Interface call failed");
					}
				}
				else{
					BCLLog.e("CheckAppKeyAndToken Interface call failed");
				}
				response.close();

			} catch (Exception e) {
				e.printStackTrace();
				BCLLog.e("CheckAppKeyAndToken Interface call failed");
			}
			// On success the API is enabled again, the device manager's loop type is set and all
			// SIP servers are logged on.
			if(iRet==HTTP_REQUEST_OK){
				BusinessController.getInstance().setUseApiEnable(true);
				TDDeviceManage.getInstance().setThreadLoopType(2);
				
				try
				{
					Class<?> T = Class.forName("com.mobile.tdp2psdk.TDServerManage");
					Method getInstance = T.getMethod("getInstance");
					Object object = getInstance.invoke(null);
					Method getCurrentSipList = T.getMethod("logonAllSipServer");
					getCurrentSipList.invoke(object);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}else{
				// Any result other than 200, including network errors, disables the API and logs
				// off all P2P devices and SIP servers.
				BusinessController.getInstance().setUseApiEnable(false);
				TDDeviceManage.getInstance().logoffAllP2PDevice();
				
				try
				{
					Class<?> T = Class.forName("com.mobile.tdp2psdk.TDServerManage");
					Method getInstance = T.getMethod("getInstance");
					Object object = getInstance.invoke(null);
					Method getCurrentSipList = T.getMethod("logoffAllSipServer");
					getCurrentSipList.invoke(object);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// iRet is compared with 0, not with 200, so receivers also get 200 after a successful
		// check, carried in the "event" extra.
		if(iRet!=0)
			sendBroadCast(iRet,"dranonix.intent.action.TOKEN");
	}



	/**
	 * 验证设备的权限
	 */
	private boolean validationDeviceWhiteListAuthority(String deviceId){
		boolean isAuthSuc = false;
		if(deviceId == null || "".equals(deviceId)){
			BCLLog.e("deviceId == null");
			return isAuthSuc;
		}

		boolean isUseApiEnable = BusinessController.getInstance().isUseApiEnable();
		if (!isUseApiEnable) {
			BCLLog.e("! isUseApiEnable");
			return isAuthSuc;
		}

		try {
			String jsonData = null;

			// Sent to webServerUrl, so setAccessToken must have stored it first.
			String uri = "http://"+webServerUrl+":8080/opensdk/checkDeviceInvalid?deviceId="+deviceId;

			OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
					.connectTimeout(5, TimeUnit.SECONDS)
					.readTimeout(5,TimeUnit.SECONDS)
					.build();
			final Request request = new Request.Builder()
					.url(uri)
					.build();
			Call call = mOkHttpClient.newCall(request);
			Response response =  call.execute();
			if(response.isSuccessful()){
				if(response.code() == 200){
					jsonData = response.body().string();
					if(!"".equals(jsonData)){
						JSONObject json = new JSONObject(jsonData);
						if(json.has("code")){
							// The earlier has("code") check means optString returns the field's
							// actual text here, which is then parsed as an integer.
							int iRet = Integer.valueOf(json.optString("code"));
							if(iRet==HTTP_REQUEST_OK){
								isAuthSuc = true;
							}else{
								int error = TDConstants.TDMessageCode.TD_HTTPS_NO_WHITE_LIST.getValue();
								sendBroadCast(error,"dranonix.intent.action.DEVICE_MESSAGE");
							}
						}
					}
				}
				else{
					BCLLog.e("validationDeviceWhiteListAuthority Interface call failed");
				}
			}
			else{
				BCLLog.e("validationDeviceWhiteListAuthority Interface call failed");
			}
			response.close();

		} catch (Exception e) {
			e.printStackTrace();
			BCLLog.e("validationDeviceWhiteListAuthority Interface call failed");
		}
		return isAuthSuc;
	}
	
	/**
	 * 发送广播
	 */
	private void sendBroadCast(int av,String action){
		Intent intent = new Intent();
		intent.putExtra("event", av);
		intent.setAction(action);
		context.sendBroadcast(intent);
	}

	
	/**
	 * 初始化DDNS服务.
	 * @param mApplication 传入Application对象，供底层初始上下文使用
	 */
	public void initDDNSSDK(Application mApplication){
		TDDeviceManage.getInstance().setContext(mApplication.getApplicationContext());
		BusinessController.getInstance().setUseApiEnable(true);
		
		int iRet = -1;
		
		iRet = BusinessController.getInstance().sdkInitDDNSOpenSdk();
		
		if(0 != iRet)
			BCLLog.e("initDDNSSDK failed: err="+iRet);
		
		TDDeviceManage.getInstance().startUp();
		TDPlayerManage.getInstance().startUp();
	}
	
	/**
	 * 初始化媒体服务器接入.
	 * @param mApplication 传入Application对象，供底层初始上下文使用
	 * 
	 */
	public void initMSSDK(Application mApplication){
		TDDeviceManage.getInstance().setContext(mApplication.getApplicationContext());
		BusinessController.getInstance().setUseApiEnable(true);
		
		int iRet = -1;
		
		iRet = BusinessController.getInstance().sdkInitMSOpenSdk();
		
		if(0 != iRet)
			BCLLog.e("initMSSDK failed: err="+iRet);
		
		TDDeviceManage.getInstance().startUp();
		TDPlayerManage.getInstance().startUp();
	}
	
	/** 
	 * 创建P2P设备对象
	 * @param productId 设备注册iD(VGA产品为注册ID+:+通道ID，其他为设备注册ID)
	 * @param userName 用户名
	 * @param password 密码
	 * @return 创建设备成功返回 设备信息对象，失败返回null <br/>
	 */
	public TDDevice createDevice(String productId, String userName, String password){
		if(!BusinessController.getInstance().isUseApiEnable()){
			return null;
		}
		
		if(productId == null || "".equals(productId)){
			BCLLog.e("productId == null");
			return null;
		}
		if(userName == null || "".equals(userName)){
			BCLLog.e("userName == null");
			userName = "p2puser";
		}
		if(password == null || "".equals(password)){
			BCLLog.e("password == null");
			password = "p2ppasswd";
		}
		if(!TDCommon.checkDeviceId(productId)){
			BCLLog.e("!TDCommon.checkDeviceId(productId)");
			return null;
		}
		
		if( !validationDeviceWhiteListAuthority(productId)){
			BCLLog.e("validationDeviceWhiteListAuthority failed");
			return null;
		}
		
		// The device manager receives empty strings for its first two arguments. Only the returned
		// info's non-null value is checked.
		TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().sdkCreateP2PDevice("", "", productId, userName, password);
		
		if(deviceInfo != null){
			// Built from the inputs, including any default credentials, rather than from the info
			// object returned.
			return new TDDevice(productId,userName,password);
		}else{
			return null;
		}
	}
	
	
	/** 
	 * 创建DDNS设备
	 * @param strAddress  -- IP地址或域名
	 * @param iPort  -- 端口
	 * @param strUserName  -- 视频流用户名
	 * @param strPassWord  -- 视频流密码
	 * @param isCheckPsw --是否验证密码true:验证密码; false: 不验证密码
	 * @return 返回设备对象
	 */
	public TDDDNSDevice createDDNSDevice(String strAddress,int iPort,String strUserName,String strPassWord,boolean isCheckPsw){
		if(strAddress == null || "".equals(strAddress)){
			BCLLog.e("strAddress == null");
			return null;
		}
		
		if(strUserName == null || "".equals(strUserName)){
			BCLLog.e("userName == null");
			strUserName = "p2puser";
		}
		if(strPassWord == null || "".equals(strPassWord)){
			BCLLog.e("password == null");
			strPassWord = "p2ppasswd";
		}
		
		TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().sdkCreateDDNSDevice(null,strAddress,iPort,strUserName,strPassWord,isCheckPsw);
				
		if(deviceInfo != null){
			// Uses the device id assigned by the device manager, because no id is passed in.
			return new TDDDNSDevice(deviceInfo.getDeviceId(),strAddress,iPort,strUserName,strPassWord);
		}else{
			return null;
		}
	}
	
	
	/**
	 * 创建媒体接入设备
	 * @param sDeviceId 设备ID(国标)
	 * @param sDeviceSupId 设备上级ID
	 * @param sClientid 客户端上级ID
	 * @param sSvrAddr 服务器地址
	 * @param iSvrPort 服务器端口
	 * @param iVideoSinTime 视频流传输带宽
	 * @param iJPEGSinTime 图片流传输带宽
	 * @return 返回设备对象
	 */
	public TDMSDevice createMSDevice(final String sDeviceId,final String sDeviceSupId,String sClientid,String sSvrAddr,int iSvrPort,int iVideoSinTime,int iJPEGSinTime){
		
		if (TextUtils.isEmpty(sDeviceId)) {
			BCLLog.e("devId == null");
			return null;
		}

		if (TextUtils.isEmpty(sDeviceSupId)) {
			BCLLog.e("devSupId == null");
			return null;
		}

		if (TextUtils.isEmpty(sClientid)) {
			BCLLog.e("clientSupId == null");
			return null;
		}

		if (TextUtils.isEmpty(sSvrAddr)) {
			BCLLog.e("clientSupIp == null");
			return null;
		}
		
		if (iSvrPort<=0 || iSvrPort>65535) {
			BCLLog.e("clientSupPort == "+iSvrPort);
			return null;
		}
		
		// sDeviceId is passed both as the first and as the second argument.
		TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().sdkCreateMSDevice(sDeviceId,sDeviceId,sDeviceSupId,sClientid,sSvrAddr,iSvrPort,iVideoSinTime,iJPEGSinTime);
		if(deviceInfo != null){
			return new TDMSDevice(deviceInfo.getDeviceId(),sDeviceSupId,sClientid,sSvrAddr,iSvrPort);
		}else{
			return null;
		}
	}

	
	/**
	 * 创建播放通道
	 * @param deviceId 设备iD
	 * @param channelNumber  通道号
	 * @param streamType  码流类型（ 0:主码流；1:副码流）
	 * @return 成功返回播放通道对象，失败返回null<br/>
	 */
	public TDPlayer createPlayer(String deviceId,int channelNumber,int streamType){		
		
		TDBasePlayerInfo playerInfo = TDPlayerManage.getInstance().createPlayer(deviceId,channelNumber,streamType);
		if(playerInfo != null){
			playerInfo.initProgressInfo(deviceId,channelNumber);
			return new TDPlayer(playerInfo.getPlayerId(),channelNumber,streamType,deviceId);
		}else{
			return null;
		}
	}
	
	/**
	 * 本地回放
	 * @param flPaly 播放区域
	 * @return 成功返回TDLocalPlayer对象，失败返回null
	 */
	public TDLocalPlayer createLocalPlayer(FrameLayout flPaly){
		if (flPaly == null) {
			return null;
		}

			
		TDBaseLocalPlayerInfo playerInfo = TDPlayerManage.getInstance().createLocalPlayer(flPaly);

		if(playerInfo != null){
			return new TDLocalPlayer(playerInfo.getPlayerId());
		}else{
			return null;
		}
	}
	
	/**
	 * 销毁P2P设备
	 * @param device 需要销的响应的设备对象
	 */
	public void destroyDevice(TDDevice device){		
		if(device == null)
			return;
		
		if(TDDeviceManage.getInstance().getDeviceInfoByDeviceId(device.getDeviceId()) == null)
			return;
		
		List<TDBasePlayerInfo> playerInfos = TDPlayerManage.getInstance().getPlayerInfosByDeviceId(device.getDeviceId());
		
		for (TDBasePlayerInfo TDBasePlayerInfo : playerInfos) {
			if(TDBasePlayerInfo != null)
				TDPlayerManage.getInstance().destroyPlayer(TDBasePlayerInfo.getPlayerId());
		}
		
		TDDeviceManage.getInstance().destroyDevice(device.getDeviceId());
	}
	
	/**
	 * 销毁DDNS设备
	 * @param device 需要销的响应的设备对象
	 */
	public void destroyDDNSDevice(TDDDNSDevice device){	
		if(device == null)
			return;
		
		if(TDDeviceManage.getInstance().getDeviceInfoByDeviceId(device.getDeviceId()) == null)
			return;
		
		List<TDBasePlayerInfo> playerInfos = TDPlayerManage.getInstance().getPlayerInfosByDeviceId(device.getDeviceId());
		
		for (TDBasePlayerInfo TDBasePlayerInfo : playerInfos) {
			if(TDBasePlayerInfo != null)
				TDPlayerManage.getInstance().destroyPlayer(TDBasePlayerInfo.getPlayerId());
		}
		
		TDDeviceManage.getInstance().destroyDevice(device.getDeviceId());
	}
	
	/***
	 * 销毁播放通道
	 * @param player 通道对象
	 */
	public void destroyPlayer(TDPlayer player){
		if(player == null)
			return;
		
		TDPlayerManage.getInstance().destroyPlayer(player.getPlayerId());
	}
	
	/**
	 * 关闭本地回放
	 * @param player  本地播放对象。
	 */
	public void destroyLocalPlayer(TDLocalPlayer player){		
		if(player == null)
			return;
		
		TDPlayerManage.getInstance().destroyLocalPlayer(player.getPlayerId());
	}
	
	/**
	 * Passes the index straight to BusinessController.
	 */
	public SurfaceViewEx getSurfaceViewEx(int i){
		return BusinessController.getInstance().getSurfaceViewEx(i);
	}
	
	/**
	 * Stores the view in BusinessController at the given index.
	 */
	public void setSurfaceViewEx(int i,SurfaceViewEx surfaceView){
		BusinessController.getInstance().setSurfaceView(i,surfaceView);
	}

}
