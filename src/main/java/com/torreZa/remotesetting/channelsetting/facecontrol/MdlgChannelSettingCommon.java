/*
 * A bottom-anchored, full-width picker activity with a transparent window, filled from the
 * launching intent according to the "SelectType" extra: 100 lists face libraries, while 200, 300,
 * 400 and 500 list plain strings. Tapping a row returns its position and the current library list
 * with result code 0 and finishes; the cancel button or any touch outside ll_in returns result
 * code 1. For type 100 an add button opens a dialog whose name and text go to the device through
 * addFaceLib, and a successful add triggers getFaceLibList, whose result replaces libraryList and
 * refreshes the adapter.
 */
package com.torreZa.remotesetting.channelsetting.facecontrol;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.util.CheckInput;
import com.torreZa.utils.DCMMaxLimitTextWatcher;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MdlgChannelSettingCommon extends BaseActivity implements  AdapterView.OnItemClickListener,View.OnClickListener {
	/**
	 * Result code sent by the cancel button and by touches outside ll_in.
	 */
	private int CLICK_BACK = 1;
	/**
	 * Result code sent with the picked row's position.
	 */
	private int TIME_ZONE = 0;
	private int ADD_LIB = 2;

	private TextView txtCancel;
	private TextView txtAdd;
	private TextView txtTitle;
	private TextView dialogTitle;
    private ListView listView;
    private ChannelSettingCommonAdapter adapter;
	private Host host;
	private List<String> list = new ArrayList<>();
	private List<String> sexList = new ArrayList<>();
	private List<String> countryList = new ArrayList<>();
    private String strProductId;
    private TextView txt_no_data;
    private LinearLayout loading;
	/**
	 * Filled from the intent for type 100, then replaced by reference with each successful device
	 * fetch in getFaceLibListAndEnable.
	 */
	private List<FaceLibraryInfo> libraryList = new ArrayList<>();
	private LinearLayout ll_in;
	/**
	 * Device handle resolved in loadData, used for both adding and listing face libraries; when
	 * null, neither request is sent.
	 */
	private TDEasyDevice easyDevice;

	/**
	 * Picker mode read from the intent: 100 face libraries, 200 to 500 string lists; other values
	 * leave no adapter set.
	 */
	private int SelectType;

	private Dialog dialog;

	/**
	 * Passing true hides the add button and false shows it.
	 */
	private void hideAddView(boolean bshow)
	{
		if (bshow)
			txtAdd.setVisibility(View.GONE);
		else
			txtAdd.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For type 100 every resume re-fetches the library list from the device, clearing the held
		// list first because enable is 0.
		if (SelectType == 100)
		{
			getFaceLibListAndEnable(0, true);
		}
    }

	/**
	 * Tests raw screen coordinates against the view's on-screen rectangle, edges included; for a
	 * view at (0, 800) measuring 1080x600, y from 800 to 1400 counts as inside.
	 */
	private boolean isTouchPointInView(View view, int x, int y) {
		if (view == null) {
			return false;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		int right = left + view.getMeasuredWidth();
		int bottom = top + view.getMeasuredHeight();
		if (y >= top && y <= bottom && x >= left
				&& x <= right) {
			return true;
		}
		return false;
	}

	@Override
	protected void addListener() {
		listView.setOnItemClickListener(this);
		txtCancel.setOnClickListener(this);
		txtAdd.setOnClickListener(this);
	}

	@Override
	public int getLayout() {
		return R.layout.dlg_channel_setting_common;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		listView = findViewById(R.id.lv_remote_setting_timer_zone);
		txtCancel = findViewById(R.id.txt_cancel);
		txtAdd = findViewById(R.id.txt_add);
		txtTitle = findViewById(R.id.txt_title_common);
		dialogTitle = findViewById(R.id.txt_title);
		ll_in = findViewById(R.id.ll_in);
		txt_no_data = findViewById(R.id.txt_no_data);
		loading = findViewById(R.id.ll_loading);


		//强制设置 取代styles 中的 gravity属性配置
		WindowManager.LayoutParams params =getWindow().getAttributes();
		// Window is pinned to the bottom and stretched to fill the screen, overriding the style's
		// gravity.
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		// Zero decor padding lets the layout reach the window edges.
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(params);
		// Runs after the attributes above, so its width setting is the last one applied.
		setViewStyle();
	}

	@Override
	protected void loadData() {
		Intent intent=getIntent();
		if(intent==null)
		{
			BCLLog.e("intent == null");
			return;
		}
		Bundle bundle=intent.getExtras();
		if(bundle==null) {
			BCLLog.e("bundle == null");
			return;
		}
		host=(Host) bundle.getSerializable("Host");
		strProductId=bundle.getString("StrProductId");
		// The "yk" suffixed device is tried first; the plain product id is used when that device
		// is missing or its logon status is anything but 1.
		easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId+"yk");
		if (easyDevice == null || easyDevice.getDeviceLogonStatus()!=1){
			easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
		}

		SelectType = intent.getIntExtra("SelectType",0);

		// Add button starts hidden; only type 100 shows it again.
		hideAddView(true);
		if (SelectType == 100)
		{
			txtTitle.setText(BCLStringUtils.getString(R.string.dcm_face_target_type_select));
			hideAddView(false);
			// For type 100 the caller must supply "LibraryList", because its size is read without
			// a null check.
			libraryList = (List<FaceLibraryInfo>) intent.getSerializableExtra("LibraryList");
			// Mode 0 makes the adapter render library rows, while the string types below use mode
			// 1.
			adapter = new ChannelSettingCommonAdapter(this,0);
			listView.setAdapter(adapter);
			// An empty library list swaps the list view for the no-data text.
			if (libraryList.size() <= 0){
				txt_no_data.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}else {
				txt_no_data.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.updateLibDate(libraryList);
			}
		}
		else if (SelectType == 200)
		{
			txtTitle.setText(BCLStringUtils.getString(R.string.dcm_face_target_ethnic_select));
			// Types 200 to 500 differ only in title and extra key; each feeds its strings to the
			// same adapter mode.
			list = (List<String>) intent.getSerializableExtra("NotionList");
			adapter = new ChannelSettingCommonAdapter(this,1);
			listView.setAdapter(adapter);
			adapter.updateNationsDate(list);
		}
		else if (SelectType == 300)
		{
			txtTitle.setText(BCLStringUtils.getString(R.string.dcm_face_target_case_num));
			list = (List<String>) intent.getSerializableExtra("CardList");
			adapter = new ChannelSettingCommonAdapter(this,1);
			listView.setAdapter(adapter);
			adapter.updateNationsDate(list);
		}
		else if (SelectType == 400)
		{
			txtTitle.setText(BCLStringUtils.getString(R.string.dcm_face_alarm_gender));
			sexList = (List<String>) intent.getSerializableExtra("SexList");
			adapter = new ChannelSettingCommonAdapter(this,1);
			listView.setAdapter(adapter);
			adapter.updateNationsDate(sexList);
		}
		else if (SelectType == 500)
		{
			txtTitle.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_city_title_select));
			countryList = (List<String>) intent.getSerializableExtra("CountryList");
			adapter = new ChannelSettingCommonAdapter(this,1);
			listView.setAdapter(adapter);
			adapter.updateNationsDate(countryList);
		}
	}

	private void setViewStyle(){
		Display d = this.getWindowManager().getDefaultDisplay();// 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Multiplying by 1.0 and truncating keeps the window exactly the display width in pixels.
		p.width = (int) (d.getWidth() * 1.0);
		getWindow().setAttributes(p);
	}
	@Override
	protected void initPresenter() {

	}

	@Override
	protected void initVariables() {
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen flag hides the status bar while the picker is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The window background is transparent, so only the layout's own views are drawn.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		isNeedSetStatusBar = false;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.txt_cancel) {
			setResult(CLICK_BACK);
			finish();
		}else if (view.getId() == R.id.txt_add){
			showDialog();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//点击选择，将值返回修改界面并关闭
		Intent intent = new Intent();
		// The position is the only extra tied to the tapped row; the library list is sent as held,
		// whatever the picker type.
		intent.putExtra("position", position);
		intent.putExtra("FaceLibraryInfoList", (Serializable) libraryList);
		setResult(TIME_ZONE, intent);
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Raw coordinates are screen-relative, matching what isTouchPointInView compares against.
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		// Events inside ll_in dispatch normally; any event outside, down or move alike, finishes
		// with CLICK_BACK and is consumed.
		if(isTouchPointInView(ll_in,x , y)){
			return super.dispatchTouchEvent(event);
		}else{
			setResult(CLICK_BACK);
			finish();
		}
		return true;
	}

	private void showDialog()
	{
		// 对话框
		dialog = new Dialog(MdlgChannelSettingCommon.this, R.style.dialog);
		// 加载对话框布局文件
		dialog.setContentView(R.layout.dlg_face_lib_add_view);
		dialog.setCanceledOnTouchOutside(false); // 点击周围空白处不会消失

		// Replaces the dialogTitle reference with the dialog's own title view.
		dialogTitle = dialog.findViewById(R.id.txt_title);
		dialogTitle.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_face_lib_add));
        ViewGroup.LayoutParams layoutitem = dialogTitle.getLayoutParams();
        layoutitem.width= ViewGroup.LayoutParams.MATCH_PARENT;
        dialogTitle.setLayoutParams(layoutitem);

		EditText editLibName = dialog.findViewById(R.id.edit_lib_name);
		editLibName.setSingleLine(true);
		editLibName.setHint("");

		EditText editLibText = dialog.findViewById(R.id.edit_lib_text);
		editLibText.setSingleLine(true);
		editLibText.setHint("");

		// Returning "" drops the inserted text and null accepts it; in the CN locale the
		// channel-name check runs first, and the emoji check applies in every locale.
		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start,int end, Spanned dest, int dstart, int dend) {
				String country= getResources().getConfiguration().locale.getCountry();
				if (country.equals("CN")){
					if (!CheckInput.checkInputChannelName(source.toString())){
						return "";
					}
				}
				if (CheckInput.LimitInputemojiFilter(source.toString())){
					return "";
				}else{
					return null;
				}
			}
		};
		editLibText.setFilters(new InputFilter[]{filter});
		// Both fields share the same filter and a limit value of 63 passed to the watcher.
		editLibText.addTextChangedListener(new DCMMaxLimitTextWatcher(editLibText, 63));
		editLibName.setFilters(new InputFilter[]{filter});
		editLibName.addTextChangedListener(new DCMMaxLimitTextWatcher(editLibName, 63));
		TextView txtDialogSure = (TextView)dialog.findViewById(R.id.dlg_sure);
		txtDialogSure.setText(BCLStringUtils.getString(R.string.dcm_local_setting_confirm));
		txtDialogSure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				String libName = editLibName.getText().toString().trim();
				// Name and text are each rejected with their own message when empty after trimming
				// or when CheckSpecAsc fails, so the add request only starts once both pass.
				if (TextUtils.isEmpty(libName) || !CheckInput.CheckSpecAsc(libName)){
					T.showShort(getApplicationContext(),BCLStringUtils.getString(com.torreZa.R.string.dcm_remote_setting_face_lib_add_name_error));
					return;
				}
				String libtext = editLibText.getText().toString().trim();
				if (TextUtils.isEmpty(libtext) || !CheckInput.CheckSpecAsc(libtext)){
					T.showShort(getApplicationContext(),BCLStringUtils.getString(com.torreZa.R.string.dcm_remote_setting_face_lib_add_text_error));
					return;
				}
				onClickAddLib(libName.trim(),libtext.trim());
				// Dismissed right after the request starts; a successful reload also dismisses it
				// if still open.
				dialog.dismiss();

			}
		});
		TextView txtDialogCancel = (TextView)dialog.findViewById(R.id.dlg_cancel);
		txtDialogCancel.setText(BCLStringUtils.getString(R.string.dcm_local_setting_cancel));
		txtDialogCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});
		dialog.show();// 显示对话框
	}
	/**
	 * Returns false without sending anything when the host, its id or the device is missing, and
	 * true once the request is sent; the dialog's confirm handler ignores the return value.
	 */
	private boolean onClickAddLib(String name,String text)
	{
		if (host == null || host.getStrId() == null) {
			return false;
		}

		if (easyDevice == null) {
			BCLLog.e("loginFd == -1");
			return false;
		}
		showMyProgressDialog();
		easyDevice.addFaceLib(name, text, new TDSDKListener.TDAddFaceLibListCallBack() {
			@Override
			public void onSuccess(int libid) {
				hiddenProgressDialog();
				// A libid of 0 counts as success and reloads the list; any other value shows the
				// limit message.
				if(libid==0){
					T.showShort(getApplicationContext(), BCLStringUtils.getString(R.string.dcm_remote_setting_face_lib_add_su));
					getFaceLibListAndEnable(0, true);//需要刷新列表
				}else {
					T.showShort(getApplicationContext(), BCLStringUtils.getString(R.string.dcm_remote_setting_face_lib_add_error_limit));
				}
			}
			@Override
			public void onError(int failcode) {
				hiddenProgressDialog();
				// The failure code is appended in parentheses to the error message.
				T.showShort(getApplicationContext(), BCLStringUtils.getString(R.string.dcm_remote_setting_face_lib_add_error)+"("+ failcode  +")");
			}
		});
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the activity.
		if(dialog!=null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	protected void onDetach() {

	}

	/**
	 * An enable value of 0 clears the held list before the host and device checks, so an early
	 * return leaves it empty without touching the adapter; canDelay true shows the progress
	 * dialog.
	 */
	public void getFaceLibListAndEnable(int enable,boolean canDelay)
	{
		if (enable == 0){
			libraryList.clear();
		}
		if (host == null || host.getStrId() == null) {
			return;
		}

		if (easyDevice == null) {
			return;
		}
		if (true == canDelay){
			showMyProgressDialog();
		}
		easyDevice.getFaceLibList(new TDSDKListener.TDGetFaceLibListCallBack() {
			@Override
			public void onSuccess(List<FaceLibraryInfo> listFaceLibraryInfo) {
				hiddenProgressDialog();
				// The callback's list becomes libraryList itself, so later item clicks return
				// exactly what the device last sent.
				libraryList = listFaceLibraryInfo;
				// Only a non-empty result switches back from the no-data view; an empty result
				// leaves the current visibility unchanged.
				if (libraryList.size() >0 &&listView.getVisibility() == View.GONE){
					txt_no_data.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
					adapter.updateLibDate(libraryList);
					if (dialog != null){
						dialog.dismiss();
					}
					if (loading.getVisibility()==View.VISIBLE){
						loading.setVisibility(View.GONE);
					}

			}

			@Override
			public void onError(int failCode) {
				hiddenProgressDialog();
				// Any failure code shows the same not-supported message and leaves the list as
				// cleared.
				T.showShort(getApplicationContext(),BCLStringUtils.getString(R.string.dcm_remote_setting_device_not_support_face));
			}
		});
	}

}
