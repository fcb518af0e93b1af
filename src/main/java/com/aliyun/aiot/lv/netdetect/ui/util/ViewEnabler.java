package com.aliyun.aiot.lv.netdetect.ui.util;

import android.view.View;

/**
 * ViewEnabler
 * <p>
 * Desc:view启用工具
 */
public class ViewEnabler {

	/**
	 * 更改 View 元件可用/不可用状态
	 * <li>true:  {@link View#setEnabled(boolean)} true, {@link View#setAlpha(float)} 1f</li>
	 * <li>false: {@link View#setEnabled(boolean)} false, {@link View#setAlpha(float)} 0.4f</li>
	 */
	public static void setEnabledState(boolean enabled, View tempView) {
		// Null views are ignored, and nothing changes when the state already matches, so alpha is
		// only set on a real change.
		if (tempView != null && tempView.isEnabled() != enabled) {
			tempView.setEnabled(enabled);
			float alpha = enabled ? 1f : 0.4f;
			tempView.setAlpha(alpha);
		}
	}

	/**
	 * A null or empty array does nothing. Null entries are skipped by setEnabledState.
	 */
	public static void setAllEnabled(boolean enabled, View... views) {
		if (views == null || views.length <= 0) {
			return;
		}
		for (View view : views) {
			setEnabledState(enabled, view);
		}
	}
}
