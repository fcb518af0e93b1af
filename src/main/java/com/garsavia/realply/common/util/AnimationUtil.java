/*
 * Provides slide animations for Android views and a countdown that hides up to two views on its
 * own. The static factories build 400 ms TranslateAnimations measured against the view's own size,
 * and showView, showViewbottom and hideView attach them. For auto-hide, hideBottom records the
 * views and resets a shared counter, and starThread runs a worker that lowers the counter once per
 * second. When the counter reaches zero, a Handler message sets the recorded views to GONE, and
 * stopThread ends the worker.
 */
package com.garsavia.realply.common.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * Views registered by hideBottom and hidden by hidHandeler when the countdown reaches zero.
     */
    private static View mView;
    private static View mView1;
    private static AnimationUtil util;
    private static Thread thread;
    private static Runnable runnable;
    private static long start;
    /**
     * Receives the worker's message so the views are changed through the handler's Looper rather
     * than on the worker thread; the message contents are ignored.
     */
    private static Handler hidHandeler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if(mView != null){
                mView.setVisibility(View.GONE);
            }
            if(mView1 != null){
                mView1.setVisibility(View.GONE);
            }
            return false;
        }
    });
    /**
     * Ticks left before auto-hide; each tick is one second of worker sleep.
     */
    private static int num = 10;
    private static boolean flag = true;

    /**
     * Writes the shared static counter, so it changes the countdown for every caller.
     */
    public void setNum(int num) {
        this.num = num;

    }

    private AnimationUtil() {
    }

    /**
     * Creates the instance on first call and returns that same instance afterwards; all its state
     * is static.
     */
    public static AnimationUtil getIntence() {

        if (util == null) {
            util = new AnimationUtil();
        }
        return util;
    }

    private void intRuable(final View view) {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    view.clearAnimation();
                }
            };
        }
    }


    public static TranslateAnimation moveToViewRight() {

        // Moves the view from its place to one full own width to the right, along x only.
        TranslateAnimation mHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        mHideAction.setDuration(400);

        return mHideAction;

    }

    public static TranslateAnimation moveToViewLocation() {

        // Starts one own width to the right and slides back to its laid-out position.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );

        mHiddenAction.setDuration(400);

        return mHiddenAction;

    }

    public static TranslateAnimation moveToViewBottom() {

        // Slides down by the view's own height.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(400);
        return mHiddenAction;
    }

    public static TranslateAnimation moveToViewFromBottom() {

        // Starts one own height below its place and slides up into it.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        mHiddenAction.setDuration(400);
        return mHiddenAction;
    }


    public static void showView(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAnimation(moveToViewLocation());

    }

    public static void showViewbottom(final View view) {
        view.setVisibility(View.VISIBLE);
        // Clearing any running animation first keeps it from competing with the new slide-up.
        view.clearAnimation();
        view.setAnimation(moveToViewFromBottom());
    }

    public static void hideView(final View view) {
        // set gone after 100 ms
        view.setAnimation(moveToViewRight());
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        },100);
    }


    public void hideBottom(View view) {
        // Only a visible view is registered; an already hidden one leaves the previous target and
        // counter unchanged.
        if (view.getVisibility() == View.VISIBLE) {
            mView = view;
            // Restarting at 10 means ten more one-second ticks before hiding, so repeated calls
            // keep the view shown.
            num = 10;
        }
    }

    public void hideBottom(View view, View view1) {
        // Both views must be visible; if either is not, nothing is recorded.
        if (view.getVisibility() == View.VISIBLE && view1.getVisibility() == View.VISIBLE) {
            mView = view;
            mView1 = view1;
            num = 10;
        }
    }

    /**
     * The running thread is interrupted, so it stops without waiting out its sleep. Dropping the
     * reference lets starThread create a new thread.
     */
    public void stopThread() {
        flag = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void starThread() {
        flag = true;
        // A null thread means none is running, so only one worker is started; a repeated call only
        // sets flag again.
        if (thread == null) {
            thread = new MyThread();
            thread.start();
        }
    }

    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                while (flag) {
                    Thread.sleep(1000);
                    // The counter keeps falling below zero after the message, so the views are
                    // hidden once per reset. Example: after hideBottom, ticks take num from 10
                    // down to 0, sending one message after about ten seconds, then -1, -2 and so
                    // on.
                    num--;
                    if (num == 0) {
                        hidHandeler.sendEmptyMessage(0);
                    }
                }

            } catch (Exception e) {
                // An interrupt from stopThread during sleep arrives here as InterruptedException,
                // ending the loop.
                e.printStackTrace();
            }
        }
    }

}
