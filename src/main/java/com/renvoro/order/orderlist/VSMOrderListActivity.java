/*
 * Activity listing the user's orders in two tabs, "all" and "unpaid", backed by a ViewPager of
 * VSMOrderListFragment pages. Each page is created with a status filter and given this activity as
 * its IVSMOrderListView. Refresh, delete and cancel requests from a page come back through the
 * view interface, and the activity forwards them to one shared presenter, passing along the page's
 * own fragment view so results reach the page that asked. The presenter is created in initView and
 * released in onDetach.
 */
package com.renvoro.order.orderlist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClickUtils;
import com.google.android.material.tabs.TabLayout;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;

public class VSMOrderListActivity extends BaseFragmentActivity implements VSMOrderListContract.IVSMOrderListView {


    private TabLayout tabLayout;
    private ViewPager tabViewpager;
    /**
     * Created in initView rather than initPresenter, so the forwarding methods below depend on
     * initView having already run.
     */
    private VSMOrderListPresenter mVsmOrderListPresenter;
    private TextView mTextView;
    /**
     * These hold the most recent fragment built for each page and are overwritten whenever getItem
     * runs again for that position.
     */
    private VSMOrderListFragment mInstance0;
    private VSMOrderListFragment mInstance1;

    @Override
    public int getLayout() {
        return R.layout.activity_orderlist;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mVsmOrderListPresenter = new VSMOrderListPresenter(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabViewpager = (ViewPager) findViewById(R.id.tab_viewpager);

        mTextView = findViewById(R.id.text_title);
        findViewById(R.id.ll_back).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
        // Once setupWithViewPager is called, the TabLayout rebuilds its tabs from the adapter's
        // getPageTitle, so those titles must stay in step with these labels.
        tabLayout.addTab(tabLayout.newTab().setText(BCLStringUtils.getString(R.string.vsm_all)));
        tabLayout.addTab(tabLayout.newTab().setText(BCLStringUtils.getString(R.string.vsm_no_pay)));
        tabLayout.setupWithViewPager(tabViewpager);
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that page yet, so a restored fragment bypasses the setup below.
        tabViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                if (position == 0) {

                    // The "all" page passes -1, which is not one of the OrderStatus codes; the
                    // "unpaid" page passes 0, the same value as kOrderNew.
                    mInstance0 = VSMOrderListFragment.getInstance(-1);
                    mInstance0.setIVSMOrderListView(VSMOrderListActivity.this);
                    fragment = mInstance0;
                } else if (position == 1) {
                    mInstance1 = VSMOrderListFragment.getInstance(0);
                    mInstance1.setIVSMOrderListView(VSMOrderListActivity.this);
                    fragment = mInstance1;
                }
                // Positions other than 0 and 1 would return null, and getCount keeps the pager
                // from ever asking for them.
                return fragment;
            }

            @Override
            public int getCount() {
                // This count must match the branches in getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // An unknown position falls back to an empty title instead of null.
                String str = "";
                if (position == 0) {
                    str = BCLStringUtils.getString(R.string.vsm_all);
                } else if (position == 1) {
                    str = BCLStringUtils.getString(R.string.vsm_no_pay);
                }
                return str;
            }
        });
    }

    @Override
    protected void loadData() {
        // The title is set here, after initView has looked up mTextView.
        mTextView.setText(BCLStringUtils.getString(R.string.vsm_my_order));
    }

    @Override
    protected void addListener() {

    }


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDetach() {
        // The null check covers a detach that happens before initView has created the presenter.
        if (mVsmOrderListPresenter != null) {
            mVsmOrderListPresenter.onDetach();
        }
    }

    /**
     * Numeric order states from 0 to 11; each value passed in as a tab's status filter is compared
     * against these.
     */
    public interface OrderStatus {
        int kOrderNew = 0;
        int kOrderPayOK = 1;
        int kOrderPayError = 2;
        int kOrderTaken = 3;
        int kOrderTakenError = 4;
        int kOrderApplyBill = 5;
        int kOrderApplyError = 6;
        int kOrderBilled = 7;
        int kOrderBilledError = 8;
        int kOrderOverTime = 9;
        int kOrderCustomCancel = 10;//用户取消
        int kOrderCustomdDelete = 11;//用户删除订单
    }

    @Override
    public void onRefresh(int status, int page, boolean isEnd, VSMOrderListContract.IVSOrderListFragmentView view) {
        // The presenter takes isEnd first, so the parameter order differs from this callback's
        // order.
        mVsmOrderListPresenter.getOrderList(isEnd, status, page, view);
    }

    @Override
    public void deleteOrder(String orderId, int position, VSMOrderListContract.IVSOrderListFragmentView view) {
        // The list position and the fragment view are forwarded so the presenter can update that
        // exact row on that page.
        mVsmOrderListPresenter.deleteOrder(orderId, position, view);
    }

    @Override
    public void cancelOrder(String orderId, int position, VSMOrderListContract.IVSOrderListFragmentView view) {
        mVsmOrderListPresenter.cancelOrder(orderId, position, view);
    }
}
