// Stand-in for the CityBean of the city picker library (com.lljjcoder citypicker), which no
// registry serves: an administrative area's division code and name.
package com.lljjcoder.bean;

public class CityBean {
    private String id;
    private String name;

    public CityBean() {
    }

    public CityBean(String id, String name) {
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
