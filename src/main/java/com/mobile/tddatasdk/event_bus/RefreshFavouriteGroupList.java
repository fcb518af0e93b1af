/*
 * Event object whose setter writes the private fromWeb field, which is separate from the public
 * isFromWeb field.
 */
package com.mobile.tddatasdk.event_bus;

import java.io.Serializable;

public class RefreshFavouriteGroupList implements Serializable {
    public boolean isFromWeb;
    private boolean fromWeb;

    public void setFromWeb(boolean fromWeb) {
        this.fromWeb = fromWeb;
    }
}
