/*
 * Declares the Java side of a JNI bridge: one lazily created shared object plus a long list of
 * native instance methods whose bodies run in native code. Java callers reach native code only by
 * calling these methods on the object from GetInstance; each call passes the receiver and its
 * arguments as primitives or JNI references, and gets back an int, a long, a String or nothing.
 * Besides the static instance the class keeps no state, so any state shared between calls lives on
 * the native side. Parameters typed Object are not checked by the compiler, so the class each must
 * hold is fixed only by the native implementation. Nothing in the Java code here enforces an order
 * between calls.
 */
package com.mobile.jni;

import android.net.ConnectivityManager;

import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.common.po.ChannelCaption;
import com.mobile.opensdk.bean.GroupInfo;

/**
 * Native binding depends on this fully qualified class name, so moving or renaming the class
 * changes every symbol; buss_is_login, for example, maps to
 * Java_com_mobile_jni_BusinessJNIAPI_buss_1is_1login, with each underscore in the method name
 * escaped as _1.
 */
public class BusinessJNIAPI {

    /**
     * Holds the shared object once GetInstance has run; it is public, static and not final, so any
     * code may read or replace it, and GetInstance returns whatever non-null value it holds.
     */
    public static BusinessJNIAPI instance;
    
    /**
     * Creates the object on the first call, while instance is still null, and returns that same
     * object on every later call as long as the field is not reassigned.
     */
    public static BusinessJNIAPI GetInstance() {
        if (instance == null) {
            // The class has only the implicit default constructor, so creating the object runs no
            // native code by itself.
            instance = new BusinessJNIAPI();
        }
        return instance;
    }

    /**
     * ConnectivityManager is a typed parameter, so unlike the Object parameters below the compiler
     * checks the argument; the descriptor used with RegisterNatives is
     * (Landroid/net/ConnectivityManager;)I.
     */
    public native int buss_initialize_native(ConnectivityManager param_connectivityManager);

    /**
     * If no native function is bound to a method when it is first called, the JVM throws
     * UnsatisfiedLinkError at that call, not when the class loads. This one takes no arguments and
     * the object has no fields, so its int can only reflect native-side state.
     */
    public native int buss_is_login();

    //get the server url
    public native String buss_get_server_url();

    // init database
    public native int buss_init_db(String db_path, String db_name);

    // get the user info
    public native String buss_get_user_info();

    // update database
    public native int buss_update_database();

    /**
     * An int argument crosses as a 32-bit jint with no conversion, so any value from
     * Integer.MIN_VALUE to Integer.MAX_VALUE reaches native code unchanged.
     */
    public native int buss_modify_sdk_config(int sdk_config);

    /**
     * 获取WIFI信息
     *
     * @param deviceId
     */
    public native String buss_get_wifi_info(String deviceId);

    /**
     * 保存WIFI信息
     *
     * @param deviceId
     * @param name
     * @param password
     */
    public native int buss_set_wifi_info(String deviceId, String name, boolean password);

    public native String buss_get_all_remote_configs(String userName);

    public native String buss_get_peripheral_name(String deviceId, int nChannel);

    /**
     * String arguments arrive in native code as jstring references; a Java null is passed through
     * as a null reference, so any handling of null is left to the native side.
     */
    public native String buss_get_video_decrypt(int nChannelID, String nPasswd);

    public native int buss_set_video_decrypt(int nChannelID, String nPasswd, String deviceId);

    public native int buss_sdk_video_decrypt(int nChannelID, String nPasswd);

    /**
     * language is typed Object, so any Java object compiles here, and an int or boolean passed for
     * it would be autoboxed; which class native code expects is set only on the native side.
     */
    public native int buss_change_ip(int voiceType, String text, Object language);

    /**
     * 获取设备信息
     *
     * @param callback
     */
    public native void buss_get_myvideo_info(Object callback);
    

    /**
     * 刷新数据
     *
     * @param szHostID
     */
    public native void buss_update_myvideo_info(String szHostID, int nCallbackId);

    //add or update remote config for device
    public native int buss_update_remote_config(Object remote_config);

    public native int buss_add_remote_config(Object remote_config);

    public native int buss_remote_config_delete(String deviceId);

    //clear download record config
    public native int buss_clear_downRecord_cfg(String deviceId, int nConfigType);

    public native int buss_update_downRecord_cfg(Object downRecordCfg);

    public native int buss_delete_downRecord_by_id(String recordId);

    /**
     * Returns a String made by native code; a null jstring returned from native code reaches the
     * Java caller as null.
     */
    public native String buss_get_downRecord_by_id(String recordId, int nType);

    public native String buss_get_downRecord_by_fileName(String fileName);

    //init the sdk
    public native int buss_init(String szAppKey, String szAppSecret, Object hwnd);

    /**
     * Each buss_init variant from here on is a separate native method with its own symbol; this
     * one has descriptor
     * (Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/Object;)I.
     */
    public native int buss_init_ex(String szAppKey, String szAppSecret, String szLanguage, int logLevel, Object hwnd);

    /**
     * The boolean crosses as a jboolean, an unsigned 8-bit value that is JNI_TRUE (1) for true and
     * JNI_FALSE (0) for false.
     */
    public native int buss_init_ex1(String szAppKey, String szAppSecret, String szLanguage, int logLevel, boolean bVisitor, Object hwnd);

    public native int buss_init_exa(String szAppKey, String szAppSecret,
                                           String szLanguage, String szReserver, int logLevel, boolean bVisitor, Object hwnd);

    public native int buss_init_exa1(String szAppKey, String szAppSecret,
                                           String szLanguage, String szReserver, int logLevel, boolean bVisitor, String nReserver1, Object hwnd);

    /**
     * Has exactly the same parameter list as buss_init_exa1, descriptor
     * (Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;Ljava/lang/Object;)I,
     * so the two differ only in their native symbol.
     */
    public native int buss_init_sdk(String szAppKey, String szAppSecret,
                                           String szLanguage, String szReserver, int logLevel, boolean bVisitor, String nReserver1, Object hwnd);

