/*
 * Serves one of two lists, chosen by the mode fixed at construction: mode 0 shows each face
 * library's name, and any other mode shows the plain text list. Both lists start empty and null
 * updates are replaced by empty lists, so getCount never sees null. Each update redraws at once.
 * Either list can be set, but only the one matching the mode is shown.
 */
package com.torreZa.remotesetting.channelsetting.facecontrol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.basesdk.bean.FaceLibraryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the face setting choice lists: face libraries (mode 0) or plain texts such as nations,
 * card types, genders and countries (mode 1).
 */
public class ChannelSettingCommonAdapter extends BaseAdapter {
    private final Context context;
    private final int mode;
    private List<FaceLibraryInfo> libraries = new ArrayList<>();
    private List<String> texts = new ArrayList<>();

    public ChannelSettingCommonAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void updateLibDate(List<FaceLibraryInfo> libraries) {
        this.libraries = libraries == null ? new ArrayList<>() : libraries;
        notifyDataSetChanged();
    }

    public void updateNationsDate(List<String> texts) {
        this.texts = texts == null ? new ArrayList<>() : texts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mode == 0 ? libraries.size() : texts.size();
    }

    @Override
    public Object getItem(int position) {
        return mode == 0 ? libraries.get(position) : texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is a TextView; padding and text are set again on every call,
        // so a recycled row shows the new position's text.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(32, 28, 32, 28);
        row.setText(mode == 0 ? libraries.get(position).getLibName() : texts.get(position));
        return row;
    }
}
