/*
 * Holds a flat list of public static final String event keys, grouped by screen under banner
 * comments, with no methods and no state. Each key is a compile-time constant, so javac copies its
 * literal text into every class that uses it, and an edited value reaches only callers that are
 * recompiled afterwards. Most values repeat the field name exactly, but some differ: the
 * favorite-group keys mostly drop the VSM_ prefix, and a few others change wording. Code that
 * compares incoming strings must therefore use each constant's value, not its field name.
 */
package com.mobile.commonlibrary.common.common;

/**
 * Declares no constructor, so Java supplies a public no-argument one. Creating an instance adds
 * nothing, because every member is static and callers read keys as YouMeng_Event.NAME.
 */
public class YouMeng_Event {

    /******************************************** APP层面 *********************************************************/

    /*
     * 应用程序启动入口
     * */
    public static final String AppDelegate_didFinishLaunchingWithOptions = "AppDelegate_didFinishLaunchingWithOptions";

    /*
     * 应用程序将要关闭
     * */
    public static final String AppDelegate_applicationWillTerminate = "AppDelegate_applicationWillTerminate";

    /*
     * 应用程序将要进入后台
     * */
    public static final String AppDelegate_applicationDidEnterBackground = "AppDelegate_applicationDidEnterBackground";

    /*
     * 应用程序重新激活
     * */
    public static final String AppDelegate_applicationDidBecomeActive = "AppDelegate_applicationDidBecomeActive";

    /******************************************* HomeActivity ********************************************************/
    /*
     * 设备列表
     * */
    public static final String HM_tab_device = "HM_tab_device";
    /*
     * 通知消息
     * */
    public static final String HM_tab_alarm = "HM_tab_alarm";
    /*
     * 我的
     * */
    public static final String HM_tab_mine = "HM_tab_mine";

    /************************************************ LoginView **********************************************************/
    /*
     * 验证码 短信
     * */
    public static final String SMS_get_code = "sms_get_code";

    /*
     * 验证码 邮件
     * */
    public static final String Email_get_code = "email_get_code";
    /**
     * Has no banner comment of its own; the comment above belongs to Email_get_code. The value is
     * the lower-case field name, so this key is exactly "reset_password".
     */
    public static final String reset_password = "reset_password";
    /*
     * 注册新账号
     * */
    public static final String register_account = "register_account";

    /**
     * The only login-section key with an android_ prefix. Its value equals the field name, so
     * renaming the field leaves the text unchanged, while editing the literal changes it for every
     * recompiled caller.
     */
    public static final String android_light_btn_click = "android_light_btn_click";

    /*
     * 点击登录
     * */
    public static final String login_btn_click = "login_btn_click";

    /*
     * 手机号登录
     * */
    public static final String login_type_phone = "login_type_phone";

    /*
     * 邮箱登录
     * */
    public static final String login_type_email = "login_type_email";

    /*
     * 游客登录
     * */
    public static final String login_visitor = "login_visitor";

    /*
     * 游客登录跳过
     * */
    public static final String login_skip_btn_click = "login_skip_btn_click";

    /*
     * 游客登录说明
     * */
    public static final String login_visitor_blurb = "login_visitor_blurb";

    /*
     * 账号下拉点击
     * */
    public static final String login_account_show = "login_account_show";
    /*
     * 账号下拉选中某一个
     * */
    public static final String login_account_item_select = "login_account_item_select";

    /**
     * 忘记密码
     */
    public static final String login_forget_password_btn_click = "login_forget_password_btn_click";

    /**
     * 注册
     */
    public static final String login_register_btn_click = "login_register_btn_click";

    /**
     * 地区选择
     */
    public static final String login_area_select = "login_area_select";

    /********************************************** 设备列表 ************************************************************/
    /*
     * 添加设备
     * */
    public static final String DM_adddevice = "DM_adddevice";
    /*
     * 添加设备--局域网搜索设备
     * */
    public static final String DM_adddevice_jumpToAutoSearch = "DM_adddevice_jumpToAutoSearch";
    /*
     * 扫一扫
     * */
    public static final String DM_add_device_type = "DM_add_device_type";
    /*
     * 蓝牙配网
     * */
    public static final String DM_new_smart_search_dev_success = "DM_new_smart_search_dev_success";
    /*
     * 蓝牙配网Fail
     **/
    public static final String DM_new_smart_search_dev_fail = "DM_new_smart_search_dev_fail";
    /*
     * 手动添加
     * */
    public static final String DM_manual_adddevice_type = "DM_manual_adddevice_type";
    /*
     * 新智能设备
     * */
    public static final String DM_qrcode_newsmart = "DM_qrcode_newsmart";
    /*
     * 旧智能设备
     * */
    public static final String DM_qrcode_oldsmart = "DM_qrcode_oldsmart";
    /*
     * 其它设备类型
     * */
    public static final String DM_qrcode_otherdevice = "DM_qrcode_otherdevice";

    /*
     * 点击设备列表标题栏按钮
     * */
    public static final String DM_onClickDeviceListTitle = "DM_onClickDeviceListTitle";
    /*
     * 设备列表更多按钮
     * */
    public static final String DM_cell_onClickDeviceMoreBtn = "DM_cell_onClickDeviceMoreBtn";
    /*
     * 设备列表上的按钮
     * */
    //点击播放
    public static final String DM_onClickDevicePlayBtn = "DM_onClickDevicePlayBtn";
    //点击视频回放
    public static final String DM_onClickDevicePlaybackBtn = "DM_onClickDevicePlaybackBtn";
    //点击其它播放
    public static final String DM_onClickDeviceOtherPlayBtn = "DM_onClickDeviceOtherPlayBtn";
    //点击设备分享
    public static final String DM_onClickDeviceShareBtn = "DM_onClickDeviceShareBtn";
    //点击设置设备参数
    public static final String DM_onClickDeviceConfigBtn = "DM_onClickDeviceConfigBtn";
    /*
     * 设备后台升级
     * */
    public static final String DM_onClickDeviceUpdateBtn = "DM_onClickDeviceUpdateBtn";
    /*
     * 点击停止后台升级
     * */
    public static final String DM_onClickDeviceStopBtn = "DM_onClickDeviceStopBtn";
    /*
     * 设备横屏
     * */
    public static final String DM_device_orientationToLandscape = "DM_device_orientationToLandscape";
    /*
     * 设备竖屏
     * */
    public static final String DM_device_orientationToPortrait = "DM_device_orientationToPortrait";
    /*
     * 连接AP热点失败
     * */
    public static final String DM_AP_connect_device_fail = "DM_AP_connect_device_fail";
    /*
     * 连接AP热点成功
     * */
    public static final String DM_AP_connect_device_success = "DM_AP_connect_device_success";
    /*
     * 已连接WiFi但设备连接失败
     * */
    public static final String DM_Wifi_connect_device_fail = "DM_Wifi_connect_device_fail";
    /*
     * 已连接WiFi并成功连接设备
     * */
    public static final String DM_Wifi_connect_device_success = "DM_Wifi_connect_device_success";
    /*
     * 已连接有线但设备连接失败
     * */
    public static final String DM_Wired_connect_device_fail = "DM_Wired_connect_device_fail";
    /*
     * 已连接有线并成功连接设备
     * */
    public static final String DM_Wired_connect_device_success = "DM_Wired_connect_device_success";
    /*
     * 网络使用指引
     * */
    public static final String DM_device_network_tip = "DM_device_network_tip";
    /*
     * 刷新设备列表头部
     * */
    public static final String DM_refreshHead = "DM_refreshHead";
    /*
     * 点击海外直播
     * */
    public static final String DM_didClickShareAbroadButton = "DM_didClickShareAbroadButton";
    /*
     * 回到海外直播最开始的界面
     * */
    public static final String DM_backToOriginView = "DM_backToOriginView";

