package com.torreZa.remotesetting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the remote-setting composite views. The constructor inflates the layout, looks up the
 * views and adds the listeners, in that order; clicks go to onClickListener and the controller
 * that owns the view is kept as delegate.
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

    protected void addListener() {
    }

    public abstract void initData(Object... objects);

    protected abstract void onClickListener(View v);
}
