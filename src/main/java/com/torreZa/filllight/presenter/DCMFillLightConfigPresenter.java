/*
 * Reads one device channel's fill-light setup through the easy SDK, shows it in a view, and writes
 * the user's changes back to the device. initData resolves the device and channel, then starts two
 * independent reads: five zipped queries (mode list, light abilities with brightness, current
 * mode, alert ability, red-light automatic support) and the day/night thresholds. The fields
 * fillLightBeanList, lightAbility and fillLightThreshold keep the last state read, and the later
 * setters edit or check against them. The setters rely on initData having set easyDevice and
 * channelNum, and most return early while easyDevice is null.
 */
package com.torreZa.filllight.presenter;

import android.content.Context;

import com.torreZa.R;
import com.torreZa.filllight.bean.FillLightBean;
import com.torreZa.filllight.bean.FillLightThreshold;
import com.torreZa.filllight.bean.LightAbility;
import com.torreZa.filllight.bean.RedLightBean;
import com.torreZa.filllight.contract.DCMFillLightConfigContract;
import com.torreZa.filllight.model.DCMFillLightConfigModel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DCMFillLightConfigPresenter implements DCMFillLightConfigContract.FillLightSettingPresenter
{
	/**
	 * Mode type codes. They are compared both with FillLightBean.getType() and with the
	 * current-mode value the device returns, so the numbers must match the device's values.
	 */
	private static final int DCM_FULL_COLOR_MODE = 2;
	private static final int DCM_GUARD_MODEL = 3;
	private static final int DCM_INFRARED_MODE = 1;
	/**
	 * Scale between device brightness values and view slider steps. For example, a white
	 * brightness of 70 from the device shows as 7 on the slider.
	 */
	private static final int STEP_PROGRESS = 10;
	/**
	 * Values for the type argument of setDayOrNigthLight: 0 edits the daytime threshold, and any
	 * other value edits the night threshold.
	 */
	public static final int DCM_NIGHT_THRESHOLD = 1;
	public static final int DCM_DAYTIME_THRESHOLD = 0;

	private Context mContext;
	private TDEasyDevice easyDevice;
	/**
	 * The mode list last given to the view. The zipped read in getAbility replaces it, and
	 * updateModeData changes the selection flags of its entries in place.
	 */
	private List<FillLightBean> fillLightBeanList;
	private FillLightThreshold fillLightThreshold;
	private DCMFillLightConfigContract.FillLightSettingView mView;
	private DCMFillLightConfigContract.FillLightSettingModel model;
	private LightAbility lightAbility;
	/**
	 * Stays -1 until initData stores the caller's channel. Every SDK call passes this value.
	 */
	private int channelNum = -1;
	/**
	 * Completion flags for the white and red brightness reads started inside the ability query.
	 * The ability is emitted only once both flags are true.
	 */
	private boolean isGetWhiteValue;
	private boolean isGetRedValue;

	public DCMFillLightConfigPresenter(DCMFillLightConfigContract.FillLightSettingView mView, Context mContext)
	{
		this.mView = mView;
		this.model = new DCMFillLightConfigModel();
		this.mContext = mContext;
	}

	@Override
	public boolean isViewAttach()
	{
		return mView != null;
	}


	@Override
	public void initData(String mSerialNumber, int mChannelNum)
	{
		// Looks the device up first under the serial number with a fixed suffix appended, and
		// falls back to the plain serial number if that lookup returns null.
		this.easyDevice = TDEasySDK.getInstance().getEasyDevice(mSerialNumber + "yk");
		if (this.easyDevice == null)
		{
			easyDevice = TDEasySDK.getInstance().getEasyDevice(mSerialNumber);
		}
		this.channelNum = mChannelNum;

		// The list is created only once, so a second initData call keeps the current list until
		// the zipped read replaces it.
		if (fillLightBeanList == null)
		{
			fillLightBeanList = new ArrayList<>();
		}
		// The thresholds are read separately from the zipped ability read, so the two can finish
		// in either order.
		getAbility();
		getDayOrNigthLight();
	}

	private void getAbility()
	{
		if (easyDevice == null)
		{
			return;
		}
		if (isViewAttach())
		{
			mView.showMyProgressDialog();
		}
		// Reads white brightness. The third argument 1 selects a read, while the setters pass 2 to
		// write. A failed read emits -1 instead of an error. Nothing subscribes to this until the
		// ability query reports white-light support.
		final Observable getWhiteLightNum = Observable.create(new ObservableOnSubscribe<Integer>()
		{
			@Override
			public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception
			{
				easyDevice.getOrSetWhiteLightWithChannelNo(channelNum, 0, 1, new TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack()
				{
					@Override
					public void onSuccess(int ret, int value)
					{
						if (ret != 0)
						{
							emitter.onNext(-1);
							emitter.onComplete();
						}
						else
						{
							emitter.onNext(value);
							emitter.onComplete();
						}
					}

					@Override
					public void onError(int i)
					{
						emitter.onNext(-1);
						emitter.onComplete();
					}
				});
			}
		});
		// Reads the packed red brightness, and emits null when the read fails or ret is non-zero.
		// Nothing subscribes to this until the ability query reports near or far red light.
		final Observable getRedLightNum = Observable.create(new ObservableOnSubscribe<RedLightBean>()
		{
			@Override
			public void subscribe(final ObservableEmitter<RedLightBean> emitter) throws Exception
			{
				easyDevice.getOrSetRedLightWithChannelNo(channelNum, 0, 1, new TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack()
				{
					@Override
					public void onSuccess(int ret, int redLightValue)
					{
						if (ret != 0)
						{
							emitter.onNext(null);
							emitter.onComplete();
						}
						else
						{
							RedLightBean redLightBean = new RedLightBean();
							// The low byte holds the near value and bits 16–23 hold the far value.
							// For example, 0x00050003 gives near 3*10=30 and far 5*10=50, and the
							// view later receives 3 and 5.
							int nearRedLightValue = (redLightValue & 0x000000FF) * STEP_PROGRESS;
							int farRedLightValue = ((redLightValue >> 16) & 0x000000FF) * STEP_PROGRESS;
							redLightBean.setNearRedLight(nearRedLightValue);
							redLightBean.setFarRedLight(farRedLightValue);
							emitter.onNext(redLightBean);
							emitter.onComplete();
						}
					}

					@Override
					public void onError(int i)
					{
						emitter.onNext(null);
						emitter.onComplete();
					}
				});
			}
		});
		// Capability query. On success it stores the result in the lightAbility field and starts
		// the brightness reads it needs. It emits only after those reads finish. A failed query
		// emits an empty LightAbility rather than null, so zip still gets an item.
		Observable observable2 = Observable.create(new ObservableOnSubscribe<LightAbility>()
		{
			@Override
			public void subscribe(final ObservableEmitter<LightAbility> emitter) throws Exception
			{
				easyDevice.getLightSupportAbilityWithChannelNo(channelNum, new TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack()
				{
					@Override
					public void onSuccess(int ret, boolean bWhiteLight, boolean bRedLight, boolean bFarredLight)
					{
						if (ret != 0)
						{
							BCLLog.e("ret != 0");
							emitter.onNext(new LightAbility());
							emitter.onComplete();
						}
						else
						{
							lightAbility = new LightAbility();
							lightAbility.setWhiteLightEnable(bWhiteLight);
							lightAbility.setRedLightEnable(bRedLight);
							lightAbility.setFarRedLightEnable(bFarredLight);

							// Both flags start true, so an unsupported light counts as already
							// done. Each read that is started clears its own flag and sets it
							// again in onNext. For example, with only white light supported, the
							// red flag stays true and the white result triggers the emission.
							isGetWhiteValue = true;
							isGetRedValue = true;
							if (bWhiteLight)
							{
								isGetWhiteValue = false;
								// The brightness result goes straight to the view on the main
								// thread, separately from the zipped result.
								getWhiteLightNum.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>()
								{
									@Override
									public void onSubscribe(Disposable d)
									{

									}

									@Override
									public void onNext(Integer whiteLightNum)
									{
										if (!isViewAttach())
										{
											return;
										}
										if (whiteLightNum == -1)
										{
											mView.showToast(BCLStringUtils.getString(R.string.dcm_white_light_brightness_get_fail));
										}
										else
										{
											mView.setWhiteLightNum(whiteLightNum / STEP_PROGRESS);
										}
										isGetWhiteValue = true;
										if (isGetWhiteValue && isGetRedValue)
										{
											emitter.onNext(lightAbility);
											emitter.onComplete();
										}
									}

									@Override
									public void onError(Throwable e)
									{

									}

									@Override
									public void onComplete()
									{

									}
								});
							}

							// The single packed read covers both near and far red, so it runs if
							// either of them is supported.
							if (bRedLight || bFarredLight)
							{
								isGetRedValue = false;
								getRedLightNum.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RedLightBean>()
								{
									@Override
									public void onSubscribe(Disposable d)
									{

									}

									@Override
									public void onNext(RedLightBean redLightBean)
									{
										if (!isViewAttach())
										{
											return;
										}
										if (redLightBean == null)
										{
											mView.showToast(BCLStringUtils.getString(R.string.dcm_red_light_brightness_get_fail));
										}
										else
										{
											// This divides the ×10 bean values back down, so the
											// view gets the raw byte from the device, for example
											// 3 and 5.
											mView.setRedLightNum(redLightBean.getNearRedLight() / STEP_PROGRESS);
											mView.setFarRedLightNum(redLightBean.getFarRedLight() / STEP_PROGRESS);
										}
										isGetRedValue = true;
										if (isGetWhiteValue && isGetRedValue)
										{
											emitter.onNext(lightAbility);
											emitter.onComplete();
										}
									}

									@Override
									public void onError(Throwable e)
									{
										// A failed read emits null, which Rx turns into this error.
										onNext(null);
									}

									@Override
									public void onComplete()
									{

									}
								});
							}

							// This handles the case where no brightness read was started, because
							// neither white nor red light is supported; the ability is then
							// emitted immediately.
							if (isGetWhiteValue && isGetRedValue)
							{
								emitter.onNext(lightAbility);
								emitter.onComplete();
							}
						}
					}


					@Override
					public void onError(int i)
					{
						emitter.onNext(new LightAbility());
						emitter.onComplete();
					}
				});
			}
		}).subscribeOn(Schedulers.computation());

		// Builds the selectable mode list from two device flags: red==1 adds the infrared mode
		// (type 1) and full==1 adds the full-colour mode (type 2). Both start unselected. A
		// failure yields an empty list rather than an error.
		Observable<List<FillLightBean>> observable1 = Observable.create(new ObservableOnSubscribe<List<FillLightBean>>()
		{
			@Override
			public void subscribe(final ObservableEmitter<List<FillLightBean>> e)
			{
				easyDevice.getColorModelEnableWithChannelNo(channelNum, new TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack()
				{
					@Override
					public void onError(int i)
					{
						List<FillLightBean> fillLightBeans = new ArrayList<>();
						e.onNext(fillLightBeans);
						e.onComplete();
					}

					@Override
					public void onSuccess(int ret, int red, int full)
					{
						List<FillLightBean> fillLightBeans = new ArrayList<>();
						if (ret != 0)
						{
							e.onNext(fillLightBeans);
							e.onComplete();
							return;
						}

						if (red == 1)
						{
							FillLightBean fillLightBean = new FillLightBean();
							fillLightBean.setSelect(false);
							fillLightBean.setType(1);
							fillLightBean.setImgSrc(R.drawable.img_fill_light_red_light);
							fillLightBean.setContent(BCLStringUtils.getString(R.string.dcm_device_filllight_redlight_model_des));
							fillLightBean.setTitle(BCLStringUtils.getString(R.string.dcm_device_filllight_redlight_model));
							fillLightBeans.add(fillLightBean);
						}

						if (full == 1)
						{
							FillLightBean fillLightBean = new FillLightBean();
							fillLightBean.setSelect(false);
							fillLightBean.setType(2);
							fillLightBean.setImgSrc(R.drawable.img_fill_light_full_color);
							fillLightBean.setContent(BCLStringUtils.getString(R.string.dcm_device_filllight_colorful_model_des));
							fillLightBean.setTitle(BCLStringUtils.getString(R.string.dcm_device_filllight_colorful_model));
							fillLightBeans.add(fillLightBean);
						}

						e.onNext(fillLightBeans);
						e.onComplete();
					}
				});
			}
		}).subscribeOn(Schedulers.computation()).
				observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<FillLightBean>>()
		{
			@Override
			public void accept(List<FillLightBean> fillLightBeans) throws Exception
			{
				if (fillLightBeans != null && fillLightBeans.size() > 0)
				{
					if (!isViewAttach())
					{
						return;
					}
					mView.updateModeData(fillLightBeans);
				}
			}
		});

		// Reads the current fill-light mode. It emits 0 on failure, and since 0 matches no bean
		// type, no mode ends up selected.
		Observable<Integer> observable3 = Observable.create(new ObservableOnSubscribe<Integer>()
		{
			@Override
			public void subscribe(final ObservableEmitter<Integer> e)
			{
				easyDevice.getOrSetFillLightModelWithChannelNo(channelNum, 0, 1, new TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack()
				{
					@Override
					public void onError(int i)
					{
						e.onNext(0);
						e.onComplete();
					}

					@Override
					public void onSuccess(int ret, int value)
					{
						if (ret != 0)
						{
							e.onNext(0);
							e.onComplete();
						}
						else
						{
							// When the device reports switching delay, the delay times are fetched
							// alongside, and their result goes directly to the view.
							if (easyDevice.getSwitchingDelayEnable())
							{
								getDelayTimeParam();
							}
							e.onNext(value);
							e.onComplete();
						}
					}
				});
			}
		}).subscribeOn(Schedulers.computation());

		// Alert-light capability as a boolean. It always emits exactly one value so that zip can
		// complete.
		Observable<Boolean> observable4 = Observable.create(new ObservableOnSubscribe<Boolean>()
		{
			@Override
			public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception
			{
				// NetVideoServer devices skip the query and report false. In zip, their guard-mode
				// decision uses white-light support instead.
				if (easyDevice.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue())
				{
					emitter.onNext(false);
					emitter.onComplete();
					return;
				}
				easyDevice.getAlertSoundAbility(channelNum, 1, new TDSDKListener.TDGetAlertSoundAbilityListener()
				{
					@Override
					public void onError(int i)
					{
						emitter.onNext(false);
						emitter.onComplete();
					}

					@Override
					public void onSuccess(int soundSupport)
					{
						// Bit 5 of the sound ability mask. For example, a mask of 0x20 gives
						// (0x20>>5)&1 = 1, so the result is true.
						if (((soundSupport >> 5) & 1) == 1)
						{
							//支持警戒灯模式
							emitter.onNext(true);
							emitter.onComplete();
						}
						else
						{
							emitter.onNext(false);
							emitter.onComplete();
						}
					}
				});
			}
		}).subscribeOn(Schedulers.computation());

		// Red-light automatic support. Besides emitting a boolean for zip, it sets the automatic
		// controls in the view directly and, when automatic is supported, reads the current
		// manual/automatic state.
		Observable<Boolean> observable5 = Observable.create(new ObservableOnSubscribe<Boolean>()
		{
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception
			{
				easyDevice.getRedLightIsSupportAutomatic(channelNum, new TDSDKListener.TDRedLightIsSupportAutomaticCallback()
				{
					@Override
					public void onSuccess(boolean supportAutomatic, boolean supportManual)
					{
						if (!isViewAttach())
						{
							emitter.onNext(false);
							emitter.onComplete();
							return;
						}

						if (supportAutomatic)
						{
							mView.setSupportRedLightAutomatic(true);
							mView.setRedLightAutomaticShow(true);
							getManualOrAutomatic(supportAutomatic, supportManual);
							emitter.onNext(true);
							emitter.onComplete();
						}
						else
						{
							mView.setSupportRedLightAutomatic(false);
							mView.setRedLightAutomaticShow(false);
							emitter.onNext(false);
							emitter.onComplete();
						}
					}

					@Override
					public void onError(int errno)
					{
						if (!isViewAttach())
						{
							emitter.onNext(false);
							emitter.onComplete();
							return;
						}
						mView.setSupportRedLightAutomatic(false);
						mView.setRedLightAutomaticShow(false);
						mView.showToast(BCLStringUtils.getString(R.string.dcm_get_fill_light_auto_adjust_fail));
						emitter.onNext(false);
						emitter.onComplete();
					}
				});
			}
		}).subscribeOn(Schedulers.computation());

		// Zip waits for one item from each of the five sources, combines them into the final mode
		// list, and adjusts lightAbility along the way. The parameters are, in order: the mode
		// list, the abilities, the current mode type, alert support, and red-light automatic
		// support.
		Observable.zip(observable1, observable2, observable3, observable4, observable5, new Function5<List<FillLightBean>, LightAbility, Integer, Boolean, Boolean, List<FillLightBean>>()
		{
			@Override
			public List<FillLightBean> apply(List<FillLightBean> fillLightBeans, LightAbility lightAbility, Integer aLong, Boolean aBoolean, Boolean isRedLightAutomatic) throws Exception
			{
				boolean isExistRedLight = false;
				if (fillLightBeans != null && fillLightBeans.size() > 0)
				{
					for (FillLightBean fillLightBean : fillLightBeans)
					{
						if (fillLightBean == null)
						{
							continue;
						}

						// Remembers whether infrared mode is offered, because guard mode is only
						// added alongside it.
						if (fillLightBean.getType() == DCM_INFRARED_MODE)
						{
							isExistRedLight = true;
						}

						// A full-colour mode without white-light support gets an extra
						// always-shown tip line.
						if (fillLightBean.getType() == DCM_FULL_COLOR_MODE && (lightAbility == null || !lightAbility.isWhiteLightEnable()))
						{
							fillLightBean.setContent1AlwaysShow(true);
							fillLightBean.setContent1(BCLStringUtils.getString(R.string.dcm_device_filllight_colorful_model_des_tip));
						}

						// The boxed current mode is unboxed for the comparison. A value of 0 from
						// a failed read selects nothing.
						if (fillLightBean.getType() == aLong)
						{
							fillLightBean.setSelect(true);
						}
					}

					// Without abilities, the list is returned with its selection set but without
					// the automatic, red-light and guard-mode handling below.
					if (lightAbility == null)
					{
						return fillLightBeans;
					}
					// Automatic red-light control only counts when some red light exists.
					if (lightAbility.isRedLightEnable() || lightAbility.isFarRedLightEnable())
					{
						lightAbility.setRedLightAutomaticEnable(isRedLightAutomatic);
					}
					else
					{
						lightAbility.setRedLightAutomaticEnable(false);
					}

					// When the device reports both near and far red, both sliders are hidden and
					// both flags are cleared. The visibility pass in onNext then keeps them hidden
					// as well.
					if (lightAbility.isRedLightEnable() && lightAbility.isFarRedLightEnable())
					{
						lightAbility.setRedLightEnable(false);
						if (mView != null)
						{
							mView.setRedLightViewShow(false);
						}

						lightAbility.setFarRedLightEnable(false);
						if (mView != null)
						{
							mView.setFarRedLightViewShow(false);
						}
					}

					// Guard mode needs infrared mode to be present. After that, NetVideoServer
					// devices also require white light, and other devices require the alert bit
					// from observable4.
					boolean isAddSwitchDelay = false;
					if (easyDevice.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue())
					{
						if (isExistRedLight && lightAbility.isWhiteLightEnable())
						{
							isAddSwitchDelay = true;
						}
					}
					else
					{
						if (isExistRedLight && aBoolean)
						{
							isAddSwitchDelay = true;
						}
					}

					if (!isAddSwitchDelay)
					{
						return fillLightBeans;
					}

					// Shows the switching-delay controls only if the current mode is already guard
					// mode.
					setSwitchDelayView(aLong);

					//添加警戒灯
					FillLightBean fillLightBean = new FillLightBean();
					// The guard bean is appended last and is preselected when the current mode
					// equals 3.
					fillLightBean.setSelect(aLong == DCM_GUARD_MODEL);
					fillLightBean.setType(DCM_GUARD_MODEL);
					fillLightBean.setImgSrc(R.drawable.img_fill_light_guard);
					fillLightBean.setContent(BCLStringUtils.getString(R.string.dcm_device_filllight_alert_model_des));
					fillLightBean.setTitle(BCLStringUtils.getString(R.string.dcm_device_filllight_alert_model));
					fillLightBeans.add(fillLightBean);
				}

				return fillLightBeans;
			}
		}).subscribe(new Observer<List<FillLightBean>>()
		{
			@Override
			public void onSubscribe(Disposable d)
			{

			}

			@Override
			public void onNext(List<FillLightBean> fillLightBeans)
			{
				// An empty result leaves the view unchanged here, and the progress dialog is then
				// hidden in onComplete.
				if (fillLightBeans != null && fillLightBeans.size() > 0)
				{
					if (!isViewAttach())
					{
						return;
					}
					mView.hiddenProgressDialog();
					// The zipped list becomes the list that updateModeData edits.
					fillLightBeanList = fillLightBeans;
					mView.updateModeData(fillLightBeanList);
					// The light-settings title is hidden when there are no abilities, or when none
					// of automatic, white, near red or far red is available. Otherwise each
					// control's visibility follows its flag.
					if (lightAbility == null)
					{
						mView.setLightModelTitleViewShow(false);
					}
					else
						if (!lightAbility.isRedLightAutomaticEnable() && !lightAbility.isWhiteLightEnable() &&
								!lightAbility.isRedLightEnable() && !lightAbility.isFarRedLightEnable())
					{
						mView.setLightModelTitleViewShow(false);
					}
					else
					{
						mView.setRedLightAutomaticShow(lightAbility.isRedLightAutomaticEnable());
						mView.setWhiteLightViewShow(lightAbility.isWhiteLightEnable());
						mView.setRedLightViewShow(lightAbility.isRedLightEnable());
						mView.setFarRedLightViewShow(lightAbility.isFarRedLightEnable());
					}

					// A selected full-colour mode hides the red-light controls, and also hides the
					// title when there is no white light. A selected infrared mode hides the white
					// slider.
					for (FillLightBean fillLightBean : fillLightBeans)
					{
						if (fillLightBean == null)
						{
							continue;
						}
						if (fillLightBean.isSelect() && fillLightBean.getType() == DCM_FULL_COLOR_MODE)
						{
							mView.setRedLightAutomaticShow(false);
							mView.setRedLightViewShow(false);
							mView.setFarRedLightViewShow(false);
							if (lightAbility == null || !lightAbility.isWhiteLightEnable())
							{
								mView.setLightModelTitleViewShow(false);
							}
						}

						mView.setDayAndNightViewShow(true);

						if (fillLightBean.isSelect() && fillLightBean.getType() == DCM_INFRARED_MODE)
						{
							mView.setWhiteLightViewShow(false);
						}
					}
				}
			}

			@Override
			public void onError(Throwable e)
			{

			}

			@Override
			public void onComplete()
			{
				mView.hiddenProgressDialog();
			}
		});
	}

	/**
	 * Reads the black-to-colour and colour-to-black switching delays into the view. A non-zero ret
	 * is ignored silently.
	 */
	private void getDelayTimeParam()
	{
		if (easyDevice == null)
		{
			return;
		}
		easyDevice.getVideoDelayTime(channelNum, new TDSDKListener.TDGetDelayTimeCallBack()
		{
			@Override
			public void onSuccess(int ret, int blackToColor, int colorToBlack)
			{
				if (!isViewAttach())
				{
					return;
				}

				if (ret == 0)
				{
					mView.setBlackToColorNum(blackToColor);
					mView.setColorToBlackNum(colorToBlack);
				}
			}

			@Override
			public void onError(int i)
			{
				mView.showToast(BCLStringUtils.getString(R.string.dcm_get_switching_delay_failed));
			}
		});
	}

	/**
	 * Applies the user's mode choice. It marks the matching type selected and all others
	 * unselected, refreshes the view, and writes the mode to the device. Visibility is re-derived
	 * only after the device accepts the change.
	 */
	@Override
	public void updateModeData(final FillLightBean fillLightBean)
	{
		if (fillLightBeanList == null || fillLightBean == null)
		{
			BCLLog.e("fillLightBeans == null");
			return;
		}

		//内存修改
		for (FillLightBean fillLightBean_temp : fillLightBeanList)
		{
			// A null entry stops the whole update, including the device write.
			if (fillLightBean_temp == null)
			{
				return;
			}
			if (fillLightBean_temp.getType() == fillLightBean.getType())
			{
				//说明正式当前选中的，不进行其他的操作
				if (fillLightBean_temp.isSelect())
				{
					return;
				}
				fillLightBean_temp.setSelect(true);
			}
			else
			{
				fillLightBean_temp.setSelect(false);
			}
		}

		if (!isViewAttach())
		{
			return;
		}

		//更新界面
		mView.updateModeData(fillLightBeanList);

		// Switching-delay visibility follows the chosen type right away, before the device
		// replies.
		setSwitchDelayView(fillLightBean.getType());

		//更新网络
		easyDevice.getOrSetFillLightModelWithChannelNo(channelNum, fillLightBean.getType(), 2, new TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack()
		{
			@Override
			public void onError(int i)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
			}

			@Override
			public void onSuccess(int ret, int value)
			{
				if (!isViewAttach())
				{
					return;
				}

				if (ret != 0)
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
				}
				else
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
					// Recomputes control visibility with the same rules used after the initial
					// read, but this time for the newly chosen type.
					if (lightAbility == null)
					{
						mView.setLightModelTitleViewShow(false);
					}
					else
						if (fillLightBean.getType() == DCM_FULL_COLOR_MODE)
					{
						mView.setRedLightAutomaticShow(false);
						mView.setRedLightViewShow(false);
						mView.setFarRedLightViewShow(false);

						if (!lightAbility.isWhiteLightEnable())
						{
							mView.setLightModelTitleViewShow(false);
						}
					}
					else
					{
						mView.setRedLightAutomaticShow(lightAbility.isRedLightAutomaticEnable());
						mView.setRedLightViewShow(lightAbility.isRedLightEnable());
						mView.setFarRedLightViewShow(lightAbility.isFarRedLightEnable());
					}

					mView.setDayAndNightViewShow(true);

					if (fillLightBean.getType() == DCM_INFRARED_MODE)
					{
						mView.setWhiteLightViewShow(false);
					}
					else
					{
						// Modes other than infrared show the white slider only when white light is
						// supported.
						mView.setWhiteLightViewShow(lightAbility != null && lightAbility.isWhiteLightEnable());
					}

					// The title is shown when at least one of automatic, white, near red or far
					// red is available, and hidden otherwise.
					if (lightAbility == null)
					{
						mView.setLightModelTitleViewShow(false);
					}
					else
						if (!lightAbility.isRedLightAutomaticEnable() && !lightAbility.isWhiteLightEnable() &&
							!lightAbility.isRedLightEnable() && !lightAbility.isFarRedLightEnable())
					{
						mView.setLightModelTitleViewShow(false);
					}
					else
					{
						mView.setLightModelTitleViewShow(true);
					}
				}
			}
		});
	}

	/**
	 * Shows the switching-delay controls only for guard mode (3) on a device that reports
	 * switching delay. This needs both easyDevice and mView to be set.
	 */
	private void setSwitchDelayView(int type)
	{
		if (type == DCM_GUARD_MODEL && easyDevice.getSwitchingDelayEnable())
		{
			mView.isShowSwitchDelayView(true);
		}
		else
		{
			mView.isShowSwitchDelayView(false);
		}
	}

	@Override
	public void setWhiteLight(int value)
	{
		if (easyDevice == null)
		{
			BCLLog.e("easyDevice == null");
			return;
		}

		// Writes the value as given, with mode 2. No STEP_PROGRESS scaling is applied in this
		// method.
		easyDevice.getOrSetWhiteLightWithChannelNo(channelNum, value, 2, new TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack()
		{
			@Override
			public void onSuccess(int ret, int value)
			{
				if (!isViewAttach())
				{
					return;
				}

				if (ret != 0)
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_light_brightness_set_fail));
				}
				else
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
				}
			}

			@Override
			public void onError(int i)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.showToast(BCLStringUtils.getString(R.string.dcm_light_brightness_set_fail));
			}
		});
	}

	@Override
	public void setRedLight(int nearValue, int farValue)
	{
		if (easyDevice == null)
		{
			BCLLog.e("easyDevice == null");
			return;
		}

		// Packs near into the low byte and far into bits 16–23, keeping only 8 bits of each. For
		// example, near 3 and far 5 give 0x00050003, which is 327683.
		int value = ((nearValue & 0x000000FF) | ((farValue & 0x000000FF) << 16));

		easyDevice.getOrSetRedLightWithChannelNo(channelNum, value, 2, new TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack()
		{
			@Override
			public void onSuccess(int ret, int value)
			{
				if (!isViewAttach())
				{
					return;
				}
				if (ret != 0)
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_light_brightness_set_fail));
				}
				else
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
				}
			}

			@Override
			public void onError(int i)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.showToast(BCLStringUtils.getString(R.string.dcm_light_brightness_set_fail));
			}
		});
	}

	/**
	 * Changes one threshold and writes both thresholds to the device. The night value must stay
	 * strictly below the day value.
	 */
	@Override
	public void setDayOrNigthLight(int type, int value)
	{
		if (easyDevice == null)
		{
			BCLLog.e("easyDevice == null");
			return;
		}
		// If the thresholds were never read successfully, the check runs against a fresh
		// FillLightThreshold's initial values.
		if (fillLightThreshold == null)
		{
			fillLightThreshold = new FillLightThreshold();
		}
		int oldValue;

		if (type == DCM_DAYTIME_THRESHOLD)
		{
			oldValue = fillLightThreshold.getDayTimeValue();
			fillLightThreshold.setDayTimeValue(value);
		}
		else
		{
			oldValue = fillLightThreshold.getNightTimeValue();
			fillLightThreshold.setNightTimeValue(value);
		}

		// For example, with day 50, setting night to 60 fails the check. The old night value is
		// then restored in both the field and the view, and nothing is sent to the device.
		if (fillLightThreshold.getNightTimeValue() >= fillLightThreshold.getDayTimeValue())
		{
			if (isViewAttach())
			{
				mView.showToast(BCLStringUtils.getString(R.string.dcm_device_filllight_day_night_invalid));
			}
			if (type == DCM_DAYTIME_THRESHOLD)
			{
				mView.setDayTimeNum(oldValue);
				fillLightThreshold.setDayTimeValue(oldValue);
			}
			else
			{
				mView.setNightTimeNum(oldValue);
				fillLightThreshold.setNightTimeValue(oldValue);
			}
			return;
		}

		// Sends the day value, then mode 2, then the night value. The device's returned values are
		// not copied back into the field.
		easyDevice.getOrSetDayNightLightValueWithChannelNo(channelNum, fillLightThreshold.getDayTimeValue(), 2, fillLightThreshold.getNightTimeValue(), new TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack()
		{
			@Override
			public void onSuccess(int ret, int dayLightValue, int nightLightValue)
			{
				if (!isViewAttach())
				{
					return;
				}
				if (ret != 0)
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_threshold_set_fail));
				}
				else
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
				}
			}

			@Override
			public void onError(int i)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.showToast(BCLStringUtils.getString(R.string.dcm_threshold_set_fail));
			}
		});
	}

	/**
	 * Reads both thresholds (mode 1, with zero placeholders). On success it replaces
	 * fillLightThreshold, which setDayOrNigthLight then validates against.
	 */
	@Override
	public void getDayOrNigthLight()
	{
		if (easyDevice == null)
		{
			BCLLog.i("easyDevice == null");
			return;
		}
		easyDevice.getOrSetDayNightLightValueWithChannelNo(channelNum, 0, 1, 0, new TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack()
		{
			@Override
			public void onError(int i)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.showToast(BCLStringUtils.getString(R.string.dcm_threshold_get_fail));
			}

			@Override
			public void onSuccess(int ret, int dayLightValue, int nightLightValue)
			{
				if (!isViewAttach())
				{
					return;
				}

				if (ret != 0)
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_threshold_get_fail));
				}
				else
				{
					fillLightThreshold = new FillLightThreshold();
					fillLightThreshold.setDayTimeValue(dayLightValue);
					fillLightThreshold.setNightTimeValue(nightLightValue);
					mView.setDayTimeNum(dayLightValue);
					mView.setNightTimeNum(nightLightValue);
				}
			}
		});
	}

	@Override
	public void onDetach()
	{

	}

	/**
	 * Writes both switching delays as given and reports the result with a toast.
	 */
	@Override
	public void setVideoDelayTime(int blackToColor, int colorToBlack)
	{
		if (easyDevice == null)
		{
			return;
		}
		easyDevice.setVideoDelayTime(channelNum, blackToColor, colorToBlack, new TDSDKListener.TDSetDelayTimeCallBack()
		{
			@Override
			public void onSuccess(int ret)
			{
				if (!isViewAttach())
				{
					return;
				}
				if (ret != 0)
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
				}
				else
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
				}
			}

			@Override
			public void onError(int i)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
			}
		});
	}

	/**
	 * Reads whether red light is currently automatic and shows that state. On a device that
	 * supports only automatic mode and is currently automatic, the automatic control is disabled.
	 */
	@Override
	public void getManualOrAutomatic(final boolean supportAutomatic, final boolean supportManual)
	{
		if (easyDevice == null)
		{
			BCLLog.e("easyDevice == null");
			return;
		}
		easyDevice.getRedLightManualOrAutomatic(channelNum, new TDSDKListener.TDGetRedLightManualOrAutomaticCallback()
		{
			@Override
			public void onSuccess(boolean automatic)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.setRedLightAutomaticState(automatic);
				if (supportAutomatic && !supportManual)
				{
					//是自动模式才算自动
					if (automatic)
					{
						mView.setRedLightAutomaticEnable(false);
					}
				}
			}

			@Override
			public void onError(int errorCode)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.showToast(BCLStringUtils.getString(R.string.dcm_get_fill_light_state_fail));
			}
		});
	}

	/**
	 * Writes the manual/automatic choice while showing the progress dialog. On success, the view
	 * takes the automatic value the device reports back.
	 */
	@Override
	public void setManualOrAutomatic(boolean automatic)
	{
		if (easyDevice == null)
		{
			BCLLog.e("easyDevice == null");
			return;
		}
		mView.showMyProgressDialog();
		easyDevice.setRedLightManualOrAutomatic(channelNum, automatic, new TDSDKListener.TDSetRedLightManualOrAutomaticCallback()
		{
			@Override
			public void onSuccess(boolean success, boolean automatic)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.hiddenProgressDialog();
				if (success)
				{
					mView.setRedLightAutomaticState(automatic);
				}
				else
				{
					mView.showToast(BCLStringUtils.getString(R.string.dcm_set_fill_light_state_fail));
				}
			}

			@Override
			public void onError(int errorCode)
			{
				if (!isViewAttach())
				{
					return;
				}
				mView.hiddenProgressDialog();
				mView.showToast(BCLStringUtils.getString(R.string.dcm_set_fill_light_state_fail));
			}
		});
	}

}
