package com.bravobex.album.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the album's composite views: the same composite-view base as the alarm module's (the
 * constructor inflates the layout, looks up the views and adds the listeners; clicks go to
 * onClickListener and the owning controller is the delegate).
 */
public abstract class BaseView extends com.ixmedex.widget.AMBaseView {

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
