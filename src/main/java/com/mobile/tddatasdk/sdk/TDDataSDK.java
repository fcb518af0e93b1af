package com.mobile.tddatasdk.sdk;

import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.easysdk.business.TDEasySDKManager;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.DirectoryServerCfg;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.bean.GroupChannelForDelete;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.mobile.tddatasdk.business.TDDataBusinessController;
import com.mobile.tddatasdk.business.TDDataSDKManager;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据SDK对外外观接口
 *
 */
public class TDDataSDK {
    /**
     * Shared instance, created on first use. Apart from this reference the facade keeps no state.
     * Almost every method passes its arguments unchanged to TDDataSDKManager.getInstance() and
     * returns its result, so threading, callback delivery and error codes are decided there. Only
     * getMaintenance, deleteHost and modifyChannelName check arguments in this class. encryPt,
     * decryPt, addFavouriteGroupWithNameAndTag and addFavoriteGroupExWithTag go to other
     * singletons instead.
     */
    private static TDDataSDK uniqueInstance;

    /**
     * The method is synchronized on the class, so every call takes that lock, including calls made
     * after the instance exists.
     */
    public static synchronized TDDataSDK getInstance() {
        // The null check runs under the lock, so two threads making the first call at the same
        // time cannot each build an instance through this method.
        if (uniqueInstance == null) {
            uniqueInstance = new TDDataSDK();
        }
        return uniqueInstance;
    }

    /**
     * JavaSDK数据模块4参数初始化
     *
     * @param appKey    业务平台操作的密钥
     * @param appSecret 业务平台操作的密钥
     * @param url       业务平台服务器地址
     * @param relmId    领域ID
     */
    public void initDataSDK(String appKey, String appSecret, String url,
                            String relmId) {
        // Four-argument set-up. The two-argument form is initDataSDk below.
        TDDataSDKManager.getInstance().initDataSDK(appKey, appSecret, url, relmId);
    }

    /**
     * JavaSDK数据模块2参数初始化
     *
     * @param appKey    业务平台操作的密钥
     * @param url       业务平台服务器地址
     */
    public void initDataSDk(String appKey, String url) {
        // The lowercase final k makes initDataSDk a separate method name, not an overload of
        // initDataSDK. It still reaches the manager's two-argument initDataSDK.
        TDDataSDKManager.getInstance().initDataSDK(appKey, url);
    }

    /**
     * 设置业务平台服务器地址
     *
     * @param url 业务平台服务器地址
     */
    public void setWebServer(String url) {
        TDDataSDKManager.getInstance().setWebServer(url);
    }

    /**
     * 设置IP类型
     *
     * @param type 0：表示公网 1：局域网
     */
    public void setIpType(int type) {
        TDDataSDKManager.getInstance().setIpType(type);
    }

    /**
     * 设置用户的领域
     *
     * @param areaCode 0：中国 1：海外
     */
    public void setAreaCode(int areaCode){
        TDDataSDKManager.getInstance().setAreaCode(areaCode);
    }

    /**
     * 返回sip用户名
     */
    public String getSipUserId() {
        return TDDataSDKManager.getInstance().getSipUserId();
    }

    /**
     * 是否登录成功
     */
    public boolean isLogin() {
        return TDDataSDKManager.getInstance().isLogin();
    }

    /**
     * 阿里登录是否成功
     */
    public boolean isALiLogin() {
        return TDDataSDKManager.getInstance().isALiLogin();
    }

    /**
     * 用户登录
     *
     * @param loginType  登录手机或邮箱:1邮箱;2手机号
     * @param userType   用户类型:1公有云用户;2组织用户(阿里用户为2)
     * @param accountNo  账号名
     * @param platform   登录平台:0,web; 1,移动 ;2,pc;4,阿里
     * @param captcha    【短信登录才需要】验证码
     */
    public void userLogin(final String userName, final String password,
                          int loginType, int userType, String phone, String email,
                          String nickName, String country, String region, int platform,
                          String accountNo, String countryCode, String captcha, boolean isEncode,
                          boolean loginFlag, TDDataSDKLisenter.loginListener listener) {
        // All sixteen arguments are passed positionally. Many of them are neighbouring Strings,
        // and isEncode and loginFlag are neighbouring booleans, so swapping two of them still
        // compiles and sends wrong values.
        TDDataSDKManager.getInstance().login(userName,password,loginType,userType,phone,
                email,nickName,country,region,platform,accountNo,countryCode,captcha,isEncode,
                loginFlag,listener);
    }

    /**
     * 使用邮箱方式获取验证码
     * @param email
     * @param language
     * @param identifyCodeType
     * @param platform
     * @param smsType   请求短信类型:1 注册;2 登录;3 绑定手机;4 绑定邮箱;5 找回密码;6 更改手机号码;7 关联领域
     * @param listener
     */
    public void getCloudSynIdentifycodeByEmail(String email, String language,
                                                      int identifyCodeType, int platform,
                                                      int smsType, TDDataSDKLisenter.listener listener) {
        TDDataSDKManager.getInstance().getIdentifycodeByEmail(email,language,identifyCodeType,platform,smsType,listener);
    }

    /**
     * 通过手机获取验证码接口
     * @param phone             手机号
     * @param countryNum        区号
     * @param identifyCodeType  验证码类型 0:注册 1:登录 2:找回密码
     * @param smsType           请求验证短信类型：1 注册;2 登录;3 绑定手机;4 绑定邮箱;5 找回密码;6 更改手机号码;7 关联领域
     * @param user_type         用户类型(注册和登陆需要),1 公有云用户;2：组织用户
     * @param language
     * @param listener
     */
    public void getIdentifycodeByPhone(String phone, String countryNum, int identifyCodeType,
                                              int smsType, int user_type, String language,
                                              TDDataSDKLisenter.listener listener) {
        TDDataSDKManager.getInstance().getIdentifycodeByPhone(phone, countryNum,
                identifyCodeType,smsType,user_type,language,listener);
    }

    /**
     * 校验验证码
     * @param userName      手机号/邮箱
     * @param taskNo        验证码
     * @param taskId        uuid
     * @param type          类型 0:注册  1:登录  2:找回密码
     * @param smsType       短信类型：1：注册    2：登录  5：找回密码
     * @param listener
     */
    public void checkIdentityCode(String userName, String taskNo, String taskId,
                                         int type, String smsType,
                                         TDDataSDKLisenter.listener listener) {
        // smsType is a String here, while getIdentifycodeByPhone and
        // getCloudSynIdentifycodeByEmail take it as an int.
        TDDataSDKManager.getInstance().checkIdentityCode(userName,taskNo,taskId,type,smsType,listener);
    }

    /**
     * 注册
     *
     * @param userName  用户名
     * @param nickName  昵称(可不填)
     * @param userType   用户类型:1公有云用户;2组织用户;3阿里用户(可不填)
     * @param country    国家(必填)
     * @param taskNo     验证码(必填)
     * @param taskId     uuid(必填)
     * @param listener
     */
    public void userRegiste(String userName, String nickName,
                                   int userType, String country,
                                   String taskNo, String taskId,
                                   TDDataSDKLisenter.listener listener) {
        TDDataSDKManager.getInstance().userRegiste(userName,nickName,
                userType,country,taskNo,taskId,listener);
    }

    /**
     * 用户找回密码
     * @param userName 账号名(用户名,邮箱或者手机号)
     * @param lang     语言(国别-语言: CN-ZH  EN-US )
     * @param listener
     */
    public void findPassWord(String userName, String lang,
                                    TDDataSDKLisenter.listener listener) {
        // Forwarded to the manager's userFindPassword.
        TDDataSDKManager.getInstance().userFindPassword(userName,lang,listener);
    }

    /**
     * 验证码登录
     * @param taskId
     * @param userName
     * @param accountNo
     * @param userType
     * @param clientId
     * @param nickName
     * @param country
     * @param region
     * @param lang
     * @param platform
     * @param clientDeviceId
     * @param taskNo
     * @param treId
     * @param isEncode
     * @param listener
     */
    public void loginWithCaptcha(String taskId, String userName, String accountNo,
                                 String userType, String clientId,String nickName,
                                 String country,String region, String lang,
                                 int platform, String clientDeviceId,String taskNo,
                                 String treId, boolean isEncode, boolean loginFlag,
                                 TDDataSDKLisenter.listener listener) {
        // Here userType is a String, while userLogin takes an int. The neighbouring String
        // arguments are forwarded positionally, so a swap still compiles.
        TDDataSDKManager.getInstance().loginWithCaptcha(taskId,userName,accountNo,
                userType,clientId,nickName,country,region,lang,platform,clientDeviceId,taskNo,
                treId,isEncode,loginFlag,listener);
    }

