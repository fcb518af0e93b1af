package com.dranonix.emptystatisticmodule;

public final class R {

    /**
     * 构造函数私有
     */
    private R() {
    }
}
