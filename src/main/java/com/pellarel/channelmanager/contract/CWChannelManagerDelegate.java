/*
 * Callbacks for a channel list: drag start and end, per-cell button clicks, cell selection, and
 * re-sorted channel lists for the horizontal and vertical layouts.
 */
package com.pellarel.channelmanager.contract;

import com.pellarel.channelmanager.bean.ChannelBean;

import java.util.List;

/**
 * Some cell callbacks pass a channel id together with a vsoIndex, others pass only the index. Move
 * and selection report list positions.
 */
public interface CWChannelManagerDelegate {
    /**
     * 开始拖拽时调用
     */
    void cm_startDidModed();

    /**
     * 收藏按钮点击调用
     */
    void cm_cellAddFavoriteClicked(String id, int vsoIndex, String channelName);

    /**
     * 回放按钮点击调用
     */
    void cm_cellPlayBackClicked(String id, int vsoIndex);

    /**
     * 设置按钮点击调用
     */
    void cm_cellConfigBtnClicked(int VSOIndex);

    /**
     * 刷新按钮点击调用
     */
    void cm_cellUpdateBtnClicked(int VSOIndex);

    /**
     * cell 移动结束回调，起始位置和结束位置
     */
    void cm_cellDidModed(int orignalPosition, int endPosition);

    /**
     * cell 选中回调
     */
    void cm_cellDidSelected(int orignalPosition);

    /**
     * 水平方向更新通道
     */
    void cm_updateHorChannel(List<ChannelBean> horSortDataSourceArr);

    /**
     * 垂直方向更新通道
     */
    void cm_updateVerChannel(List<ChannelBean> verSortDataSourceArr);
}