    /**
     * 获取目录服务器信息
     * @param cfg
     */
    public void getDirectoryServerInfo(DirectoryServerCfg cfg) {
        TDDataSDKManager.getInstance().getDirectoryServerInfo(cfg);
    }

    /**
     * 添加局域网设备
     *
     * @param localP2pDevice 局域网设备信息
     */
    public int addLoacalP2PDevcie(Host localP2pDevice) {
        // The int returned is the manager's addLocalP2pDevice result.
        return TDDataSDKManager.getInstance().addLocalP2pDevice(localP2pDevice);
    }

    /**
     * 智能IPC设备添加到平台上
     *
     * @param addDevcieInfo
     * @param listener
     */
    public void addHostById(Host addDevcieInfo,
                                   TDDataSDKLisenter.ListenerEx listener){
        TDDataSDKManager.getInstance().addHostById(addDevcieInfo,listener);
    }

    /**
     * 阿里wifi设备添加(此方法只有阿里产品才能使用)
     * @param addDevcieInfo
     * @param listener
     */
    public void addAliWifiHostById(Host addDevcieInfo,
                                       TDDataSDKLisenter.ListenerEx listener){
        TDDataSDKManager.getInstance().addAliWifiHostById(addDevcieInfo,listener);
    }

    /**
     * 添加阿里设备信息
     * @param addDevcieInfo
     * @param listenerEx
     */
    public void bindHostDeviceByPK(Host addDevcieInfo,
                                          TDDataSDKLisenter.ListenerEx listenerEx){
        TDDataSDKManager.getInstance().bindHostDeviceByPK(addDevcieInfo,listenerEx);
    }

    /**
     * 智能IPC设备修改
     *
     * @param hostInfo
     * @param listener
     */
    public void modifyLocalP2PHost(Host hostInfo,
                                          TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().modifyLocalP2PHost(hostInfo,listener);
    }

    /**
     * 修改DDNS设备
     * @param hostInfo
     * @param listener
     */
    public void modifyDDNSHost(Host hostInfo, TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().modifyDDNSHost(hostInfo,listener);
    }

    /**
     * 获取二维码信息
     * @param qrCodeType    二维码类型 0:普通二维码  1:bairuo阿里二维码 2:aiform阿里二维码
     * @param ssid          wifi信息
     * @param password      wifi密码
     * @param enable        wifi开关
     */
    public String getQrCodeEx(String qrCodeType, String ssid,
                                     String password, String enable){
        // All four arguments are Strings, including qrCodeType and enable, and are forwarded in
        // signature order.
        return TDDataSDKManager.getInstance().getQrCodeEx(qrCodeType,ssid,password,enable);
    }

    /**
     *根据参数生成二维码图片
     * @param filePath    图片存储路径
     * @param jsonString  qrcode内容
     */
    public int makeQrcodePicture(String filePath, String jsonString){
        return TDDataSDKManager.getInstance().sdkMakeQrcodePicture(filePath,jsonString);
    }

    /**
     * 获取wifi信息
     * @param timeOut 超时时间
     */
    public String getWifiInfo(String timeOut){
        // The timeout is passed as a String and forwarded unchanged.
        return TDDataSDKManager.getInstance().getWifiInfo(timeOut);
    }

    /**
     * 开始智能IPC搜索
     *
     * @param userName      手机conn账号
     * @param pwd           手机conn密码
     * @param searchAddress 搜索地址
     */
    public int startSearchSmartIPCByDeviceCode(int timeout, String userName,
                                                      String pwd, String searchAddress,
                                                      String searchPort, String deviceCode,
                                                      TDDataSDKLisenter.listener listener) {
        // This has the same signature as startSearchOldSmartIPCByDeviceCode. The two differ only
        // in which manager method they reach, and each returns that method's int result directly.
        return TDDataSDKManager.getInstance().startSearchSmartIPCByDeviceCode(timeout,userName,
                pwd,searchAddress,searchPort,deviceCode,listener);
    }

    public int startSearchOldSmartIPCByDeviceCode(int timeout, String userName,
                                                         String pwd, String searchAddress,
                                                         String searchPort, String deviceCode,
                                                         TDDataSDKLisenter.listener listener) {
        // Reaches the manager's separate old-device search method; the arguments match the method
        // above.
        return TDDataSDKManager.getInstance().startSearchOldSmartIPCByDeviceCode(timeout,userName,
                pwd,searchAddress,searchPort,deviceCode,listener);
    }

    /**
     * 停止搜索设备
     */
    public void stopSearchSmartIPC(int timeOut) {
        // The timeout given here is forwarded unchanged to the manager's stopSearchSmartIPC.
        TDDataSDKManager.getInstance().stopSearchSmartIPC(timeOut);
    }

    /**
     * 通过二维码信息获取设备相关信息，二维码方式添加设备时使用
     *
     * @param activateCode 二维码内容
     */
    public Host getHostInfoByQRcode(String activateCode) {
        return TDDataSDKManager.getInstance().getHostInfoByQRcode(activateCode);
    }

    /**
     * 智能配置WiFi信息接口
     *
     * @param ssid            wifi名称
     * @param pwd             wifi密码
     * @param isWepAttention  是否使用wpa认证
     */
    public int setWiFiInfo(String ssid, String pwd, boolean isWepAttention) {
        return TDDataSDKManager.getInstance().setWiFiInfo(ssid,pwd,isWepAttention);
    }

    /**
     * app 反馈搜索结果
     *
     * @param info 搜索设备信息  {@link SmartIpcInfo}
     */
    public int searchFinishedResponse(SmartIpcInfo info) {
        return TDDataSDKManager.getInstance().searchFinishedResponse(info);
    }

    /**
     * 注销登录
     */
    public void logOutUser(TDLogoutCallback callback) {
        TDDataSDKManager.getInstance().logOutUser(callback);
    }

    /**
     * 修改用户名
     * @param newUserName 将要修改为的用户名
     */
    public long modifyUserName(String newUserName, TDDataSDKLisenter.listener listener) {
        // The long returned is the manager's result; the listener is also passed on.
        return TDDataSDKManager.getInstance().modifyUserName(newUserName,listener);
    }

    /**
     * 修改用户密码
     * @param sourcePwd 原始密码
     * @param targetPwd 将要修改为的密码
     */
    public long modifyUserPwd(String sourcePwd,String targetPwd,TDDataSDKLisenter.listener listener){
        // The source password comes first and the target second, both here and in the forwarded
        // call.
        return TDDataSDKManager.getInstance().modifyUserPwd(sourcePwd,targetPwd,listener);
    }

    /**
     * 添加DDNS设备
     * @param devInfo   DDNS设备信息
     * @param listener
     */
    public long addDDNSHost(Host devInfo,TDDataSDKLisenter.listener listener) {
        return TDDataSDKManager.getInstance().addDDNSHost(devInfo,listener);
    }

    /**
     * 获取某一设备下所有报警信息
     *
     * @param hostList      设备信息列表  {@link Host}, 为null时，表示查询所有设备信息
     * @param alarmType     报警类型(0:全部 1:本地报警 2:摄像头报警)
     * @param channelList   通道信息列表  {@link Channel}, 与指定Host有关系, 为null表示查询所有
     * @param pageIndex     当前页
     * @param pageSize      页大小
     * @param startTime     报警开始时间(为null则不需要)
     * @param endTime       报警结束时间(为null则不需要)
     * @param alarmId       报警ID(为null则不需要)
     * @param androidToken  每台手机都有唯一标识 androidToken
     * @param lastQueryTime 上次轮询时间, 根据返回判断判断有无新消息,消息数量,最后一条消息内容
     * @param isRefreshData 刷新数据(true:重新加载数据;false:加载更多)
     * @param listener      获取到的结果回调
     */
    public void getAlarmList(List<Host> hostList,
                                        int alarmType, List<Channel> channelList,
                                        int pageIndex, int pageSize, String startTime, String endTime, String alarmId,
                                        String androidToken, long lastQueryTime,
                                        boolean isRefreshData, TDDataSDKLisenter.listener listener) {
        // Forwarded to getAlarmInfoByHostList. Nulls for hostList, channelList, the time bounds
        // and alarmId go through untouched; this layer does not replace them.
        TDDataSDKManager.getInstance().getAlarmInfoByHostList(hostList,alarmType,channelList,pageIndex,
                pageSize,startTime,endTime,alarmId,androidToken,lastQueryTime,isRefreshData,listener);
    }