    //init open sdk
    public native int buss_init_open_sdk(String szAppKey, int logLevel, Object nReserver, Object hwnd);

    //open sdk add user to server
    public native String buss_open_sdk_add_user_to_server(String hostId);

    //for ms sdk
    public native int buss_init_ms_sdk(Object nReserver);

    //init p2p sdk
    public native int buss_init_p2p_sdk(String szHttpUrl, boolean bEnableLog, Object type, Object hwnd);

    /**
     * Takes thirteen positional arguments, eight Strings, four ints and one Object; swapping two
     * String arguments at a call site still compiles, so callers must follow this exact order.
     */
    public native int buss_pt_login(String szAuthUrl, String szUserName, String twoPass, int type, int logLevel, int nCount, String szAppKey, String szAppSecret, String SzAppUserId, String szReserver1, int nFrom, String szReserver2, Object hwnd);

    public native int buss_pt_init(String szAuthUrl, String szReserver, String logLevel, Object hwnd);

    public native int buss_pt_init_ex(String appKey, Object type);

    public native int buss_pt_get_all_ms(Object callback);

    public native int buss_pt_get_item_by_id(String szItemId, String szCatelogId, Object szFuncId);

    /**
     * szReserver1 is declared long and crosses as a 64-bit jlong; descriptor
     * (Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Ljava/lang/Object;)I.
     */
    public native int buss_pt_query_obj_by_parent_id(String szKey, String szReserver, String szFuncId, long szReserver1, String szReserver2, Object szFilter);

    /**
     * Returns a 64-bit jlong rather than the int of the query methods around it, so a caller must
     * keep the result in a long to hold all 64 bits.
     */
    public native long buss_pt_get_objs_by_area_id(String szKey, String catelogId, Object nScalType);

    //p2p sdk find file ex
    public native long buss_pt_sdk_find_file_ex(int channelId, Object startTime, Object endTime, Object stopTime);

    //p2p sdk get picture ex
    public native long buss_sdk_get_picture_ex(int channelId, int nType, String picType, String hdId, String szPicFilePath, int nRecordType, int reqId, Object hwnd, int width, int hight, int nExtPicType, Object callback);

    public native int buss_pt_get_resource_tree(String catelogId, String source, String size, Object funcodeParam);

    public native int buss_pt_get_custom_tree(String catelogId, String source, String size, Object funcodeParam);

    public native int buss_pt_get_item_by_id_ex(String source, String szCatelogId, Object szFuncId);

    public native int buss_pt_get_user_info_by_user_id(String szFuncId, String userId, Object callback);

    public native int buss_pt_query_dev_tree(String token, Object callback);

    /**
     * Five Strings, two ints and one Object, in the order
     * (Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/String;Ljava/lang/String;Ljava/lang/Object;)I;
     * swapping two of the Strings still compiles.
     */
    public native int buss_pt_query_search_tree_by_type(String priv_token, String cateLogId, String areaId, int funcId, int status, String token, String removeCatelogId, Object szFilter);

    public native int buss_pt_query_log_by_source_obj(String source, String start_time, String end_time, int page_index, int page_size, Object callback);

    public native int buss_pt_get_rec_template(String filePath, String end_time, String channel, String start_time, int recordType, Object size);

    /**
     * The declaration wraps onto the next line but is one method with eight parameters: five
     * Strings, two ints and one Object.
     */
    public native int buss_pt_get_rec_template_ex(String filePath, String end_time, String channel, String start_time, int record_type, String keyword,
                                                        int size, Object byteNum);

    //pt qery areachannel num
    public native int buss_pt_query_area_channel_num(String source, Object funcodeParam);

    //获取本地文件
    public native String buss_get_all_record_files();

    public native String buss_get_ordinary_search_record_files(String searchTips);

    /**
     * filters is a String array passed as a jobjectArray; a null array, or null elements inside
     * it, reach native code as null references.
     */
    public native String buss_get_senior_search_record_files(String dev_id, String start_time, String[] filters);

    /**
     * Both arguments are plain ints, so nothing on the Java side limits them to a fixed set of
     * codes.
     */
    public native String buss_get_record_files(int nStoreType, int nActionType);

    //添加本地文件
    public native int buss_add_record_file(String file_id, String user_id, Object dev_id, Object sub_dev_id, int nRecordType, String file_path,
                                                         int file_size, String encrypt_passwd);

    //删除文件
    public native int buss_delete_record_file(int record_id);

    //根据路径删除文件
    public native int buss_delete_record_file_by_path(String file_path);

    //删除所有文件
    public native int buss_delete_all_record_file();

    //加载通道列表
    public native String buss_get_all_sorted_channels(String sort_type);

    //加载设备列表
    public native String buss_get_all_sorted_hosts(String use_lan);

    //更新设备使用次数
    public native int buss_update_host_click_rate(String device_id, Object true_device_name);

    /**
     * Takes no arguments, descriptor ()Ljava/lang/String;, so the String it returns depends only
     * on native-side state.
     */
    public native String buss_get_all_hosts();

    //获取所有设备
    public native String buss_get_all_hosts_public(int page);

    /**
     * A callback passed as Object stays usable by native code after this call returns only if
     * native code makes a global reference to it; a local reference becomes invalid once the
     * native method returns.
     */
    public native long buss_refreash_hosts(Object callback);

    /**
     * Descriptor (IIIIZLjava/lang/Object;)J: four ints, then bRefresh as a jboolean, then the
     * callback.
     */
    public native long buss_refreash_hosts_public(int page, int page_size, int sort_type, int host_type, boolean bRefresh, Object callback);

    //add local p2p host
    public native int buss_add_local_p2p_host(Object login_pass);

    public native int buss_update_local_p2p_host_serverid(Object hostObj);

    /**
     * channels is an Object array, so any mix of objects compiles; native code reaches each
     * element through the jobjectArray with GetObjectArrayElement.
     */
    public native long buss_add_channels(String host_id, Object[] channels);

