/*
 * Wraps a native business library for an Android device client. Most public methods forward their
 * arguments to one BusinessJNIAPI call and return its result unchanged. A few turn JSON strings
 * from that library into Host, Channel, SystemConfig, DownloadRecordInfo and RemoteConfigInfo
 * objects, or build JSON to send back to it. The instance made by getInstance keeps an in-memory
 * device list: getAllHostsBySortType rebuilds it from the native store, and getHostById,
 * syncChannelName, refershCacheHost, getHosts and getAllCachHost read or patch it, so lookups find
 * devices only after that list has been filled. Record-storage limits are checked by comparing
 * summed record file sizes with the disk_reserved_space value read through getSystemConfig.
 */
package com.mobile.tddatasdk.business;

import android.text.TextUtils;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.tddatasdk.sdk.TDDataConstants;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Record-file listing and deletion below go through BusinessController.getInstance() rather than
 * through this object, so they act on the base singleton.
 */
public class TDDataBusinessController extends BusinessController {

    /**
     * Device cache shared by the lookup methods. The same list object is returned by
     * getAllHostsBySortType, getHosts and getAllCachHost, so anyone holding it sees later clear
     * and add calls made here.
     */
    private List<Host> hosts;

    /**
     * Set once by getInstance and also handed to the native layer by changeAreaIp.
     */
    private static TDDataBusinessController uniqueInstance = null;

    /**
     * Last sort type requested through getAllHostsBySortType; within this class it is only written
     * there.
     */
    private TDDataConstants.TDHostSortType sortType;

    private static final String TAG = "TDDataBusinessController";

    /**
     * Starts with an empty cache. An object built directly with this constructor has its own
     * cache, separate from the one held by getInstance.
     */
    public TDDataBusinessController() {
        hosts = new ArrayList<>();
    }

    public static synchronized TDDataBusinessController getInstance() {
        if (uniqueInstance == null) {
            // The base BusinessController singleton is touched first, so it exists before this
            // subclass instance does; synchronized keeps two first callers from each building an
            // instance.
            BusinessController.getInstance();
            uniqueInstance = new TDDataBusinessController();
        }
        return uniqueInstance;
    }

    /*
     * 初始化数据库
     */
    public int initDB(String db_path, String rec_path) {
        // -1 is returned for a null or empty path without reaching the native layer; otherwise the
        // native return code is passed on as is.
        int i_ret = -1;
        if (db_path == null || db_path.equals("")) {
            BCLLog.e(TAG, "db_path == null || db_path.equals('')");
            return i_ret;
        }
        if (rec_path == null || rec_path.equals("")) {
            BCLLog.e(TAG, "rec_path == null || rec_path.equals('')");
            return i_ret;
        }
        i_ret = BusinessJNIAPI.GetInstance().buss_init_db(db_path, rec_path);
        return i_ret;
    }

    public String getSipUserid() {
        return BusinessJNIAPI.GetInstance().buss_data_get_sip_userid();
    }

    public int logoutEx() {
        return BusinessJNIAPI.GetInstance().buss_logout_ex();
    }


    //修改密码
    public long modifyPassword(String old_password, String new_password, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_modify_password(old_password, new_password, p_obj);
    }

    //修改用户名
    public long modifyUsername(String new_username, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_modify_username(new_username, p_obj);
    }


    //重置密码
    public long resetPassword(String username, String _captcha, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_set_password(username, _captcha, p_obj);
    }


    //添加本地P2P设备（免注册设备或不需加入派网的设备）
    public int addLocalP2PHost(Host _host) {
        // A host with no QR code (null or empty) gets its product id copied into that field before
        // the native add, so the native side always receives a QR code value. The Host passed in
        // is changed in place.
        if (_host.getStrQrcode() == null || "".equals(_host.getStrQrcode())) {
            _host.setStrQrcode(_host.getStrProductId());
        }
        return BusinessJNIAPI.GetInstance().buss_add_local_p2p_host(_host);
    }

    //修改设备昵称
    public long modifyHostCaption(String host_id, String _caption, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_modify_host_caption(host_id, _caption, p_obj);
    }

    //根据设备ID添加设备（P2P类、派网设备）
    public long addHostById(Host _host, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_add_host_by_id(_host, p_obj);
    }

    public int getDirectoryServerInfo(Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_get_directory_server_info(p_obj);
    }

    //登录请求
    public long loginWithCaptcha(String platType, String username, String _hashPassword, String _authKey, String _authTimestamp,
                                 String _captcha, String _version, String str_mobile_type, String mobile_system_type, int is_app_cloud, String _phone, String app_version,
                                 String gateway, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_login_with_captcha(platType, username, _hashPassword, _authKey, _authTimestamp, _captcha, _version, str_mobile_type, mobile_system_type,
                is_app_cloud, _phone, app_version, gateway, p_obj);
    }

    //易互联登录认证
    public long checkIdentityCodeForEasyLive(String key, String iotId, String identityCode, int bindState, String userName, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_check_identity_code_for_easylive(key, iotId, identityCode, bindState, userName, p_obj);
    }

    public int setWiFiInfo(String ssid, String password, boolean is_sys_config) {
        return BusinessJNIAPI.GetInstance().buss_set_wifi_info(ssid, password, is_sys_config);
    }

    public String getWiFiInfo(String devcie_id) {
        return BusinessJNIAPI.GetInstance().buss_get_wifi_info(devcie_id);
    }

    //开始搜索IPC，不走addHost;
    public int startSearchSmartIPC(String wifiSSID, String finalJsonWifiInfo, String dev_key, String client_sip_id, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_sdk_start_search_smart_ipc(wifiSSID, finalJsonWifiInfo, dev_key, client_sip_id, p_obj);
    }

    public int searchFinishedResponse(Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_sdk_search_finished_response(p_obj);
    }

    //判断是否登录成功
    public int islogin() {
        // Returns the native int as is; this class does not interpret its values.
        return BusinessJNIAPI.GetInstance().buss_is_login();
    }

