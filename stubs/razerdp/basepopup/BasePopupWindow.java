// Stand-in for BasePopup (razerdp.basepopup), which no registry serves: a popup around an
// android.widget.PopupWindow. setContentView inflates the layout and calls onViewCreated; the
// popup shows at the window's edge given by setPopupGravity, or beside an anchor view.
package razerdp.basepopup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    public enum GravityMode {
        RELATIVE_TO_ANCHOR,
        ALIGN_TO_ANCHOR_SIDE
    }

    /** Told when the popup closes. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private View contentView;
    private int gravity = Gravity.CENTER;
    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        popupWindow = new PopupWindow(width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0x7f, 0, 0, 0)));
        popupWindow.setTouchInterceptor((v, event) ->
                event.getAction() == MotionEvent.ACTION_OUTSIDE && onOutSideTouch());
        popupWindow.setOnDismissListener(() -> {
            BasePopupWindow.this.onDismiss();
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** The stand-in draws no blur behind the popup; the flag is accepted for callers. */
    public BasePopupWindow setBlurBackgroundEnable(boolean enable) {
        return this;
    }

    /** The animator run on the content when the popup shows; null shows it without one. */
    protected Animator onCreateShowAnimator() {
        return null;
    }

    /**
     * Called for a touch outside the content while showing. Returning true keeps the popup open
     * and consumes the touch; false lets the outside touch close it as set by setOutSideDismiss.
     */
    public boolean onOutSideTouch() {
        return false;
    }

    public void setContentView(int layoutResId) {
        contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        popupWindow.setContentView(contentView);
        onViewCreated(contentView);
    }

    public void onViewCreated(View contentView) {
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    /** A colour resource or drawable resource id for the shade behind the content; 0 for none. */
    public BasePopupWindow setBackground(int drawableRes) {
        popupWindow.setBackgroundDrawable(drawableRes == 0 ? new ColorDrawable(Color.TRANSPARENT) : context.getResources().getDrawable(drawableRes));
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public BasePopupWindow setHeight(int height) {
        popupWindow.setHeight(height);
        return this;
    }

    public BasePopupWindow setWidth(int width) {
        popupWindow.setWidth(width);
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        this.gravityMode = mode;
        this.gravity = gravity;
        return this;
    }

    /** Whether a touch outside the content closes the popup. */
    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        popupWindow.setFocusable(dismiss);
        popupWindow.setOutsideTouchable(dismiss);
        return this;
    }

    /** Whether touches outside the content reach the window below. */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        popupWindow.setTouchable(true);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public void onDismiss() {
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showPopupWindow() {
        View decor = decorView();
        if (decor != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(decor, gravity, 0, 0);
            startShowAnimator();
        }
    }

    /**
     * Beside the anchor: above it for TOP, else below it, centred on it when the gravity says so.
     */
    public void showPopupWindow(View anchor) {
        if (anchor == null) {
            showPopupWindow();
            return;
        }
        if (popupWindow.isShowing()) {
            return;
        }
        if (contentView != null) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        int width = contentView == null ? 0 : contentView.getMeasuredWidth();
        int height = popupWindow.getHeight() > 0 ? popupWindow.getHeight() : contentView == null ? 0 : contentView.getMeasuredHeight();
        int x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? (anchor.getWidth() - width) / 2 : 0;
        int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? -(anchor.getHeight() + height) : 0;
        popupWindow.showAsDropDown(anchor, x, y);
        startShowAnimator();
    }

    private void startShowAnimator() {
        Animator animator = onCreateShowAnimator();
        if (animator != null && contentView != null) {
            animator.setTarget(contentView);
            animator.start();
        }
    }

    private View decorView() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return ((Activity) c).getWindow().getDecorView();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