    /**
     * 删除告警信息
     * @param alarmIds 要删除的警报ID集合
     * @param listener listener
     */
    public long deleteAlarms(String alarmIds, TDDataSDKLisenter.listener listener){
        return TDDataSDKManager.getInstance().deleteAlarms(alarmIds,listener);
    }


    /**
     * 根据设备ID获取设备信息
     * @param hostId    设备ID
     */
    public Host getHostById(String hostId){
        return TDDataSDKManager.getInstance().getHostById(hostId);
    }


    /**
     * 检查文件大小(主要防止录像文件过大)
     */
    public void checkFileSize() {
        TDDataSDKManager.getInstance().checkFileSize();
    }

    /**
     * 检查录像文件大小
     *
     * @param addSize 表示往录像目录中新写入数据的大小
     */
    public boolean checkRecordSizeCanSave(int addSize) {
        return TDDataSDKManager.getInstance().checkRecordSizeCanSave(addSize);
    }

    /**
     * 获取系统配置
     *
     * @return {@link SystemConfig}
     */
    public SystemConfig getSystemConfig() {
        return TDDataSDKManager.getInstance().getSystemConfig();
    }

    /**
     * 保存/更新系统配置信息
     *
     * @param config 系统配置信息
     * @return 成功/失败
     */
    public int setSystemConfig(SystemConfig config) {
        return TDDataSDKManager.getInstance().setSystemConfig(config);
    }

    /**
     * 获取维护信息
     * @param lang          国别_语言（CN_ZH、US_EN）
     * @param listener
     */
    public void getMaintenance(String lang, TDDataSDKLisenter.listener listener){
        // A null listener makes this a no-op: no request is made and, unlike deleteHost, nothing
        // is logged.
        if (null == listener){
            return;
        }
        TDDataSDKManager.getInstance().getMaintenance(lang,listener);
    }

    /**
     *  获取版本信息
     *
     * @param fileId        文件标识   1. iPC升级包    3. DVR升级包    7.android手机升级包    8.IOS手机升级包
     *                      9. NVR升级包   11. IVM/PPS升级包  12. CMS升级
     * @param hardwareType
     * @param listener
     */
    public long getLastestVersion(int fileId, int hardwareType, TDDataSDKLisenter.listener listener){
        return TDDataSDKManager.getInstance().getLastestVersion(fileId,hardwareType,listener);
    }

    /**
     *  获取版本下载地址
     *
     * @param fileId        文件标识   1. iPC升级包    3. DVR升级包    7.android手机升级包    8.IOS手机升级包
     *                      9. NVR升级包   11. IVM/PPS升级包  12. CMS升级
     * @param hardwareType
     * @param listener
     */
    public long getDownLoadurl(int fileId, int hardwareType, TDDataSDKLisenter.listener listener){
        return TDDataSDKManager.getInstance().getDownLoadurl(fileId,hardwareType,listener);
    }

    /**
     * 添加反馈
     *
     * @param phone     用户手机号
     * @param email     用户邮箱
     * @param content   反馈内容
     * @param appVersion 手机版本
     * @param osVersion 操作系统版本
     * @param deviceModel
     * @param deviceType
     * @param feedbackType 反馈类型
     * @param listener
     */
    public long addFeedback(String phone,String email,
                                   String content, String appVersion,
                                   String osVersion, String deviceModel,
                                   String deviceType, int feedbackType,
                                   TDDataSDKLisenter.listener listener){
        return TDDataSDKManager.getInstance().addFeedback(phone,email,content,appVersion,osVersion,
                deviceModel,deviceType,feedbackType,listener);
    }

    /**
     * 新增反馈接口升级功能
     * @param phone         用户手机号
     * @param email         用户邮箱
     * @param content       反馈内容
     * @param appVersion    手机版本
     * @param osVersion     操作系统版本
     * @param deviceModel   手机版本
     * @param deviceType    机型
     * @param feedbackType  反馈类型
     * @param userType      用户类型 1：公有云用户，2：组织用户
     * @param langType      国别语言 CN_ZH(中文)  EN_US(英文)
     * @param listener
     */
    public void addFeedback(String phone,String email, String content,
                                   String appVersion,String osVersion,
                                   String deviceModel,String deviceType,
                                   String userName,String clientId,
                                   int feedbackType,int userType,
                                   String langType,TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().addFeedback(phone,email,content,appVersion,osVersion,
                deviceModel,deviceType,userName,clientId,feedbackType,userType,langType,listener);
    }

    /**
     * 添加收藏分组
     *
     * @param hostId    设备id
     * @param groupId   分组的id
     * @param groupInfo 分组的信息
     * @param listener  回调监听返回值：成功/失败
     */
    public void addGroup(String hostId, String groupId, GroupInfo groupInfo, TDDataSDKLisenter.listener listener) {
        TDDataSDKManager.getInstance().addGroup(hostId,groupId,groupInfo,listener);
    }

    /**
     * 删除收藏分组
     *
     * @param groupId  分组id
     * @param userId   设备id
     * @param clientId 用户id
     */
    public void deleteGroup(String groupId, String userId, String clientId, TDDataSDKLisenter.listener listener) {
        TDDataSDKManager.getInstance().deleteGroup(groupId,userId,clientId,listener);
    }

    /**
     * 收藏分组中所有监控点的信息
     * @param groupId   收藏分组的Id
     */
    public ArrayList<GroupChannel> getGroupChannelListFromDB(String groupId){
       return TDDataSDKManager.getInstance().getGroupChannelListFromDB(groupId);
    }

    /**
     * 修改收藏分组
     *
     * @param groupId   收藏分组的id
     * @param userId    操作设备的id
     * @param groupInfo 收藏分组的信息
     */
    public void updateGroup(String groupId, String userId, GroupInfo groupInfo, TDDataSDKLisenter.listener listener) {
        TDDataSDKManager.getInstance().updateGroup(groupId,userId,groupInfo,listener);
    }

    /**
     * 查询收藏分组列表
     *
     * @param userId        当前用户的id
     * @param clientId      当前设备的id
     * @param lastQueryTime 上次查询的时间, 为0时查询全部
     * @param queryAll      是否查询全部
     * @param l             查询结果通过该回调函数返回
     */
    public void getGroupList(String userId, String clientId, int lastQueryTime, boolean queryAll, TDDataSDKLisenter.GetFavoriteGroupListListener l) {
        // Forwarded to the manager's getFavouriteGroupList.
        TDDataSDKManager.getInstance().getFavouriteGroupList(userId,clientId,lastQueryTime,queryAll,l);
    }

    /**
     * 清空收藏分组表
     */
    public void removeAllFavouriteGroupInDB(){
        TDDataSDKManager.getInstance().removeAllFavouriteGroupInDB();
    }

    /**
     * 从数据库中取分组,不区分预置分组
     *
     * @param pageIndex
     */
    public List<GroupInfo> getFavouriteGroupListFromDB(int pageIndex){
        return TDDataSDKManager.getInstance().getFavouriteGroupListFromDB(pageIndex);
    }

    /**
     * 删除收藏分组中的通道
     *
     * @param groupChannels
     * @param listenerEx    返回值 –1000,成功
     *                      -1403,通道添加失败
     *                      -1402,局域网设备不能添加
     *                      -1406,不能添加相同通道
     *                      -1404,通道已存在
     *                      -1405,该分组下存在更多的分组通道
     *                      -1400,传入的参数为空
     *                      -1401,该分组存在
     */
    public void deleteFavouriteGroupChannels(List<GroupChannelForDelete> groupChannels, TDDataSDKLisenter.ListenerEx listenerEx){
       // The result codes reach listenerEx from the manager; this method adds none of its own.
       TDDataSDKManager.getInstance().deleteFavouriteGroupChannels(groupChannels,listenerEx);
    }

