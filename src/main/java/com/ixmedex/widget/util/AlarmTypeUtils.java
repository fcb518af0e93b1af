/*
 * Turns numeric alarm codes from devices into localized display text and builds human-readable
 * alarm descriptions. Each string is looked up through BCLStringUtils by resource id. Sub-type
 * codes pack two 16-bit halves into one int, with the high half as a category and the low half as
 * a code. getAlarmSubTypeName splits the code, picks one of the private or public name tables by
 * the high half, and falls back to the generic smart-alarm name. montageAlarmDescription chooses a
 * text path by alarm type and host device type, and falls back to the alarm's own description when
 * building the text throws.
 */
package com.ixmedex.widget.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixmedex.R;
import com.ixmedex.widget.bean.AlarmType;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helper: every member is static and reads only its arguments and string resources, so
 * any method can be called in any order.
 */
public class AlarmTypeUtils {
    /**
     * 获取报警类型名称
     *
     * @param context
     * @param type
     * @return
     */
    public static String getAlarmTypeName(Context context, int type) {
        // Table for the main alarm-type codes. Several codes here name different alarms than in
        // getAlarmTypeNameByAli: 6 is body induction here but passenger flow there, and face alarm
        // is 15 here but 7 there. Any code without a case, negative ones included, gets the
        // unknown-alarm text.
        switch (type) {
            case 1:
                return BCLStringUtils.getString(R.string.am_type_motion_alarm);
            case 2:
                return BCLStringUtils.getString(R.string.am_type_lost_alarm);
            case 3:
                return BCLStringUtils.getString(R.string.am_type_cover_alarm);
            case 4:
                return BCLStringUtils.getString(R.string.am_type_intel_alarm);
            case 5:
                return BCLStringUtils.getString(R.string.am_type_alarmport_alarm);
            case 14:
                return BCLStringUtils.getString(R.string.am_remote_setting_alarm_enable_type_adv_move);
            case 10001:
                return BCLStringUtils.getString(R.string.am_alarm_type_offline_alarm);
            case 6:
                return BCLStringUtils.getString(R.string.am_type_human_body_induction_alarm);
            case 7:
                return BCLStringUtils.getString(R.string.am_type_temperature_anomaly_alarm);
            case 8:
                return BCLStringUtils.getString(R.string.am_type_door_alarm);
            case 9:
                return BCLStringUtils.getString(R.string.am_type_smoke_alarm);
            case 10:
                return BCLStringUtils.getString(R.string.am_type_human_infrared_sensor_alarm);
            case 11:
                return BCLStringUtils.getString(R.string.am_type_water_out);
            case 15:
                return BCLStringUtils.getString(R.string.am_face_alarm);
        }
        return BCLStringUtils.getString(R.string.am_type_unknown_alarm);
    }

    /**
     * 获取报警类型名称（阿里SDK的类型编号）
     *
     * @param context
     * @param type
     * @return
     */
    public static String getAlarmTypeNameByAli(Context context, int type) {
        // Numbering used by the Ali SDK alarms. It shares codes 1–5, 14 and 10001 with
        // getAlarmTypeName, but 6, 7 and 8 mean passenger flow, face and recording abnormality.
        switch (type) {
            case 1:
                return BCLStringUtils.getString(R.string.am_type_motion_alarm);
            case 2:
                return BCLStringUtils.getString(R.string.am_type_lost_alarm);
            case 3:
                return BCLStringUtils.getString(R.string.am_type_cover_alarm);
            case 4:
                return BCLStringUtils.getString(R.string.am_type_intel_alarm);
            case 5:
                return BCLStringUtils.getString(R.string.am_type_alarmport_alarm);
            case 6:
                return BCLStringUtils.getString(R.string.am_passenger_flow);
            case 7:
                return BCLStringUtils.getString(R.string.am_face_alarm);
            case 14:
                return BCLStringUtils.getString(R.string.am_remote_setting_alarm_enable_type_adv_move);
            case 10001:
                return BCLStringUtils.getString(R.string.am_alarm_type_offline_alarm);
            case 8:
                return BCLStringUtils.getString(R.string.am_record_deviant_alarm);
        }
        return BCLStringUtils.getString(R.string.am_type_unknown_alarm);
    }

