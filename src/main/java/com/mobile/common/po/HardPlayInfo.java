/*
 * Groups the parameters of one playback or download request as public fields with no methods: a
 * window handle or save target, channel and stream numbers, start and stop times as
 * Client_DVR_TIME, the file name and location, and decode settings, all set directly by callers.
 */
package com.mobile.common.po;

import com.mobile.basesdk.bean.Client_DVR_TIME;

public class HardPlayInfo {
    public long m_lHwnd;//长整型--窗口句柄或下载任务的时候，传送的是保存文件
    public int m_iChannel;//通道号，从0开始
    public int m_iStreamNo;//码流号 0-主码流，1-子码流1，2-子码流2...
    public int m_iAlarmType;//0从录像文件流中播放,1随机流
    public int m_iStreamType;
    public int m_iVideoQuality;
    public int m_iVideoSize;
    public int m_iFrameRate;
    public int m_iBitRate;
    public int m_iIFrameRate;
    public int m_iType;
    public Client_DVR_TIME m_iStarttime;
    public Client_DVR_TIME m_iStoptime;
    public int m_iRetransmit;
    public String filename;//录像文件名
    public String deviceId;

    public int iFileLocation;//1本地SD卡文件，2服务器上文件
    public int m_iSize;
    public int factory_index;
    public int m_iDecodeType;
    public int one_hole_enable;
}
