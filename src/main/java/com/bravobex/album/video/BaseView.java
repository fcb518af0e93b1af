package com.bravobex.album.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the album's composite views: the constructor inflates the layout, looks up the views
 * and adds the listeners; clicks go to onClickListener and the owning controller is the delegate.
 */
public abstract class BaseView extends RelativeLayout implements View.OnClickListener {
    protected Context context;
    protected View view;
    protected Object delegate;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setInflate();
        initViews();
        addListener();
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        onClickListener(v);
    }

    protected abstract void setInflate();

    protected abstract void initViews();

    protected abstract void addListener();

    public abstract void initData(Object... params);

    protected abstract void onClickListener(View v);
}