    //通道分享
    public static final String DM_share_channel_to_user = "DM_share_channel_to_user";
    //通道分享 - 输入账号
    public static final String DMShareDeviceByInputAccount = "DM_share_device_by_input_account";
    //通道分享 - 扫描账号
    public static final String DMShareDeviceByScanAccount = "DM_share_device_by_scan_account";
    //通道分享 -扫描设备二维码
    public static final String DMShareDeviceByDeviceQrcode = "DM_share_device_by_device_qrcode";

    //我分享的设备
    public static final String DMMyShareDevice = "DMMyShareDevice";
    //我申请添加的设备
    public static final String DMAddDeviceRequestShare = "DM_add_device_request_share";
    /**************************设备模板************************************/
    //模板管理 - 选择模板
    public static final String DM_device_model_select = "DM_device_model_select";
    //模板管理 - 轻巧模板
    public static final String DM_device_model_select_lite = "DM_device_model_select_lite";
    //模板管理 - 标准模板
    public static final String DM_device_model_select_standard = "DM_device_model_select_standard";
    //模板管理 - 极简模板
    public static final String DM_device_model_select_minimalist = "DM_device_model_select_minimalist";
    //模板管理 - 排序
    public static final String DM_device_model_sort = "DM_device_model_sort";


    /************************************************* LocalPlay *****************************************************/
    /*
     * 播放还是暂停按钮
     * */
    public static final String mine_localplay_playpause = "mine_localplay_playpause";

    /*
     * 帧回退按钮
     * */
    public static final String mine_localplay_backforward = "mine_localplay_backforward";

    /*
     * 帧前进按钮
     * */
    public static final String mine_localplay_forward = "mine_localplay_forward";

    /*
     * 设置音量
     * */
    public static final String mine_localplay_sound = "mine_localplay_sound";

    /*
     * 播放进度改变
     * */
    public static final String mine_localplay_onSliderValueChange = "mine_localplay_onSliderValueChange";

    /*
     * 截图
     * */
    public static final String mine_localplay_catchpicture = "mine_localplay_catchpicture";

    /*
     * 单步播放
     * */
    public static final String mine_localplay_step = "mine_localplay_step";


    /****************************************视频/图片****************************************************/
    /*
     * 进入设备回放
     * */
    public static final String playback_onclick_device_playback = "playback_onclick_device_playback";

    /*
     * 进入云回放
     * */
    public static final String playback_onclick_cloud_playback = "playback_onclick_cloud_playback";

    /*
     * 横竖屏切换
     * */
    public static final String playback_vsChangeScreens = "playback_vsChangeScreens";

    /*
     * 切换到全屏播放
     * */
    public static final String playback_vsChangeToFullScreen = "playback_vsChangeToFullScreen";

    /*
     * 点击失败后，重试
     * */
    public static final String playback_vsOnClickRetryBtn = "playback_vsOnClickRetryBtn";

    /*
     * 屏幕滑动
     * */
    public static final String playback_vsScreenDidSlip = "playback_vsScreenDidSlip";

    /*
     * 回放 - 点击声音
     * */
    public static final String playback_vm_onClickSoundBtn = "playback_vm_onClickSoundBtn";

    /*
     * 回放 - 选中通道
     * */
    public static final String playback_cm_cellDidSelected = "playback_cm_cellDidSelected";

    /*
     * 视频列表 - 点击暂停/播放
     * */
    public static final String playback_hrm_onClickPlayPauseBtn = "playback_hrm_onClickPlayPauseBtn";

    /*
     * 视频列表 - 点击抓拍
     * */
    public static final String playback_hrm_onClickCatchPicBtn = "playback_hrm_onClickCatchPicBtn";

    /*
     * 视频列表 - 点击录制
     * */
    public static final String playback_hrm_onClickRecordBtn = "playback_hrm_onClickRecordBtn";

    /*
     * 视频列表 - 切换屏幕
     * */
    public static final String playback_hrm_vsChangeScreens = "playback_hrm_vsChangeScreens";

    /*
     * 视频列表 - 点击日历
     * */
    public static final String playback_hrm_onClickCalendarBtn = "playback_hrm_onClickCalendarBtn";

    /*
     * 视频缩略图列表 - 时间轴拖动
     * */
    public static final String playback_ts_onMoveChange = "playback_ts_onMoveChange";

    /*
     * 视频缩略图列表 - 点击日历
     * */
    public static final String playback_ts_onClickCalendarBtn = "playback_ts_onClickCalendarBtn";

    /*
     * 设备回放 - 点击时区
     * */
    public static final String playback_mm_onClickTimeZoneBtn = "playback_mm_onClickTimeZoneBtn";

    /*
     * 设备回放 - 点击视频回退
     * */
    public static final String playback_mm_onClickVideoBackBtn = "playback_mm_onClickVideoBackBtn";

    /*
     * 设备回放 - 点击设备快进
     * */
    public static final String playback_mm_onClickVideoFrontBtn = "playback_mm_onClickVideoFrontBtn";

    /*
     * 设备回放 - 点击暂停/播放按钮
     * */
    public static final String playback_mm_onClickPlayPauseBtn = "playback_mm_onClickPlayPauseBtn";

    /*
     * 设备回放 - 点击抓拍
     * */
    public static final String playback_mm_onClickCatchPicBtn = "playback_mm_onClickCatchPicBtn";

    /*
     * 设备回放 - 点击录制
     * */
    public static final String playback_mm_onClickRecordBtn = "playback_mm_onClickRecordBtn";

    /*
     * 设备回放 - 点击单步
     * */
    public static final String playback_mm_onClickStepBtn = "playback_mm_onClickStepBtn";

    /*
     * 设备回放 - 码流切换
     * */
    public static final String playback_st_onClickStreamTypeBtn = "playback_st_onClickStreamTypeBtn";

    /*
     * 回放 - 云文件任务列表
     * */
    public static final String playback_onClickCloudFilelistTaskBtn = "playback_onClickCloudFilelistTaskBtn";

    /*
     * 回放 - 下载
     * */
    public static final String playback_onClickDownloadBtn = "playback_onClickDownloadBtn";