    public native String buss_get_all_favorite_group();

    public native String buss_get_group_by_groupid(String group_id);

    //修改通道序号
    public native int buss_modify_channel_index(String channel_id, int local_nvr_id, int local_ddns_id);

    //修改本地通道信息
    public native int buss_modify_channel_caption(String channel_id, String channel_pos);

    public native int buss_modify_channel_storage_type(String channel_id, int local_ddns_id, int pos_dvrs);

    /**
     * nPicSize is the only numeric argument; the server id and picture path arrive as jstring
     * references.
     */
    public native int buss_modify_channel_thumbnail(String dbServerID, int nPicSize, String szPicPath);

    /**
     * Returns long while the _ex and _ex2 variants below return int, so callers cannot keep the
     * three results in one variable of a shared primitive type.
     */
    public native long buss_modify_local_p2p_host(Object hostObj, Object callback);

    public native int buss_modify_local_p2p_host_ex2(Object hostObj);

    public native int buss_modify_local_p2p_host_ex(Object hostObj);

    /**
     * Descriptor
     * (Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)J;
     * the four trailing Strings can be swapped at a call site without a compile error.
     */
    public native long buss_user_registe(String user_name, String user_password, int register_type, String user_email, String identify_code, String szReserved, Object callback);

    /**
     * Takes no parameters, unlike buss_user_registe with its seven, so its descriptor is simply
     * ()I.
     */
    public native int buss_user_registe_ex();

    public native long buss_visitor_login(Object sdk_call_back);

    public native long buss_get_user_by_connectinfo(int register_pass, String user_name, Object user_password);

    public native long buss_modify_username(String userName, Object userEmail);

    public native int buss_modify_host_is_online(String host_id, int sync_host_to_sjk);

    public native long buss_add_user_to_server(Object user_register);

    /**
     * user_pass comes before user_name; both are Strings, so the compiler cannot catch the two
     * being passed the other way round.
     */
    public native long buss_login(String user_pass, String user_name, int host_id, int is_first_login, Object login_server);

    /**
     * Fourteen positional arguments, ten Strings, three ints and one Object; with this many
     * same-typed neighbours a shifted argument still compiles, so call sites must follow this
     * exact order.
     */
    public native long buss_login_ex(String sync_host_to_sjk, String user_email, int is_system, int local_ddns_id, String modify_id, String szPlatformAppKey, String szPlatformAppSecret, String szPlatformToken, String szAppServerUrl, int server_port, String dev_id, String szOpenSDKAppKey, String szOpenSDKAppSecret, Object login_server);

    /**
     * szCaptchaId and szCaptchaCode are the eleventh and twelfth of fourteen arguments, after the
     * single int pos_dvrs; twelve of the fourteen are Strings.
     */
    public native long buss_login_with_captcha(String user_pass, String user_name, String modify_id, String local_nvr_id, String addFavouriteChannel, String random_token, String server_ip, String group_id, String syn_local_host_to_server, int pos_dvrs, String szCaptchaId, String szCaptchaCode, String szReserved, Object server_account);

    /**
     * buss_logout and buss_logout_ex share the descriptor ()I, so only their native symbols
     * distinguish them.
     */
    public native int buss_logout();

    //logout
    public native int buss_logout_ex();

    public native long buss_retrieve_user_password(String new_user_name, int user_status, int server_port, Object user_pass_confirm);

    public native long buss_get_identifycode_by_email(String token, String user_email, int is_system, int user_id, Object modify_id);

    public native long buss_get_identifycode_by_phone(String user_email, String user_name, int is_system, int user_id, int user_pass_confirm, String user_status, Object email);

    public native long buss_check_identity_code(String user_name, String identify_code, Object callback);

    public native long buss_check_identity_code_for_easylive(String user_name, String identify_code, String szCodeKey, int nType, String szReserved, Object callback);

    public native long buss_bind_email(String new_password, String password, Object local_nvr_id);

    public native long buss_bind_phone_num(String new_password, String password, Object local_nvr_id);

    public native long buss_get_cloud_syn_identifycode_by_email(String email, String token, int active, int host_id, int type, Object identify_code_check_data);

    public native long buss_set_password(String new_password, String password, Object local_nvr_id);

    //modify user password
    public native long buss_modify_password(String current_password, String new_password, Object local_nvr_id);

    /**
     * passType is the only int among four Strings and a trailing Object, and the method returns a
     * 64-bit long.
     */
    public native long buss_synchronize_host_for_easylive(String hostId, String userName, String szCodeKey, int passType, String strHostInfo, Object pushDevicesInfo);

    public native long buss_get_all_device_for_sync(String clientId, String dataChannel, Object mobel_type);

    public native long buss_synchronize_host(Object local_p2p_hosts);

    /**
     * Takes and returns a String, descriptor (Ljava/lang/String;)Ljava/lang/String;, unlike
     * buss_synchronize_host above, which takes an Object and returns long.
     */
    public native String buss_synchronize_devices(String strHostInfo);

    public native int buss_synchronize_local_hosts_to_platform(String userName, int nType, int nReserved);

    public native long buss_synchronized_and_bind_device(Object sub_pass);

    public native long buss_add_host_by_id(Object LocalHost_Type_Name, Object host_user_info);

    public native long buss_add_host_by_qrcode(String host_id, String random_key, Object user_type_name);

    public native long buss_add_local_sip_server_cfg(Object sipServerCfg);

    public native int buss_delete_local_sip_server_cfg(String strSipSerId);

    public native String buss_get_sip_list_cfg();

    public native int buss_update_sip_server_cfg(Object sipServerCfg);

    public native int buss_init_webservice_info(String webserviceUrl);

    public native int buss_get_webserver_info(Object WebServerInfo);

    public native int buss_sip_unregiste();

    public native int buss_update_directory_server_info(Object TmpDirInfo);

    public native int buss_login_sip_server(Object sipAccountCfg);

    public native int buss_get_directory_server_info(Object sipAccountCfg);

