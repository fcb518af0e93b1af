package com.zalrevio.smartadd.newsmart.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the step views of the add-device flows. On creation it inflates the subclass's layout
 * into itself (setInflate), looks up its views (initViews) and sets its listeners (addListener).
 * Clicks on views given this as listener go to onClickListener; the controller that hosts the view
 * is kept as delegate.
 */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {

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

    protected abstract void onClickListener(View v);

    public abstract void initData(Object... data);
}