    /*
     * 回放 - 预览图片
     * */
    public static final String playback_onClickPreviewPic = "playback_onClickPreviewPic";

    /*
     * 画质切换 - 标清
     * */
    public static final String AM_quality_sd_click = "AM_quality_sd_click";

    /*
     * 画质切换 - 高清
     * */
    public static final String AM_quality_hd_click = "AM_quality_hd_click";

    /*
     * 云存储
     * */
    public static final String DCM_onClickCloudStorage = "DCM_onClickCloudStorage";

    /*
     * 通道截图分屏显示
     * */
    public static final String localsetting_capture_split_click = "localsetting_capture_split_click";

    /*
     * 硬解码
     * */
    public static final String localsetting_hwdecoder_click = "localsetting_hwdecoder_click";

    /*
     * 设备视频封面
     * */
    public static final String localsetting_video_cover_click = "localsetting_video_cover_click";

    /*
     * 视频播放声音
     * */
    public static final String localsetting_videoPlaySound_click = "localsetting_videoPlaySound_click";

    /*
     * 视频缩略图
     * */
    public static final String localsetting_video_thumbnail_click = "localsetting_video_thumbnail_click";

    /*
     * 接收消息设置
     * */
    public static final String localsetting_receiv_alarm_click = "localsetting_receiv_alarm_click";

    /*
     * 消息是否接收
     * */
    public static final String localsetting_receiv_accept_alarm = "localsetting_receiv_accept_alarm";

    /*
     * 单个分屏视频流多码流切换
     * */
    public static final String localsetting_change_single_split_video_stream = "localsetting_change_single_split_video_stream";

    /*
     * 手势密码
     * */
    public static final String localsetting_SetGesturePassword = "localsetting_SetGesturePassword";

    /*
     * 相册按钮点击
     * */
    public static final String android_gallery_btn_click = "android_gallery_btn_click";
    /**
     * Sits between the gallery key and the intercom key with no comment of its own. Its literal
     * differs from DCM_onClickAlertPlan and DCM_onClickAlertPlanManager, so string comparison can
     * tell the three apart.
     */
    public static final String localsetting_onClickAlarmPlan = "localsetting_onClickAlarmPlan";

    /*
     * TDlink 语音对讲设置
     * */
    public static final String localsetting_tdlink_intercomset_click = "localsetting_tdlink_intercomset_click";

    /*
     * 点击分享按钮
     * */
    public static final String mine_onClickShareBtn = "mine_onClickShareBtn";

    /*
     * 点击图片
     * */
    public static final String mine_onClickPhotoBtn = "mine_onClickPhotoBtn";

    /*
     * 设置红外灯状态
     * */
    public static final String DCM_setInfraredLampStatus = "DCM_setInfraredLampStatus";

    /*
     * 下载
     * */
    public static final String mine_onClickDownloadBtn = "mine_onClickDownloadBtn";

    /*
     * 重试下载视频列表
     * */
    public static final String mine_mydownload_onclickResetBtn = "mine_mydownload_onclickResetBtn";

    /*
     * 点击截图分享按钮
     * */
    public static final String mine_file_img_share = "mine_file_img_share";

    /*
     * 点击视频文件分享按钮
     * */
    public static final String mine_file_video_share = "mine_file_video_share";

    /*
     * 删除文件
     * */
    public static final String mine_file_delete = "mine_file_delete";

    /*
     * 查询文件
     * */
    public static final String mine_file_search = "mine_file_search";

    /*
     * 高级查询
     * */
    public static final String mine_file_advance_search = "mine_file_advance_search";

    /*
     * 点击图片保存按钮
     * */
    public static final String mine_file_img_save = "mine_file_img_save";

    /*
     * 点击视频保存按钮
     * */
    public static final String mine_file_video_save = "mine_file_video_save";

    /*
     * 设备回放分屏快退
     * */
    public static final String playback_htm_onClickVideoBackBtn = "playback_htm_onClickVideoBackBtn";

    /*
     * 设备回放分屏画质切换
     * */
    public static final String playback_htm_onClickStreamTypeBtn = "playback_htm_onClickStreamTypeBtn";

    /*
     * 设备回放分屏声音
     * */
    public static final String playback_htm_onClickSoundBtn = "playback_htm_onClickSoundBtn";

    /*
     * 设备回放分屏单步
     * */
    public static final String playback_htm_onClickStepBtn = "playback_htm_onClickStepBtn";

    /*
     * 设备回放分屏通道列表
     * */
    public static final String playback_htm_onClickChanelListBtn = "playback_htm_onClickChanelListBtn";

    /*
     * 设备回放分屏快进
     * */
    public static final String playback_htm_onClickVideoFrontBtn = "playback_htm_onClickVideoFrontBtn";

    /*
     * 广告状态关闭
     * */
    public static final String AD_stateClose = "AD_stateClose";

    /*
     * 广告状态开启
     * */
    public static final String AD_stateOpen = "AD_stateOpen";

    /*
     * 设备详情
     * */
    public static final String DCM_onClickDeviceDetail = "DCM_onClickDeviceDetail";

    /*
     * 修改用户昵称
     * */
    public static final String mine_modify_user_name = "mine_modify_user_name";

    /*
     * 退出登录
     * */
    public static final String mine_logout_btn_click = "mine_logout_btn_click";

    /*
     * 修改通道名称
     * */
    public static final String DCM_onClickModifyChannelName = "DCM_onClickModifyChannelName";

    /*
     * 我的云储存
     * */
    public static final String mine_onClickCloudStorage = "mine_onClickStorageBtn";

    /*
     * 帮助与反馈
     * */
    public static final String mine_feedback = "mine_feedback";

    /*
     * 本地设置
     * */
    public static final String mine_onClickLocalConfig = "mine_onClickLocalConfig";

    /*
     * 常用工具
     * */
    public static final String mine_onClickCommonTool = "mine_onClickCommonTool";

    /*
     * WiFi 配置
     * */
    public static final String mine_commontool_wifi_config = "mine_commontool_wifi_config";

    /*
     * 设备激活
     * */
    public static final String mine_commontool_device_activation = "mine_commontool_device_activation";

    /*
     * 修改密码
     * */
    public static final String mine_midify_pwd = "mine_midify_pwd";

    /*
     * 查找设备密码
     * */
    public static final String mine_find_device_pwd = "mine_find_device_pwd";

    /*
     * 账号二维码按钮是否点击
     * */
    public static final String mine_account_qrCode_btn_click = "mine_account_qrCode_btn_click";

    /*
     * 切换账号
     * */
    public static final String mine_gotoAccountManagement = "mine_gotoAccountManagement";

    /*
     * 云储存
     * */
    public static final String mine_onClickCloudBtn = "mine_onClickCloudBtn";

    /*
     * 缓存清理
     * */
    public static final String mine_onClickDownloadClearBtn = "mine_onClickDownloadClearBtn";

    /*
     * 关于
     * */
    public static final String mine_onClickAbout = "mine_onClickAbout";

