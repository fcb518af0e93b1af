package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGISetStrategyConditionBean implements Serializable {
}
