/*
 * Shows a non-cancelable notice dialog with a title, a scrolling message and one confirm image,
 * set up through a fluent chain. The constructor only caches the default display. builder must run
 * before setTitle, setMsg, setPositiveButton or show, because it inflates the layout and creates
 * the views and the dialog they use. Once the dialog is shown, the bottom bar stays visible only
 * while the message is taller than the scroll view; the scroll callbacks hide it at the bottom and
 * bring it back at the top. show also reports a page-start event to StatisticManager.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.widget.SmartScrollView;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.statisticmodule.manager.StatisticManager;

public class ServerNotifyDialog implements SmartScrollView.ISmartScrollChangedListener{
    private Context mContext;
    private Dialog dialog;
    private RelativeLayout rlLayout;
    private Display display;
    private ImageView serverSure;
    private TextView txtServerNotifyTitle;
    private TextView txtServerNotifyInfo;
    private SmartScrollView scrollView;
    private RelativeLayout rlBottom;

    public ServerNotifyDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cached display is read only in builder, to size the dialog.
        display = windowManager.getDefaultDisplay();
    }

    public ServerNotifyDialog builder() {
        // 获取Dialog布局
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_server_notify, null);

        // 获取自定义Dialog布局中的控件
        rlLayout = view.findViewById(R.id.rl_layout);
        serverSure = (ImageView) view.findViewById(R.id.img_server_notify_sure);
        txtServerNotifyTitle = (TextView) view.findViewById(R.id.txt_server_notify_title);
        txtServerNotifyInfo = (TextView) view.findViewById(R.id.txt_server_notify_info);
        scrollView = (SmartScrollView) view.findViewById(R.id.scroll_view);
        rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        // 调整dialog背景大小
        if (display != null) {
            // The width is 70% of the shorter screen side, truncated by the int cast: a 1080x1920
            // portrait screen and a 1920x1080 landscape screen both give 756 px, so the dialog is
            // the same size in either orientation.
            if (display.getHeight() > display.getWidth()) {
                rlLayout
                        .setLayoutParams(new FrameLayout.LayoutParams(
                                (int) (display.getWidth() * 0.7),
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                rlLayout
                        .setLayoutParams(new FrameLayout.LayoutParams(
                                (int) (display.getHeight() * 0.7),
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        return this;
    }

    public ServerNotifyDialog setTitle(String title) {
        // A null or empty title is ignored, so the layout's text stays.
        if (title != null && !TextUtils.isEmpty(title)) {
            txtServerNotifyTitle.setText(title);
        }
        return this;
    }

    public ServerNotifyDialog setMsg(String msg) {
        // A null or empty message is ignored in the same way.
        if (msg != null && !TextUtils.isEmpty(msg)) {
            txtServerNotifyInfo.setText(msg);
        }
        return this;
    }

    /**
     * 确定按钮回调
     * @param listener
     * @return ServerNotifyDialog 返回类型
     */
    public ServerNotifyDialog setPositiveButton(final View.OnClickListener listener) {
        // With no listener, or if builder has not run yet, the confirm image gets no click
        // handler, and since the dialog is not cancelable only dismiss can close it.
        if (listener == null) {
            return this;
        }
        if (dialog == null) {
            return this;
        }
        serverSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog is dismissed.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public boolean isShowing() {
        // Reports false before builder has created the dialog.
        if (dialog == null) {
            BCLLog.e("dialog == null");
            return false;
        }
        return dialog.isShowing();
    }

    public void show() {
        try {
            if (dialog == null) {
                return;
            }
            dialog.show();
            // Decides whether the bottom bar shows once the dialog is laid out, since the view
            // heights are still zero right after show().
            scrollView.post(() -> setView());
            StatisticManager.getInstance().onPageStart("Server upgrade maintenance push information notification interface");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (dialog == null) {
                return;
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Equal heights count as fitting, so the bar is hidden unless the text is strictly taller than
     * the scroll view.
     */
    public void setView(){
        if (txtServerNotifyInfo.getHeight()<=scrollView.getHeight()){
           rlBottom.setVisibility(View.GONE);
        }else{
            rlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolledToBottom() {
        // Reaching the bottom always hides the bar.
        rlBottom.setVisibility(View.GONE);
    }

    @Override
    public void onScrolledToTop() {
        // Back at the top, the bar returns only when the text overflows, which matches the rule in
        // setView.
        if (txtServerNotifyInfo.getHeight()>scrollView.getHeight()){
            rlBottom.setVisibility(View.VISIBLE);
        }
    }
}
