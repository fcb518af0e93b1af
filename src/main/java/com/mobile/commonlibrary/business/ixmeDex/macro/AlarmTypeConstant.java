/*
 * Collects the integer codes for alarm types, alarm subtypes, detection events, screen-jump
 * sources and message-center categories as public static final ints, with no methods or state.
 * Several groups reuse the same small numbers, and even names within one group share values, so a
 * bare int does not show which constant produced it. Because these are compile-time constants,
 * Java copies their values into the classes that use them, so those classes must be recompiled
 * when a value here changes.
 */
package com.mobile.commonlibrary.business.ixmeDex.macro;

public class AlarmTypeConstant {

    /**
     * 人脸越界侦测
     */
    public static final int ALARM_SUBTYPE_FACESPOT = 9;

    /**
     * 打斗摔人
     */
    public static final int ALARM_SUBTYPE_FALL_THROW = 92;

    /**
     * 报警类型(LPR 算法测温)
     */
    public static final int ALARM_FIRE_SPOT_TEMP_LOW = 100;//低温告警
    /**
     * The temperature codes are not declared in numeric order: 107 sits here next to 101. Together
     * with 98 and 99 below, every value from 98 to 107 is taken, so check by value rather than by
     * position when choosing a new number.
     */
    public static final int ALARM_FIRE_SPOT_TEMP_AVE = 101;//平均温度告警
    public static final int ALARM_FIRE_SPOT_TEMP_AREADIFF = 107;//区域温差告警
    public static final int ALARM_FIRE_SPOT_TEMP_DIFFLESS = 102;//温差告警(小于)
    public static final int ALARM_FIRE_SPOT_TEMP_HIGHLESS = 103;//高温点告警（小于）
    public static final int ALARM_FIRE_SPOT_TEMP_LOWLESS = 104;//低温点告警（小于）
    public static final int ALARM_FIRE_SPOT_TEMP_AVELESS = 105;//平均温度告警（小于）
    public static final int ALARM_FIRE_SPOT_TEMP_MUT = 106;//返回消防测温算法结构体


    public static final int ALARM_FIRE_SPOT_TEMP_AREADIFF2 = 99;  //lpr

    public static final int ALARM_INTELLIGENT_SCENE = 98; // 智能场景画线
    /**
     * Names in the subtype group share values: OLD and TRIPWIRE are both 0, PEOPLE and DBTRIPWIRE
     * 1, PERIMETER and CAR 2, LOITER and PEOPLE_AND_CAR 3, IPC_VCA and PARKING 4. Java rejects two
     * case labels with the same constant value in one switch, so only one name of each pair can
     * appear in a given switch.
     */
    public static final int ALARM_SUBTYPE_OLD = 0;        // 老算法，也代表绊线告警
    public static final int ALARM_SUBTYPE_PEOPLE = 1;     // 人形检测
    public static final int ALARM_SUBTYPE_PERIMETER = 2;  // 周界告警
    public static final int ALARM_SUBTYPE_TRIPWIRE = 0;   	// 绊线告警
    public static final int ALARM_SUBTYPE_DBTRIPWIRE = 1;   //双绊线
    public static final int ALARM_SUBTYPE_CAR = 2;                 // 车形
    public static final int ALARM_SUBTYPE_LOITER = 3;              // 徘徊(流浪)
    public static final int ALARM_SUBTYPE_PEOPLE_AND_CAR = 3;      // 人车混检
    public static final int ALARM_SUBTYPE_IPC_VCA = 4;
    public static final int ALARM_SUBTYPE_PARKING = 4;
    public static final int ALARM_SUBTYPE_RUN = 5;                 // 奔跑
    public static final int ALARM_SUBTYPE_HIGH_DENSITY = 6;        // 人群密度过高
    public static final int ALARM_SUBTYPE_ABANDUM = 7;             // 遗留物
    public static final int ALARM_SUBTYPE_OBJSTOLEN = 8;           // 物品拿取
    /**
     * With FACESPOT at 9, every subtype value from 0 through 22 is assigned.
     */
    public static final int ALARM_SUBTYPE_AVD = 10;                // 音频检测
    public static final int ALARM_SUBTYPE_CAP = 11;
    public static final int ALARM_SUBTYPE_CAP_TD = 12;
    public static final int ALARM_SUBTYPE_CPC = 13;
    public static final int ALARM_SUBTYPE_CDD = 14;                // 场景切换检测
    public static final int ALARM_SUBTYPE_SVD = 15;
    public static final int ALARM_SUBTYPE_AAD = 16;                // 音频异常侦测
    public static final int ALARM_SUBTYPE_VFD = 17;
    public static final int ALARM_SUBTYPE_LPR = 18;                // 车牌识别
    public static final int ALARM_SUBTYPE_FACEMOSAIC = 19;         // 人脸抓拍
    public static final int ALARM_SUBTYPE_IPC_DISCERN = 20;
    public static final int ALARM_SUBTYPE_NVR_VCA = 21;
    public static final int ALARM_SUBTYPE_ALERT = 22;        // 警戒区域检测
    /**
     * ALPARK has the same value, 20, as IPC_DISCERN above, so the two cannot be told apart by
     * value.
     */
    public static final int ALARM_SUBTYPE_ALPARK = 20;
    public static final int ALARM_SUBTYPE_PARKGUARD = 28;             // 拾捡滞留
    public static final int ALARM_SUBTYPE_HELMET = 30;             //头盔检测
    /**
     * Above 22 the subtype values are sparse and out of order: 24, 28, 30, 36 and 37 are used.
     */
    public static final int ALARM_SUBTYPE_HEATMAP = 24;
    public static final int ALARM_SUBTYPE_PLATESHADE = 36;//车牌包庇
    public static final int ALARM_SUBTYPE_STRUCTURE = 37;//基础感知
    public static final int ALARM_SUBTYPE_AL_PERIMETER = 500;
    public static final int ALARM_SUBTYPE_AL_TRIPWIRE = 501;