    public native String buss_get_host_info_by_qrcode(String nFeedBackID);

    public native int buss_modify_pjsip_by_tls_enable(boolean active);

    public native int buss_logoff_sip_server(int expire);

    public native int buss_make_qrcode_picture(String nSize, String nPicFilePath);

    /**
     * netkind is a raw int; this class defines no constants for it, so callers supply whatever
     * values the native side expects.
     */
    public native int buss_net_change_notify(int netkind);

    /**
     * error_code is typed Object, so an int passed here is autoboxed to Integer before it reaches
     * native code.
     */
    public native long buss_test_online(Object error_code);

    public native long buss_set_turn_config(Object nReqID);

    public native long buss_get_turn_config(Object errorNO);

    public native int buss_update_area_sip_config(Object AreaSipCfg);

    //add ddns host
    public native long buss_add_ddns_host(Object nAdvertiserID, Object nReqID);

    //modify ddns host
    public native long buss_modify_ddns_host(Object nAdvertiserID, Object nReqID);

    public native int buss_modify_local_ddns_host(Object hostObj);

    public native int buss_init_ddns_sdk(Object nUserId);

    public native int buss_delete_all_local_p2p_hosts();

    /**
     * nVersionInfo is an int array with a separate nVersionCount; nothing in Java checks that the
     * count fits the array length, so callers must keep the two consistent.
     */
    public native long buss_sdk_dev_cloudupdate_get_versioninfo(int nReqID, int nDevType, int[] nVersionInfo, int nVersionCount, Object nOffset);

    public native int buss_sdk_dev_cloudupdate_get_stat(int nReqID, int nCmd, Object nValue1);

    public native int buss_sdk_dev_cloudupdate_begin_update(int nReqID, int nCmd, Object nValue1);

    /**
     * Four ints, descriptor (IIII)I, passed in order with no range checks on the Java side.
     */
    public native int buss_sdk_set_video_quality(int nChannelNum, int nReqID, int nCmd, int nValue1) ;

    /**
     * Descriptor (IILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)I; the three trailing
     * Objects accept any object at compile time, so their order is kept only by the caller.
     */
    public native int buss_sdk_hardplay_start(int nChannelNum, int nPicture, Object nErrorCode, Object nCallback, Object playwnd);

    public native int buss_sdk_hardplay_stop(int nChannelNum, int nErrorCode);

    public native int buss_sdk_hardplay_capture_pic(int nChannelNum, int nReqID, String nCaptureFilePath);

    public native int buss_sdk_hardplay_open_audio(int handle);

    public native int buss_sdk_hardplay_close_audio(int handle);

    /**
     * pOutValue is an int array, which Java passes by reference, so native code can write values
     * into it for the caller to read after return; nParamLen travels separately from pParam and is
     * not checked in Java.
     */
    public native int buss_sdk_hardplay_control(int handle, int nCmd, Object pParam, int nParamLen, int[] pOutValue);

    public native int buss_sdk_ptz_control(int nStartOrStop, int nCmd, Object nSpeed);

    public native int buss_sdk_ptz_control_ex(int clientId, Object ptzParam);

    public native int buss_sdk_ptz_control_ex2(int clientId, Object ptzParam, int nChannel);

    public native int buss_sdk_ptz_control_ex3(int clientId, Object ptzParam, int nChannel);

    /**
     * nReqID is a long here while buss_sdk_realplay_capture_pic below takes it as an int; a long
     * passed to the int version must be narrowed with a cast, which keeps only the low 32 bits.
     */
    public native int buss_sdk_play_capture_pic(long nReqID, int nChannelNum, String nCaptureFilePath);

    public native int buss_sdk_realplay_capture_pic(int nReqID, int nCTItem, String nCaptureFilePath);

    public native int buss_sdk_set_system_config(String nConfig);

    public native String buss_sdk_get_system_config();

    //ms sdk
    public native int buss_ms_sdk_hardplay_stop(int nReqID
    );

    public native String buss_get_share_auth_single(String nChannelInfo);

    public native int buss_refresh_share_auth(String nChannelInfo);

    public native long buss_disshare_host_to_user(String nShareUserInfo, String szUserName, Object hostUserInfo);

    public native long buss_share_host_to_user(String szUserName, String szShareUserInfo, Object hostUserInfo);

    public native long buss_share_host_to_pubilc(String nReqID, Object nEnable);

    public native long buss_disshare_host_to_pubilc(String szNickName, Object nPassword);

    public native long buss_get_owner_by_dn(String hostId, String szUserName, String szNickName, Object nQrCodeType);

    /**
     * Takes one Object, descriptor (Ljava/lang/Object;)J, so the compiler accepts any object or
     * autoboxed primitive.
     */
    public native long buss_get_receive_alarm_enable(Object  Obiect);

    public native long buss_set_receive_alarm_enable(int nEnable, Object callback);

    public native long buss_get_offline_alarm_enable(String hostId, Object callback);

    public native long buss_set_offline_alarm_enable(int nEnable, String hostId, Object callback);

    /**
     * Returns void, so an unusable nOperation cannot be reported through a return code; only a
     * Java exception raised from native code would reach the caller.
     */
    public native void buss_set_ip_type(int nOperation);

    public native void buss_set_area_code(int nAreaCode);

    public native int buss_register_user_by_area_config(String szUserName, int nRegistrationType, boolean bEmail, String szConfirmCode);

    /**
     * Takes no arguments, so the int it reports can depend only on state held on the native side.
     */
    public native int buss_get_last_error_code();

    public native long buss_share_host_channel_to_user(String nChannelID, String strChannelID, String szUserName, Object nUserInfo);

    public native long buss_dis_share_host_channel_to_user(String nChannelID, Object strChannelID);

    public native long buss_get_share_host_channel_user_info(String strChannelID, Object nChannelID);

    public native long buss_get_share_users_of_host(String strUserInfo, Object Reserver);

    public native int buss_delete_all_local_ali_hosts();

    public native long buss_get_share_channel_list(String strShareUserInfo, Object Reserver);