    public int startSearchSmartIPCByDeviceCodeEx(int searchType, String _devCode, String clientSipId, String ssid, String wifiPassword, String dev_key, Object pCBOprObj) {
        return BusinessJNIAPI.GetInstance().buss_sdk_start_search_smart_ipc_by_device_code_ex(searchType, _devCode, clientSipId, ssid, wifiPassword, dev_key, pCBOprObj);
    }

    public int startSearchSmartIPCByDeviceCodeOldEx(int searchType, String _devCode, String clientSipId, String ssid, String wifiPassword, String dev_key, Object pCBOprObj) {
        // Sends the same arguments to the same native entry as startSearchSmartIPCByDeviceCodeEx,
        // so the two methods behave alike.
        return BusinessJNIAPI.GetInstance().buss_sdk_start_search_smart_ipc_by_device_code_ex(searchType, _devCode, clientSipId, ssid, wifiPassword, dev_key, pCBOprObj);
    }

    public Host getHostInfoByQRcode(String query_qrcode) {
        // Returns null when the native call returns null or its result cannot be parsed.
        String strJson = BusinessJNIAPI.GetInstance().buss_get_host_info_by_qrcode(query_qrcode);
        if (strJson == null) {
            BCLLog.e(TAG, "strJson == null");
            return null;
        }
        Host _host = new Host();
        try {
            JSONObject j_obj = new JSONObject(strJson);
            // These keys are snake_case ("product_id", "device_type"), while getAllHostsBySortType
            // reads camelCase keys. Each getString or getInt throws on a missing key, which lands
            // in the catch below.
            _host.setStrProductId(j_obj.getString("product_id"));
            _host.setiDevTypeId(j_obj.getInt("device_type"));
            _host.setStrDevTypeCaption(j_obj.getString("dev_type_caption"));
            _host.setiChannelCount(j_obj.getInt("channel_count"));
            _host.setiAlarmInCount(j_obj.getInt("alarmin_count"));

        } catch (JSONException e) {
            // On a parse failure null is returned, so callers never receive unparsed values.
            BCLLog.e(TAG, "getHostInfoByQRcode parse error");
            return null;
        }
        return _host;
    }

    public int stopSearchSmartIPC(int _type) {
        return BusinessJNIAPI.GetInstance().buss_sdk_stop_search_smart_ipc(_type);
    }

    //登录请求
    public long loginEx(String platType, String username, String _hashPassword, int captcha_type, int is_app_cloud,
                        String str_mobile_type, String mobile_system_type, String _phone, String captcha, String str_temp,
                        int version_code, String app_version, String gateway, Object p_obj) {
        // The native call takes platType after gateway, although this method receives it first.
        // Arguments here must follow the native signature's order, not this method's.
        return BusinessJNIAPI.GetInstance().buss_login_ex(username, _hashPassword, captcha_type, is_app_cloud, str_mobile_type, mobile_system_type, _phone,
                captcha, str_temp, version_code, app_version, gateway, platType, p_obj);
    }

    //修改本地p2p设备
    public long modifyLocalP2PHost(Host _host, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_modify_local_p2p_host(_host, p_obj);
    }

    //通过邮箱获取重置密码的证书
    public long getCloudSynIdentifycodeByEmail(String gateway, String ver_id, int ver_value, int type, int is_app_cloud, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_get_cloud_syn_identifycode_by_email(gateway, ver_id, ver_value, type, is_app_cloud, p_obj);
    }

    //通过邮箱注册（不需要手机验证）
    public long userRegiste(String phone, String gateway, int ver_id, String ver_value, String _password, String platType, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_user_registe(phone, gateway, ver_id, ver_value, _password, platType, p_obj);
    }

    //通过手机获取重置密码的证书
    public long getIdentifycodeByPhone(String gateway, String ver_id, int ver_value, int type, int is_app_cloud, String platType, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_get_identifycode_by_phone(gateway, ver_id, ver_value, type, is_app_cloud, platType, p_obj);
    }

    //扫码连接设备--生成二维码
    public String getQrCodeEx(String username, String user_password, String device_code, String ssid_pwd) {
        return BusinessJNIAPI.GetInstance().buss_sdk_get_qrcode_ex(username, user_password, device_code, ssid_pwd);
    }

    //生成二维码
    public int sdkMakeQrcodePicture(String str_qrcode, String m_path) {
        return BusinessJNIAPI.GetInstance().buss_make_qrcode_picture(str_qrcode, m_path);
    }

    //添加DDNS设备
    public long addDDNSHost(Host _host, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_add_ddns_host(_host, p_obj);
    }

    //报警消息查询
    public long getAlarmInfoByHostList(List<Host> _hosts, int index, List<Channel> _channels, int temp, int p_index, String s_time, String e_time, Object p_obj) {
        // Builds two comma-separated lists for the native query: the hosts' product ids and
        // zero-based channel numbers. For hosts with product ids "A1" and "B2" and channels with
        // iNum 1 and 3, the native call receives hostids "A1,B2" and channel_list "0,2".
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder s_chns = new StringBuilder();
        String hostids = null;
        String channel_list = "";
        for (Host _host : _hosts) {
            stringBuilder.append(_host.getStrProductId());
            stringBuilder.append(",");
        }
        // The trailing comma is cut by keeping all but the last character. With no hosts the
        // builder is empty, so hostids stays null rather than becoming an empty string.
        hostids = _hosts.size() > 0 ? (stringBuilder.substring(0, (stringBuilder.length() - 1)).trim()) : hostids;

        if (_channels != null && _channels.size() > 0) {
            for (Channel _channel : _channels) {
                // Channels built in this class store the JSON num plus one in iNum, so one is
                // subtracted here to send zero-based numbers.
                s_chns.append(_channel.getiNum() - 1);
                s_chns.append(",");
            }
            // channel_list stays "" when _channels is null or empty, while the host list in the
            // same case falls back to null.
            channel_list = s_chns.substring(0, (s_chns.length() - 1)).trim();
        }
        return BusinessJNIAPI.GetInstance().buss_get_alarm_info_by_host_list(hostids, index, channel_list, temp, p_index, s_time, e_time, p_obj);
    }

    public long getAlarmInfoByAlarmId(String userAlarmId, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_get_alarm_info_by_alarm_id(userAlarmId, p_obj);
    }