    /*
     * 隐私政策
     * */
    public static final String mine_Privacy = "mine_Privacy";

    /*
     * 广告管理
     * */
    public static final String mine_AdvertisementManage = "mine_AdvertisementManage";

    /*
     * 用户协议
     * */
    public static final String mine_Protocol = "mine_Protocol";

    /*
     * 检查重新登录
     * */
    public static final String mine_CheckRelogin = "mine_CheckRelogin";

    /*
     * 订单
     * */
    public static final String mine_onClickOrderBtn = "mine_onClickOrderBtn";

    /*
     * 游客升级
     * */
    public static final String mine_onClickVisitorUpdate = "mine_onClickVisitorUpdate";

    /*
     * 保存设备二维码
     * */
    public static final String CM_save_device_qrcode_click = "CM_save_device_qrcode_click";

    /*
     * 更换IP
     * */
    public static final String mine_onClickChangeIp = "mine_onClickChangeIp";

    /*
     * 设备时区
     * */
    public static final String playback_device_time_zone = "playback_playback_device_time_zone";

    /*
     * 自定义时区
     * */
    public static final String playback_custom_time_zone = "playback_custom_time_zone";

    /*
     * 鱼眼播放模式
     * */

    public static final String realplay_onClickFishEyeBtn = "realplay_onClickFishEyeBtn";

    /*
     * 回放鱼眼
     * */
    public static final String playback_onClickFishEye = "playback_onClickFishEye";

    /*
     * 预览切换鱼眼安装方式
     * */
    public static final String realplay_changeFishEyePlaceType = "realplay_changeFishEyePlaceType";

    /*
     * 回放切换鱼眼安装方式
     * */
    public static final String playback_changeFishEyePlaceType = "playback_changeFishEyePlaceType";

    /*
     * 广告类型设备列表
     * */
    public static final String AD_device_bannerClick = "AD_device_bannerClick";
    /**
     * Shares the device-list banner header with AD_device_bannerClick above and uses the suffix
     * scheme Click, Close, LoadFailReason, Succeed, Exposure. The AD_banner, AD_deviceNative and
     * AD_otherSplash groups below repeat the same five suffixes, so each of the four groups holds
     * exactly five keys.
     */
    public static final String AD_device_bannerClose = "AD_device_bannerClose";
    /**
     * The value equals the name. Because it is a compile-time constant it can serve as a case
     * label in a switch on String, where two labels with the same text would fail to compile.
     */
    public static final String AD_device_bannerLoadFailReason = "AD_device_bannerLoadFailReason";
    /**
     * Differs from AD_bannerSucceed only by the device_ part, so that infix alone separates the
     * device-list placement from the group below when strings are compared.
     */
    public static final String AD_device_bannerSucceed = "AD_device_bannerSucceed";
    /**
     * Closes the device-list block. Every compiled user of this key stores the literal in its own
     * constant pool instead of reading it from this class at run time.
     */
    public static final String AD_device_bannerExposure = "AD_device_bannerExposure";

    /*
     * 事件&报警
     * */
    public static final String AD_bannerClick = "AD_bannerClick";
    /**
     * First companion of AD_bannerClick under the event-and-alarm header. The value keeps the
     * field name, so the text is exactly "AD_bannerClose".
     */
    public static final String AD_bannerClose = "AD_bannerClose";
    /**
     * Uses the same suffix as the device-list and native groups and differs only in prefix, for
     * example "AD_bannerLoadFailReason" versus "AD_device_bannerLoadFailReason".
     */
    public static final String AD_bannerLoadFailReason = "AD_bannerLoadFailReason";
    /**
     * String literals are interned, so this constant is the same object (==) as any other
     * "AD_bannerSucceed" literal. Text built at run time still needs equals to match it.
     */
    public static final String AD_bannerSucceed = "AD_bannerSucceed";
    /**
     * Last of the five AD_banner keys. With the other three groups it makes twenty ad keys that
     * differ only in prefix and suffix.
     */
    public static final String AD_bannerExposure = "AD_bannerExposure";

    /*
     * 我的
     * */
    public static final String AD_deviceNativeClick = "AD_deviceNativeClick";
    /**
     * The field prefix is AD_deviceNative while the header above names the mine page; in either
     * case the value is the field name.
     */
    public static final String AD_deviceNativeClose = "AD_deviceNativeClose";
    /**
     * The value is "AD_deviceNativeLoadFailReason". The four LoadFailReason keys share that suffix
     * but never the full text, so each can have its own switch case.
     */
    public static final String AD_deviceNativeLoadFailReason = "AD_deviceNativeLoadFailReason";
    /**
     * The ad keys ending in Succeed are exactly the four group keys, so endsWith("Succeed")
     * selects these four among the ad keys.
     */
    public static final String AD_deviceNativeSucceed = "AD_deviceNativeSucceed";
    /**
     * Closes the native group; the next block covers splash screens.
     */
    public static final String AD_deviceNativeExposure = "AD_deviceNativeExposure";

    /*
     * 自研启动广告
     * */
    public static final String AD_slefSplashDetailClick = "AD_slefSplashDetailClick";

    /*
     * 第三方启动广告
     * */
    public static final String AD_otherSplashClick = "AD_otherSplashClick";
    /**
     * Companion of AD_otherSplashClick under the third-party splash header. The first-party splash
     * has only AD_slefSplashDetailClick and AD_showSlefSplashSuccess, so it has no Close,
     * LoadFailReason or Exposure key.
     */
    public static final String AD_otherSplashClose = "AD_otherSplashClose";
    /**
     * The literal repeats the name. Editing it affects only callers rebuilt afterwards, because
     * already-compiled callers hold their own copy of the text.
     */
    public static final String AD_otherSplashLoadFailReason = "AD_otherSplashLoadFailReason";
    /**
     * Spelled Succeed, while AD_showSlefSplashSuccess below ends in Success, so a suffix match on
     * one spelling misses the other.
     */
    public static final String AD_otherSplashSucceed = "AD_otherSplashSucceed";
    /**
     * The fifth otherSplash key, matching the device-banner, banner and native groups one for one.
     */
    public static final String AD_otherSplashExposure = "AD_otherSplashExposure";

    /**
     * Has no header and follows the third-party block, but its AD_showSlefSplash prefix pairs it
     * with AD_slefSplashDetailClick. The Slef spelling is part of the value, so comparisons must
     * use it as written.
     */
    public static final String AD_showSlefSplashSuccess = "AD_showSlefSplashSuccess";

    /*
     * 长按图片
     * */
    public static final String mine_longPressImageView = "mine_longPressImageView";

    /*
     * 开始云台控制
     * */
    public static final String realplay_startPTZ = "realplay_startPTZ";

    /*
     * 点击登录
     * */
    public static final String mine_clicklogin = "mine_clicklogin";

    /*
     * 取消授权
     * */
    public static final String mine_cancelAuth = "mine_cancelAuth";

    /*
     * 视频参数
     * */
    public static final String DCM_onClickVideoParam = "DCM_onClickVideoParam";