    public native long buss_upload_bind_ali_success_device(String strHostId, String nVideoChannel, String nResolution, String szReserved, Object Reserved);

    /**
     * The host information is passed as one String; no parsing or validation happens on the Java
     * side.
     */
    public native int buss_save_local_ali_hosts(String strJsonHostInfo);

    public native long buss_delete_local_host(String szUserName);

    public native long buss_delete_host(String hostId, Object nChoicd);

    public native long buss_get_Hostinfo(String strHostId, Object Reserved);

    public native long buss_get_host_channel_count(String strHostId, Object Reserved);

    public native long buss_get_share_channel_user_info(String nChannelInfoList, Object szUserName);

    public native long buss_modify_host_caption(String szCaption, String strHostId, Object Reserved);

    public native long buss_modify_host_caption_ex(String szCaption, String strHostId, Object Reserved);

    public native long buss_get_alarm_info_by_alarm_id(String hostId, Object alarm_config);

    /**
     * Nine arguments, seven Strings in a row followed by an int and an Object; swapping any two of
     * the seven Strings still compiles.
     */
    public native long buss_add_feedback(String userName, String category, String title, String content, String from, String userPassPort, String feedBackContent, int version, Object typeList);

    public native long buss_get_alarm_type(Object json_array);

    /**
     * Shares its name with the next declaration, so its short JNI symbol is ambiguous; it binds
     * through the long name
     * Java_com_mobile_jni_BusinessJNIAPI_buss_1get_1alarm_1info_1by_1host_1list__Ljava_lang_String_2IILjava_lang_Object_2
     * or through explicit registration.
     */
    public native int buss_get_alarm_info_by_host_list(String hostId, int type_id, int page_size, Object page_index);

    /**
     * Overload of the previous method; Java picks between them at compile time by argument list,
     * so (String, int, int, Object) selects the int version and these eight arguments select this
     * one, whose long-name suffix is
     * __Ljava_lang_String_2ILjava_lang_String_2IILjava_lang_String_2Ljava_lang_String_2Ljava_lang_Object_2.
     */
    public native long buss_get_alarm_info_by_host_list(String szNickName, int nReserved, String user_type_name, int expire_time, int group_sub_user, String szReserved, String szReserver, Object szFilter);

    public native long buss_get_alarm_infos(int get_alarm_info_by_host_list, int old_password, Object registration_type);

    public native long buss_get_unread_alarm_num(Object nReadTime_StartDate);

    public native long buss_read_alarm_info(String szShareUserInfo, Object hEvent);

    public native long buss_read_all_alarm_info(Object nHostId);

    public native long buss_delete_all_alarm(Object hostId);

    public native long buss_delete_alarms(String nLocalDevNameList, Object nHostIdList);

    public native long buss_delete_alarms_no_user(String hostId, Object user_pass);

    public native long buss_sign_alarms_as_readed(String nLocalDevNameList, Object alarmIdList);

    public native long buss_sign_all_alarms_as_readed(String hostId, Object user_pass);

    public native int buss_add_favorite_group_channel_ex_with_index(String szGroupId, String nPicturePath, int nPictureSize, String szReserved);

    public native int buss_add_favorite_group_channel_ex(String szGroupId, String nPicturePath, String szReserved);
    
     /*--------------------------------------------------------------------
    algorithm
 --------------------------------------------------------------------*/
    public native String buss_sdk_get_aes_encrypt(String id);

    /**
     * Descriptor (Ljava/lang/String;)Ljava/lang/String;, the same as the other single-String
     * methods in this block such as buss_sdk_get_aes_encrypt, so registration keys on the name
     * alone.
     */
    public native String buss_decode_base64_to_des_to_src(String strBase64);

    public native String buss_encrypt_to_des_and_base64_src(String strSrcBuffer, String nClientType);

    public native String buss_sdk_get_qrcode_ex(String mac, String Szmac, String id, String key);

    public native String buss_sdk_get_qrcode(String strDevMac, String strMacId, String strDevName);

    public native String buss_get_ip_by_hostid(String szCaption);

    public native String buss_sdk_aliyun_decrypt(String szDecryMessage);

    public native String buss_sdk_aliyun_encrypt(String szEncryMessage);

    public native String buss_sdk_md5_encrypt(String nTime);

    public native String buss_get_group_by_groupid_ex(String szGroupId);

    /*--------------------------------------------------------------------
     group interface
  --------------------------------------------------------------------*/
    //get all the group list
    public native String buss_get_all_favorite_group_ex();

    //get group list sorted by order
    public native String buss_fg_get_all_sorted_groups(int sort_by_order);

    public native String buss_fg_get_all_sorted_groups_and_channels(int showOrder);

    public native String buss_get_group_by_grouptag_ex(String specialId);

    //add_fg
    public native int buss_fg_add(GroupInfo obj, int nSpecialID);

    //delete fg
    public native int buss_fg_delete_all();

    public native String buss_fg_get_all_group_channels(String channelId);

    public native int buss_add_favorite_group(String groupName, String szGroupTag);

    public native int buss_add_favorite_group_with_tag(String groupName, String szGroupTag, String szGroupImgPath);

    /**
     * szGroupTag is an int here while the other add_favorite_group variants take it as a String,
     * giving this one the distinct descriptor (Ljava/lang/String;ILjava/lang/String;)I.
     */
    public native int buss_add_favorite_group_ex(String groupName, int szGroupTag, String szGroupImgPath);

    public native int buss_add_favorite_group_ex_with_tag(String groupName, String szGroupTag, String szGroupImgPath);

    public native int buss_add_favorite_group_channel(String szGroupId, String nPicSize);

    public native int buss_delete_favorite_group(String szGroupId);

    public native int buss_delete_favorite_group_channel(String szGroupId, String szChannelId);

    public native int buss_fg_delete(String szGroupLabel);

    public native int buss_modify_favorite_group(String group_id, String nGroupLabel);

    //update fg
    public native int buss_fg_update_name_and_channels(GroupInfo grp_id, int nGroupLabel);

