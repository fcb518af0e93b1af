package com.mobile.common.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
