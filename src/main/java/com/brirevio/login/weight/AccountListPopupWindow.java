/*
 * Shows the saved login accounts in a popup list. The caller fills it with setData and receives
 * taps through a Listener. Tapping an account dismisses the popup and reports the selection.
 * Tapping delete only reports the tap, so the caller then calls removeLoginAccount, which edits
 * the adapter's list and dismisses the popup once the list is empty.
 */
package com.brirevio.login.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.LoginAccount;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.brirevio.login.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc      : 多账户列表弹窗
 */

public class AccountListPopupWindow extends PopupWindow{
    private Context mContext;
    private RecyclerView rvList;
    private Adapter adapter;
    /**
     * May stay null; if it does, taps on rows and on delete icons are ignored.
     */
    private Listener listener;

    /**
     * Each pos is the holder's adapter position at the moment of the click, not at bind time.
     */
    public interface Listener{
        void onItemSelect(LoginAccount item,int pos);
        void onClickDelete(LoginAccount item,int pos);
    }

    /**
     * Width and height go straight to PopupWindow, and the content view is inflated at once so
     * setData can be called right after construction.
     */
    public AccountListPopupWindow(Context mContext, int width, int height) {
        super(width, height);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        // Outside touches are turned off, so the popup closes through a row selection, removal of
        // the last account, or a caller's dismiss.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.um_view_account_list_popup_window, null);
        setContentView(contentView);
        initContentView(contentView);
    }

    private void initContentView(View view) {
        rvList = view.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new Adapter();
        rvList.setAdapter(adapter);
    }

    /**
     * The list is handed to the adapter, and removeLoginAccount later changes the list the adapter
     * returns from getData.
     */
    public void setData( ArrayList<LoginAccount> datas){
        if (adapter!=null){
            adapter.setNewData(datas);
        }
    }

    public void setListener(Listener listener){
        this.listener=listener;
    }

    public class Adapter extends BaseQuickAdapter<LoginAccount, Adapter.ViewHolder>{
        public Adapter() {
            super(R.layout.um_item_account_list_popup_window);
        }

        @Override
        protected void convert(final ViewHolder viewHolder, final LoginAccount user) {
            if (viewHolder==null||user==null){
                return;
            }
            // A null account name is replaced with an empty string on the item itself, so the
            // caller's object is changed as well.
            if (user.getAccount()==null){
                user.setAccount("");
            }
            // The divider is hidden only on the last row. With three accounts, position 2 equals 3
            // - 1 and loses its line, while positions 0 and 1 keep theirs.
            if (viewHolder.getAdapterPosition()==getData().size()-1){
                viewHolder.vLine.setVisibility(View.GONE);
            }else{
                viewHolder.vLine.setVisibility(View.VISIBLE);
            }
            viewHolder.tvAccount.setText(user.getAccount());
            viewHolder.tvAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is dismissed before the listener runs. With no listener the tap
                    // does nothing and the popup stays open.
                    if (listener!=null){
                        dismiss();
                        listener.onItemSelect(user,viewHolder.getAdapterPosition());
                    }
                }
            });
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete neither dismisses the popup nor removes the row; the caller must call
                    // removeLoginAccount to update the list.
                    if (listener!=null){
                        listener.onClickDelete(user,viewHolder.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Looks up the three row views once per holder so convert can reuse them.
         */
        public class ViewHolder extends BaseViewHolder {
            TextView tvAccount;
            ImageView ivDelete;
            View vLine;

            public ViewHolder(View view) {
                super(view);
                this.tvAccount = (TextView) view.findViewById(R.id.tv_account);
                this.ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
                this.vLine = (View) view.findViewById(R.id.v_line);
            }
        }
    }

    /**
     * 删除一个账户信息
     */
    public void removeLoginAccount(LoginAccount user) {
        // contains and remove rely on LoginAccount equality. When the last item goes, the popup is
        // dismissed and the adapter is still notified. Any exception is only logged, with a label
        // that names the delete click.
        if (user==null){
            BCLLog.e("removeLoginAccount:user == null");
            return;
        }
        try {
            List<LoginAccount> data = adapter.getData();
            if (data!=null&&data.contains(user)) {
                data.remove(user);
                if (data.size()==0){
                    dismiss();
                }
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            BCLLog.e("viewHolder.ivDelete.OnClick:"+e.getMessage());
        }
    }
}