    /*
     * 设备分享
     * */
    public static final String DCM_onClickDeviceShare = "DCM_onClickDeviceShare";

    /*
     * 设备转让
     * */
    public static final String DCM_onClickTransfer = "DCM_onClickTransfer";

    /*
     * 设置人脸监测
     * */
    public static final String DCM_onClickSettingFaceMonitor = "DCM_onClickSettingFaceMonitor";

    /*
     * 高级配置
     * */
    public static final String DCM_onClickAdvancedConfiguration = "DCM_onClickAdvancedConfiguration";

    /*
     * 录像使能
     * */
    public static final String DCM_record_config_record_enable = "DCM_record_config_record_enable";

    /*
     * 报警配置
     * */
    public static final String DCM_onClickAlarmConfig = "DCM_onClickAlarmConfig";

    /*
     * 网络状态
     * */
    public static final String DCM_onClickNetState = "DCM_onClickNetState";

    /*
     * 通道翻转
     * */
    public static final String DCM_onClickChannelFilp = "DCM_onClickChannelFilp";

    /*
     * 自动重启
     * */
    public static final String DCM_system_automaticRestart = "DCM_system_automaticRestart";

    /*
     * 系统配置
     * */
    public static final String DCM_onClickSettingSystemConfig = "DCM_onClickSettingSystemConfig";

    /*
     * 用户管理
     * */
    public static final String DCM_onClickSettingUsersManage = "DCM_onClickSettingUsersManage";

    /*
     * 报警记录回放
     * */
    public static final String DCM_onClickAlertRecordPlay = "DCM_onClickAlertRecordPlay";

    /*
     * 报警计划管理
     * */
    public static final String DCM_onClickAlertPlanManager = "DCM_onClickAlertPlanManager";

    /*
     * 视频加密
     * */
    public static final String DCM_onClickVideoEncryption = "DCM_onClickVideoEncryption";

    /*
     * 设备配置
     * */
    public static final String DCM_onClickActiveStrategy = "DCM_onClickActiveStrategy";
    /**
     * From here through onClickAlertWhiteLightOpen the keys have no comments of their own and
     * follow the device-configuration header; each value repeats its field name.
     */
    public static final String DCM_onClickAlertLaserOpen = "DCM_onClickAlertLaserOpen";
    /**
     * Shares the DCM_onClickAlert prefix with several neighbours, so a prefix test on that text
     * matches all of them and only equals isolates this key.
     */
    public static final String DCM_onClickAlertMenuConfig = "DCM_onClickAlertMenuConfig";
    /**
     * Differs from DCM_onClickAlertPlanManager only by the Manager suffix, so
     * startsWith("DCM_onClickAlertPlan") would match both keys.
     */
    public static final String DCM_onClickAlertPlan = "DCM_onClickAlertPlan";
    /**
     * The value equals the name. As a compile-time constant it also works in annotation values and
     * switch labels.
     */
    public static final String DCM_onClickAudioList = "DCM_onClickAudioList";
    /**
     * The literal is "DCM_onClickCheckUpdate". It is distinct from DM_onClickDeviceUpdateBtn,
     * which carries the DM_ prefix.
     */
    public static final String DCM_onClickCheckUpdate = "DCM_onClickCheckUpdate";
    /**
     * Matches its field name exactly. Nothing here checks the keys, so a caller that retypes the
     * literal with a typo gets an unrelated string and no error.
     */
    public static final String DCM_onClickDeleteDevice = "DCM_onClickDeleteDevice";
    /**
     * The value equals the name; Draw and Alert are plain text inside the key.
     */
    public static final String DCM_onClickDrawAlertSetting = "DCM_onClickDrawAlertSetting";
    /**
     * A plain literal identical to the field name, "DCM_onClickHourlyChime".
     */
    public static final String DCM_onClickHourlyChime = "DCM_onClickHourlyChime";
    /**
     * Kept apart from DCM_onCLickFillLight and DCM_onClickWifiLight. Because the fill-light key
     * capitalizes the L in onCLick, a case-sensitive startsWith("DCM_onClick") skips it.
     */
    public static final String DCM_onClickLightEnable = "DCM_onClickLightEnable";
    /**
     * Both the name and the value read Nofity, so the string must be matched as spelled.
     */
    public static final String DCM_onClickMessageNofity = "DCM_onClickMessageNofity";
    /**
     * Shares the DCM_onClickModify prefix with DCM_onClickModifyChannelName, so only a full equals
     * check separates the two.
     */
    public static final String DCM_onClickModifyDevice = "DCM_onClickModifyDevice";
    /**
     * Written in camel case, while DCM_record_config_record_enable uses underscores. The two share
     * no text beyond DCM_.
     */
    public static final String DCM_onClickRecordConfig = "DCM_onClickRecordConfig";
    /**
     * The value equals the name, with Ctr kept as written in both.
     */
    public static final String DCM_onClickVolumeCtrEnable = "DCM_onClickVolumeCtrEnable";
    /**
     * The last DCM_-prefixed key of this uncommented run; the constant after it drops that prefix.
     */
    public static final String DCM_onClickWifiLight = "DCM_onClickWifiLight";
    /**
     * Neither the field nor its value carries the DCM_ prefix, so a startsWith("DCM_") filter
     * excludes it even though it sits among those keys.
     */
    public static final String onClickAlertWhiteLightOpen = "onClickAlertWhiteLightOpen";

    /*
     * 设备转让结果
     * */
    public static final String DCM_onClick_device_transfer = "DCM_onClick_device_transfer";
    /**
     * Both result keys extend the value of DCM_onClick_device_transfer above, so a prefix test on
     * that shorter text matches all three transfer keys.
     */
    public static final String DCM_onClick_device_transfer_Fail = "DCM_onClick_device_transfer_Fail";
    /**
     * Success counterpart of the Fail key. The outcome is carried by which of the two constants is
     * used, not by a parameter.
     */
    public static final String DCM_onClick_device_transfer_Success = "DCM_onClick_device_transfer_Success";

    /*
     * 补光灯
     * */
    public static final String DCM_onCLickFillLight = "DCM_onCLickFillLight";

    /*
     * 摄像头管理 - 图片效果
     * */
    public static final String DCM_onClick_ImageEffect = "DCM_onClick_ImageEffect";

    /*
     * 回放 - 时区选择
     * */
    public static final String playback_timezone_select = "playback_timezone_select";

    /*
     * 摄像头管理 - 智能硬盘
     * */
    public static final String DCM_onCLickSmartDisk = "DCM_onCLickSmartDisk";

    /*
     * 摄像头管理 - 联动声音
     * */
    public static final String DCM_onCLickLinkageSound = "DCM_onCLickLinkageSound";

    /*
     * 摄像头管理 - 报警输出
     * */
    public static final String DCM_onClickAlarmOut = "DCM_onClickAlarmOut";

    /*
     * 全部日志
     * */
    public static final String localsetting_onClick_all_logs = "localsetting_onClick_all_logs";