    public long signAlarmsAsReaded(String userAlarmIds, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_sign_alarms_as_readed(userAlarmIds, p_obj);
    }


    /**
     * Both overrides only call super, so starting and stopping tasks behave exactly as in
     * BusinessController.
     */
    @Override
    public long startTask(long l_task_id) {
        return super.startTask(l_task_id);
    }

    @Override
    public long stopTaskEx(long l_task_id) {
        return super.stopTaskEx(l_task_id);
    }


    //获取系统配置
    public SystemConfig getSystemConfig() {
        String json_config = BusinessJNIAPI.GetInstance().buss_sdk_get_system_config();
        // Returns null only when the native layer gives no JSON at all. The nine core keys use
        // getInt and must all be present; the two newer keys are optional and default to 0.
        if (json_config == null) {
            BCLLog.e("json_config == null");
            return null;
        }
        SystemConfig config = new SystemConfig();
        try {
            JSONObject j_obj = new JSONObject(json_config);
            int net_notify = j_obj.getInt("net_notify");
            int net_flow = j_obj.getInt("net_flow");
            int alarm_push = j_obj.getInt("alarm_push");
            int auto_check_update = j_obj.getInt("auto_check_update");
            int show_model = j_obj.getInt("show_model");
            int link_mix_channel = j_obj.getInt("link_mix_channel");
            int screenshots_number = j_obj.getInt("screenshots_number");
            int disk_reserved_space = j_obj.getInt("disk_reserved_space");
            int split_snap = j_obj.getInt("split_snap");
            //新增含义 定义 图片下载，是否下载图片0：不下载1：下载
            int download_picture = 0;
            if (j_obj.has("download_picture")) {
                download_picture = j_obj.getInt("download_picture");
            }
            //新增仅wifi下载：0：移动网络也下载；1：仅wifi下载
            int onlyWifiDownloadVideo = 0;
            if (j_obj.has("only_wifi_download_video")) {
                onlyWifiDownloadVideo = j_obj.getInt("only_wifi_download_video");
            }
            // Setters run only after every getInt above has succeeded. On a JSONException none of
            // them runs, and the config is returned with the values SystemConfig's constructor
            // gave it, so callers get a non-null object either way.
            config.setMobile_net_notify(net_notify);
            config.setMobile_net_flow(net_flow);
            config.setAlarm_push(alarm_push);
            config.setAuto_check_update(auto_check_update);
            config.setShow_model(show_model);
            config.setLinkMixChannel(link_mix_channel);
            config.setDisk_reserved_space(disk_reserved_space);
            config.setScreenshots_number(screenshots_number);
            config.setSplit_snap(split_snap);
            config.setDownload_picture(download_picture);
            config.setOnlyWifiDownloadVideo(onlyWifiDownloadVideo);

        } catch (JSONException e) {
            BCLLog.d(TAG, "json_config ERROR");
            e.printStackTrace();
        }
        return config;
    }

    //判断录像文件夹空间是否超过设置大小
    public void checkFileSize() {
        // The size check and any deletions run on a new thread on each call, so this method
        // returns at once and reports nothing; two calls in quick succession run concurrently.
        new Thread() {
            public void run() {
                SystemConfig config = getSystemConfig();
                if (config == null) {
                    BCLLog.e("systemConfig == null");
                    return;
                }
                // disk_reserved_space is compared with the summed file sizes divided by 1024, so
                // it counts in blocks of 1024 file-size units.
                int disk_reserved_space = config.getDisk_reserved_space();
                long total_file_size = 0;
                List<RecodeFile> valads_files = new ArrayList<>();
                List<RecodeFile> all_record_files = BusinessController.getInstance().getAllRecordFiles();
                // Collections.reverse reorders the list returned by getAllRecordFiles in place, so
                // deletion starts from what was its last element.
                Collections.reverse(all_record_files);
                for (int i = 0; i < all_record_files.size(); i++) {
                    total_file_size += all_record_files.get(i).getiFileSize();
                }
                // Integer division truncates. With reserved 2, a total of 3071 gives 2 and nothing
                // is deleted, while 3072 gives 3 and starts cleanup.
                if (total_file_size / 1024 > disk_reserved_space) {
                    // total_file_size is turned into the amount to free, which brings usage down
                    // to half the reserved space. With reserved 2 and a total of 3072, the amount
                    // to free is 3072 - 1024 = 2048.
                    total_file_size -= disk_reserved_space * 1024 / 2;
                    long temp_size = 0;
                    int index = 0;
                    // Files are taken from the front of the reversed list until their sizes reach
                    // the amount to free or the list runs out, so the last file taken can
                    // overshoot it. With sizes 1500, 800, 772 and 2048 to free, the first two
                    // (2300 in all) are chosen and the 772 file remains.
                    while (true) {
                        if (temp_size < total_file_size && index < all_record_files.size()) {
                            temp_size += all_record_files.get(index).getiFileSize();
                            valads_files.add(all_record_files.get(index));
                            index++;
                        } else {
                            break;
                        }
                    }
                    for (int i = 0; i < valads_files.size(); i++) {
                        // Record ids are expected to be numeric strings here, because each one is
                        // parsed with Integer.parseInt before deletion.
                        BusinessController.getInstance().deleteRecordFile(Integer.parseInt(valads_files.get(i).getStrId()));
                    }
                }
            }
        }.start();
    }

    //判断是否可以添加录像文件
    public boolean checkRecordSizeCanSave(int iFileSize) {
        // Returns false when no config can be read, so a missing config blocks saving.
        SystemConfig config = getSystemConfig();
        if (config == null) {
            return false;
        }
        int disk_reserved_space = config.getDisk_reserved_space();
        long total_file_size = 0;
        List<RecodeFile> all_record_files = BusinessController.getInstance().getAllRecordFiles();
        // The reverse does not change the sum, but it still reorders the list from
        // getAllRecordFiles in place, as in checkFileSize.
        Collections.reverse(all_record_files);
        for (int i = 0; i < all_record_files.size(); i++) {
            total_file_size += all_record_files.get(i).getiFileSize();
        }
        // The new size is added before the same truncating division. With reserved 3, an existing
        // total of 3000 and a new file of 1000, 4000 / 1024 is 3, so saving is allowed.
        return (((total_file_size + iFileSize) / 1024) <= disk_reserved_space);
    }


