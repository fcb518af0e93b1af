package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Aliyun-backed device info. Every failure in the notice methods reports -1 with no further
 * detail; the encode-state query reports TD_HTTPS_REQUEST_ERROR for every failure.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

	/**
	 * 获取设备告警通知列表
	 */
	@Override
	public  void getDeviceNoticeList(String iotID, TDSDKListener.TDGetDeviceNoticeCallback tdGetDeviceNoticeCallback){
		// Each failure path below checks the callback for null, so a null callback turns the
		// request into a silent no-op.
		TDAliAPIClient.getSubInstance().getDeviceNoticeList(iotID, new TDIotCallback() {

			@Override
			public void onMainThreadFailure(IoTRequest request, Exception e) {
				if(tdGetDeviceNoticeCallback != null){
					tdGetDeviceNoticeCallback.onError(-1);
				}

			}

			@Override
			public void onMainThreadResponse(IoTRequest request, IoTResponse response) {
				// A null response or null data is an error before the code is checked, so a 200
				// with no data never reaches the parsing below.
				if (response ==null ||
						response.getData() == null){
					if(tdGetDeviceNoticeCallback != null){
						tdGetDeviceNoticeCallback.onError(-1);
					}
					return;
				}
				int code = response.getCode();
				if (code !=200 ){
					if(tdGetDeviceNoticeCallback != null){
						tdGetDeviceNoticeCallback.onError(-1);
					}
					return;
				}

				Object data = response.getData();
				if(data!=null){
					String listStr = data.toString();
					try {
						// This parse only checks that the payload is a JSON array; anything else
						// throws and ends in onError(-1). Gson then maps the same string into the
						// notice beans.
						JSONArray jsonArray = new JSONArray(listStr);
						// An empty array is reported as an error rather than as an empty success.
						// A non-empty array still succeeds with an empty list when no event name
						// matches. For example, 3 notices with unlisted names give onSuccess with
						// 0 items.
						if(jsonArray.length() ==0){
							if(tdGetDeviceNoticeCallback != null){
								tdGetDeviceNoticeCallback.onError(-1);
							}
							return;
						}

						List<TDAliDeviceNoticeInfo> otherList = GsonUtils.fromJson(listStr.toString(), new TypeToken<List<TDAliDeviceNoticeInfo>>(){}.getType());
						if(otherList == null){
							if(tdGetDeviceNoticeCallback != null){
								tdGetDeviceNoticeCallback.onError(-1);
							}
							return;
						}

						// Each notice gets alarm type 0 to 3 from its event name, which may come
						// in any of the listed languages: 0 motion, 1 video loss, 2 video block, 3
						// intelligent analysis. Matching is exact and case-sensitive. A null or
						// unlisted name matches no branch, and that notice is left out of the
						// result. The first branch that matches wins, so a name listed under two
						// types takes the earlier type.
						List<TDAliDeviceNoticeInfo>  tdAliDeviceNoticeInfoList = new ArrayList<>();
							for(int i = 0;i<otherList.size();i++){
								TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = otherList.get(i);
								//设备的告警按事件名称(各语言)分为四种大类，其余的不放入列表
								//视频移动
               				 if(TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"视频移动")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video motion")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarma de detección de movimiento")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de déplace.du video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Детектор движения")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video-Mobilalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオモーションアラーム")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"영상 모션 알람")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"वीडियो मोशन अलार्म")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Allarme da movimento video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de movimento de video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Wykryto ruch")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videobewegingsalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video Bevægelsesalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video pohybový alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video alarm pohybu")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video Rörelselarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"視頻移動")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video hareket alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videó mozgásriasztás")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Cảnh báo di chuyển video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"สัญญาณเตือนภัยวีดีโอเคลื่อนที่")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video Gerak Alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"فضفاض تحديث على الفور")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオ移動")
									 ){
               				 	tdAliDeviceNoticeInfo.setAlarmType(0);
                                tdAliDeviceNoticeInfoList.add(tdAliDeviceNoticeInfo);
								//视频丢失
                            }else if(TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"视频丢失")||
                                     TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video loss")||
                                     TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarma de perdida de vídeo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de perte du vidéo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Потерян видеосигнал")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videoverlustalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオ損失アラーム")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"영상 손실 알람")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"वीडियो हानि अलार्म")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Allarme da perdita video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de perda de vídeo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Utrata wideo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm videoverlies")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm for videotab")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm ztráty videa")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm straty videa")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Larm för videoförlust")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"視頻丟失")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video kayıp alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videóvesztés riasztás")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Cảnh báo mất video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"สัญญาณเตือนภัยวีดีโอหาย")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm kehilangan video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"إنذار حركة الفيديو")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオロス")

									 ){
								tdAliDeviceNoticeInfo.setAlarmType(1);
								tdAliDeviceNoticeInfoList.add(tdAliDeviceNoticeInfo);
                                //视频遮挡
                            }else if(TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"视频遮挡")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video block")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarma de máscara")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de couverture du vidéo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Закрытие объектива")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videoblock-Alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオ閉塞アラーム")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"영상 은폐 영역 알람")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"\u0935\u0940\u0921\u093f\u092f\u094b \u0930\u094b\u0921\u093c\u093e \u0905\u0932\u093e\u0930\u094d\u092e")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Allarme da blocco video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarme de oclusão de vídeo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Zakrycie wideo")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video blokkeeralarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videookklusionsalarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video alarm okluze")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video alarm oklúzie")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videoocklusionslarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"視頻遮擋")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Video kapanma alarm")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Videó elzáródási riasztás")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Cảnh báo chặn video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"สัญญาณเตือนปิดกั้นภัยวีดีโอ")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Alarm oklusi video")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"إنذار فقدان الفيديو")||
									 TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"ビデオ改ざん")
									 ){
                                tdAliDeviceNoticeInfo.setAlarmType(2);
                                tdAliDeviceNoticeInfoList.add(tdAliDeviceNoticeInfo);
                                //智能分析
                              }else if(TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"智能分析")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Intelligent analysis")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"VCA")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Analyse intelligente")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Видеоаналитика")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Einblick")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"洞察")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"스마트 분석")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"अंतर्दृष्टि")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"VCA")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Entendimento")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"VCA")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Intelligente analyses")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Indsigt")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Porozumění")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Náhľad")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Insikt")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"智能分析报警")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Akıllı analiz")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Betekintés")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"Phân tích thông minh")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"การวิเคราะห์อัจฉริยะ")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"วิเคราะห์")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"تحليل ذكي")||
                                    TextUtils.equals(tdAliDeviceNoticeInfo.getEventName(),"インテリジェント分析アラーム")
                                     ){
                                tdAliDeviceNoticeInfo.setAlarmType(3);
                                tdAliDeviceNoticeInfoList.add(tdAliDeviceNoticeInfo);
							}
						}
						// Filtered notices keep the server's order.
						if(tdGetDeviceNoticeCallback != null){
							tdGetDeviceNoticeCallback.onSuccess(tdAliDeviceNoticeInfoList);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						if(tdGetDeviceNoticeCallback != null){
							tdGetDeviceNoticeCallback.onError(-1);
						}
						return;

					}
					// By this point a success or an error has already been delivered, so each
					// response produces exactly one callback.
					return;
				}else{
					if(tdGetDeviceNoticeCallback != null){
						tdGetDeviceNoticeCallback.onError(-1);
					}
					return;
				}
			}
		});
	}



	/**
	 * 设置设备告警通知的开关
	 * @param iotId
	 * @param carName
	 * @param enable 是否开启
	 */
	@Override
	public  void setDeviceNoticeEnabled(String iotId, String carName,boolean enable,TDSDKListener.TDSetDeviceNoticeCallback tdSetDeviceNoticeCallback){
		// The enable flag and carName are passed straight to the API client; nothing here
		// validates them.
		TDAliAPIClient.getSubInstance().setDeviceNoticeEnabled(iotId,carName, enable, new IoTCallback() {

			@Override
			public void onFailure(IoTRequest request, Exception e) {
				if(tdSetDeviceNoticeCallback != null){
					tdSetDeviceNoticeCallback.onError(-1);
				}
			}
			@Override
			public void onResponse(IoTRequest request, IoTResponse response) {
				// Success needs both non-null data and code 200. A 200 with null data is reported
				// as -1.
				if (response==null||
						response.getData() == null){
					if(tdSetDeviceNoticeCallback != null){
						tdSetDeviceNoticeCallback.onError(-1);
					}
					return;
				}
				int code = response.getCode();
				if (code ==200 ){
					if(tdSetDeviceNoticeCallback != null){
						tdSetDeviceNoticeCallback.onSuccess();
					}
					return ;
				}
				if(tdSetDeviceNoticeCallback !=null){
					tdSetDeviceNoticeCallback.onError(-1);
				}
				return;
			}
		});
	}

	/**
	 * 根据通道号获取通道编码状态
	 * @param channelNo
	 * @param callBack
	 */
	@Override
	public  void getVideoEncodeStateWithChannelNo(int channelNo, TDSDKListener.TDGetVideoEncodeStateCallBack callBack){
		// With no callback, nothing is sent at all.
		if(callBack==null){
			BCLLog.e("callBack==null");
			return;
		}
		// Channel 0 is treated as channel 1. Every other value, including negative ones, is passed
		// through unchanged.
		if(channelNo==0){
			channelNo=1;
		}
		Map<String,Object> params=new HashMap<String, Object>();
		// ParamId is sent together with Chn, and the device echoes it back as paramId in
		// onSuccess.
		params.put("ParamId",15);
		params.put("Chn",channelNo);

		InvokeServiceParam param=new InvokeServiceParam();
		// The request goes to the channel's own iot id, resolved after the 0 to 1 mapping, not to
		// the parent device.
		String channelIotId=getChannelIotIdByNum(channelNo);
		param.setIotId(channelIotId);
		param.setIdentifier("video_GetEncodeParam");
		param.setArgs(params);
		// The service is invoked with this JSON string of iotId, identifier and args.
		String jsondata=GsonUtils.toJson(param);
		// The panel device is looked up or created per channel iot id. When none is returned, no
		// request is made and the callback is not invoked.
		PanelDevice panelDevice=getOrCreateChannelPanelDevice(channelIotId);
		if(panelDevice!=null){
			panelDevice.invokeService(jsondata, new TDPanelCallback() {
				@Override
				public void onMainThreadComplete(boolean b, Object o) {
					if(callBack==null){
						BCLLog.e("callBack==null");
						return;
					}
					// A false completion flag is an error regardless of what o holds.
					if(!b){
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						return;
					}
					if(o==null){
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						return;
					}
					try {
						JSONObject ressult = new JSONObject(o.toString());
						// optInt returns 0 for a missing code, so a reply without a code fails the
						// 200 check.
						int code=ressult.optInt("code");
						if(code!=200){
							callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
							return;
						}
						JSONObject data=ressult.optJSONObject("data");
						if(data==null){
							callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
							return;
						}
						// A missing result also reads as 0, so a data object without it counts as
						// success.
						int result=data.optInt("result");
						if(result==0){
							int p=data.optInt("ParamValue");
							int paramId =data.optInt("ParamId");
							// Only ParamValue 1 means enabled. Any other value, or a missing one
							// read as 0, gives false.
							callBack.onSuccess(p==1?true:false,paramId);
						}else{
							callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
					}
				}
			});
		}
	}
}