    /*
     * 报警消息-选择主机
     * */
    public static final String AM_alarm_select_host = "AM_alarm_select_host";

    /*
     * 报警消息-选择通道
     * */
    public static final String AM_alarm_select_channel = "AM_alarm_select_channel";

    /*
     * 报警消息-时间
     * */
    public static final String AM_alarm_select_time = "AM_alarm_select_time";

    /*
     * 报警消息-类型
     * */
    public static final String AM_alarm_select_type = "AM_alarm_select_type";

    /*
     * 报警消息-删除
     * */
    public static final String AM_alarm_select_del = "AM_alarm_select_del";

    /*
     * 报警消息-通知点击
     * */
    public static final String AM_alarm_push = "AM_alarm_push";

    /*
     * 报警消息-多选
     * */
    public static final String AM_alarm_multiple_select = "AM_alarm_multiple_select";

    /*
     * 报警消息-远程播放
     * */
    public static final String AM_alarm_remote_play = "AM_alarm_remote_play";

    /*
     * 报警消息-详情
     * */
    public static final String AM_alarm_detail = "AM_alarm_detail";

    /*
     * 报警消息-全选
     * */
    public static final String AM_alarm_select_all = "AM_alarm_select_all";

    /*
     * 报警消息-已读
     * */
    public static final String AM_alarm_select_read = "AM_alarm_select_read";

    /*
     * 报警消息-报警直播
     * */
    public static final String AM_alarm_live = "AM_alarm_live";

    /*
     * 报警详情 - 下载
     * */
    public static final String AM_alarm_detail_downloadImgBtn = "AM_alarm_detail_downloadImgBtn";
    /**
     * Falls under the download header with AM_alarm_detail_downloadImgBtn. This key inserts
     * _video_ and ends in VideoBtn, so the two values differ in the middle and at the end.
     */
    public static final String AM_alarm_detail_video_downloadVideoBtn = "AM_alarm_detail_video_downloadVideoBtn";

    /*
     * 报警消息 - 播放操作
     * */
    public static final String AM_alarm_talk_click = "AM_alarm_talk_click";
    /**
     * The keys from here to AM_rotate_btn_2port have no individual comments and follow the alarm
     * playback header. None repeats a literal from the remote block below, whose keys add remote_
     * after AM_.
     */
    public static final String AM_capture_btn_click = "AM_capture_btn_click";
    /**
     * Mirrors AM_alarm_live with face_ placed before alarm in the text.
     */
    public static final String AM_face_alarm_live = "AM_face_alarm_live";
    /**
     * Pairs with AM_face_alarm_live and mirrors AM_alarm_remote_play; the value equals the name.
     */
    public static final String AM_face_alarm_remote_play = "AM_face_alarm_remote_play";
    /**
     * Close and Open are separate keys, so which constant is used carries the new state.
     */
    public static final String AM_onCloseSmartAlarmFollow = "AM_onCloseSmartAlarmFollow";
    /**
     * Open counterpart of AM_onCloseSmartAlarmFollow; the two differ only in Open versus Close.
     */
    public static final String AM_onOpenSmartAlarmFollow = "AM_onOpenSmartAlarmFollow";
    /**
     * The value equals the name. It is distinct from playback_hrm_onClickPlayPauseBtn and
     * playback_mm_onClickPlayPauseBtn, which carry their own screen prefixes.
     */
    public static final String AM_play_pause_click = "AM_play_pause_click";
    /**
     * The stip spelling is part of both the name and the value and must be matched as written.
     */
    public static final String AM_play_stip_click = "AM_play_stip_click";
    /**
     * Local counterpart of AM_remote_record_btn_click; the remote_ infix is the only difference
     * between the two values.
     */
    public static final String AM_record_btn_click = "AM_record_btn_click";
    /**
     * Local counterpart of AM_remote_voice_btn_click, again separated only by remote_.
     */
    public static final String AM_voice_btn_click = "AM_voice_btn_click";
    /**
     * Rotation uses a 2land key and a 2port key. The device-list pair
     * DM_device_orientationToLandscape and DM_device_orientationToPortrait spells the same idea
     * differently, so the two pairs never match each other.
     */
    public static final String AM_rotate_btn_2land = "AM_rotate_btn_2land";
    /**
     * Portrait counterpart of AM_rotate_btn_2land; the two differ only in the final word.
     */
    public static final String AM_rotate_btn_2port = "AM_rotate_btn_2port";

    /*
     * 报警消息 - 远程播放操作
     * */
    public static final String AM_remote_Portrait_btn_click = "AM_remote_Portrait_btn_click";
    /**
     * Shares the remote-play header with AM_remote_Portrait_btn_click. Every key in this block
     * begins with AM_remote_, and no key outside it does, so startsWith("AM_remote_") selects
     * exactly these twelve.
     */
    public static final String AM_remote_capture_btn_click = "AM_remote_capture_btn_click";
    /**
     * The four channel_alarm_enable keys differ only in the last word: cover, intel, lost and
     * motion.
     */
    public static final String AM_remote_channel_alarm_enable_cover = "AM_remote_channel_alarm_enable_cover";
    /**
     * The value equals the name, with intel written as shown.
     */
    public static final String AM_remote_channel_alarm_enable_intel = "AM_remote_channel_alarm_enable_intel";
    /**
     * The lost variant of the channel_alarm_enable keys; the value equals the name.
     */
    public static final String AM_remote_channel_alarm_enable_lost = "AM_remote_channel_alarm_enable_lost";
    /**
     * The motion variant and last of the four channel_alarm_enable keys.
     */
    public static final String AM_remote_channel_alarm_enable_motion = "AM_remote_channel_alarm_enable_motion";
    /**
     * Portrait is capitalized in AM_remote_Portrait_btn_click while fullScreen starts lower-case
     * here. Comparisons are case-sensitive, so each must be matched exactly.
     */
    public static final String AM_remote_fullScreen_btn_click = "AM_remote_fullScreen_btn_click";
    /**
     * Port-level counterpart of the channel_alarm_enable keys; it has no alarm-kind suffix.
     */
    public static final String AM_remote_port_alarm_enable = "AM_remote_port_alarm_enable";
    /**
     * Remote variant of AM_quality_hd_click; the remote_ infix keeps the two values apart.
     */
    public static final String AM_remote_quality_hd_click = "AM_remote_quality_hd_click";
    /**
     * Remote variant of AM_quality_sd_click, separated from it only by remote_.
     */
    public static final String AM_remote_quality_sd_click = "AM_remote_quality_sd_click";
    /**
     * Remote counterpart of AM_record_btn_click.
     */
    public static final String AM_remote_record_btn_click = "AM_remote_record_btn_click";
    /**
     * The last of the twelve AM_remote_ keys and the remote counterpart of AM_voice_btn_click.
     */
    public static final String AM_remote_voice_btn_click = "AM_remote_voice_btn_click";

    /*
     * 选中窗口切换
     * */
    public static final String realplay_SelectedPanelChanged = "realplay_SelectedPanelChanged";

