package com.mobile.basesdk.callback;

import java.io.Serializable;

public class TDFishEyeListener implements Serializable {
}