    /**
     * 上传文件
     * @param upLoadType 上传类型 1：告警图片 2：SDK服务器日志 3:SDK日志 4：兴趣点截图
     * @param filePath   文件路径
     */
    public void uploadFileWithFilePath(String upLoadType, String filePath,TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().uploadFileWithFilePath(upLoadType,filePath,listener);
    }

    /**
     * 找回设备密码
     * @param email 接收重置密码的邮箱地址
     */
    public String deviceFindPwd(String email){
        return TDDataSDKManager.getInstance().deviceFindPwd(email);
    }

    /**
     * 设置SDK日志信息
     *
     * @param logLevel
     * @param fileSize
     */
    public int setLogConfig(int logLevel, int fileSize) {
        return TDDataSDKManager.getInstance().setLogConfig(logLevel, fileSize);
    }

    /**
     * 获取设备列表
     * @param type 0:代表本地P2P和DDNS设备; 10:阿里设备
     */
    public List<Host> getAllHostsBySortType(int type) {
        return TDDataSDKManager.getInstance().getAllHostsBySortType(type);
    }

    /**
     * 同步ipc端的监控点名称
     */
    public void syncChannelName(String deviceid) {
        TDDataSDKManager.getInstance().syncChannelName(deviceid);
    }

    /**
     * 获取指定设备下面得所有通道
     *
     * @param deviceid 操作设备的Id
     * @return 返回指定设备的通道集合
     */
    public List<Channel> getAllChannels(String deviceid) {
        return TDDataSDKManager.getInstance().getAllChannels(deviceid);
    }

    /**
     * 设备共享
     *
     * @param channelIds
     * @param userName
     * @param shareChannelNbrList
     * @param l
     */
    public long shareChannelToUser(String channelIds, String userName, List<Channel> shareChannelNbrList, TDSDKListener.TDShareChannelToUserCallBack l) {
        return TDDataSDKManager.getInstance().shareChannelToUser(channelIds,userName,shareChannelNbrList,l);
    }

    /**
     * 获取共享通道的分享用户
     * @param channelId
     * @param callBack
     */
    public long getShareChannelsUser(String channelId, TDSDKListener.TDGetShareChannelsUserCallBack callBack) {
        return TDDataSDKManager.getInstance().getShareChannelsUser(channelId,callBack);
    }

    /**
     * 共享通道取消共享
     * @param channelIds
     * @param callBack
     */
    public long canncelChannel(String channelIds, TDSDKListener.TDCannelChannelCallBack callBack) {
        return TDDataSDKManager.getInstance().canncelChannel(channelIds,callBack);
    }

    /**
     * 设备相关数据加密解密方法
     * @param dataType  1:加密码流  2：视频加密算法  3:截屏算法 4:rtsp  5:sip   6:ftp access   7:ftp secret
     * @param channelId 监控点Id
     * @param data      数据
     */
    public int setVideoDecryptWithType(int dataType,String channelId,String data){
        return TDDataSDKManager.getInstance().setVideoDecryptWithType(dataType,channelId,data);
    }

    /**
     * 获取解密方式
     * @param dataType  1:加密码流  2：视频加密算法  3:截屏算法  4:rtsp  5:sip   6:ftp access   7:ftp secret
     * @param channelId 监控点id
     */
    public String getVideoDecryptWithType(int dataType,String channelId){
        return TDDataSDKManager.getInstance().getVideoDecryptWithType(dataType,channelId);
    }

    /**
     * 更新设备通道编号
     * @param deviceid 设备id
     * @param channelCode  源通道编号
     * @param newChannelCode 要修改的通道编号
     */
    public int updateChannelWithDeviceId(String deviceid,int channelCode,int newChannelCode){
        // Forwarded to the manager's updateChannelIndex. channelCode is the current number and
        // newChannelCode is its replacement.
        return TDDataSDKManager.getInstance().updateChannelIndex(deviceid,channelCode,newChannelCode);
    }

    /**
     * 更新监控点截图路径
     * @param channelId 监控点id
     * @param channelCode 通道编号
     * @param thumbUrl  监控点截图路径
     */
    public int updateChannelThumbnail(String channelId,int channelCode,String thumbUrl){
        return TDDataSDKManager.getInstance().updateChannelThumbnail(channelId,channelCode,thumbUrl);
    }

    /**
     * 添加录像信息到数据库中
     * @param channelId     监控点id
     * @param deviceid      设备id
     * @param stratTime    录像开始时间
     * @param endTime      录像结束时间
     * @param Type         设备录像类型 0：视频录像
     * @param filePath     录像路径
     * @param fileSize     文件大小
     * @param remark       备注
     */
    public int addRecordFile(String channelId,String deviceid,
                                  Client_DVR_TIME stratTime, Client_DVR_TIME endTime, int Type,
                                  String  filePath, int fileSize, String remark){
        return TDDataSDKManager.getInstance().addRecordFile(channelId,deviceid,stratTime,endTime,
                Type,filePath,fileSize,remark);
    }

    /**
     * 添加通道
     * @param deviceid  设备id
     * @param channelInfos 通道信息
     */
    public long addChannels(String deviceid, Channel[] channelInfos){
        return TDDataSDKManager.getInstance().addChannels(deviceid,channelInfos);
    }


    /**
     * 更新设备通道名称
     * @param deviceId          APP设备编号
     * @param channelNo         通道号
     * @param channelName       通道信息
     */
    public void updateChannelNameByLotid(String deviceId, String channelNo, List<Channel> channelName){
        TDDataSDKManager.getInstance().updateChannelNameByLotid(deviceId,channelNo,channelName);
    }

    /**
     * 获得告警信息
     * @param hostId        告警编号
     */
    public long getAlarmInfoByAlarmId(String hostId,TDDataSDKLisenter.listener listener){
        return TDDataSDKManager.getInstance().getAlarmInfoByAlarmId(hostId,listener);
    }

    /**
     * 获取告警信息
     * @param authCode              告警编号优化查询条件的key
     * @param alertIds              告警编号
     * @param exceptionListener     异常回调
     */
    public void getAliAlarmInfoByAlarmId(String authCode,List<String> alertIds,TDDataSDKLisenter.ListenerEx exceptionListener){
        TDDataSDKManager.getInstance().getAliAlarmInfoByAlarmId(authCode,alertIds,exceptionListener);
    }

    /**
     * 设置告警为已读
     * @param gwCodes       告警编号
     * @param listener      回调
     */
    public long signAlarmsAsReaded(String gwCodes,TDDataSDKLisenter.signReadListener listener){
        return TDDataSDKManager.getInstance().signAlarmsAsReaded(gwCodes,listener);
    }

    /**
     * 更新设备信息
     * @param hostInfo      设备信息
     */
    public int updateHostInfo(Host hostInfo){
        return TDDataSDKManager.getInstance().updateHostInfo(hostInfo);
    }