    /*
     * 双击窗口
     * */
    public static final String realplay_DoubleClickPanel = "realplay_DoubleClickPanel";

    /*
     * 实时预览 - 切换分屏
     * */
    public static final String realplay_onClickSplitBtn = "realplay_onClickSplitBtn";

    /*
     * 预览图片
     * */
    public static final String realplay_onClickPreviewPic = "realplay_onClickPreviewPic";

    /*
     * 实时预览 - 收藏
     * */
    public static final String realplay_addChannelToFavorite = "realplay_addChannelToFavorite";
    /**
     * Shorter sibling of realplay_addChannelToFavorite. The two literals share only the
     * realplay_add prefix, so neither is a prefix of the other.
     */
    public static final String realplay_addFavorite = "realplay_addFavorite";

    /*
     * 实时预览 - 通道列表
     * */
    public static final String realplay_cm_cellAddFavoriteClicked = "realplay_cm_cellAddFavoriteClicked";
    /**
     * The realplay_cm_ keys through realplay_cm_pay_cloud belong to the channel-list header, and
     * each value equals its field name.
     */
    public static final String realplay_cm_cellConfigBtnClicked = "realplay_cm_cellConfigBtnClicked";
    /**
     * Moving a cell has its own key, separate from selecting one.
     */
    public static final String realplay_cm_cellDidMoved = "realplay_cm_cellDidMoved";
    /**
     * Ends in "cm_cellDidSelected", as playback_cm_cellDidSelected does, so only the realplay_ or
     * playback_ prefix tells live selection from playback selection.
     */
    public static final String realplay_cm_cellDidSelected = "realplay_cm_cellDidSelected";
    /**
     * Distinct from realplay_onClickPlaybackBtn below; this key carries the cm_cell part of the
     * channel list.
     */
    public static final String realplay_cm_cellPlayBackClicked = "realplay_cm_cellPlayBackClicked";
    /**
     * The value equals the name. It is distinct from DCM_onClickCheckUpdate and
     * DM_onClickDeviceUpdateBtn.
     */
    public static final String realplay_cm_cellUpgradeBtnClicked = "realplay_cm_cellUpgradeBtnClicked";
    /**
     * Separate from VSM_onClick_Extend_cloud_storage, which uses a different prefix and wording.
     */
    public static final String realplay_cm_extend_cloud = "realplay_cm_extend_cloud";
    /**
     * The pay variant next to the extend variant. The two differ only in pay versus extend.
     */
    public static final String realplay_cm_pay_cloud = "realplay_cm_pay_cloud";

    /*
     * 实时预览 - 解密
     * */
    public static final String realplay_decrypt = "realplay_decrypt";

    /*
     * 实时预览 - 横屏菜单
     * */
    public static final String realplay_hm_onClickCatchPicBtn = "realplay_hm_onClickCatchPicBtn";
    /**
     * ChanelList is spelled this way here and in playback_htm_onClickChanelListBtn, so both must
     * be matched as written.
     */
    public static final String realplay_hm_onClickChanelListBtn = "realplay_hm_onClickChanelListBtn";
    /**
     * Landscape-menu counterpart of realplay_mm_onClickPTZBtn; hm_ versus mm_ is the only
     * difference.
     */
    public static final String realplay_hm_onClickPTZBtn = "realplay_hm_onClickPTZBtn";
    /**
     * Landscape counterpart of realplay_mm_onClickRecordBtn.
     */
    public static final String realplay_hm_onClickRecordBtn = "realplay_hm_onClickRecordBtn";
    /**
     * Separate from realplay_vm_onClickSoundBtn and playback_vm_onClickSoundBtn by prefix.
     */
    public static final String realplay_hm_onClickSoundBtn = "realplay_hm_onClickSoundBtn";
    /**
     * One of three split keys: realplay_onClickSplitBtn, this hm_ variant and
     * realplay_vm_onClickSplitBtn.
     */
    public static final String realplay_hm_onClickSplitBtn = "realplay_hm_onClickSplitBtn";
    /**
     * One of three live stream-type keys, with plain, hm_ and vm_ variants.
     */
    public static final String realplay_hm_onClickStreamTypeBtn = "realplay_hm_onClickStreamTypeBtn";
    /**
     * Landscape counterpart of realplay_mm_onClickTalkBtn, and separate from
     * realplay_tv_onClickTalkBtn.
     */
    public static final String realplay_hm_onClickTalkBtn = "realplay_hm_onClickTalkBtn";

    /*
     * 实时预览 - 竖屏菜单
     * */
    public static final String realplay_mm_onClickCatchPicBtn = "realplay_mm_onClickCatchPicBtn";
    /**
     * Each of the four mm_ keys has an hm_ counterpart with the same suffix; hm_ has four more
     * keys with no mm_ twin.
     */
    public static final String realplay_mm_onClickPTZBtn = "realplay_mm_onClickPTZBtn";
    /**
     * Portrait counterpart of realplay_hm_onClickRecordBtn.
     */
    public static final String realplay_mm_onClickRecordBtn = "realplay_mm_onClickRecordBtn";
    /**
     * Portrait counterpart of realplay_hm_onClickTalkBtn.
     */
    public static final String realplay_mm_onClickTalkBtn = "realplay_mm_onClickTalkBtn";

    /*
     * 实时预览 - 其它操作
     * */
    public static final String realplay_onClick3DLocation = "realplay_onClick3DLocation";
    /**
     * These keys follow the other-operations header and have no comments of their own. This one
     * differs from playback_onclick_device_playback in both prefix and case.
     */
    public static final String realplay_onClickPlaybackBtn = "realplay_onClickPlaybackBtn";
    /**
     * Plain variant of the three live stream-type keys.
     */
    public static final String realplay_onClickStreamTypeBtn = "realplay_onClickStreamTypeBtn";
    /**
     * The value equals the name; VideoBlock is part of the literal.
     */
    public static final String realplay_onClickVideoBlock = "realplay_onClickVideoBlock";
    /**
     * The value equals the name and shares no text with the split keys.
     */
    public static final String realplay_onClickWindowStyle = "realplay_onClickWindowStyle";
    /**
     * Distinct from playback_vsOnClickRetryBtn; the value is the short literal "realplay_retry".
     */
    public static final String realplay_retry = "realplay_retry";
    /**
     * Short form compared with playback_vsScreenDidSlip; the two share no suffix.
     */
    public static final String realplay_slip = "realplay_slip";
    /**
     * Far and Near are separate keys, so the focus direction is carried by which key is used.
     */
    public static final String realplay_startFocusFar = "realplay_startFocusFar";
    /**
     * Near counterpart of realplay_startFocusFar.
     */
    public static final String realplay_startFocusNear = "realplay_startFocusNear";
    /**
     * Distinct from the onClickTalkBtn keys by its start prefix and Smart suffix.
     */
    public static final String realplay_startTalkToSmart = "realplay_startTalkToSmart";
    /**
     * Large and Small split zoom into two keys, mirroring the focus pair.
     */
    public static final String realplay_startZoomLarge = "realplay_startZoomLarge";
    /**
     * Small counterpart of realplay_startZoomLarge.
     */
    public static final String realplay_startZoomSmall = "realplay_startZoomSmall";
    /**
     * The tv_ infix separates this talk key from the hm_ and mm_ variants.
     */
    public static final String realplay_tv_onClickTalkBtn = "realplay_tv_onClickTalkBtn";

