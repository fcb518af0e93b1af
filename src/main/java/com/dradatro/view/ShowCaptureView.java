/*
 * Shows a small popup with a thumbnail of a captured picture and passes a tap on it to a delegate.
 * The constructor keeps the picture's path, name, date and time, inflates the layout and creates
 * the PopupWindow. showCaptureView then loads the image with Glide and sizes and places the
 * window. A tap on the thumbnail area sends the stored values to the delegate, if one is set, and
 * closes the popup.
 */
package com.dradatro.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.dradatro.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Description:截图缩略图弹窗
 */
public class ShowCaptureView implements View.OnClickListener {
    private Context context;
    private PopupWindow capturePopupWindow;
    private String picPath;
    private String pic_name;

    private String strStartDate;
    private String strStartTime;
    /**
     * May be null; a tap then only closes the popup.
     */
    private ShowPictureViewDelegate delegate;

    private LinearLayout captureLl;
    private RelativeLayout captureThumbnailLl;
    private ImageView captureThumbnailImg;
    private TextView captureThumbnailTxt;

    public ShowCaptureView(Context context, String enPath, String pic_name, String strStartDate, String strStartTime) {
        this.context = context;
        this.pic_name = pic_name;
        this.picPath = enPath;
        this.strStartDate = strStartDate;
        this.strStartTime = strStartTime;
        initViews();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Inflated with a null parent, so layout attributes on the XML root are not applied; the
        // popup's size comes from setCaptureSize instead.
        captureLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_show_capture_view, null);
        captureThumbnailLl = (RelativeLayout) captureLl.findViewById(R.id.rl_capturethumbnail);
        captureThumbnailImg = (ImageView) captureLl.findViewById(R.id.img_capturethumbnail);
        captureThumbnailTxt = (TextView) captureLl.findViewById(R.id.txt_capturethumbnail);
        captureThumbnailTxt.setText(BCLStringUtils.getString(R.string.pbm_click_to_preview));
        captureThumbnailLl.setOnClickListener(this);
        // A PopupWindow built from only a content view has zero width and height, so it stays
        // invisible until setCaptureSize gives it a size.
        capturePopupWindow = new PopupWindow(captureLl);
    }

    public void showCaptureView(String enPath, View parent, int x, int y) {
        // Loads the path passed in here, not the stored picPath, but a tap still reports picPath.
        // thumbnail(0.1f) first shows a preview at 10% size while the full image loads.
        Glide.with(context).load(enPath).thumbnail(0.1f).centerCrop().into(captureThumbnailImg);
        setCaptureSize(parent, x, y);
    }

    /**
     * 设置截图的大小
     */
    public void setCaptureSize(View parent, int x, int y) {
        // Size comes from the shorter screen side. A 1080x1920 portrait screen gives a 360x270
        // window, and the same device in landscape (1920x1080) gives the same 360x270.
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context)) {
            capturePopupWindow.setWidth(ScreenUtils.getScreenWidth(context) / 3);
            capturePopupWindow.setHeight(ScreenUtils.getScreenWidth(context) / 4);
        } else {
            capturePopupWindow.setWidth(ScreenUtils.getScreenHeight(context) / 3);
            capturePopupWindow.setHeight(ScreenUtils.getScreenHeight(context) / 4);
        }
        capturePopupWindow.setFocusable(true);
        // A background drawable lets the focusable popup close on a touch outside it or on the
        // back key.
        capturePopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // With END|TOP gravity, x and y are offsets from the top-right corner of the parent's
        // window.
        capturePopupWindow.showAtLocation(parent, Gravity.END | Gravity.TOP, x, y);
    }

    public void hidePopupWindow() {
        // Can be called before the popup was ever shown; it then does nothing.
        if (capturePopupWindow.isShowing()) {
            capturePopupWindow.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_capturethumbnail) {
            if (delegate != null) {
                delegate.onClickToShowImageView(picPath, pic_name, strStartDate, strStartTime);
            }
            // The popup closes after the delegate call, whether or not a delegate is set.
            capturePopupWindow.dismiss();
        }

    }

    /**
     * Receives the values given to the constructor, not the path passed to showCaptureView.
     */
    public interface ShowPictureViewDelegate {
        void onClickToShowImageView(String enPath, String pic_name, String strStartDate, String strStartTime);
    }

    public void setDelegate(ShowPictureViewDelegate delegate) {
        this.delegate = delegate;
    }
}