    /**
     * 获取报警子类型（低16位）
     *
     * @param context
     * @param type
     * @return
     */
    public static int getAlarmSubType(Context context, int type, int num) {
        // Keeps only the low 16 bits, so higher category bits are dropped: 0x00140062 gives 0x62 =
        // 98. The context and num arguments do not affect the result.
        return 0xffff & type;
    }


    /**
     * 获取系统报警子类型名称（这里主要有阿里SDK里的）
     *
     * @param context
     * @param type
     * @return
     */
    public static String getSubTypeNameByAliSystem(Context context, Host host, int type) {
        // Code 3 depends on the host: for an IP camera it is reported as an SD-card fault, and for
        // any other device or a null host as a disk read/write error. Every code other than 1 and
        // 3 falls back to the recording-abnormal text.
        switch (type) {
            case 1:
                return BCLStringUtils.getString(R.string.am_type_disk_full);
            case 3:
                if (host != null && host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                    return BCLStringUtils.getString(R.string.am_sd_abnormal_alarm);
                }
                return BCLStringUtils.getString(R.string.am_disk_read_and_write_error);
        }
        return BCLStringUtils.getString(R.string.am_record_deviant_alarm);
    }

    /**
     * 获取高级移动侦测子类型名称（这里主要有阿里SDK里的）
     *
     * @param context
     * @param type
     * @return
     */
    public static String getSubTypeNameByAliAdvMotion(Context context, int type) {
        String desc = "";
        // -1 means no sub-type and yields the empty string at once.
        if (type == -1) {
            return desc;
        }
        // The category sits in the high 16 bits. The shift is arithmetic, so a code with bit 31
        // set gives a negative category and matches no branch. Example: 0x00030005 → 3 →
        // "person,car".
        int bigType = ((0xffff0000 & type)) >> 16;
        if (1 == bigType) {
            desc = BCLStringUtils.getString(R.string.am_identify_alarm_person);
        } else if (2 == bigType) {
            desc = BCLStringUtils.getString(R.string.am_identify_alarm_car);
        } else if (3 == bigType) {
            desc = String.format("%s,%s", BCLStringUtils.getString(R.string.am_identify_alarm_person), BCLStringUtils.getString(R.string.am_identify_alarm_car));

        }
        return desc;
    }

