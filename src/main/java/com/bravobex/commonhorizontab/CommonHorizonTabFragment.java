/*
 * Shows one category of shared channels, chosen by the typeId argument, as a paged grid, and opens
 * the playback screen when a channel is tapped. Loading is lazy: loadData marks the views
 * prepared, setUserVisibleHint records visibility, and lazyLoad sends the first request only when
 * both hold. getPublicData builds the service URL, and getRequestData sends a GET whose callback
 * parses the JSON into Public items. The callback then either replaces the list (first load or
 * pull-down) or appends to it (pull-up), and keeps index equal to the number of items held. In
 * onResume, the static myShareChangeMap, shared by all instances, decides together with
 * MMAppMacro.FIRST_FLAG whether to reload from offset 0.
 */
package com.bravobex.commonhorizontab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravobex.R;
import com.bravobex.common.MMAppMacro;
import com.bravobex.common.bean.Public;
import com.bravobex.common.util.AESUtil;
import com.bravobex.common.widget.bgarefresh.BGANormalRefreshViewHolder;
import com.bravobex.common.widget.bgarefresh.BGARefreshLayout;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.base.BaseFragment;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonHorizonTabFragment extends
		BaseFragment implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate{
	/*+++++++++++++++++++++变量定义++++++++++++++++*/
	/**
	 * mHasLoadedOnce为true表示已经加载过了，不再加载；false表示没有加载过，需要再次加载。
	 */
	private boolean mHasLoadedOnce;
	protected boolean isVisible;
	/**
	 * 用来标示请求view、标题是否已经初始化完成。true表示已经初始化完成了
	* @Fields isPrepared
	*/
	private boolean isPrepared;
	/**
	 * Keyed by typeId; a true value makes that tab reload in onResume, and onDestroy removes the
	 * entry, so a mark lasts only as long as the tab that reads it.
	 */
	public static Map<String, Boolean> myShareChangeMap = new HashMap<>();;
	private String mTypeId;
	/**
	 * GridView显示公共共享列表
	 */
	private GridView mGridview;
	/**
	 * 公共共享列表适配器
	 */
	private MMTabGridViewAdapter mAdapter;
	/**
	 * 持有的公共共享列表
	 */
	private ArrayList<Public> publics = new ArrayList<>();
	/**
	 * 请求类型
	 */
	private int PUBLIC_TYPE = 0;
	/**
	 * Grid position of the last tapped item, kept so onResume can redraw just that cell; -1 means
	 * nothing has been tapped yet.
	 */
	private int position = -1;
	private static final int PUBLIC_DATA = 1;
	private static final int PUBLIC_DATA_PULLUPREFRESH = 2;
	private boolean flag = false; //是否是第一次进入
	/**
	 * Offset sent as the index parameter; it is reset to 0 before a full reload and set to the
	 * list size after each success, so a pull-up asks for the items after those already shown.
	 */
	private int index = 0;
	private LinearLayout mNoDataLl;
	private BGARefreshLayout mRefreshLayout;

	public static CommonHorizonTabFragment newInstance(String typeId){
		Bundle bundle = new Bundle();
		bundle.putString("typeId",typeId);
		CommonHorizonTabFragment fragment = new CommonHorizonTabFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	protected void initVariables() {
		if(getArguments() != null){
			mTypeId = getArguments().getString("typeId");
		}
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_common_horizon_tab;
	}

	@Override
	protected void initView(View mRootView) {
		mGridview = (GridView) mRootView.findViewById(R.id.public_manager);
		mNoDataLl = (LinearLayout)mRootView.findViewById(R.id.ll_public_no_data);
		mRefreshLayout = mRootView.findViewById(R.id.rl_complaint_refresh);
		initFresh();
	}

	@Override
	protected void addListener() {
		mGridview.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		// The prepared flag must be set before lazyLoad, which returns early otherwise; if the
		// page is already visible the first request goes out here, otherwise it waits for
		// setUserVisibleHint.
		isPrepared = true;
		lazyLoad();
		flag = false;
	}

	/**
	 * 初始化
	 */
	private void lazyLoad() {
		// The first request needs ready views, a visible page and no earlier answer;
		// mHasLoadedOnce is set in every callback, failures included, so later visibility changes
		// never send it again.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		getPublicData(PUBLIC_DATA);

	}
	/**
	 * 请求公共共享列表
	 */
	public void getPublicData(int type) {
		AreaConfig areaConfig = AreaUtil.getAreaConfig(getActivity());
		// Rebuilds the global base URL from the current area config on each request, so a change
		// of area applies to the next load.
		AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL +  areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
		if(TextUtils.isEmpty(AppMacro.WEB_SERVICE_URL)){
			AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
		}
		String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/public/getShareHostsLimit";
		// Read when the request is sent, so each callback keeps the type of its own request.
		PUBLIC_TYPE = type;
		getRequestData(url);
	}
	/**
	 * 请求数据
	 * @param actionUrl
	 */
	private void getRequestData(String actionUrl) {
		Map<String, String> map = new HashMap<>();
		final int requestType = PUBLIC_TYPE;
		map.put("index", String.valueOf(index));
		// The page size is fixed at 20, so after a full first page the next pull-up is sent with
		// index=20.
		map.put("limit", String.valueOf(20));
		map.put("typeId", mTypeId);
		OkHttpTool okHttpTool = OkHttpTool.getInstance();
		okHttpTool.getOkHttpClient();
		okHttpTool.doGet(actionUrl, map, new
				StringCallback() {
					@Override
					public void onBeforeRequest(Request request) {
						showMyProgressDialog();
					}
					@Override
					public void onFailure(Call call, IOException e) {
						endRefreshLayout();
						hiddenProgressDialog();
						// Marked as loaded even on failure so lazyLoad does not retry; a pull-down
						// calls getPublicData directly and can try again.
						mHasLoadedOnce = true;
					}
					@Override
					public void onSuccess(Response response, String sbMsg) throws JSONException {
						endRefreshLayout();
						hiddenProgressDialog();
						mHasLoadedOnce = true;
						try {
							if (requestType == PUBLIC_DATA) {
								if (response.isSuccessful()) {
									// Clearing first empties the list object the adapter may still
									// hold, so when the new result is empty, notifyDataSetChanged
									// below draws an empty grid instead of stale items.
									publics.clear();
									publics = analyzePublicListData(sbMsg);
									if (publics == null || publics.size() <= 0) {
										mNoDataLl.setVisibility(View.VISIBLE);
										if (mAdapter != null) {
											mAdapter.notifyDataSetChanged();
										}
									}else {
										setGridviewAdapter(publics);
										index = publics.size();
									}
								}
							}else if (requestType == PUBLIC_DATA_PULLUPREFRESH) {
								if (response.isSuccessful()) {
									ArrayList<Public> publicTemps = analyzePublicListData(sbMsg);
									if (publics != null) {
										// Pull-up appends, so index grows by the page size: 20
										// items held plus 20 new gives 40 for the next request.
										publics.addAll(publicTemps);
										index = publics.size();
										setGridviewAdapter(publics);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							T.showShort(getActivity(), BCLStringUtils.getString(R.string.mm_get_public_data_failed));
						}
					}
					@Override
					public void onError(Response response, int code) {
						endRefreshLayout();
						hiddenProgressDialog();
						mHasLoadedOnce = true;
					}
				},this);
	}
	/**
	 * 解析公共列表的JSON字符串
	 * @param result
	 */
	private ArrayList<Public> 
	analyzePublicListData(String result) {
		// Returns null for null or empty input and when content is missing. Returns an empty list
		// when ret is absent or non-zero, and a toast is shown in each of these failure cases. If
		// parsing throws part way through, the items parsed so far are still returned.
		if (result != null && !"".equals(result)) {
			ArrayList<Public> pubTempList = new ArrayList<>();
			JSONObject obj = null;
			try {
				obj = new JSONObject(result);
				if (obj.has("ret")) {
					int resultRet = obj.optInt("ret");
					if (resultRet == 0) {
						JSONObject message = obj.optJSONObject("content");
						if (message != null) {
							JSONArray channels = message.optJSONArray("channels");
							for (int i = 0; i < channels.length(); i++) {
								Public pub = new Public();
								JSONObject channel = (JSONObject) channels.get(i);
								pub.setHostId(channel.optString("hostId"));
								pub.setChannelNum(channel.optInt("channelNum"));
								pub.setUserName(channel.optString("username"));
								// The password arrives encrypted and is stored decrypted, which is
								// the value later passed to the playback route.
								pub.setPassword(AESUtil.decrypt(channel.optString("password")));
								pub.setShareName(channel.optString("shareName"));
								pub.setImageUrl(channel.optString("imgUrl"));
								pub.setShareEndTime(channel.optLong("shareEndTime"));
								pub.setSipServerId(channel.optString("sipServerId"));
								// Local cover path for each channel: hostId H1 and channelNum 2
								// give SHARE_IMAGE_PATH followed by H1-2.jpg, which getPicUrl uses
								// in place of imgUrl if it exists.
								String picOnPhoneUrl = AppMacro.SHARE_IMAGE_PATH + pub.getHostId() + "-" +pub.getChannelNum() + ".jpg";
								getPicUrl(pub, picOnPhoneUrl);
								pubTempList.add(pub);
							}
						} else {
							T.showShort(getActivity(), BCLStringUtils.getString(R.string.mm_get_public_data_failed));
							return null;
						}
					} else {
						T.showShort(getActivity(), BCLStringUtils.getString(R.string.mm_get_public_data_failed));
					}
				} else {
					T.showShort(getActivity(), BCLStringUtils.getString(R.string.mm_get_public_data_failed));
				}
			} catch (Exception e) {
				e.printStackTrace();
				T.showShort(getActivity(), BCLStringUtils.getString(R.string.mm_get_public_data_failed));
			}
			return pubTempList;
		}else {
			BCLLog.e("result == null");
			T.showShort(getActivity(), BCLStringUtils.getString(R.string.mm_get_public_data_failed));
		}
		return null;
	}
	/**
	 * 设置适配器
	 */
	public void  setGridviewAdapter(ArrayList<Public> publics) {
		// Only null is rejected; an empty list shows the no-data view. The first call binds a new
		// adapter to the given list object, and later calls swap the reference through updateList.
		if (publics == null) {
			BCLLog.e("publics == null || publics.size() < 0");
			return ;
		}
		mNoDataLl.setVisibility(publics.size() < 1 ? View.VISIBLE : View.GONE);
		if (mAdapter == null) {
			mAdapter = new MMTabGridViewAdapter(InitApplication.getInstance().getApplication().getApplicationContext(), publics);
			mGridview.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter.updateList(publics);
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 判断SD卡上是否存在封面图片
	 * @param publicMJPEG
	 * @param picOnPhoneUrl
	 */
	private void getPicUrl(Public publicMJPEG, String picOnPhoneUrl) {
		// Keeps the server URL unless the local file exists and holds at least one byte, so an
		// empty file on disk is ignored.
		if (picOnPhoneUrl.isEmpty()) {
			return;
		}
		if (FileUtils.isFileExists(picOnPhoneUrl)) {
			long fileSize = FileUtils.getFileSize(picOnPhoneUrl);
			if (fileSize < 1) {
				return;
			}
			publicMJPEG.setImageUrl(picOnPhoneUrl);
		}
	}
	/**
	 * On each return the tab reloads from offset 0 when MMAppMacro.FIRST_FLAG is non-zero, when
	 * this typeId is marked true in myShareChangeMap, or when typeId is "default"; otherwise the
	 * current list is kept.
	 */
	@Override
	public void onResume() {
		super.onResume();
		flag = true; //设置成已经被初始化过
		// The shared map may have been set to null, so it is recreated here.
		if(myShareChangeMap == null){
			myShareChangeMap = new HashMap<String, Boolean>();
		}
		boolean ishange = myShareChangeMap.containsKey(mTypeId)?myShareChangeMap.get(mTypeId):false;
		if(MMAppMacro.FIRST_FLAG != 0 || ishange ||"default".equals(mTypeId)){
			index = 0;
			getPublicData(PUBLIC_DATA);
		}
		if (mGridview != null) {
			// Converts the tapped position into a child index among the visible rows: position 7
			// with first visible 4 gives child 3. The check below skips the redraw when nothing
			// was tapped (-1 gives a negative value), when the cell has scrolled above view, or
			// when the list is now shorter.
			int start = mGridview.getFirstVisiblePosition();
			if(position-start <0 || publics == null || publics.size() <= position)
				return;
			View view =  mGridview.getChildAt(position-start);
			if (mAdapter != null) {
				mAdapter.updateView(view, position);
			}
		}
	}
	/**
	 * 初始化刷新控件
	 */
	private void initFresh() {
		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(InitApplication.getInstance().getApplication().getApplicationContext(), true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
	}

	/**
	 * Ends both loading-more and refreshing because the callbacks do not know which gesture
	 * started the request.
	 */
	public void endRefreshLayout() {
		mRefreshLayout.endLoadingMore();
		mRefreshLayout.endRefreshing();
	}

	/**
	 * Pull-down resets the offset to 0 and reloads as a full replacement, bypassing the lazy-load
	 * gate.
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		flag=true;
		index = 0;
		getPublicData(PUBLIC_DATA);
	}

	/**
	 * Always returns true, so every pull-up sends a request from the current index;
	 * endRefreshLayout closes the indicator in whichever callback runs.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		getPublicData(PUBLIC_DATA_PULLUPREFRESH);
		return true;
	}

	/**
	 * Stores the position for onResume, then routes to playback with the item's fields, including
	 * haveImage, which the adapter sets when its cover load ends. Taps past the end of the list
	 * show an error toast.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (publics != null ) {
			if (position < publics.size()) {
				this.position = position;
				Public publicMJPEG = publics.get(position);
				ARouter.getInstance()
						.build("/amarmmodule/videoplay/PlaybackActivity")
						.withString("hostId",publicMJPEG.getHostId())
						.withInt("fromType",1)
						.withInt("channelNum",publicMJPEG.getChannelNum())
						.withString("username",publicMJPEG.getUserName())
						.withString("password",publicMJPEG.getPassword())
						.withString("shareName",publicMJPEG.getShareName())
						.withLong("shareEndTime",publicMJPEG.getShareEndTime())
						.withString("sipServerId",publicMJPEG.getSipServerId())
						.withBoolean("haveImage",publicMJPEG.isHaveImage())
						.navigation();
			}else {
				T.showShort(InitApplication.getInstance().getApplication().getApplicationContext(), BCLStringUtils.getString(R.string.mm_share_channel_list_details_error));
			}
		}else {
			T.showShort(InitApplication.getInstance().getApplication().getApplicationContext(), BCLStringUtils.getString(R.string.mm_share_channel_list_details_error));
		}
	}

	@Override
	protected void initPresenter() {

	}

	@Override
	protected void onMyDetach() {

	}
	/**
	 * Visibility is recorded before onVisible runs, since lazyLoad reads isVisible; becoming
	 * visible triggers the first load when loadData has already run.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
		if (this.getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	protected void onInvisible() {

	}

	protected void onVisible() {
		lazyLoad();
	}
	/**
	 * Removes this tab's mark from the shared map so it cannot force reloads after the tab is
	 * gone.
	 */
	@Override
	public void onDestroy() {
		if (myShareChangeMap != null) {
			myShareChangeMap.remove(mTypeId);
		}
		super.onDestroy();
	}
}
