/*
 * Landscape push-to-talk panel: the talk image takes raw touches and the close image takes clicks.
 * Pressing the talk image swaps in the pressed drawable and hides the hint text and close image; a
 * lift or cancel restores them. Each change is forwarded to the delegate when one is set.
 */
package com.ixmedex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmedex.R;

/**
 * Push-to-talk panel shown at the right side in landscape. Press and release of the talk button
 * and the close button are reported to the delegate.
 */
public class HorVideoTianTalkView extends LinearLayout implements View.OnTouchListener, View.OnClickListener {

    /**
     * The first method hears a press, the second both a lift and a cancelled gesture, the third a
     * tap on the close image.
     */
    public interface HorVideoTianTalkViewDelegate {
        void onHorTianTouchDown();

        void onTianHorTouchCannel();

        void onClickHorTianTouchClosePop();
    }

    private ImageView tianTalkImg;
    private ImageView closeImg;
    private TextView textView;
    private HorVideoTianTalkViewDelegate delegate;

    @SuppressLint("ClickableViewAccessibility")
    public HorVideoTianTalkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_tian_talk_view, this);
        tianTalkImg = findViewById(R.id.btn_videoplay_tian_talk);
        closeImg = findViewById(R.id.btn_videoplay_tian_talk_close);
        textView = findViewById(R.id.text_videoplay_tian_talk);
        tianTalkImg.setOnTouchListener(this);
        closeImg.setOnClickListener(this);
    }

    public void setDelegate(HorVideoTianTalkViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_videoplay_tian_talk_close && delegate != null) {
            delegate.onClickHorTianTouchClosePop();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tianTalkImg.setImageResource(R.drawable.img_videoplay_tian_talk_press);
                textView.setVisibility(View.INVISIBLE);
                // The close image is invisible while the finger is down, so it cannot be tapped
                // during a press.
                closeImg.setVisibility(View.INVISIBLE);
                if (delegate != null) {
                    delegate.onHorTianTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture, such as a parent taking over the touch, ends the press the same
            // way as a lift.
            case MotionEvent.ACTION_CANCEL:
                tianTalkImg.setImageResource(R.drawable.img_videoplay_tian_talk_nomal);
                textView.setVisibility(View.VISIBLE);
                closeImg.setVisibility(View.VISIBLE);
                if (delegate != null) {
                    delegate.onTianHorTouchCannel();
                }
                break;
            default:
                break;
        }
        // Consuming the down event is what lets this listener receive the later up or cancel.
        return true;
    }

    /**
     * GONE takes the text out of the layout, but the touch handler sets it back to VISIBLE on each
     * lift, so hiding lasts only until the next press ends.
     */
    public void hideText() {
        textView.setVisibility(View.GONE);
    }

    public void showText() {
        textView.setVisibility(View.VISIBLE);
    }
}