    /**
     * 删除设备
     * @param deviceId       要删除的设备id
     * @param listener       设备删除成功回调
     */
    public void deleteHost(String userId, String deviceId, TDDataSDKLisenter.listener listener){
        // A null listener ends the call with only a log entry and no callback, and the manager is
        // never asked to delete anything. This check has to stay ahead of the deviceId check,
        // because that check reports its failure through listener.onFailed.
        if (listener == null){
            BCLLog.e("listener == null");
            return;
        }
        // Both null and the empty string are rejected, but a whitespace-only id gets through. The
        // failure goes back at once on the calling thread with the TD_HTTPS_PARAM_ERROR value, and
        // the manager is not called. userId is not checked at all.
        if (null == deviceId || "".equals(deviceId)){
            BCLLog.e("deviceId == null");
            listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        // Reached only with a non-null listener and a non-empty deviceId.
        TDDataSDKManager.getInstance().deleteHost(userId,deviceId,listener);
    }

    /**
     * 修改通道名称
     * @param channelId     通道ID
     * @param caption       通道名称
     */
    public void modifyChannelName(String channelId,String caption){
        // If either argument is null, the call is logged and dropped. The method returns nothing,
        // so the caller cannot tell the rename was skipped. Empty strings are not rejected and
        // reach the manager as they are.
        if (null == channelId || null == caption){
            BCLLog.e("channelId == null || caption == null");
            return;
        }
        TDDataSDKManager.getInstance().modifyChannelName(channelId,caption);
    }

    /**
     * 同步绑定阿里设备
     * @param listener      绑定回调
     */
    public void synchronizedAndBindDevice(TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().synchronizedAndBindDevice(listener);
    }

    /**
     * 获取阿里设备列表
     * @param listener     获取回调
     */
    public void getALIDeviceList(TDDataSDKLisenter.AliDeviceListListener listener){
       TDDataSDKManager.getInstance().getALIDeviceList(listener);
    }

    /**
     * 获取所有录像文件对象集合
     */
    public ArrayList<RecodeFile> getAllRecordFiles(){
        return TDDataSDKManager.getInstance().getAllRecordFiles();
    }

    /**
     * 删除本地录像
     * @param recordId     录像ID
     */
    public int deleteRecordFile(int recordId){
        return TDDataSDKManager.getInstance().deleteRecordFile(recordId);
    }

    /**
     * 取得时间段内，通道集合内的（下载/录像）文件信息
     * @param  startTime   开始时刻
     * @param  endTime     结束时刻
     * @param  channels    要查询的设备
     */
    public ArrayList<RecodeFile> getSeniorSearch(String startTime, String endTime, String[] channels){
        return TDDataSDKManager.getInstance().getSeniorSearch(startTime,endTime,channels);
    }

    /**
     * 删除本地录像
     * @param fileName      录像路径名称
     */
    public int deleteRecordFileByPath(String fileName){
        return TDDataSDKManager.getInstance().deleteRecordFileByPath(fileName);
    }

    /**
     * 共享列表
     * @param hostId 被共享的设备ID
     * @param listener      监听回调
     */
    public long getShareChannelList(String hostId, TDDataSDKLisenter.listener listener){
        return TDDataSDKManager.getInstance().getShareChannelList(hostId,listener);
    }

    /**
     * 更新局域网设备信息
     * @param hostInfo      设备信息
     * @return -1403代表无网络 -1404参数错误
     */
    public int modifyLocalP2pDeviceEx2(Host hostInfo){
        return TDDataSDKManager.getInstance().modifyLocalP2pDeviceEx2(hostInfo);
    }

    /**
     * 更新DDNS设备信息
     * @param hostInfo  设备信息
     */
    public int modifyLocalDDNSDevice(Host hostInfo){
        return TDDataSDKManager.getInstance().modifyLocalDDNSDevice(hostInfo);
    }

    /**
     * 切换当前的地址
     * @param ip            当前需要切换到的ip地址
     * @param areaCode
     */
    public int changeAreaIp(int areaCode, String ip){
        // areaCode comes before ip, both in this signature and in the call to the manager.
        return TDDataSDKManager.getInstance().changeAreaIp(areaCode,ip);
    }

    /**
     * 是否从服务器中刷新数据
     * @param host          设备信息
     * @param isFlush       是否刷新
     */
    public void refershCacheHost(Host host, boolean isFlush){
        TDDataSDKManager.getInstance().refershCacheHost(host,isFlush);
    }

    /**
     * 获取所有缓存信息
     * @return 所有设备列表
     */
    public List<Host> getAllCachHost(){
        // A different manager method from getHosts and getAllHostsBySortType.
        return TDDataSDKManager.getInstance().getAllCachHost();
    }

    /**
     * 通过用户名或者邮箱查询用户信息
     * @param userType  用户类型  1:公有云用户  2.组织用户
     * @param userName  用户名或者邮箱
     * @param callBack  回调监听
     */
    public long getUserInfoByContact(int userType, String userName, TDSDKListener.TDGetUserInfoByContactCallBack callBack){
        return TDDataSDKManager.getInstance().getUserInfoByContact(userType,userName,callBack);
    }

    /**
     * 启动加密
     * @param text      加密内容
     */
    public String encryPt(String text){
        // Unlike the rest of this facade, this goes through TDEasySDKManager, not
        // TDDataSDKManager.
        return TDEasySDKManager.getInstance().encrypt(text);
    }

    /**
     * 启动解密
     * @param text      解密内容
     */
    public String decryPt(String text){
        // Goes through TDEasySDKManager, the same manager as encryPt, not TDDataSDKManager.
        return TDEasySDKManager.getInstance().decrypt(text);
    }

    /**
     * 阿里通道共享
     * @param userId        分享人ID
     * @param iotId         设备ID
     * @param contactList   被共享用户ID集合
     * @param callBack      回调监听
     */
    public void shareDeviceWithIotId(String userId, String iotId, List<String> contactList,
                                            String authCode, TDSDKListener.TDALIShareChannelToUserCallBack callBack){
        // authCode is forwarded between contactList and callBack, in signature order.
        TDDataSDKManager.getInstance().shareDeviceWithIotId(userId,iotId,
                contactList,authCode,callBack);
    }

    /**
     * 获取阿里设备的关联用户
     * @param iotId     设备ID
     * @param callBack  回调监听
     */
    public void getListBindingWithIotId(String iotId, TDSDKListener.TDGetShareChannelsUserCallBack callBack){
        TDDataSDKManager.getInstance().getListBindingWithIotId(iotId,callBack);
    }

    /**
     * 删除绑定设备用户
     * @param iotId         设备ID
     * @param contactList   被共享用户ID集合
     * @param callBack      回调监听
     */
    public void unBindByManagerWithUserId(String iotId, List<String> contactList, TDSDKListener.TDShareChannelToUserCallBack callBack){
        TDDataSDKManager.getInstance().unBindByManagerWithUserId(iotId,contactList,callBack);
    }

    /**
     * 获取阿里云监听地址
     * @param iotId         设备ID
     * @param languageDes   语言
     * @param type          放音类型
     * @param audioCode     音频编号
     */
    public void getSpeechUrlUrl(String iotId, String languageDes, int type, String audioCode,
                                       TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().getSpeechUrlUrl(iotId,languageDes,type,
                audioCode,listener);
    }

    /**
     * MD5加密算法
     * @param stringData    加密字符串
     */
    public String md5ToBase64Code(String stringData){
        return TDDataSDKManager.getInstance().md5ToBase64Code(stringData);
    }

    /**
     * 获取所有设备信息
     */
    public List<Host> getHosts(){
        // getHosts, getAllCachHost and getAllHostsBySortType each reach a different manager
        // method.
        return TDDataSDKManager.getInstance().getHosts();
    }

    /**
     * 用户踢掉
     * @param userId        被踢用户信息
     * @param mListener     回调监听
     */
    public void kickoff(Host userId,TDDataSDKLisenter.ListenerEx mListener){
        TDDataSDKManager.getInstance().kickoff(userId,mListener);
    }

    /**
     * 根据通道ID查询设备信息
     * @param channelId     通道ID
     */
    public Host getHostByChannelId(String channelId){
        return TDDataSDKManager.getInstance().getHostByChannelId(channelId);
    }

    /**
     * 修改设备名称
     * @param hostId        设备ID
     * @param caption       设备名称
     * @param listener      监听回调
     */
    public void modifyHostCaptionex(String hostId,String caption,
                                             TDDataSDKLisenter.signReadListener listener){
         // The result comes back through a signReadListener, the listener type signAlarmsAsReaded
         // also uses, not the general listener.
         TDDataSDKManager.getInstance().modifyHostCaptionex(hostId,caption,listener);
     }

    /**
     * 获取一级或二级分组信息
     * @param tag   0 一级, 1 二级
     */
    public List<FavouriteGroup> getFavoriteGroupByGroupTagEx(String tag){
        // tag is a String here, while addFavoriteGroupEx takes it as an int.
        return TDDataSDKManager.getInstance().getFavoriteGroupByGroupTagEx(tag);
    }

    /**
     * 删除一级或二级分组
     * @param groupId       删除内容ID
     */
    public int deleteFavoriteGroup(String groupId){
        return TDDataSDKManager.getInstance().deleteFavoriteGroup(groupId);
    }

    /**
     * 将某个通道添加到一级或二级分组
     * @param groupId       一级或二级分组ID
     * @param channelId     要添加的通道ID
     */
    public int addFavoriteGroupChannel(String groupId,String channelId){
        return TDDataSDKManager.getInstance().addFavoriteGroupChannel(groupId,channelId);
    }

    /**
     * 将某个通道添加到一级或二级分组
     * @param groupId       一级或二级分组ID
     * @param channelId     要添加的通道ID
     * @param tag           收藏分组的标志(0:表示一级收藏分组,1：表示二级收藏分组,2:表示三级收藏分组)
     */
    public int addFavoriteGroupChannelEx(String groupId,String channelId,String tag){
        return TDDataSDKManager.getInstance().addFavoriteGroupChannelEx(groupId,channelId,tag);
    }

    /**
     * 将某个通道移出收藏分组
     * @param groupId       一级或二级分组ID
     * @param channelId     要移出的通道ID
     */
    public int deleteFavoriteGroupChannel(String groupId,String channelId){
        return TDDataSDKManager.getInstance().deleteFavoriteGroupChannel(groupId,channelId);
    }

    /**
     * 添加一级或二级分组
     * @param groupName     一级或二级分组名称
     * @param tag           0 一级, 1 二级
     */
    public int addFavoriteGroup(String groupName,String tag){
        return TDDataSDKManager.getInstance().addFavoriteGroup(groupName,tag);
    }

    /**
     * 添加一级、二级分组接口
     * @param groupId    分组ID
     * @param tag        0 一级 1 二级
     * @param groupName  分组名称
     */
    public int addFavoriteGroupEx(String groupId,int tag,String groupName){
        // tag is an int here, while addFavoriteGroup and getFavoriteGroupByGroupTagEx take it as a
        // String.
        return TDDataSDKManager.getInstance().addFavoriteGroupEx(groupId,tag,groupName);
    }

    /**
     * 修改分组名称
     * @param groupId       要修改的内容
     * @param tagName       新的分组名称
     */
    public int modifyFavoriteGroup(String groupId,String tagName){
        return TDDataSDKManager.getInstance().modifyFavoriteGroup(groupId,tagName);
    }

    /**
     * 根据分组名称增加新的二级分组
     * @param groupId       一级分组ID
     * @param name          操作的内容（通道ID或者收藏分组Id或者收藏分组名称）
     * @param type          收藏分组的标志(0:表示一级收藏分组 1：表示二级收藏分组 2:表示三级分组 3:设备 4:监控点 6:卡口监控点 ...)
     */
    public int addFavouriteGroupWithNameAndTag(String groupId,String name,String type){
        // This is the only favourite-group method that bypasses TDDataSDKManager. It calls
        // TDDataBusinessController directly, so it does not pass through the manager layer that
        // its sibling methods use.
        return TDDataBusinessController.getInstance().addFavouriteGroupWithNameAndTag(groupId,name,type);
    }

    /**
     * 获取所有分组内容
     */
    public List<FavouriteGroup>getAllFavoriteGroup(){
        return TDDataSDKManager.getInstance().getAllFavoriteGroup();
    }

    /**
     * 获取所有的分组
     */
    public List<FavouriteGroup> getAllFavoriteGroupEx() {
        return TDDataSDKManager.getInstance().getAllFavoriteGroupEx();
    }

    /**
     * 根据指定的分组ID查询其下所有的二级分组
     * @param favouriteId   一级收藏分组的ID
     */
    public List<FavouriteGroup> getFavoriteListGroupByGroupId(String favouriteId){
        return TDDataSDKManager.getInstance().getFavoriteListGroupByGroupId(favouriteId);
    }

    /**
     * 获取分组下所有的内容
     * @param groupId       操作内容ID
     */
    public FavouriteGroup getFavoriteGroupByGroupId(String groupId){
        return TDDataSDKManager.getInstance().getFavoriteGroupByGroupId(groupId);
    }

    /**
     * 根据收藏分组名称增加新的二级分组
     * @param name          操作内容的名称
     * @param parentID      父级分组ID
     * @param type          收藏类型  1：表示二级收藏分组 2:表示三级分组 3:设备 4:监控点 6:卡口监控点...
     * @param clientId
     */
    public int addFavouriteGroupWithIDAndIndex(String name,String parentID,int type,String clientId){
        // type is an int here, while addFavouriteGroupWithNameAndTag takes it as a String.
        return TDDataSDKManager.getInstance().addFavouriteGroupWithIDAndIndex(name,parentID,type,clientId);
    }

    /**
     * 根据分组的id查询其对应的名字
     * @param groupId       分组ID
     */
    public FavouriteGroup getFavoriteGroupByGroupIdEx(String groupId){
        return TDDataSDKManager.getInstance().getFavoriteGroupByGroupIdEx(groupId);
    }

    /**
     *  PT接口调用：获取设备树
     * @param  userId 用户ID
     */
    public void ptQueryDevTree(String userId, TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptQueryDevTree(userId,listener);
    }

    /**
     *  PT接口调用：根据parentId列出监控点
     * @param areaId 区域ID
     * @param type 0:同时获取设备与监控点  1:只获取设备
     * @param userId 用户ID
     * @param level 是否获取区域下及子区域
     * @param clientId
     * @param listener 查询服务器回调监听
     */
    public void ptQueryObjByParentId(String areaId,String type,
                                            String userId, long level, String clientId,
                                            TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptQueryObjByParentId(areaId,type,userId,level,clientId,listener);
      }

    /**
     *  PT接口调用：根据ID获取名称
     *
     * @param  id 要获取名称的ID
     * @param  userId 用户ID
     */
    public void ptGetItemByIdEx(String id, String userId, TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptGetItemByIdEx(id,userId,listener);
    }

    /**
     *  PT接口调用：根据领域Id查询该领域下所有监控点
     * 如果该领域下包含监控点，就返回该领域下所有的监控点名称及其监控点id
     * 如果该领域是空壳领域，则返回其子领域下所有监控点的名称及其id
     * @param userId 用户的id
     * @param areaId 领域的id
     */
    public void ptGetObjsByAreaId(String userId, String areaId, TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptGetObjsByAreaId(userId,areaId,listener);
    }

    /**
     *  PT接口调用：根据领域Id查询该领域下所有的监控点数量
     *
     * @param areaId 领域id
     */
    public void ptQueryAreaChannelNum(String areaId, TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptQueryAreaChannelNum(areaId,listener);
    }

    /**
     * 添加带标志的收藏分组
     *
     * @param clientId 用户userId
     * @param favoriteGroupId 一级分组
     * @param favoriteGroupName 二级分组
     */
    public int addFavoriteGroupExWithTag(String favoriteGroupId,
                                                String favoriteGroupName, String clientId) {
        // Calls the native layer through BusinessJNIAPI, with no manager in between. The arguments
        // go in signature order: group id, group name, then client id.
        return BusinessJNIAPI.GetInstance().buss_add_favorite_group_ex_with_tag(favoriteGroupId,
                favoriteGroupName, clientId);
    }

    /**
     * 获取录像模板
     *
     * @param listener
     * @param filterType 过滤条件
     * @param clientId 用户userId
     */
    public void getRecTemplate(String filterType, String clientId,
                                      final String appKey, String sessionId, final int pNageSize,
                                      final TDDataSDKLisenter.GetRecTemplateListener listener) {
        // The page size is forwarded as the fifth argument, after appKey and sessionId.
        TDDataSDKManager.getInstance().getRecTemplate(filterType,clientId,appKey,sessionId,pNageSize,listener);
    }

    /**
     * 获取录像模板
     * @param filterType 过滤条件
     * @param sessionId
     * @param index
     * @param pageSize
     * @param templId
     */
    public void getRecTemplateEx(String filterType, String sessionId,
                                        final String appKey, String index, int pageSize, String templId,
                                        int pType, final TDDataSDKLisenter.GetRecTemplateListener listener) {
        // index is passed as a String and pageSize as an int; both are forwarded in signature
        // order.
        TDDataSDKManager.getInstance().getRecTemplateEx(filterType,sessionId,appKey,index,pageSize,templId,pType,listener);
    }

    /**
     * 设置阿里告警为已读
     *
     * @param gwCodes   告警编号
     * @param listener
     */
    public void signAliAlarmsAsReaded(String gwCodes,
                                             TDDataSDKLisenter.AliClientListener listener) {
        TDDataSDKManager.getInstance().signAliAlarmsAsReaded(gwCodes,listener);
    }

    /**
     * 消息图片下载
     *
     * @param appKey         阿里appKey
     * @param fileId        图片文件快照(objectKey)
     * @param mAliShowPotoType 阿里告警显示图片类型，大图和小图
     * @param listener      回调函数
     */
    public void downloadAlarmPicWithIotId(String appKey, String fileId, int mAliShowPotoType, final TDDataSDKLisenter.listener listener) {
        TDDataSDKManager.getInstance().downloadAlarmPicWithIotId(appKey,fileId,mAliShowPotoType,listener);
    }

    /**
     * 异步线程判断当前是否有网络
     */
    public void isNetWorkOnLineAsync(TDDataSDKLisenter.NetWorkAvailableListener listener) {
        TDDataSDKManager.getInstance().isNetWorkOnLineAsync(listener);
    }

    /**
     * 判断当前是否有网络
     */
    public boolean isNetWorkOnLine() {
        return TDDataSDKManager.getInstance().isNetWorkOnLine();
    }

    /**
     * 查询云回放文件列表
     *
     * @param recordTypeStr 录像类型 :1定时录像,2动态检测报警,4图像识别报警,8开关量报警,10智能报警(热度图,async_func_id ),246手动
     * @param iotId        设备ID（阿里产品iotId）
     * @param startYearStr   开始时间(year)
     * @param startMonthStr  开始时间(month)
     * @param startDayStr    开始时间(day)
     * @param l             监听回调
     */
    public void findCloudPlayBackList(String iotId, int startYearStr, int startMonthStr, int startDayStr, int recordTypeStr, TDSDKListener.TDFindPlaybackFileListCallback l) {
        // Arguments are forwarded in signature order: iotId, year, month, day, then record type.
        // The year, month, day and type are ints despite the Str suffix. The target is the
        // manager's findCloudBackFileList.
        TDDataSDKManager.getInstance().findCloudBackFileList(iotId,startYearStr,startMonthStr,startDayStr,recordTypeStr,l);
    }

    /**
     * 请求完整的一个月的云回放日期
     *
     * @param iotId    阿里产品iotId
     * @param devType   设备类型
     * @param channelNo 监控点编号
     */
    public void getRecordDaysWithChannelNo(String iotId, int devType, int channelNo, TDSDKListener.TDGetRecordDaysCallBack callBack) {
        TDDataSDKManager.getInstance().getRecordDaysWithChannelNo(iotId,devType,channelNo,callBack);
    }

    /**
     * 获取VodId
     *
     * @param iotId          阿里产品iotId
     * @param cloudFileName 云端文件名
     * @param l              回调监听结果
     */
    public void getVodFileNameByiotId(String iotId, String cloudFileName, TDSDKListener.TDGetVodFileNameCallBack l) {
        TDDataSDKManager.getInstance().getVodFileNameByiotId(iotId,cloudFileName,l);
    }

    /**
     * 修改阿里channel表中的instance_id字段
     *
     * @param instance_id
     */
    public void updateAliChannelNickNameWithIotId(String instance_id){
        // Only instance_id is forwarded; there is no iotId parameter despite the method name.
        TDDataSDKManager.getInstance().updateAliChannelNickNameWithIotId(instance_id);
    }

    /**
     * 下载录像文件
     *
     * @param instanceId 阿里产品instanceId
     * @param vodFileID  vodId
     * @param listener   回调监听
     */
    public void downloadVideoWithIotId(String instanceId, String vodFileID, final TDDataSDKLisenter.DownloadVideoListener
            listener) {
        // Forwarded to the manager with instanceId first and vodFileID second.
        TDDataSDKManager.getInstance().downloadVideoWithIotId(instanceId,vodFileID,listener);
    }

    /**
     * 添加阿里挂载设备
     *
     * @param productKey 产品KEY
     * @param deviceName 设备名称
     * @param listener   添加阿里挂载设备回调
     */
    public void bindSubDeviceByPK(String productKey, String deviceName, TDDataSDKLisenter.ListenerEx listener) {
        TDDataSDKManager.getInstance().bindSubDeviceByPK(productKey,deviceName,listener);
    }

    /**
     * 查询录像下载列表
     * @param iotId    设备ID
     * @param cfgId    要查询下载列表的配置ID
     */
    public ArrayList<DownloadRecordInfo> getDownRecordById(String iotId, int cfgId){
        return TDDataSDKManager.getInstance().getDownRecordById(iotId,cfgId);
    }

    /**
     * 插入一条录像下载信息
     * @param downRecordCfg      录像下载信息
     */
    public int updateDownRecordCfg(DownloadRecordInfo downRecordCfg){
        // Forwarded to the manager's updateDownRecordCfg, and that method's int result is
        // returned.
        return TDDataSDKManager.getInstance().updateDownRecordCfg(downRecordCfg);
    }

    /**
     * 删除录像下载记录
     * @param iotId      设备ID
     */
    public int deleteDownRecordById(String iotId){
        return TDDataSDKManager.getInstance().deleteDownRecordById(iotId);
    }

    /**
     * 清空/恢复 云端录像下载数据
     * @param iotId     设备ID
     * @param channelNo 录像来源
     */
    public int clearDownRecordCfg(String iotId, int channelNo){
        return TDDataSDKManager.getInstance().clearDownRecordCfg(iotId,channelNo);
    }

    /**
     * 获取签名验证
     * @param deviceId      设备ID
     */
    public String getShareAuthSingle(String deviceId){
        return TDDataSDKManager.getInstance().getShareAuthSingle(deviceId);
    }

    /**
     * 设置ShareAuth
     * @param mSignKey  签名
     */
    public int setShareAuth(String mSignKey){
        // The public name setShareAuth forwards to the manager method spelled setShateAuth. Search
        // for that spelling when tracing the call.
        return TDDataSDKManager.getInstance().setShateAuth(mSignKey);
    }

    /**
     * 绑定阿里推送用户
     */
    public void bindAliPushUser(){
        TDDataSDKManager.getInstance().bindAliPushUser();
    }

    /**
     * 解绑阿里推送用户
     */
    public void unbindAliPushUser(){
        TDDataSDKManager.getInstance().unbindAliPushUser();
    }

    /**
     * AES加密
     * @param androidId     设备唯一标识
     */
    public String getAesEncrypt(String androidId){
        return TDDataSDKManager.getInstance().getAesEncrypt(androidId);
    }

    /**
     * 绑定成功后，上传到平台
     * @param iotId
     * @param productKey
     * @param deviceName
     * @param token
     * @param listener
     */
    public void uploadBindAliSuccessDevice(String iotId, String productKey, String deviceName,
                                                  String token, TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().uploadBindAliSuccessDevice(iotId,productKey,deviceName,token,listener);
    }

    /**
     * 获取设备拥有者
     * @param iotId
     * @param productKey
     * @param deviceName
     * @param listener
     */
    public void getOwnerByDn(String iotId, String productKey,String deviceName,
                                    TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().getOwnerByDn(iotId,productKey,deviceName,listener);
    }

    /**
     * 获取设备网络检测功能
     * @param iotId     设备ID
     * @param listener  回调监听
     */
    public void getDeviceNetCheckAbilityWithIotId(String iotId, TDDataSDKLisenter.GetNetCheckAbility listener){
        TDDataSDKManager.getInstance().getDeviceNetCheckAbilityWithIotId(iotId,listener);
    }

    /**
     * 创建网络检测任务
     * @param iotId
     * @param checkPeriod
     * @param listener
     */
    public void createDeviceCheckNetTask(String iotId, int checkPeriod, TDDataSDKLisenter.CreateNetTaskListener listener){
        TDDataSDKManager.getInstance().createDeviceCheckNetTask(iotId,checkPeriod,listener);
    }

    /**
     * 获取设备网络检查结果
     * @param iotId
     * @param taskType
     * @param checkTaskId
     * @param listener
     */
    public void getDeviceCheckResult(String iotId, int taskType, String checkTaskId, TDDataSDKLisenter.GetCheckResultListener listener){
        TDDataSDKManager.getInstance().getDeviceCheckResult(iotId,taskType,checkTaskId,listener);
    }

    /**
     * 设置设备相关加密类型
     * @param  deviceId    设备ID
     * @param channelNo
     * @param encryptType
     */
    public int setStorageType(String deviceId, int channelNo, int encryptType){
        return TDDataSDKManager.getInstance().setStorageType(deviceId,channelNo,encryptType);
    }

    /**
     * 添加设备远程配置
     * @param remoteConfigInfo     远程配置信息
     */
    public int addRemoteConfig(RemoteConfigInfo remoteConfigInfo){
        return TDDataSDKManager.getInstance().addRemoteConfig(remoteConfigInfo);
    }

    /**
     * 删除设备远程配置
     * @param devId   设备ID
     */
    public int deleteRemoteConfigByDevId(String devId){
        return TDDataSDKManager.getInstance().deleteRemoteConfigByDevId(devId);
    }

    /**
     * 修改设备远程配置·
     * @param newRemoteConfigInfo       新的远程配置信息
     */
    public int updateRemoteConfig(RemoteConfigInfo newRemoteConfigInfo){
        return TDDataSDKManager.getInstance().updateRemoteConfig(newRemoteConfigInfo);
    }

    /**
     * 根据设备ID查询远程配置列表
     * @param devId     设备ID
     */
    public List<RemoteConfigInfo> getRemoteConfigsByDevId(String devId){
        return  TDDataSDKManager.getInstance().getRemoteConfigsByDevId(devId);
    }

    /**
     * 同步在线设备
     * @param listener   监听回调
     */
    public void testOnline(TDDataSDKLisenter.TestOnlineResultListener listener){
        TDDataSDKManager.getInstance().testOnline(listener);
    }

    /**
     * 获取收藏分组中所有监控点信息
     * @param groupChannels     收藏分组通道信息
     */
    public List<Channel> getAllChannelsByGroupChannels(ArrayList<GroupChannel> groupChannels){
        // Takes an ArrayList, not a List, because it is passed straight to the manager method of
        // the same name.
        return TDDataSDKManager.getInstance().getAllChannelsByGroupChannels(groupChannels);
    }

    /**
     * 解压下载的安装包
     * @param realPath
     * @param zipPath
     */
    public int unpackageFile(String realPath, String zipPath,int downloadid){
        // downloadid is forwarded after the two paths.
        return TDDataSDKManager.getInstance().unpackageFile(realPath,zipPath,downloadid);
    }

    /**
     * 阿里注销账号
     */
    public void unregister(TDDataSDKLisenter.UnRegisterAliUserListener listener){
        TDDataSDKManager.getInstance().unregister(listener);
    }

    /**
     * 获取阿里网关下设备
     * @param iotId         获取设备ID
     * @param l             回调监听
     */
    public void getSubDeviceList(String iotId, TDSDKListener.TDGetSubDeviceListCallBack l) {
        TDDataSDKManager.getInstance().getSubDeviceList(iotId,l);
    }

    /**
     * 推送解绑
     * @param userId
     */
    public void unbindPushChannel(String userId){
        // The userId is forwarded unchanged; nothing is checked here.
        TDDataSDKManager.getInstance().unbindPushChannel(userId);
    }

    /**
     * 推送消息
     * @param listData
     * @param partList
     * @param title
     * @param ipc_or_alarmType
     * @param message
     * @param iotId
     * @param listener
     */
    public void sendJPushMessage(List<String> listData, int partList, String title,
                                        int ipc_or_alarmType, String message, String iotId,
                                        TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().sendJPushMessage(listData,partList,title,ipc_or_alarmType,
                message,iotId,listener);
    }

    /**
     * 根据设备名获取对应的设备（阿里）
     * @param deviceName    设备名
     */
    public Host getHostByDN(String deviceName){
       return TDDataSDKManager.getInstance().getHostByDN(deviceName);
    }

    /**
     * 获取推送的账号ID
     * @param iotId
     * @param productKey
     * @param deviceName
     * @param authCode
     * @param listener
     */
    public void getOwnerInfo(String iotId,String productKey,String deviceName,String authCode, TDDataSDKLisenter.GetDeviceOwnerInfoListener listener){
        TDDataSDKManager.getInstance().getOwnerInfo(iotId,productKey,deviceName,authCode,listener);
    }

    /**
     * 查询推送消息详情
     * @param messageId
     * @param listener
     */
    public void getPushMessageInfo(String messageId, TDDataSDKLisenter.GetPushMessageInfoListener listener) {
        TDDataSDKManager.getInstance().getPushMessageInfo(messageId,listener);
    }

    /**
     * 获取推送未读消息
     * @param userId
     * @param devType
     * @param state
     * @param source
     * @param listener
     */
    public void getPushMessageCount(String userId,int devType,int state,int source, TDDataSDKLisenter.GetPushMessageCountListener listener){
        TDDataSDKManager.getInstance().getPushMessageCount(userId,devType,state,source,listener);
    }

    /**
     * 获取推送消息列表
     * @param userId
     * @param page
     * @param rowCount
     * @param source
     * @param listener
     */
    public void getPushMessageList(String userId,int page,int rowCount, int source, TDDataSDKLisenter.GetPushMessageListListener listener){
        TDDataSDKManager.getInstance().getPushMessageList(userId,page,rowCount,source,listener);
    }

    /**
     * 更新推送消息状态
     * @param userId
     * @param msgIds
     * @param status
     * @param listener
     */
    public void updatePushMessageStatus(String userId,int status,String msgIds,TDDataSDKLisenter.listener listener){
        // Forwarded as userId, status, msgIds, which is the order of this signature.
        TDDataSDKManager.getInstance().updatePushMessageStatus(userId,status,msgIds,listener);
    }

    /**
     * 解绑阿里设备
     * @param productKey
     * @param deviceName
     * @param productKey2
     * @param deviceName2
     * @param authCode
     * @param exceptionListener
     */
    public void unbindAliSubDevice(String productKey,String deviceName, String productKey2,
                                          final String deviceName2, String authCode, final TDDataSDKLisenter.ListenerEx exceptionListener){
        // Both product key and device name pairs are forwarded in the order of this signature: the
        // first pair, then the second, then authCode.
        TDDataSDKManager.getInstance().unbindAliSubDevice(productKey,deviceName,productKey2,
                deviceName2,authCode,exceptionListener);
    }

    /**
     * 加密并输出base64编码格式
     * @param encodeStr     加密的字符串
     * @param keyStr        加密的密钥
     */
    public String encryptToDesAndBase64(String encodeStr,String keyStr){
        // The string comes first and the key second, both here and in the forwarded call.
        return TDDataSDKManager.getInstance().encryptToDesAndBase64(encodeStr,keyStr);
    }

    /**
     * 生成md5编码
     * @param pxStr
     */
    public String toMD5Code(String pxStr){
        return TDDataSDKManager.getInstance().toMD5Code(pxStr);
    }

    /**
     * 判断是否为双目头
     * @param hostInfo
     * @return 是否双目
     */
    public boolean isBinocularDevice(Host hostInfo){
        return TDDataSDKManager.getInstance().isBinocularDevice(hostInfo);
    }
    /**
     * 获取账号名下所有设备推送状态
     * @param authCode  验证编码
     * @param iotId     设备ID
     * @param listener  回调监听
     */
    public void getOwnerIdsByDeviceId(String authCode,String iotId,TDDataSDKLisenter.GetOwnerIdsByDeviceIdListener listener){
        TDDataSDKManager.getInstance().getOwnerIdsByDeviceId(authCode,iotId,listener);
    }

    /**
     * 获取设备状态
     * @param iotId     设备ID
     * @param productKey
     * @param deviceName
     * @param listener  回调监听
     */
    public void getDevStatusWithAreaCode(String iotId,String productKey,String deviceName,TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().getDevStatusWithAreaCode(iotId,productKey,deviceName,listener);
    }

    /**
     * 获取设备状态
     * @param productKey
     * @param deviceName
     * @param iotId
     * @param listener  回调监听
     */
    public void getDevStatusByPK(String productKey,String deviceName,String iotId,TDDataSDKLisenter.listener listener){
        TDDataSDKManager.getInstance().getDevStatusByPK(productKey,deviceName,iotId,listener);
    }
}