    /*
     * 实时预览 - 视频窗口
     * */
    public static final String realplay_vm_onClickFullScreenBtn = "realplay_vm_onClickFullScreenBtn";
    /**
     * Video-window keys carry the vm_ infix. playback_vm_onClickSoundBtn uses the same infix with
     * a different prefix.
     */
    public static final String realplay_vm_onClickSoundBtn = "realplay_vm_onClickSoundBtn";
    /**
     * The vm_ member of the three split keys.
     */
    public static final String realplay_vm_onClickSplitBtn = "realplay_vm_onClickSplitBtn";
    /**
     * The vm_ member of the three live stream-type keys.
     */
    public static final String realplay_vm_onClickStreamTypeBtn = "realplay_vm_onClickStreamTypeBtn";

    /*
     * 待支付
     * */
    public static final String VSM_orderlist_pay_order = "VSM_orderlist_pay_order";

    /*
     * 订单详情
     * */
    public static final String VSM_orderlist_onClick_detail = "VSM_orderlist_onClick_detail";

    /*
     * 取消订单
     * */
    public static final String VSM_orderlist_cancel_order = "VSM_orderlist_cancel_order";

    /*
     * 请求开发票
     * */
    public static final String VSM_orderdetail_request_invoice = "VSM_orderdetail_request_invoice";

    /*
     * 提交发票申请
     * */
    public static final String VSM_orderdetail_request_invoice_submit = "VSM_orderdetail_request_invoice_submit";

    /*
     * 取消开发票
     * */
    public static final String VSM_orderdetail_request_invoice_ancel = "VSM_orderdetail_request_invoice_ancel";

    /*
     * 删除订单
     * */
    public static final String VSM_orderdetail_delete_order = "VSM_orderdetail_delete_order";

    /*
     * 延长云存
     * */
    public static final String VSM_onClick_Extend_cloud_storage = "VSM_onClick_Extend_cloud_storage";

    /*
     * 购买云存
     * */
    public static final String VSM_onClick_Buy_cloud_storage = "VSM_onClick_Buy_cloud_storage";

    /*
     * 转让
     * */
    public static final String VSM_onClick_Transfer_cloud_storage = "VSM_onClick_Transfer_cloud_storage";

    /*
     * 转让列表
     * */
    public static final String VSM_onClick_Transfer_List = "VSM_onClick_Transfer_List";

    /*
     * 确认转让
     * */
    public static final String VSM_onClick_sure_transfer = "VSM_onClick_sure_transfer";

    /*
     * 使用微信进行支付
     * */
    public static final String VSM_pay_by_wechart = "VSM_pay_by_wechart";

    /*
     * 选择其它支付方式
     * */
    public static final String VSM_pay_select_other_methods = "VSM_pay_select_other_methods";

    /*
     * 使用支付宝进行支付
     * */
    public static final String VSM_pay_by_AliPay = "VSM_pay_by_AliPay";

    /*
     * 收藏分组
     * */
    public static final String VSM_fgm_add_favorite = "fgm_add_favorite";
    /**
     * Like VSM_fgm_add_favorite above, this value starts with fgm_ and has no VSM_ prefix. A
     * caller that matches on the field name's text would miss it.
     */
    public static final String VSM_fgm_add_favorite_group = "fgm_add_favorite_group";
    /**
     * The value is "fgm_add_group_channels"; the VSM_ part exists only in the field name.
     */
    public static final String VSM_fgm_add_group_channels = "fgm_add_group_channels";
    /**
     * The value starts with fgm_, without VSM_.
     */
    public static final String VSM_fgm_delete_favorite_group = "fgm_delete_favorite_group";
    /**
     * The only favorite-group key whose value keeps the VSM_ prefix, so a startsWith("fgm_") test
     * over this block skips it.
     */
    public static final String VSM_fgm_edit_favorite_group = "VSM_fgm_edit_favorite_group";
    /**
     * The value is "fgm_play_favorite_group", without VSM_.
     */
    public static final String VSM_fgm_play_favorite_group = "fgm_play_favorite_group";
    /**
     * The value starts with fgm_, as in most of this block.
     */
    public static final String VSM_fgm_sort_group_channels = "fgm_sort_group_channels";
    /**
     * The last favorite-group key. Its value, like six of the seven keys from VSM_fgm_add_favorite
     * on, starts with fgm_.
     */
    public static final String VSM_fgm_update_favorite_group = "fgm_update_favorite_group";

    /*
     * 自动下载
     * */
    public static final String localsetting_onClickAutoDownload = "localsetting_onClickAutoDownload";

    /*
     * 导出LOG
     * */
    public static final String localsetting_log_collect_click = "localsetting_log_collect_click";

    /*
     * 设置主题色
     * */
    public static final String localsetting_onClick_theme_color_set = "localsetting_onClick_theme_color_set";

    /*
     * 本地设置
     * */
    public static final String localsetting_onClickAreaSet = "localsetting_onClickAreaSet";
    /**
     * The keys through localsetting_set_disk_reserved follow the local-settings header, and each
     * value equals its field name.
     */
    public static final String localsetting_onClickAutoplaySwitch = "localsetting_onClickAutoplaySwitch";
    /**
     * Switch keys such as this one have no separate on and off keys; each is a single literal.
     */
    public static final String localsetting_onClickCalendarSwitch = "localsetting_onClickCalendarSwitch";
    /**
     * Distinct from DCM_onClickModifyChannelName by prefix; the value equals the name.
     */
    public static final String localsetting_onClickChannelName = "localsetting_onClickChannelName";
    /**
     * Another Switch key in the onClick camel-case style, unlike the underscore style of the two
     * keys below.
     */
    public static final String localsetting_onClickFingerPrintSwitch = "localsetting_onClickFingerPrintSwitch";
    /**
     * Uses lower-case underscore style with no onClick part, so an onClick prefix test misses it.
     */
    public static final String localsetting_screenshot_num = "localsetting_screenshot_num";
    /**
     * Last of the uncommented local-settings keys, in the same underscore style as
     * localsetting_screenshot_num.
     */
    public static final String localsetting_set_disk_reserved = "localsetting_set_disk_reserved";

    /*
     * 申请注销账号
     * */
    public static final String mine_request_cancel_account = "mine_request_cancel_account";

    /*
     *实时直播点击预设点
     * */
    public static final String realplay_onClickPreset = "realplay_onClickPreset";

    /*
     *实时直播点击巡航点
     * */
    public static final String realplay_onClickCruise = "realplay_onClickCruise";


}
