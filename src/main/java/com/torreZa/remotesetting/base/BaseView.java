package com.torreZa.remotesetting.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the remote-setting composite views: the same composite-view base as the alarm module's
 * (the constructor inflates the layout, looks up the views and adds the listeners; clicks go to
 * onClickListener and the controller that owns the view is kept as delegate). Adding listeners is
 * optional here.
 */
public abstract class BaseView extends com.ixmedex.widget.AMBaseView {

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addListener() {
    }
}
