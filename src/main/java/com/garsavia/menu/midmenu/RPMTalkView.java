/*
 * Shows a popup that lets the user choose whether to talk to the camera (IPC) or the recorder
 * (NVR), reporting the choice to a delegate as 1 or 2. The constructor sets isHor before
 * inflating, and onViewCreated then branches on isHor. The horizontal branch binds only the two
 * choice buttons. The vertical branch also binds iv_cancel to dismiss. Each choice is ignored
 * while no delegate is set.
 */
package com.garsavia.menu.midmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.mobile.commonlibrary.common.widget.PressEffectTextWhiteView;
import com.garsavia.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class RPMTalkView extends BasePopupWindow {
    private boolean isHor = false;
    private RPMTalkViewDelegate delegate;

    public RPMTalkViewDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(RPMTalkViewDelegate delegate) {
        this.delegate = delegate;
    }

    public interface RPMTalkViewDelegate {
        void tv_onClickTalkToDevice(int type); // 1 - ipc 2 - nvr
    }

    /**
     * todo: 尽量不要用来创建view和初始化，因为此时view还没被创建，可以在使用{@link #onViewCreated(View)}进行初始化
     */
    public RPMTalkView(Context context, boolean isHor) {
        super(context);
        this.isHor = isHor;
        setContentView(isHor ? R.layout.rm_hor_view_talk_nvr_dvr : R.layout.rm_view_talk_nvr_dvr);
    }


    /**
     * This constructor inflates the horizontal layout whatever isHor is; isHor still decides which
     * listeners onViewCreated attaches.
     */
    public RPMTalkView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        this.isHor = isHor;
        setContentView(R.layout.rm_hor_view_talk_nvr_dvr);
    }
    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }
        setBackgroundColor(Color.TRANSPARENT);
        if (isHor) {
            ((PressEffectTextWhiteView) contentView.findViewById(R.id.tv_nvr)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.tv_onClickTalkToDevice(2);
                    }
                }
            });
            ((PressEffectTextWhiteView) contentView.findViewById(R.id.tv_ipc)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.tv_onClickTalkToDevice(1);
                    }
                }
            });
        } else {
            // The vertical layout must contain iv_cancel; findViewById returning null here would
            // throw when the listener is set.
            contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            contentView.findViewById(R.id.tv_nvr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.tv_onClickTalkToDevice(2);
                    }
                }
            });
            contentView.findViewById(R.id.tv_ipc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.tv_onClickTalkToDevice(1);
                    }
                }
            });
        }
    }
}
