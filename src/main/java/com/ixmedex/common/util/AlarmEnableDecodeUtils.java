package com.ixmedex.common.util;

import android.content.Context;

import com.ixmedex.R;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a device's per-channel alarm enable words. The array holds one int per channel, in
 * channel order. Bits 0-3 tell whether alarm types 0-3 (motion, lost, cover, intelligent) are
 * enabled; bits 16-19 tell whether the channel supports each of them. A type the channel does
 * not support gets enable -1 when the host reports per-type support (channelAlarmTypeEnable).
 */
public class AlarmEnableDecodeUtils {

    public static final int ALARM_TYPE_COUNT = 4;
    private static final int SUPPORT_SHIFT = 16;
    private static final int TYPE_INTEL_ALARM = 3;

    public static List<Channel> decode(Host host, Context context, JSONArray jsonArray) throws JSONException {
        List<Channel> channels = new ArrayList<>();
        if (jsonArray == null) {
            return channels;
        }
        List<?> hostChannels = host == null ? null : host.getChannels();
        for (int i = 0; i < jsonArray.length(); i++) {
            int word = jsonArray.getInt(i);
            List<AlarmEnable> lists = new ArrayList<>();
            for (int type = 0; type < ALARM_TYPE_COUNT; type++) {
                AlarmEnable alarmEnable = new AlarmEnable();
                alarmEnable.setType(type);
                alarmEnable.setAlarmType(getAlarmTypeName(type));
                boolean supported = ((word >> (SUPPORT_SHIFT + type)) & 1) == 1;
                if (host != null && host.isChannelAlarmTypeEnable() && !supported) {
                    alarmEnable.setEnable(-1);
                } else {
                    alarmEnable.setEnable((word >> type) & 1);
                }
                lists.add(alarmEnable);
            }
            Channel channel = new Channel(lists);
            Channel hostChannel = hostChannels != null && i < hostChannels.size() ? (Channel) hostChannels.get(i) : null;
            if (hostChannel != null) {
                channel.setStrId(hostChannel.getStrId());
                channel.setStrCaption(hostChannel.getStrCaption());
                channel.setiNum(hostChannel.getiNum());
            } else {
                channel.setiNum(i + 1);
                channel.setStrCaption(BCLStringUtils.getString(R.string.am_channel) + (i + 1));
            }
            channel.setIndex(i);
            channel.setHost(host);
            if (host != null && host.isChannelAlarmTypeEnable()) {
                channel.setEnableIntelAlarm(((word >> (SUPPORT_SHIFT + TYPE_INTEL_ALARM)) & 1) == 1);
            } else {
                channel.setEnableIntelAlarm(host != null && host.isIntelAlarmEnable());
            }
            channels.add(channel);
        }
        // The screens keep the decoded channels on the host: they write switch changes into
        // host.getChannels() and read the alarm lists (and their push notices) back from there.
        if (host != null && !channels.isEmpty()) {
            host.setChannels(channels);
        }
        return channels;
    }

    /**
     * Name of alarm type 0-3; other types have no name of their own.
     */
    public static String getAlarmTypeName(int type) {
        switch (type) {
            case 0:
                return BCLStringUtils.getString(R.string.am_type_motion_alarm);
            case 1:
                return BCLStringUtils.getString(R.string.am_type_lost_alarm);
            case 2:
                return BCLStringUtils.getString(R.string.am_type_cover_alarm);
            case 3:
                return BCLStringUtils.getString(R.string.am_type_intel_alarm);
            default:
                return "";
        }
    }

    /**
     * Text of the "linked mobile push" row for an alarm type, e.g. "Motion alarm linked mobile push".
     */
    public static String getLinkPushByCode(Context context, int type) {
        return BCLStringUtils.format("%s %s", getAlarmTypeName(type),
                BCLStringUtils.getString(R.string.am_remote_setting_alarm_linked_mobile_push));
    }
}
