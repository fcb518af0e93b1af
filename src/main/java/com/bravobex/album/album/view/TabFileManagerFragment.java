package com.bravobex.album.album.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bravobex.R;

/**
 * One page of the album (photos or videos): the files grouped by day in an expandable list, or
 * a no-data text when there are none.
 */
public class TabFileManagerFragment extends Fragment {
    private static final String KEY_TYPE = "type";

    private ExpandableListView mExpandableListView;
    private TextView mTvNoData;
    private ListViewAdapter mListViewAdapter;
    private TabFileManagerFragmentDelegate mDelegate;
    private boolean mNoData = true;

    public static TabFileManagerFragment newInstance(String type) {
        TabFileManagerFragment fragment = new TabFileManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list, its adapter and the no-data text; made as soon as a context is known, because the
     * album fills both pages before the pager has attached them.
     */
    private void createViews(Context context) {
        if (mExpandableListView != null) {
            return;
        }
        mExpandableListView = new ExpandableListView(context);
        mExpandableListView.setGroupIndicator(null);
        mTvNoData = new TextView(context);
        mTvNoData.setId(R.id.ll_file_no_data);
        mTvNoData.setGravity(Gravity.CENTER);
        mTvNoData.setText(R.string.mm_album_search_no_data);
        mListViewAdapter = new ListViewAdapter(context);
        mListViewAdapter.setDelegate(mDelegate);
        mExpandableListView.setAdapter(mListViewAdapter);
        mExpandableListView.setOnGroupClickListener(mListViewAdapter);
        setNoDataView(mNoData);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        createViews(inflater.getContext());
        FrameLayout root = new FrameLayout(inflater.getContext());
        for (View view : new View[]{mExpandableListView, mTvNoData}) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    public void setDelegate(TabFileManagerFragmentDelegate delegate) {
        this.mDelegate = delegate;
        if (delegate instanceof Context) {
            createViews((Context) delegate);
        }
        if (mListViewAdapter != null) {
            mListViewAdapter.setDelegate(delegate);
        }
    }

    /**
     * Shows the no-data text instead of the list; kept until the view exists.
     */
    public void setNoDataView(boolean noData) {
        mNoData = noData;
        if (mTvNoData != null) {
            mTvNoData.setVisibility(noData ? View.VISIBLE : View.GONE);
            mExpandableListView.setVisibility(noData ? View.GONE : View.VISIBLE);
        }
    }

    public ListViewAdapter getListViewAdapter() {
        return mListViewAdapter;
    }

    public ExpandableListView getExPandListView() {
        return mExpandableListView;
    }

    /**
     * What the album screen is told about clicks on the page's files.
     */
    public interface TabFileManagerFragmentDelegate extends ListViewAdapter.ListViewAdapterDelegate {
    }
}
