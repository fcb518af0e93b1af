/*
 * Shows a small popup thumbnail of a captured picture and, when it is tapped, hands the picture's
 * details to a delegate. The constructor stores the picture path, name, start date and start time,
 * then inflates the layout and wraps it in a PopupWindow. showCaptureView loads an image URL into
 * the thumbnail with Glide, then sizes the popup and shows it at the top end corner of the given
 * view. A tap on the thumbnail area forwards the stored values and dismisses the popup.
 */
package com.garsavia.realply.view;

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

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.garsavia.R;
import com.dranonix.bclstring.BCLStringUtils;

public class ShowCaptureView implements View.OnClickListener{
    private Context context;
    private String pic_name;
    private String picPath;
    private LinearLayout captureLl;
    private RelativeLayout captureThumbnailLl;
    private ImageView captureThumbnailImg;
    private TextView captureThumbnailTxt;
    private PopupWindow capturePopupWindow;
    private ShowPictureViewDelegate delegate;
    private String strStartDate;
    private String strStartTime;
    public ShowCaptureView(Context context, String picPath, String pic_name, String strStartDate, String strStartTime) {
        this.context = context;
        this.pic_name = pic_name;
        this.picPath = picPath;
        this.strStartDate = strStartDate;
        this.strStartTime = strStartTime;
        initViews();
    }

    /**
     * The popup is built here once and reused by every showCaptureView call; only the thumbnail
     * container listens for clicks.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        captureLl = (LinearLayout) inflater.inflate(R.layout.dlg_videoplay_show_capture_view, null);
        captureThumbnailLl = captureLl.findViewById(R.id.rl_capturethumbnail);
        captureThumbnailImg = captureLl.findViewById(R.id.img_capturethumbnail);
        captureThumbnailTxt = captureLl.findViewById(R.id.txt_capturethumbnail);
        captureThumbnailTxt.setText(BCLStringUtils.getString(R.string.rpm_click_to_preview));
        captureThumbnailLl.setOnClickListener(this);
        capturePopupWindow = new PopupWindow(captureLl);
    }

    public void showCaptureView(String url, View parentView, int x, int y){
        // The image is loaded asynchronously, with a 10% thumbnail request shown first and center
        // cropping to fill the view.
        Glide.with(context).load(url).thumbnail(0.1f).centerCrop().into(captureThumbnailImg);
        setCaptureSize(parentView, x, y);
    }

    /**
     * popupWindow宽为屏幕短边的1/3，高为屏幕短边的1/4再加10dp
     */
    public void setCaptureSize(View parentView, int x, int y){
        // The size depends on the screen's shorter side. Example: a 1080 by 2340 portrait screen
        // gives a width of 360 and a height of 270 pixels plus 10dp.
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context)) {
            capturePopupWindow.setWidth(ScreenUtils.getScreenWidth(context) / 3);
            capturePopupWindow.setHeight(ScreenUtils.getScreenWidth(context) / 4 + SizeUtils.dp2px(10));
        } else {
            capturePopupWindow.setWidth(ScreenUtils.getScreenHeight(context) / 3);
            capturePopupWindow.setHeight(ScreenUtils.getScreenHeight(context) / 4 + SizeUtils.dp2px(10));
        }
        capturePopupWindow.setFocusable(true);
        capturePopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // With END | TOP gravity, x and y are offsets from the top end corner of the window
        // holding parentView.
        capturePopupWindow.showAtLocation(parentView, Gravity.END | Gravity.TOP, x, y);
    }

    public void hidePopupWindow() {
        if (capturePopupWindow.isShowing()) {
            capturePopupWindow.dismiss();
        }
    }

    public void setDelegate(ShowPictureViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The popup is dismissed whether or not a delegate is set.
        if(id == R.id.rl_capturethumbnail){
            if(delegate != null){
                delegate.onClickToShowImageView(picPath, pic_name, strStartDate, strStartTime);
            }
            capturePopupWindow.dismiss();
        }
    }

    /**
     * Implemented by the screen that opens the full picture; it receives the values passed to the
     * constructor.
     */
    public interface ShowPictureViewDelegate {
        void onClickToShowImageView(String picPath, String pic_name, String strStartDate, String strStartTime);
    }
}
