// Stand-in for the city picker library's (com.lljjcoder citypicker) JD-style picker, which no
// registry serves: a province list, then that province's cities, from a small built-in table of
// administrative division codes; the choice goes to the listener.
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public class JDCityPicker {
    /** Province code and name, then its cities as code and name pairs. */
    private static final String[][] AREAS = {
            {"110000", "北京市", "110100", "北京市"},
            {"310000", "上海市", "310100", "上海市"},
            {"330000", "浙江省", "330100", "杭州市", "330200", "宁波市", "330300", "温州市"},
            {"440000", "广东省", "440100", "广州市", "440300", "深圳市", "440600", "佛山市"},
            {"320000", "江苏省", "320100", "南京市", "320500", "苏州市"},
    };

    private Context context;
    private JDCityConfig config;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            provinces[i] = AREAS[i][1];
        }
        new AlertDialog.Builder(context)
                .setItems(provinces, (dialog, which) -> showCities(which))
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    private void showCities(int provinceIndex) {
        final String[] area = AREAS[provinceIndex];
        String[] cities = new String[(area.length - 2) / 2];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = area[3 + i * 2];
        }
        new AlertDialog.Builder(context)
                .setItems(cities, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelected(new ProvinceBean(area[0], area[1]),
                                new CityBean(area[2 + which * 2], area[3 + which * 2]), new DistrictBean());
                    }
                })
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    private void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
