package com.dranonix.bcweditablemenu;

import java.util.List;

/**
 * Host listener for item clicks and for the final item order after sorting.
 */
public interface BCWEditableMenuCallback {
    /**
     * 当item点击的时候返回的是该item的id
     *
     * @param id
     */
    void onItemSelected(String id);

    /**
     * 当item排序结束的时候返回的排序后的数据
     *
     * @param data 按照用户排序后的数据
     */
    void onItemsSorted(List<BCWEditableMenuBean> data);
}
