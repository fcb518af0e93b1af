package com.ixmedex.alarmlist.view;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;

import java.util.List;

/**
 * Diff of two alarm pages: the same alarm id is the same row; equal fields mean an unchanged row.
 */
public class AlarmDiffCallback extends BaseQuickDiffCallback<Alarm> {

    public AlarmDiffCallback(List<Alarm> newList) {
        super(newList);
    }

    @Override
    protected boolean areItemsTheSame(@NonNull Alarm oldItem, @NonNull Alarm newItem) {
        return TextUtils.equals(oldItem.getStrId(), newItem.getStrId());
    }

    @Override
    protected boolean areContentsTheSame(@NonNull Alarm oldItem, @NonNull Alarm newItem) {
        return oldItem.equals(newItem);
    }
}
