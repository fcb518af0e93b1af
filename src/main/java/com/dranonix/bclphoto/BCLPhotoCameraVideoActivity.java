/*
 * Starts the system video capture once, with a duration limit taken from KEY_VIDEO_TIME, or 10
 * seconds when that extra is absent. It hands the camera's result code and data straight back to
 * its caller and then finishes.
 */
package com.dranonix.bclphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Records a video through the system camera, limited to the time asked for, and returns it as the
 * data URI of the result.
 */
public class BCLPhotoCameraVideoActivity extends Activity {

    public static final String KEY_VIDEO_TIME = "BCLPhotoCameraVideoActivity.KEY_VIDEO_TIME";
    public static final String KEY_VIDEO_MIN_TIME = "BCLPhotoCameraVideoActivity.KEY_VIDEO_MIN_TIME";
    private static final int REQUEST_RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the activity is recreated, the capture request is already running, and starting it
        // again would open a second recorder.
        if (savedInstanceState != null) {
            return;
        }
        Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra(KEY_VIDEO_TIME, 10));
        try {
            startActivityForResult(record, REQUEST_RECORD);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded as is, since this screen only ever starts one request.
        setResult(resultCode, data);
        finish();
    }
}