    public native int buss_fg_update_use_count(String nRefCount, int nGroupType);

    public native long buss_set_host_cloud_info(String szServiceUuId, String szServiceUserName, Object nPublic);

    public native String buss_get_host_cloud_info(String nReqID);

    //get maintenance info
    public native long buss_get_maintenance(Object vendor_key);

    //get latest version
    public native long buss_get_lastest_version(int error_code, int CmdType, Object Conference_ID_1);

    /**
     * Ten positional arguments whose types alternate int and String before a final Object, so
     * swapping two neighbours fails to compile but swapping, say, user_id and nReqID does not.
     */
    public native long buss_is_have_new_version(int user_id, String SHostId, int nInputCallBack, String nClientVendorKey, int nReqID, String szSchema, int nSystemType, String szShareUuid, int ClientIpfaces, Object ClientVersion);

    /**
     * Same list as buss_is_have_new_version without ClientIpfaces, descriptor
     * (ILjava/lang/String;ILjava/lang/String;ILjava/lang/String;ILjava/lang/String;Ljava/lang/Object;)J.
     */
    public native long buss_is_have_new_version_ex(int user_id, String SHostId, int nInputCallBack, String nClientVendorKey, int nReqID, String szSchema, int nSystemType, String szShareUuid, Object ClientVersion);

    //get and update device version
    public native long buss_get_device_version_info(String hostId, Object pInfoList);

    /**
     * Has the same parameter list and return type as buss_modify_device_version_ex below, so only
     * the native symbol separates the two.
     */
    public native long buss_modify_device_version(String hostId, int nEnableHigh, String nConferenceId, int type, String subdev_id, int record_type, String strSubDevId, int nRedType, String szV1, Object nVerion1);

    public native long buss_get_device_version_info_ex(String hostId, Object pInfoList);

    public native long buss_modify_device_version_ex(String hostId, int nEnableHigh, String nConferenceId, int type, String subdev_id, int record_type, String strSubDevId, int nRedType, String szV1, Object nVerion1);

    public native long buss_device_is_belong_user(String nNeedCloudSecurity, String nNeedPassword, Object param);

    //get record file url
    public native long buss_get_download_url(int nStartTime, int nEndTime, Object pUrlList);

    public native int buss_sdk_change_sip_config();

    public native int buss_sdk_get_config(int client_id, int logEnable, int logLevel, Object path);

    public native int buss_sdk_set_config(int client_id, int nType, int nSubType, Object pConfig);

    /**
     * Descriptor (II[I[I[Lcom/mobile/common/po/ChannelCaption;)I; captions is a typed array, so
     * the compiler rejects arrays of other classes, and native code can store elements into it
     * with SetObjectArrayElement.
     */
    public native int buss_sdk_get_channel_config(int client_id, int nType, int[] nChannels, int[] nCount, ChannelCaption[] captions);

    public native int buss_sdk_set_open_log(int nOpenLog);

    public native int buss_sdk_set_log_config(int nLogLevel, int nPrintLevel);

    // PassThrough
    public native String buss_sdk_get_med_transport_ip(int clientID);

    /**
     * Descriptor (I[BII)I; the byte array and nDataLen are separate arguments, and Java does not
     * check nDataLen against the array's length.
     */
    public native int buss_sdk_comsend_opt(int clientId, byte[] nRspLen, int nDataLen, int req_id);

    public native String buss_data_get_sip_userid();

    public native String buss_sdk_get_tomd5_tobase64_code(String szUserName);

    public native String buss_get_fluent(String host_id, int is_read);
    public native int buss_set_fluent(String szDst, int nChnId, int width, int fps, int reserver);
    /**
     * Adds height after width and bitrate and quality after fps, so the _ex form is not the plain
     * form with parameters appended; descriptor (Ljava/lang/String;IIIIIII)I.
     */
    public native int buss_set_fluent_ex(String szDst, int nChnId, int width, int height, int fps, int bitrate, int quality, int reserver);

    public native int buss_set_smart_line(int nType, int nValue);

    public native int buss_sdk_logon_host(String nHostId);
    /**
     * pHwnd is typed Object, so any object compiles; this form takes clientId first, while
     * buss_sdk_logon_host takes only the host id.
     */
    public native int buss_sdk_logon_host_by_type(int clientId, String nHostId, int nLogDetailEn, int nLogLevel, Object pHwnd);

    public native int buss_sdk_logon_host_by_p2ptype(String szHostId);
    public native int buss_sdk_change_logon_host_info(int clientId, int nProtocolType, int nPeerId, Object pHwnd) ;
    public native int buss_sdk_logoff_host(int clientId);

    public native int buss_sdk_is_logon(int clientId);

    public native int buss_sdk_delete_all_host();

    public native long buss_sdk_get_audio_channel_list_ex(int clientId, Object pCallback);

    public native long buss_sdk_get_alert_channel_list(int clientId, Object pCallback);

    public native long buss_sdk_get_alert_channel_config(int clientId, int nChannelNo, Object pSettings);

    public native long buss_sdk_upload_alert_channel_config(int clientId, Object pConfig, Object pSetting);

    public native long buss_sdk_add_audio_recording_ex(int clientId, int nReqNO, Object pStartTime, int nRecordType, Object pCallback);

    public native long buss_sdk_batch_add_audio_recording_ex(int clientId, Object pFileList, Object pCallback);

    public native long buss_sdk_get_external_device_list(int clientId, Object pSettings);

    public native long buss_sdk_get_audio_recording_list(int clientId, Object pCallback);

    public native long buss_sdk_delete_audio_recording(int clientId, String nRecordID, Object pSettings);

    public native long buss_sdk_play_audio_recording(int clientId, String nRecordID, Object pCallback);

    public native long buss_sdk_play_audio_recording_ex(int clientId, int nChannelNo, String nRecordID, Object pCallback);

    public native long buss_sdk_start_audio_recording_play_ex(int clientId, int nChannelNo, String strResourceIP);

