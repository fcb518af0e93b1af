/*
 * Builds a horizontal row whose last child is the add button, and the button opens the picker
 * screen with this row's media type and its own request id. The row will not open it once maxCount
 * items are attached. The picker's results come back as event bus messages. The row registers for
 * them on ON_CREATE of the lifecycle it is added to as an observer, and unregisters on ON_DESTROY.
 * Only messages with its own request id are kept. Each one appends a path to the list and inserts
 * a text item before the button, so both grow together in arrival order.
 */
package com.dranonix.bclphoto;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A row of attached pictures or videos with an "add" button; the button opens the picker, and the
 * media taken or chosen for this row are listed (file paths through {@link #getDataResult}).
 * Follows the screen's lifecycle to receive the picker's results.
 */
public class BCLPhoto extends LinearLayout implements LifecycleObserver {

    /**
     * Random for each view, so two rows on one screen each pick up only their own picker results.
     */
    private final String requestId = UUID.randomUUID().toString();
    private final List<String> paths = new ArrayList<>();
    private final TextView addButton;
    /**
     * The ordinal of the media type, sent to the picker as an int extra. By default the row takes
     * pictures and allows up to three.
     */
    private int takePhotoType = BCLPhotoConstant.TakePhotoType.TakePhoto.ordinal();
    private int maxCount = 3;

    public BCLPhoto(Context context) {
        this(context, null);
    }

    public BCLPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.tag});
            String tag = a.getString(0);
            a.recycle();
            // Setting the layout's android:tag to "video" switches the row to video mode, which
            // allows a single clip.
            if ("video".equals(tag)) {
                takePhotoType = BCLPhotoConstant.TakePhotoType.TakeVideo.ordinal();
                maxCount = 1;
            }
        }
        addButton = new TextView(context);
        addButton.setText("+");
        addButton.setTextSize(28);
        addButton.setGravity(Gravity.CENTER);
        // 64 dp converted to pixels, for example 128 px at density 2.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addButton.setBackgroundColor(0xFFE0E0E0);
        addView(addButton, new LayoutParams(size, size));
        addButton.setOnClickListener(v -> openPicker());
    }

    private void openPicker() {
        // Items are never removed here, so once maxCount is reached the button does nothing from
        // then on.
        if (paths.size() >= maxCount) {
            return;
        }
        Intent intent = new Intent(getContext(), BCLPhotoSelectMediaActivity.class);
        intent.putExtra(BCLPhotoSelectMediaActivity.KEY_TAKE_PHOTO_TYPE, takePhotoType);
        intent.putExtra(BCLPhotoSelectMediaActivity.KEY_REQUEST_ID, requestId);
        getContext().startActivity(intent);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddItem(BCLPhotoAddItemEvent event) {
        // Events meant for other rows, and events without a URI, are dropped.
        if (!requestId.equals(event.getRequestId()) || event.getUri() == null) {
            return;
        }
        Uri uri = event.getUri();
        paths.add(uri.getPath());
        TextView item = new TextView(getContext());
        item.setText(uri.getLastPathSegment());
        // Inserted just before the last child, so the add button stays at the end of the row.
        addView(item, getChildCount() - 1);
    }

    /** The paths of the media attached, in the order added. */
    public List<String> getDataResult() {
        // Returns a copy, so callers cannot change the row's own list.
        return new ArrayList<>(paths);
    }
}
