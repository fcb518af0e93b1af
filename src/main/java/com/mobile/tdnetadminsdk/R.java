package com.mobile.tdnetadminsdk;

public final class R {
    // 不用创建对象
    private R(){};
}