    public native long buss_sdk_stop_audio_recording_play_ex(long nNum);

    public native long buss_sdk_set_config_ex(int clientId, int nType, int nSubType, Object nSetParam, Object pCallback);

    public native long buss_sdk_get_config_ex(int clientId, int nType, int nSubType, Object nSetParam, Object pCallback);

    /**
     * client_id is a String here, whereas nearby buss_sdk_ methods take an int client id, so an
     * int id must become text first, for example String.valueOf(5) gives "5".
     */
    public native long buss_sdk_get_picture(String client_id, String hdId, String szPicFilePath, int nRecordType, int nWidth, Object hwnd, int nHeight, int nReqId, Object player);

    public native long buss_sdk_get_upload_face_pic_progress(int client_id, int nFaceId, Object nCallback);

    public native int buss_sdk_start_upload_face_pic(int client_id, Object nRecordDate, Object nListener);

    /**
     * pData is a byte array with no length argument, so native code can take its length from the
     * array itself with GetArrayLength.
     */
    public native int buss_sdk_upload_face_pic_send(int client_id, byte[] pData, int nFaceId);

    public native int buss_sdk_stop_upload_face_pic(int client_id);

    public native long buss_sdk_manage_audio_recording(int clientId, int nReqNO, Object pFileInfo, int nRecordSize, Object pCallback);

    public native long buss_sdk_get_face_lib_config(int clientId, int iChannelNum, int nIndex, Object pCallback);

    public native long buss_sdk_set_face_lib_config(int client_id, int hdId, String nLibID, String nLibName, Object pCallback);

    /**
     * The FacePicInfo parameter lets the compiler check the second argument while pData stays
     * untyped; descriptor (Ljava/lang/Object;Lcom/mobile/basesdk/bean/FacePicInfo;)I.
     */
    public native int buss_pic_stream_set_notify(Object pData, FacePicInfo facePicInfo);

    public native int buss_sdk_start_pic_stream(int client_id, Object user_id);

    public native int buss_sdk_stop_all_record(int handle);

    public native int buss_sdk_start_search_smart_ipc(String ipAddr, String szNetmask, String szGateway, String szDNS, Object pCallBack);
    public native int buss_sdk_start_search_smart_ipc_by_device_code(String ipAddr, String szNetmask, String szGateway, String szDNS, String szDeviceCode, Object pCallBack);
    /**
     * Prepends client_id to the by_device_code parameters; the search-start methods here and
     * buss_sdk_start_search_smart_ipc_ex differ only in whether client_id and szDeviceCode are
     * present.
     */
    public native int buss_sdk_start_search_smart_ipc_by_device_code_ex(int client_id, String ipAddr, String szNetmask, String szGateway, String szDNS, String szDeviceCode, Object pCallBack);
    /**
     * iHandle is an int, the same type the search-start methods above return, so their result can
     * be passed here without a cast.
     */
    public native int buss_sdk_stop_search_smart_ipc(int iHandle);
    public native int buss_sdk_search_finished_response(Object pRspData);

    /**
     * Returns long while buss_sdk_find_file_next and buss_sdk_find_file_close take an int handle,
     * so passing this result to them needs an explicit cast that keeps only the low 32 bits.
     */
    public native long buss_sdk_find_file(int client_id, int channel, int nRecordType, String szReserved, Object startTime, Object endTime, Object pCallback);
    /**
     * nCount and fileInfos are arrays passed by reference, so native code can write into both for
     * the caller to read after return; Java checks neither length.
     */
    public native int buss_sdk_find_file_next(int handle, int[] nCount, Object[] fileInfos);
    public native int buss_sdk_find_file_close(int handle);

    /**
     * Takes an int handle, as buss_sdk_play_set_volumn does, while the other buss_sdk_play_ calls
     * here take a long and buss_sdk_play_open_file returns long.
     */
    public native int buss_sdk_play_get_total_time(int handle);
    public native int buss_sdk_play_close_file(long handle);
    public native int buss_sdk_play_pause(long handle);
    public native int buss_sdk_play_stop(long handle);
    public native int buss_sdk_play_step(long handle);
    public native int buss_sdk_play_fast(long handle, int iSourcePlayType);
    public native int buss_sdk_play_fastbackward(long handle);
    public native int buss_sdk_play_play(long handle);
    /**
     * pos is a plain int with no range check on the Java side.
     */
    public native int buss_sdk_play_set_pos(long handle, int pos);
    public native int buss_sdk_play_get_pos(long handle);
    public native int buss_sdk_play_get_play_time(long handle);
    public native int buss_sdk_play_set_volumn(int handle, int volume);
    public native int buss_sdk_play_close_audio(long handle);
    /**
     * Takes a long handle and returns long, unlike buss_sdk_playback_decrypt, which takes an int
     * handle and returns int.
     */
    public native long buss_sdk_play_set_video_decrypt(long handle, String szPasswd);

    public native int buss_sdk_playback_decrypt(int handle, String szPasswd);
    public native int buss_sdk_playback_start_record(int handle, String recordpath, int nType);
    public native int buss_sdk_playback_stop_record(int handle);

    /**
     * Takes a handle and an index, whereas buss_sdk_realplay_get_rx_bytes_per_sec further down
     * takes only the handle.
     */
    public native int buss_sdk_get_rx_bytes_per_sec(int handle, int nIndex);

    public native long buss_sdk_get_audio_recording_list_ex(int handle, int iChannelNum, Object iData);
    /**
     * Takes and returns long, unlike buss_sdk_play_close_audio, which takes a long and returns
     * int.
     */
    public native long buss_sdk_play_open_audio(long iHandle);

    public native int buss_sdk_start_audio_recording_ex(int client_id, int nBitrate, int nRecordType, String strName);

    public native int buss_sdk_stop_audio_recording_ex(int client_id, int nRecordType);

    public native String buss_sdk_get_sys_config(String strConfigName);