    /**
     * 组装报警描述信息
     *
     * @param context 上下文对象
     * @param alarm   报警消息对象
     * @param host    所属设备对象
     * @return
     */
    public static String montageAlarmDescription(Context context, Alarm alarm, Host host) {
        // A missing alarm or host gives the empty string rather than a partial text.
        if (alarm == null || host == null) {
            return "";
        }
        try {
            // Type -1 carries its text ready-made in the body. Port alarms (5) have their own
            // format.
            if (alarm.getiAlarmTypeId() == -1) {
                return alarm.getBody();
            } else if (alarm.getiAlarmTypeId() == 5) {
                return montagePortAlarmDescription(context, alarm, host);
            } else if (alarm.getiAlarmTypeId() == 4) {
                // For a network video server the sub-type id is packed: category 4 with low code
                // 98 marks a smart-scene rule alarm. Any other combination falls through to the
                // generic "from host, channel" text below.
                if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                    // Masking with ~0xffff and shifting gives the same high half as
                    // getAlarmSubBigType. For example, 0x00040062 gives type 4 and subType 98.
                    int type = (alarm.getAlarmSubTypeId() & ~0xffff) >> 16;
                    int subType = alarm.getAlarmSubTypeId() & 0xffff;
                    if (type == 4 && subType == 98) {
                        // The text is smart-scene label + "<getRuleNum() + 1>:<rule name>
                        // <happened>".
                        return BCLStringUtils.getString(R.string.am_smart_sence) + String.format("%s:%s %s", alarm.getRuleNum() + 1, alarm.getRuleName(), BCLStringUtils.getString(R.string.am_happen_alarm));
                    }
                } else if (alarm.getAlarmSubTypeId() == 98) {
                    String alertInfo = String.format("%s:%s %s", alarm.getRuleNum() + 1, alarm.getRuleName(), BCLStringUtils.getString(R.string.am_happen_alarm));
                    return String.format("%s%s", BCLStringUtils.getString(R.string.am_smart_sence), alertInfo);
                }
            }

            // Generic path, used by every type not answered above, including type 4 alarms that
            // are not rule alarms.
            String desc = String.format("%s%s", BCLStringUtils.getString(R.string.am_alarm_come_from), host.getStrCaption());
            if (alarm.getiAlarmTypeId() != 10001) {    //离线报警不显示通道信息
                Channel tmpChannel = null;
                // The first channel whose number equals the alarm's channel number wins; null
                // entries are skipped. If getChannels() returned null, the for-each would throw,
                // and the catch below returns the stored description.
                for (Channel channel : host.getChannels()) {
                    if (channel != null && channel.getiNum() == alarm.getiChannelNum()) {
                        tmpChannel = channel;
                        break;
                    }
                }
                if (tmpChannel != null) {
                    desc = String.format("%s,%s%s", desc, BCLStringUtils.getString(R.string.am_alarm_channel), tmpChannel.getStrCaption());
                } else {
                    // No matching channel on the host, so the caption carried by the alarm is used
                    // instead.
                    desc = String.format("%s,%s%s", desc, BCLStringUtils.getString(R.string.am_alarm_channel), alarm.getChannelCaption());
                }
            }
            return desc;
        } catch (Exception e) {
            // 组装失败时使用报警自带的描述
        }
        // Reached only when something above threw. The alarm's stored description becomes the
        // result.
        return alarm.getStrDescription();
    }

    /**
     * 组装端口报警描述信息
     *
     * @param context 上下文对象
     * @param alarm   报警消息对象
     * @param host    所属设备对象
     * @return
     */
    public static String montagePortAlarmDescription(Context context, Alarm alarm, Host host) {
        // Same null guard as montageAlarmDescription, which calls this for type 5.
        if (alarm == null || host == null) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(String.valueOf(alarm.getiChannelNum()))) {
                return String.format("%s%s", BCLStringUtils.getString(R.string.am_alarm_come_from), host.getStrCaption());
            } else {
                // The alarm's channel number is shown as the alarm port number after the port
                // label, e.g. "<from>Host,<port label>3".
                return String.format("%s%s,%s%s", BCLStringUtils.getString(R.string.am_alarm_come_from), host.getStrCaption(), BCLStringUtils.getString(R.string.am_remote_setting_port_alarm_port), alarm.getiChannelNum());
            }
        } catch (Exception e) {
            // 组装失败时使用报警自带的描述
        }
        return alarm.getStrDescription();
    }

    /**
     * 获取报警子类型名称
     *
     * @param context
     * @param type
     * @return
     */
    public static String getAlarmSubTypeName(Context context, int type, int num, int objectType) {
        // The result is an optional object prefix followed by a sub-type name, or the generic
        // smart-alarm name whenever no specific name is found.
        StringBuilder desc = new StringBuilder();

        // -1 means no sub-type information, so only the generic smart-alarm name is returned.
        if (type == -1) {
            desc.append(BCLStringUtils.getString(R.string.am_type_intel_alarm));
        } else {
            String tempString;
            // Object type 1, 2 or 3 adds a person, vehicle or goods prefix. Any other value adds
            // nothing.
            if (objectType == 1) {
                tempString = BCLStringUtils.getString(R.string.am_alarm_subtype_personnel);
            } else if (objectType == 2) {
                tempString = BCLStringUtils.getString(R.string.am_alarm_subtype_car);
            } else if (objectType == 3) {
                tempString = BCLStringUtils.getString(R.string.am_alarm_subtype_goods);
            } else {
                tempString = "";
            }
            desc.append(tempString);
            // The high half selects the name table and the low half is the code inside it: 0 or 4
            // selects the general smart table, 20 the IPC recognition table, 21 the NVR face
            // table. Example: 0x00150003 with objectType 1 gives personnel + NVR code 3
            // (stranger).
            int bigType = (0xffff0000 & type) >> 16;
            int smallType = 0xffff & type;
            if (bigType == 0 || bigType == 4) {
                // num only matters here: it selects the temperature variant when the low code is
                // 54.
                tempString = getAlarmTypeOld(context, smallType, num, "");
            } else if (bigType == 20) {
                tempString = getAlarmTypeIPC(context, smallType, "");
            } else if (bigType == 21) {
                tempString = getAlarmTypeNVR(context, smallType, "");
            } else {
                tempString = "";
            }
            // Each table is passed "" as its default, so an unknown code, or a null context in
            // getAlarmTypeOld, comes back empty and is replaced by the generic smart-alarm name.
            if ("".equals(tempString)) {    //子类型名称为空时显示为默认：“智能事件”
                desc.append(BCLStringUtils.getString(R.string.am_type_intel_alarm));
            } else {
                desc.append(tempString);
            }
        }
        // trim strips any whitespace at the ends of the concatenated resource strings.
        return desc.toString().trim();
    }

    /**
     * 获取智能报警类型名称
     *
     * @param context
     * @param type
     * @return
     */
    private static String getAlarmTypeOld(Context context, int type, int num, String defaultName) {
        // Unlike the other tables, a null context short-circuits to "", and getAlarmSubTypeName
        // then shows the generic name.
        if (context == null) {
            return "";
        }
        switch (type) {
            // 穿越报警
            case 0:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_triptwire);
            // 双向穿越告警
            case 1:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_dbtriptwire);
            // 周界入侵告警
            case 2:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_perimeter);
            case 3:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_loiter);
            // 非法停车
            case 4:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_parking);
            // 快速移动
            case 5:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_run);
            // 人群密度过高告警
            case 6:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_high_density);
            // 物品遗留
            case 7:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_abandum);
            // 物品取走
            case 8:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_objstolen);
            // 人脸捕获
            case 9: {
                return BCLStringUtils.getString(R.string.am_alarm_subtype_facespot);
            }
            case 10:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_avd);
            case 11:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_cap);
            case 12:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_cap_td);
            case 13:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_cpc);
            case 14:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_cdd);
            case 15:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_svd);
            case 16:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_aad);
            case 17:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_vfd);
            case 18:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_lpr);
            //人脸抓拍打码
            case 19:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_facemosaic);
            //车位
            case 20: {
                return BCLStringUtils.getString(R.string.am_alarm_subtype_alpark);
            }
            case 22:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_alert);
            //热力图
            case 24:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_heatmap);
            //停车管理
            case 28:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_parkguard);
            case 30:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_helmet);
            case 36:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_plateshade);
            // Code 54 is refined by num. The temperature-anomaly text is passed as the default, so
            // an unlisted num still yields a temperature name rather than the caller's default.
            case 54:        //温度异常，按点位/区域细分
                return getFireSpotAlarmType(context, num, BCLStringUtils.getString(R.string.am_type_temperature_anomaly_alarm));
            case 500:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_al_perimeter);
            case 51:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_facenomask);
            case 501:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_al_tripwire);
            case 37:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_structure);
            case 55:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_boadytem);
            case 98:
                return BCLStringUtils.getString(R.string.am_smart_sence_alarm);
            case 50:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_facemask);
            case 56:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_fireworks);
            case 92://高空抛物
                return BCLStringUtils.getString(R.string.am_smart_fall_throw);
        }
        // An unknown code returns the caller's default, even an empty one. The unknown-alarm text
        // is used only when the default is null.
        if (defaultName != null) {
            return defaultName;
        }
        return BCLStringUtils.getString(R.string.am_type_unknown_alarm);
    }

    /*点状，面状区域温度监测*/
    private static String getFireSpotAlarmType(Context context, int num, String defaultName) {
        // With no context the caller's default is returned unchanged.
        if (context == null) {
            return defaultName;
        }
        switch (num) {
            // 99 and 107 both resolve to the same area-difference text. Example: num 100 with code
            // 54 gives the low-temperature text.
            case 99:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_areadiff);
            case 100:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_low);
            case 101:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_ave);
            case 102:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_diffless);
            case 103:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_highless);
            case 104:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_lowless);
            case 105:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_aveless);
            case 106:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_mut);
            case 107:
                return BCLStringUtils.getString(R.string.am_fire_stop_temp_areadiff);
        }
        return defaultName;
    }

    /**
     * 获取智能报警(NVR)类型名称
     *
     * @param context
     * @param type
     * @return
     */
    public static String getAlarmTypeNVR(Context context, int type, String defaultName) {
        // Low-half codes used when the high half is 21. Unknown codes follow the same default rule
        // as getAlarmTypeOld, but there is no null-context check.
        switch (type) {
            // 人脸目标检测完成报警
            case 1:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_vca_nvr_type_det);
            // 名单比对完成报警
            case 2:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_vca_nvr_type_compare);
            //  陌生人报警
            case 3:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_vca_nvr_type_stranger);
            // 高频目标报警
            case 4:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_vca_nvr_type_frequency);
            // 布控名单目标长时间未出现报警
            case 5:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_vca_nvr_alarm_type_hold);

        }
        if (defaultName != null) {
            return defaultName;
        }
        return BCLStringUtils.getString(R.string.am_type_unknown_alarm);
    }

    /**
     * 获取智能识别(IPC)类型名称
     *
     * @param context
     * @param type
     * @return
     */
    private static String getAlarmTypeIPC(Context context, int type, String defaultName) {
        // Low-half codes used when the high half is 20. Only 0 and 1 are named, and anything else
        // returns the default.
        switch (type) {
            // 比对完成报警
            case 0:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_discern_ipc_type_compare);
            // 陌生人报警
            case 1:
                return BCLStringUtils.getString(R.string.am_alarm_subtype_discern_ipc_type_stranger);
        }
        if (defaultName != null) {
            return defaultName;
        }
        return BCLStringUtils.getString(R.string.am_type_unknown_alarm);
    }

    /**
     * 拥有的报警类型
     *
     * @param context
     * @return
     */
    public static List<AlarmType> getAlarmTypes(Context context) {
        // Builds a new list on each call, in a fixed order for a filter picker. The first entry,
        // -1, is the "default/all" choice and is created selected; the rest start unselected.
        List<AlarmType> alarmTypes = new ArrayList<>();

        AlarmType alarmAllType = new AlarmType(-1, BCLStringUtils.getString(R.string.am_pt_remoteplay_storagetype_default), true);
        alarmTypes.add(alarmAllType);

        AlarmType alarmType = new AlarmType(1, BCLStringUtils.getString(R.string.am_type_motion_alarm), false);
        alarmTypes.add(alarmType);

        alarmType = new AlarmType(2, BCLStringUtils.getString(R.string.am_type_lost_alarm), false);
        alarmTypes.add(alarmType);

        alarmType = new AlarmType(3, BCLStringUtils.getString(R.string.am_type_cover_alarm), false);
        alarmTypes.add(alarmType);

        alarmType = new AlarmType(4, BCLStringUtils.getString(R.string.am_type_intel_alarm), false);
        alarmTypes.add(alarmType);

        alarmType = new AlarmType(5, BCLStringUtils.getString(R.string.am_type_alarmport_alarm), false);
        alarmTypes.add(alarmType);

        alarmType = new AlarmType(14, BCLStringUtils.getString(R.string.am_remote_setting_alarm_enable_type_adv_move), false);
        alarmTypes.add(alarmType);
        alarmType = new AlarmType(10001, BCLStringUtils.getString(R.string.am_alarm_type_offline_alarm), false);
        alarmTypes.add(alarmType);
        alarmType = new AlarmType(15, BCLStringUtils.getString(R.string.am_face_alarm), false);
        alarmTypes.add(alarmType);
        // Code 8 uses the recording-abnormal text, as getAlarmTypeNameByAli does. getAlarmTypeName
        // maps 8 to a door alarm.
        alarmType = new AlarmType(8, BCLStringUtils.getString(R.string.am_record_deviant_alarm), false);
        alarmTypes.add(alarmType);

        return alarmTypes;
    }

    /**
     * 获取报警子类型的大类型（高16位）
     *
     * @param type
     * @return
     */
    public static int getAlarmSubBigType(int type) {
        // -1 passes through unchanged as the "no sub-type" marker, so callers can test it the same
        // way as the raw value.
        if (type == -1) {
            return type;
        }
        // Arithmetic shift of the high half. 0x00140062 gives 20, and a value with bit 31 set
        // gives a negative result.
        return ((0xffff0000 & type)) >> 16;
    }

}
