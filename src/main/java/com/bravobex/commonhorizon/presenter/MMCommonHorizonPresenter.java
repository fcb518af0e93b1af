/*
 * Holds the context and view that the activity passes in until onDetach clears both. After that,
 * isViewAttach reports false. The presenter does no other work.
 */
package com.bravobex.commonhorizon.presenter;

import android.content.Context;

import com.bravobex.commonhorizon.contract.MMCommonHorizonContract;

public class MMCommonHorizonPresenter implements MMCommonHorizonContract.presenter   {
    private Context context;
    private MMCommonHorizonContract.view  view;

    public MMCommonHorizonPresenter(Context context,  MMCommonHorizonContract.view view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
        if (context != null)
            context = null;
    }

    @Override
    public boolean isViewAttach() {
        return view != null;
    }
}
