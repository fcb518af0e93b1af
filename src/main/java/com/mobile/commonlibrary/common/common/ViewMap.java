/*
 * Builds a one-entry map that holds a class's simple name under "view_name".
 */
package com.mobile.commonlibrary.common.common;

import java.util.HashMap;

public class ViewMap {
    public static HashMap view(Class cls) {
        HashMap map = new HashMap();
        map.put("view_name", cls.getSimpleName());
        return map;
    }


}
