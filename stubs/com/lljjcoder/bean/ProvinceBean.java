// Stand-in for the ProvinceBean of the city picker library (com.lljjcoder citypicker), which no
// registry serves: an administrative area's division code and name.
package com.lljjcoder.bean;

public class ProvinceBean {
    private String id;
    private String name;

    public ProvinceBean() {
    }

    public ProvinceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