    /**
     * Both arguments are Strings, so a swapped pair still compiles; descriptor
     * (Ljava/lang/String;Ljava/lang/String;)I.
     */
    public native int buss_sdk_set_sys_config(String strConfigName, String szPicturePath);


    /*--------------------------------------------------------------------
        cloud account and record strategy
    --------------------------------------------------------------------*/
    public native int buss_add_cloud_account(Object info);
    /**
     * Add and modify take an untyped Object while delete takes the account name as a String; the
     * record-strategy methods below follow the same pattern.
     */
    public native int buss_delete_cloud_account(String szAccountName);
    public native int buss_modify_cloud_account(Object info);
    public native String buss_get_all_cloud_account();
    public native int buss_add_cloud_record_strategy(Object  info);
    public native int buss_delete_cloud_record_strategy(String szStrategyName);
    public native int buss_modify_cloud_record_strategy(Object info);
    public native String buss_get_all_cloud_record_strategy();

    /**
     * buss_start_task, buss_stop_task and buss_stop_task_ex all have descriptor (J)J despite
     * spanning several lines, so only their names tell them apart.
     */
    public native long buss_start_task(long timerid

    );

    public native long buss_stop_task(long timerid

    );

    public native long buss_stop_task_ex(long timerid

    );

    public native int buss_sdk_start_record_amr(int client_id, String stdrecordpath

    );

    public native int buss_sdk_stop_record_amr(int client_id

    );
    public native int buss_sdk_start_record(int client_id, String stdrecordpath

    );
    public native int buss_sdk_stop_record(int client_id

    );
    /**
     * Returns a long, the same type buss_sdk_stop_audio_arm_play takes, so the value can be passed
     * on without a cast.
     */
    public native long buss_sdk_start_audio_arm_play(int clientId, String recVoicePath

    );
    public native int buss_sdk_stop_audio_arm_play(long playHandle

    );


    /**
     * The third parameter, i, is a plain int between two Objects; descriptor
     * (ILjava/lang/Object;ILjava/lang/Object;)I.
     */
    public native int buss_sdk_start_talk(int client_id, Object nION1S_Record_FileInfo, int i, Object pCallback

    );
    public native int buss_sdk_start_channel_talk(int client_id, int channel, Object nICRealControl, int type, Object pCallBack

    );
    public native int buss_sdk_stop_talk(int client_id

    );
    public native int buss_sdk_reject_talk(int client_id, int nReason

    );
    public native int buss_sdk_talk_control(int client_id, int nDeviceId, int val

    );
    /**
     * Its name has no underscores, so its JNI symbol needs no _1 escapes:
     * Java_com_mobile_jni_BusinessJNIAPI_SendAudioData; nDataLen is not checked against pData's
     * length in Java.
     */
    public native int SendAudioData(byte[] pData, int nDataLen

    );



    /**
     * szFileFullName is typed Object, not String, so the compiler accepts any object for it;
     * descriptor (IILjava/lang/Object;Ljava/lang/Object;)I.
     */
    public native int buss_sdk_package_file_ex(int client_id, int i, Object nRecordInfo, Object szFileFullName

    );
    /**
     * Two Strings then an int, descriptor (Ljava/lang/String;Ljava/lang/String;I)I; the two
     * Strings can be swapped without a compile error.
     */
    public native int buss_sdk_unpackage_file(String szFileKey, String szFullFileName, int nEncrType

    );

    /**
     * Eight ints in one fixed order, descriptor (IIIIIIII)I; since every slot is an int, any
     * reordering at a call site still compiles.
     */
    public native int buss_sdk_set_video_quality_ex(int client_id, int channel, int nResolution, int stdstreamtype, int width, int height, int bitcout, int framerate

    );
    public native int buss_sdk_set_player_windows_changed(int handle, int nFaceFlag

    );
    public native int buss_sdk_hardplay_start_ex(int client_id, int channel, Object hwnd, Object playwnd, Object pCallBack

    );
    /**
     * Same as buss_sdk_hardplay_start_ex with an extra bIsSup after channel; it is declared int,
     * so it crosses as a 32-bit jint rather than a jboolean.
     */
    public native int buss_sdk_hardplay_start_ex2(int client_id, int channel, int bIsSup, Object hwnd, Object playwnd, Object pCallBack

    );
    public native int buss_sdk_hardplay_set_volumn(int client_id, int nVolume

    );


    /**
     * Returns long, the same type as the handle parameter of buss_sdk_play_close_file and the
     * other long-handle play methods.
     */
    public native long buss_sdk_play_open_file(int client_id, Object hwnd, String recordpath

    );

    public native int buss_sdk_realplay_set_volumn(int handle, int nVolume

    );

    /**
     * lValue is an int array passed by reference, so native code can write a value into it that
     * the caller reads after the call; the same holds for buss_sdk_hardplay_get_volumn and
     * buss_sdk_play_get_volumn below.
     */
    public native int buss_sdk_realplay_get_volumn(int handle, int[] lValue

    );

    public native int buss_sdk_realplay_open_sound(int handle

    );

    public native int buss_sdk_realplay_close_sound(int handle

    );

    public native int buss_sdk_realplay_get_rx_bytes_per_sec(int handle

    );

    public native int buss_sdk_hardplay_get_volumn(int client_id, int[] lValue

    );

    public native int buss_sdk_play_get_volumn(int handle, int[] lValue

    );


    /**
     * Returns int, the type buss_sdk_realplay_stop and the other realplay_ methods take as their
     * handle.
     */
    public native int buss_sdk_realplay_start(int client_id, Object hwnd, Object playwnd, Object pVideoHeadData

    );
    public native int buss_sdk_realplay_stop(int handle

    );
    /**
     * Takes the same four network Strings as buss_sdk_start_search_smart_ipc, with client_id first
     * and no szDeviceCode.
     */
    public native int buss_sdk_start_search_smart_ipc_ex(int client_id, String ipAddr, String szNetmask, String szGateway, String szDNS, Object pCallBack

    );


    public native int buss_sdk_realplay_stop_destory(int iHandle

    );
}