    /**
     * The same meaning has different codes in the two families: face comparison is 0 here but 2 in
     * the VCA_NVR set, and stranger detection is 1 here but 3 there.
     */
    public static final int ALARM_SUBTYPE_DISCERN_IPC_TYPE_COMPARE = 0;          // 人脸比对
    public static final int ALARM_SUBTYPE_DISCERN_IPC_TYPE_STRANGER = 1;         // 陌生人检测

    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_DET = 1;          // 检测
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_COMPARE = 2;          // 人脸比对
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_STRANGER = 3;         // 陌生人检测
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_FREQUENCY = 4;         // 出现频率
    public static final int ALARM_SUBTYPE_VCA_NVR_ALARM_TYPE_HOLD = 5;         // 特殊布控
    /**
     * A check of value < 38 accepts 0 through 37, which includes STRUCTURE (37). It rejects
     * FALL_THROW (92), the temperature codes (98–107) and AL_PERIMETER/AL_TRIPWIRE (500, 501).
     */
    public static final int ALARM_SUBTYPE_MAX = 38;


    /**
     * The event codes are 50, 51, 54, 55 and 56; 52 and 53 are not defined here.
     */
    public static final int GUI_VCAEVENT_FACEMASK = 50; // 人脸检测并且戴了口罩
    public static final int GUI_VCAEVENT_FACENOMASK = 51; // 人脸检测并且没有戴口罩
    public static final int GUI_VCAEVENT_TEMDETECT = 54; // 热成像
    public static final int GUI_VCAEVENT_BODYTEM = 55; // 温度检测
    public static final int GUI_VCAEVENT_FIREWORKS = 56; //视觉检测火焰

    /**
     * In decimal these are 1 through 11 in a row, then 14 (0x0E) and 15 (0x0F); 0x0C and 0x0D are
     * not assigned in this group.
     */
    public static final int ALARM_TYPE_MOTION = 0x01;    //移动侦测
    public static final int ALARM_TYPE_LOST = 0x02;    //视频丢失
    public static final int ALARM_TYPE_COVER = 0x03;    //视频遮挡
    public static final int ALARM_TYPE_INTEL = 0x04;    //智能侦测
    public static final int ALARM_TYPE_PORT = 0x05;    //本地/端口告警
    public static final int ALARM_TYPE_HUMAN_BODY_INDUCTION = 0x06;    //设备通过人体感应器检测人体信息
    public static final int ALARM_TYPE_TEMPERATURE_ANOMALY = 0x07;    //温度异常
    public static final int ALARM_TYPE_DOOR = 0x08;    //门磁告警
    public static final int ALARM_TYPE_SMOKE = 0x09;    //烟感告警
    public static final int ALARM_TYPE_HUMAN_INFRARED_SENSOR = 0x0A;    //设备通过人体红外传感器检测人体信息
    public static final int ALARM_TYPE_WATER_OUT = 0x0B;    //缺水告警
    public static final int ALARM_TYPE_ADV_MOTION = 0x0E;    //高级移动侦测
    public static final int ALARM_TYPE_FACE_ALARM = 0x0F;  //人检告警

    /**
     * The source codes run 1 to 4 with no gaps, and 0 is not used as a source.
     */
    public static final int FROM_ALARM_MANAGEVIEW = 1; // 从AlarmManageView里面跳转到播放去
    public static final int FROM_JPUSH_MYRECEIVER = 2; // 极光推送过来的
    public static final int FROM_ALI_ALARM = 3; // 证券普通消息类型
    public static final int FROM_ALI_PUSH = 4; // 阿里信鸽跳转


    /**
     * These values equal HUMAN_BODY_INDUCTION (6), TEMPERATURE_ANOMALY (7) and DOOR (8) among the
     * ALARM_TYPE codes, so the group must be known before the number can be read.
     */
    public static final int ALI_ALARM_TYPE_PASSENGERFLOW = 6;
    public static final int ALI_ALARM_TYPE_FACE_ALARM = 7; // 人脸预警
    public static final int ALI_ALARM_TYPE_SYSTEM_ALARM = 8; // 系统消息预警

    /**
     * 阿里所有告警往消息中心存储的类型
     */
    public static final int ALARM_DEVICE_OFFLINE = 10001;         // 设备离线
    /**
     * Together with the 10001 entry above, these run 10001 to 10007 in a row. They are above every
     * other constant in this class, whose next largest value is 501.
     */
    public static final int ALARM_DEVICE_SHARE = 10002;           // 设备被分享
    public static final int ALARM_DEVICE_CANCEL_SHARE = 10003;    // 设备取消分享
    public static final int ALARM_DEVICE_UPDATE_SHARE = 10004;    // 设备更新分享
    public static final int ALARM_DEVICE_ALI_SHARE = 10005;       // 设备阿里智能告警
    public static final int ALARM_DEVICE_ALI_ALARM = 10006;       // 设备阿里普通告警
    public static final int ALARM_DEVICE_TRANSFER = 10007;        // 设备转让告警

}