    //解密找回密码的数据
    public String deviceFindPwd(String str_des_src) {
        // The input goes to the native base64-then-DES decode, and its text is returned unchanged.
        return BusinessJNIAPI.GetInstance().buss_decode_base64_to_des_to_src(str_des_src);
    }

    //获取所有设备 p2p 阿里
    public List<Host> getAllHostsBySortType(TDDataConstants.TDHostSortType sortType) {
        // The field is set before the query. The native layer receives sortType.getName(), so a
        // null sortType throws inside the outer try and the cache comes back untouched.
        this.sortType = sortType;
        try {
            //step1，根据排序类型排序，获取列表
            String strJson = BusinessJNIAPI.GetInstance().buss_get_all_sorted_hosts(sortType.getName());
            // With no JSON, the previous cache is returned as it was, not cleared.
            if (strJson == null) {
                BCLLog.e("strJson == null");
                return hosts;
            }
            // The cache is emptied only after JSON has arrived, and is then refilled in place, so
            // every earlier holder of this list sees the new contents.
            hosts.clear();
            //step2,列表返回
            try {
                JSONArray jsonArray = new JSONArray(strJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Host host = new Host();
                    // getString and getInt throw JSONException when a key is missing, while optInt
                    // and optLong fall back to 0. One missing required key stops the whole parse.
                    JSONObject jHost = jsonArray.optJSONObject(i);
                    host.setStrId(jHost.getString("id"));
                    host.setStrCaption(jHost.getString("caption"));
                    host.setStrQrcode(jHost.getString("qrcode"));
                    host.setStrDevTypeCaption(jHost.getString("devTypeCaption"));
                    host.setStrProductId(jHost.getString("productId"));
                    host.setStrFuncList(jHost.getString("funcList"));
                    host.setiDevTypeId(jHost.optInt("devTypeId"));
                    host.setiChannelCount(jHost.getInt("channelCount"));
                    host.setiAlarmInCount(jHost.getInt("alarmInCount"));
                    host.setPublicStatus(jHost.getInt("isPublic"));
                    host.setStrOwnerId(jHost.getString("ownerId"));
                    host.setIsOnline(jHost.getInt("isOnLine"));
                    host.setiConnType(jHost.getInt("connType"));
                    host.setiSubConnType(jHost.getInt("connSubType"));
                    host.setAddress(jHost.getString("devAddress"));

                    host.setServerUsername(jHost.getString("serverUserName"));
                    host.setServerPassword(jHost.getString("serverPassword"));
                    host.setUsername(jHost.getString("userName"));
                    host.setPassword(jHost.getString("password"));
                    host.setiPort(jHost.getInt("port"));
                    host.setWgVersion(jHost.getString("wgVersion"));//WG版本获取
                    host.setSmartIpcType(jHost.getInt("smartIpcType"));

                    host.setOwnerCaption(jHost.getString("ownerCaption"));
                    host.setBindStatus(jHost.getInt("bind"));
                    host.setiUserCount(jHost.getInt("iUseCount"));

                    host.setCreateTime(jHost.optLong("createTime"));
                    // isShare, synchronized and isHaveNewVersion arrive as ints: 1 means true, and
                    // any other value means false.
                    host.setShare(jHost.getInt("isShare") == 1 ? true : false);
                    host.setSynchronized(jHost.getInt("synchronized") == 1 ? true : false);
                    if (jHost.getInt("isHaveNewVersion") == 1) {
                        host.setNeedUpdate(true);
                    } else {
                        host.setNeedUpdate(false);
                    }
                    host.setStrAblity(jHost.getString("ability"));
                    host.setServerId(jHost.getString("serverId"));
                    host.setProductKey(jHost.getString("productKey"));
                    host.setDeviceName(jHost.getString("deviceName"));
                    //获取通道
                    JSONArray arrayChannels = jHost.getJSONArray("channels");
                    List<Channel> channels = new ArrayList<Channel>();
                    if (arrayChannels.length() > 0) {
                        for (int j = 0; j < arrayChannels.length(); j++) {
                            Channel channel = new Channel();
                            // index is the channel's position in the array. The caption fallback
                            // and iNum both use num + 1, so a channel with num 0 and an empty
                            // caption becomes "Channel1" with iNum 1.
                            channel.setIndex(j);
                            JSONObject jChannel = arrayChannels.optJSONObject(j);
                            channel.setStrId(jChannel.getString("id"));
                            String caption = jChannel.getString("caption");
                            if (TextUtils.isEmpty(caption)) {
                                caption = "Channel" + (jChannel.getInt("num") + 1);
                            }
                            channel.setStrCaption(caption);
                            channel.setStrThumbnailPath(jChannel.getString("thumbnailPath"));
                            channel.setiNum(jChannel.getInt("num") + 1);
                            channels.add(channel);
                        }
                    }
                    host.setChannels(channels);

                    // DDNS devices are kept only when TDCommon.IS_SUPPORT_DDNS is set; devices of
                    // every other connection type are always kept.
                    if (TDCommon.IS_SUPPORT_DDNS || host.getiConnType() != TDEnumeration.ConnType.DDNS.getValue()) {
                        hosts.add(host);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                BCLLog.e("getAllHosts error");
                BCLLog.a("[getAllHostsBySortType]- Failed to parse data Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BCLLog.a("[getAllHostsBySortType]- Get all device exceptions Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
        }
        BCLLog.a("[getAllHostsBySortType]-Get all devices according to the sort type hosts.size:" + hosts.size());
        return hosts;
    }

    /**
     * @param hostId 设备ID
     * 同步通道数据
     */
    public void syncChannelName(String hostId) {

        // Only captions of a device already in the cache are updated. The method relies on
        // getAllHostsBySortType or refershCacheHost having filled the cache, and returns quietly
        // otherwise.
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        Host host = getHostById(hostId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        // Fresh channel data comes from the native store. The captions are written into the cached
        // host's own Channel objects, so anything referring to those objects sees the new names.
        List<Channel> allChannels = getAllChannels(hostId);

        if (allChannels == null) {
            BCLLog.e("allChannels == null");
            return;
        }

        List<Channel> channels = host.getChannels();

        if (channels == null) {
            BCLLog.e("channels == null");
            return;
        }

        replaceChannelName(allChannels, channels);
    }

    /**
     * 名称替换
     * @param allChannels 全新数据
     * @param channels    旧数据 同步通道名称
     */
    private void replaceChannelName(List<Channel> allChannels, List<Channel> channels) {
        // For each cached channel, every fresh channel is scanned and its caption copied on an id
        // match; if two fresh channels share an id, the later one wins. The work grows with the
        // product of the two list sizes.
        if (allChannels == null) {
            BCLLog.e("allChannels == null");
            return;
        }
        if (channels == null) {
            BCLLog.e("channels == null");
            return;
        }

        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (channel == null) {
                continue;
            }
            for (int j = 0; j < allChannels.size(); j++) {
                Channel tempChannel = allChannels.get(j);
                if (tempChannel == null) {
                    continue;
                }
                // Cached channels with a null or empty id are never renamed, because the match
                // requires a non-empty id.
                if (!TextUtils.isEmpty(channel.getStrId()) && channel.getStrId().equals(tempChannel.getStrId())) {
                    channel.setStrCaption(tempChannel.getStrCaption());
                }
            }
        }
    }

    //获取通道 p2p 阿里
    public List<Channel> getAllChannels(String hostId) {
        // Always returns a list, never null: empty when the native layer gives no JSON, and
        // holding the channels parsed so far when parsing fails. Unlike getAllHostsBySortType,
        // index comes from the JSON "index" value (0 if missing), and each channel is tagged with
        // hostId.
        List<Channel> channels = new ArrayList<>();
        try {
            String strJson = BusinessJNIAPI.GetInstance().buss_get_all_sorted_channels(hostId);
            if (strJson == null) {
                BCLLog.e("strJson == null");
                return channels;
            }
            try {
                JSONArray arrayChannels = new JSONArray(strJson);
                BCLLog.e("arrayChannels--" + arrayChannels.length());
                for (int i = 0; i < arrayChannels.length(); i++) {
                    Channel channel = new Channel();
                    JSONObject jChannel = arrayChannels.optJSONObject(i);

                    channel.setStrId(jChannel.getString("id"));
                    channel.setStrCaption(jChannel.getString("caption"));
                    // iNum is one-based, so num 2 becomes 3. updateChannelThumbnail and
                    // getAlarmInfoByHostList subtract one again before reaching native code.
                    channel.setiNum(jChannel.getInt("num") + 1);
                    channel.setStrThumbnailPath(jChannel.getString("thumbnailPath"));
                    channel.setIndex(jChannel.optInt("index"));
                    channel.setStorageType(jChannel.optInt("iStorageType"));
                    channel.setHostId(hostId);
                    channels.add(channel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                BCLLog.e("getAllHosts error");
                return channels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channels;
    }

    //设置加密密码
    public int setVideoDecrypt(int type, String resId, String url) {
        return BusinessJNIAPI.GetInstance().buss_set_video_decrypt(type, resId, url);
    }

    //获取加密密码
    public String getVideoDecrypt(int type, String resId) {
        return BusinessJNIAPI.GetInstance().buss_get_video_decrypt(type, resId);
    }

    //获取公告公益信息
    public long getMaintenance(Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_get_maintenance(p_obj);
    }

    //获取最新版本信息
    public long getLastestVersion(int version_code, int device_type, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_get_lastest_version(version_code, device_type, p_obj);
    }

    //设置系統配置
    public int setSystemConfig(SystemConfig _config) {
        // json_config stays "" when _config is null or building the JSON fails, and that empty
        // string is still sent to the native layer.
        String json_config = "";
        if (_config == null) {
            BCLLog.d(TAG, "_config =null");
        } else {
            int net_notify = _config.getMobile_net_notify();
            int net_flow = _config.getMobile_net_flow();
            int alarm_push = _config.getAlarm_push();
            int auto_check_update = _config.getAuto_check_update();
            int show_model = _config.getShow_model();
            int link_mix_channel = _config.getLinkMixChannel();
            int screenshots_number = _config.getScreenshots_number();
            int disk_reserved_space = _config.getDisk_reserved_space();
            int split_snap = _config.getSplit_snap();
            int download_picture = _config.getDownload_picture();
            int onlyWifiDownloadVideo = _config.getOnlyWifiDownloadVideo();
            try {
                JSONObject j_obj = new JSONObject();
                // Keys match those read by getSystemConfig, so a config that is read, changed and
                // written back keeps all eleven fields.
                j_obj.put("net_notify", net_notify);
                j_obj.put("net_flow", net_flow);
                j_obj.put("alarm_push", alarm_push);
                j_obj.put("auto_check_update", auto_check_update);
                j_obj.put("show_model", show_model);
                j_obj.put("link_mix_channel", link_mix_channel);
                j_obj.put("screenshots_number", screenshots_number);
                j_obj.put("disk_reserved_space", disk_reserved_space);
                j_obj.put("split_snap", split_snap);
                //新 定义 图片下载，是否下载图片0：不下载1：下载
                j_obj.put("download_picture", download_picture);
                //新wifi下载是否限制移动网络 0：移动网络也下载；1：仅wifi下载
                j_obj.put("only_wifi_download_video", onlyWifiDownloadVideo);

                json_config = j_obj.toString();

            } catch (JSONException e) {
                BCLLog.d(TAG, "json_config ERROR");
                e.printStackTrace();
            }
        }
        return BusinessJNIAPI.GetInstance().buss_sdk_set_system_config(json_config);
    }

    //获取下载地址
    public long getDownLoadurl(int version_code, int device_type, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_get_download_url(version_code, device_type, p_obj);
    }

    //添加意见反馈
    public long addFeedback(String strPhoneNumber, String strEmail, String strMobileInfo, String strSysVersion, String str_sdkVersion,
                            String strAppVersion, String strFeedback, int type, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_add_feedback(strPhoneNumber, strEmail, strMobileInfo, strSysVersion, str_sdkVersion, strAppVersion, strFeedback, type, p_obj);
    }

    //日志配置
    public int setLogConfig(int logSwitch, int logLevel) {
        return BusinessJNIAPI.GetInstance().buss_sdk_set_log_config(logSwitch, logLevel);
    }

    //更新通道信息
    public int updateChannelIndex(String channelId, int channelCount, int channelIndex) {
        // The count is sent minus one: a count of 4 reaches the native layer as 3.
        return BusinessJNIAPI.GetInstance().buss_modify_channel_index(channelId, channelCount - 1, channelIndex);
    }

    //更新通道缩略图
    public int updateChannelThumbnail(String hostId, int channelNum, String thumbnailPath) {
        // Takes a one-based channel number, as stored in Channel.iNum, and sends it zero-based, so
        // channel 1 becomes 0.
        return BusinessJNIAPI.GetInstance().buss_modify_channel_thumbnail(hostId, channelNum - 1, thumbnailPath);
    }

    //添加录像文件
    public int addRecordFile(String strHostId, String strChannelNum, Object beginTime, Object endTime, int storageType, String recordFilePath, int recordType, String strThumnilPath) {
        return BusinessJNIAPI.GetInstance().buss_add_record_file(strHostId, strChannelNum, beginTime, endTime, storageType, recordFilePath, recordType, strThumnilPath);
    }


    public long addChannels(String hostId, Channel[] channels) {
        return BusinessJNIAPI.GetInstance().buss_add_channels(hostId, channels);
    }

    //根据hostId输出对应的主机
    public Host getHostById(String hostId) {

        // Scans the cache in order and returns the first host whose id equals hostId. Returns null
        // when the cache is empty or nothing matches, including when hostId is null, since
        // equals(null) is false.
        if (hosts == null || hosts.size() == 0) {
            return null;
        }

        for (int i = 0; i < hosts.size(); i++) {
            if (hosts.get(i).getStrId().equals(hostId)) {
                return hosts.get(i);
            }
        }
        return null;
    }

    //获取集合
    public List<Host> getHosts() {
        // Returns the live cache list itself, the same object that getAllCachHost returns, not a
        // copy.
        return hosts;
    }


    //删除报警消息
    public long deleteAlarms(String userAlarmIds, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_delete_alarms_no_user(userAlarmIds, p_obj);
    }

    //更新配置信息等
    public int updateHostInfo(Host m_host) {
        return BusinessJNIAPI.GetInstance().buss_modify_local_p2p_host_ex(m_host);
    }

    //删除云端设备
    public long deleteHost(String resAlarmId, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_delete_host(resAlarmId, p_obj);
    }

    //删除本地设备
    public long deleteLocalHost(String strId) {
        return BusinessJNIAPI.GetInstance().buss_delete_local_host(strId);
    }


    //保存阿里本地历史设备
    public int saveLocalAliHostList(String strJson) {
        //特殊处理相关字段为 int 类型
        try {
            // The incoming JSON carries booleans needUpdate, share and synchronized. Each host
            // object gains int keys is_need_update, is_share and is_synchronized (1 for true; 0
            // for false or missing) while the boolean keys stay, and the rewritten array is what
            // the native layer stores.
            JSONArray arrayHos = new JSONArray(strJson);
            for (int i = 0; i < arrayHos.length(); i++) {
                JSONObject j_host = arrayHos.optJSONObject(i);
                boolean needUpdate = j_host.optBoolean("needUpdate");
                boolean share = j_host.optBoolean("share");
                boolean isSynchronized = j_host.optBoolean("synchronized");
                if (needUpdate) {
                    j_host.put("is_need_update", 1);
                } else {
                    j_host.put("is_need_update", 0);
                }
                if (share) {
                    j_host.put("is_share", 1);
                } else {
                    j_host.put("is_share", 0);
                }
                if (isSynchronized) {
                    j_host.put("is_synchronized", 1);
                } else {
                    j_host.put("is_synchronized", 0);
                }
            }

            return BusinessJNIAPI.GetInstance().buss_save_local_ali_hosts(arrayHos.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // -1 means the input was not a JSON array or a put failed; in every other case the native
        // result is returned.
        return -1;
    }

    /**
     * 通道重命名
     * @param channelId 通道ID
     */
    public int modifyChannelCaption(String channelId, String caption) {
        return BusinessJNIAPI.GetInstance().buss_modify_channel_caption(channelId, caption);
    }

    //修改DDNS修改设备通道
    public long modifyDDNSHost(Host _host, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_modify_ddns_host(_host, p_obj);
    }

    //同步设备 绑定设备
    public long synchronizedAndBindDevice(Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_synchronized_and_bind_device(p_obj);
    }

    //依据File Path 删除录像文件夹信息
    public int deleteRecordFileByPath(String filePath) {
        return BusinessJNIAPI.GetInstance().buss_delete_record_file_by_path(filePath);
    }

    //依据用户userID获取分享通道 请求
    public long getShareChannelList(String userId, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_get_share_channel_list(userId, p_obj);
    }

    //修改设备属性：设备QRcode、ProductKey、DeviceName
    public int modifyLocalP2pDeviceEx2(Host _host) {
        return BusinessJNIAPI.GetInstance().buss_modify_local_p2p_host_ex2(_host);
    }

    //修改本地 DDnS设备
    public int modifyLocalDDNSDevice(Host _host) {
        return BusinessJNIAPI.GetInstance().buss_modify_local_ddns_host(_host);
    }

    //切换区域Ip
    public int changeAreaIp(int server_type, String strIp) {
        if (strIp == null) {
            BCLLog.e("ip == null ");
            return -1;
        }
        // A null IP returns -1 without a native call. Otherwise the singleton field, not a
        // caller-supplied object, goes in as the last native argument.
        return BusinessJNIAPI.GetInstance().buss_change_ip(server_type, strIp, uniqueInstance);
    }

    //更新内存中设备数据
    public void refershCacheHost(Host host, boolean refershChannel) {
        // A host that is not yet cached is added as the very object passed in, with no native
        // query. For a cached host, only the device type id is copied over, and the given host's
        // other fields are not applied.
        if (host == null) {
            return;
        }
        Host tempHost = getHostById(host.getStrId());
        if (tempHost == null) {
            //添加到内存设备集合
            hosts.add(host);
            return;
        }
        tempHost.setiDevTypeId(host.getiDevTypeId());
        //刷新设备
        List<Channel> allChannels = getAllChannels(host.getStrId());
        List<Channel> channels = tempHost.getChannels();
        //p2p 或者阿里 刷新通道
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            if (allChannels == null) {
                return;
            }
            // Channels are replaced when the cache has none, when the counts differ, or when the
            // caller forces it. For example, 4 cached channels against 8 fresh ones triggers
            // replacement even with refershChannel false.
            if (channels == null || channels.size() <= 0 || allChannels.size() != channels.size() || refershChannel) {
                tempHost.setChannels(allChannels);
            }
        }
    }

    //获取内存设备数据
    public List<Host> getAllCachHost() {
        // Returns the same live list object as getHosts.
        return hosts;
    }


    //清空本地设备
    public int deleteAllLocalHost() {
        return BusinessJNIAPI.GetInstance().buss_sdk_delete_all_host();
    }

    //模板查询
    public int ptGetRecTemplate(String begin_date, String end_date, String user_include, String user_exclude, int include_tag, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_pt_get_rec_template(begin_date, end_date, user_include, user_exclude, include_tag, p_obj);
    }

    /**
     * Takes the arguments of ptGetRecTemplate plus sub_cmd and page_index, all passed to a
     * separate native entry.
     */
    public int ptGetRecTemplateEx(String begin_date, String end_date, String user_include, String user_exclude, int include_tag, String sub_cmd, int page_index, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_pt_get_rec_template_ex(begin_date, end_date, user_include, user_exclude, include_tag, sub_cmd, page_index, p_obj);
    }

    //添加收藏组有name type
    public int addFavouriteGroupWithNameAndTag(String user_id, String sub_cmd, String name) {
        return BusinessJNIAPI.GetInstance().buss_add_favorite_group_with_tag(user_id, sub_cmd, name);
    }

    //添加收藏组
    public int addFavoriteGroup(String user_id, String name) {
        return BusinessJNIAPI.GetInstance().buss_add_favorite_group(user_id, name);
    }

    //添加收藏组 type
    public int addFavoriteGroupEx(String user_id, int type, String name) {
        return BusinessJNIAPI.GetInstance().buss_add_favorite_group_ex(user_id, type, name);
    }

    public int modifyFavoriteGroup(String id, String name) {
        return BusinessJNIAPI.GetInstance().buss_modify_favorite_group(id, name);
    }

    public int deleteFavoriteGroup(String id) {
        return BusinessJNIAPI.GetInstance().buss_delete_favorite_group(id);
    }

    public int addFavoriteGroupChannel(String channel_id, String group_id) {
        return BusinessJNIAPI.GetInstance().buss_add_favorite_group_channel(channel_id, group_id);
    }

    public int addFavoriteGroupChannelEx(String channel_id, String group_id, String user_id) {
        return BusinessJNIAPI.GetInstance().buss_add_favorite_group_channel_ex(channel_id, group_id, user_id);
    }

    public int deleteFavoriteGroupChannel(String channel_id, String group_id) {
        return BusinessJNIAPI.GetInstance().buss_delete_favorite_group_channel(channel_id, group_id);
    }

    public String getAllFavoriteGroup() {
        return BusinessJNIAPI.GetInstance().buss_get_all_favorite_group();
    }

    public int ptQueryDevTree(String sub_cmd, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_pt_query_dev_tree(sub_cmd, p_obj);
    }

    public int ptQueryObjByParentId(String parent_id, String sub_cmd, String text, long location_time, String version, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_pt_query_obj_by_parent_id(parent_id, sub_cmd, text, location_time, version, p_obj);
    }

    public long ptGetObjsByAreaId(String user_id, String area_id, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_pt_get_objs_by_area_id(user_id, area_id, p_obj);
    }

    public int ptGetItemByIdEx(String hp_item_id, String area_id, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_pt_get_item_by_id_ex(hp_item_id, area_id, p_obj);
    }

    public int ptQueryAreaChannelNum(String user_id, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_pt_query_area_channel_num(user_id, p_obj);
    }

    //清空本地阿里设备
    public int deleteAllLocalAliHost() {
        return BusinessJNIAPI.GetInstance().buss_delete_all_local_ali_hosts();
    }

    //根据设备操作id获取下载纪录
    public ArrayList<DownloadRecordInfo> getDownRecordById(String operID, int flag) {
        // Returns null when there is no JSON or it is not a valid array, and an empty list for an
        // empty array. userId is filled with operID, not with a value from the JSON.
        ArrayList<DownloadRecordInfo> downRecordInfos = new ArrayList<>();
        try {
            String strJson = BusinessJNIAPI.GetInstance().buss_get_downRecord_by_id(operID, flag);
            if (strJson == null) {
                BCLLog.e("strJson == null");
                return null;
            }
            try {
                JSONArray arrayChannels = new JSONArray(strJson);
                for (int i = 0; i < arrayChannels.length(); i++) {
                    DownloadRecordInfo info = new DownloadRecordInfo();
                    JSONObject jChannel = arrayChannels.optJSONObject(i);
                    info.setUserId(operID);
                    info.setFileId(jChannel.getString("id"));
                    info.setTransIotId(jChannel.getString("iotId"));
                    info.setTransFileName(jChannel.getString("fileName"));
                    // status arrives as a string and is parsed with Integer.parseInt. A
                    // NumberFormatException here is caught by the outer handler, which returns the
                    // records parsed before it.
                    info.setSuccessStatus(Integer.parseInt(jChannel.getString("status")));
                    info.setCreateTime(jChannel.getString("recordTime"));
                    info.setVideoFileName(jChannel.getString("name"));
                    info.setVideoFileDir(jChannel.getString("filePath"));
                    info.setBeginTime(jChannel.getString("startTime"));
                    info.setEndTime(jChannel.getString("endTime"));
                    info.setRecordType(jChannel.optInt("recordType"));
                    info.setStorageType(jChannel.optInt("storageType"));
                    info.setChannelNo(jChannel.optInt("channelNo"));
                    info.setStreamType(jChannel.optInt("streamType"));
                    downRecordInfos.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                BCLLog.e("getDownRecordById error");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downRecordInfos;
    }

    public ArrayList<DownloadRecordInfo> getDownRecordByFileName(String videoFileName) {
        // Parses the same record layout as getDownRecordById, with userId set to the file name
        // passed in. filePath is not read here, so the returned records have no video directory
        // set.
        ArrayList<DownloadRecordInfo> downRecordInfos = new ArrayList<>();
        try {
            String strJson = BusinessJNIAPI.GetInstance().buss_get_downRecord_by_fileName(videoFileName);
            if (strJson == null) {
                BCLLog.e("strJson == null");
                return null;
            }
            try {
                JSONArray arrayChannels = new JSONArray(strJson);
                for (int i = 0; i < arrayChannels.length(); i++) {
                    DownloadRecordInfo info = new DownloadRecordInfo();
                    JSONObject jChannel = arrayChannels.optJSONObject(i);
                    info.setUserId(videoFileName);
                    info.setFileId(jChannel.getString("id"));
                    info.setTransIotId(jChannel.getString("iotId"));
                    info.setTransFileName(jChannel.getString("fileName"));
                    int status = Integer.parseInt(jChannel.getString("status"));
                    info.setSuccessStatus(status);
                    info.setCreateTime(jChannel.getString("recordTime"));
                    info.setVideoFileName(jChannel.getString("name"));
                    info.setBeginTime(jChannel.getString("startTime"));
                    info.setEndTime(jChannel.getString("endTime"));
                    info.setRecordType(jChannel.optInt("recordType"));
                    info.setStorageType(jChannel.optInt("storageType"));
                    info.setChannelNo(jChannel.optInt("channelNo"));
                    info.setStreamType(jChannel.optInt("streamType"));
                    downRecordInfos.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                BCLLog.e("getDownRecordByFileName error");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downRecordInfos;
    }

    public int updateDownRecordCfg(DownloadRecordInfo info) {
        return BusinessJNIAPI.GetInstance().buss_update_downRecord_cfg(info);
    }

    public int deleteDownRecordById(String fileId) {
        return BusinessJNIAPI.GetInstance().buss_delete_downRecord_by_id(fileId);
    }

    public int clearDownRecordCfg(String beginTime, int endTime) {
        return BusinessJNIAPI.GetInstance().buss_clear_downRecord_cfg(beginTime, endTime);
    }

    public String getShareAuthSingle(String single_auth) {
        return BusinessJNIAPI.GetInstance().buss_get_share_auth_single(single_auth);
    }

    public int setShareAuth(String share_auth) {
        return BusinessJNIAPI.GetInstance().buss_refresh_share_auth(share_auth);
    }

    public String getAesEncrypt(String str_src) {
        return BusinessJNIAPI.GetInstance().buss_sdk_get_aes_encrypt(str_src);
    }

    //上传绑定平头哥成功的设备
    public long uploadBindAliSuccessDevice(String iot_id, String product_key, String device_name, String user_key, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_upload_bind_ali_success_device(iot_id, product_key, device_name, user_key, p_obj);
    }

    //查询dn的所有者
    public long getOwnerByDn(String product_key, String device_name, String user_key, Object p_obj) {
        return BusinessJNIAPI.GetInstance().buss_get_owner_by_dn(product_key, device_name, user_key, p_obj);
    }

    //增加远程配置
    public int addRemoteConfig(RemoteConfigInfo configInfo) {
        return BusinessJNIAPI.GetInstance().buss_add_remote_config(configInfo);
    }

    //删除远程配置
    public int deleteRemoteConfigByDevId(String devId) {
        return BusinessJNIAPI.GetInstance().buss_remote_config_delete(devId);
    }

    //修改远程配置
    public int updateRemoteConfig(RemoteConfigInfo configInfo) {
        return BusinessJNIAPI.GetInstance().buss_update_remote_config(configInfo);
    }

    //根据iotId查询远程配置列表
    public List<RemoteConfigInfo> getRemoteConfigsByDevId(String iotId) {
        // Missing keys fall back to "" or 0 through optString and optInt. No JSON at all gives an
        // empty list, while JSON that is not an array returns null.
        List<RemoteConfigInfo> configInfos = new ArrayList<>();
        try {
            String strJson = BusinessJNIAPI.GetInstance().buss_get_all_remote_configs(iotId);
            if (strJson == null) {
                BCLLog.e("strJson == null");
                return configInfos;
            }
            try {
                JSONArray jsonArray = new JSONArray(strJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RemoteConfigInfo configInfo = new RemoteConfigInfo();
                    JSONObject jsonConfig = jsonArray.optJSONObject(i);
                    configInfo.setDevId(jsonConfig.optString("dev_id"));
                    configInfo.setConfigName(jsonConfig.optString("config_name"));
                    configInfo.setState(jsonConfig.optInt("config_state"));
                    configInfo.setId(jsonConfig.optString("config_id"));
                    configInfos.add(configInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                BCLLog.e("getAllHosts error");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configInfos;
    }

    //返回设备在线离线状态，回调形式返回
    public long testOnline(Object p_obj) {
        // The long from the native call is returned as is; p_obj goes through untouched.
        return BusinessJNIAPI.GetInstance().buss_test_online(p_obj);
    }

    //DES加密后Base64编码
    public String encryptToDesAndBase64(String strkey, String strSrc) {
        return BusinessJNIAPI.GetInstance().buss_encrypt_to_des_and_base64_src(strkey, strSrc);
    }

    //生成 md5 编码
    public String toMD5Code(String string) {
        // The digest is computed by the native layer and returned as its string, with no further
        // handling here.
        return BusinessJNIAPI.GetInstance().buss_sdk_md5_encrypt(string);
    }

}
