/*
 * Offers the user the path for adding an older camera model. Tapping the add link opens the
 * old‑style Wi‑Fi selection guide with an empty bar code and searchType 0, then closes this page.
 * Both onClickBack and the first back key press close the page. The "from" value from the
 * launching intent is the only state carried forward.
 */
package com.zalrevio.smartadd.newsmart;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.oldsmart.view.ADMSmartWIFISelectGuideController;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

public class ADMNewSmartOldDevice extends Activity implements View.OnClickListener {
    private int from;
    private TextView addOldCameraTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getAppTheme());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_mfrm_new_smart_old_device);
        addOldCameraTxt = (TextView) findViewById(R.id.txt_add_old_camera);
        addOldCameraTxt.setOnClickListener(this);
        Intent intent = getIntent();
        // Defaults to 0 when the intent has no "from" extra.
        from = intent.getIntExtra("from", 0);
    }

    /**
     * Public, with a View parameter, which is the signature Android requires for click handlers
     * named in layout XML.
     */
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_add_old_camera) {
            Intent intent = new Intent(this, ADMSmartWIFISelectGuideController.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            // The old flow receives an empty bar code and searchType 0, so it starts without a
            // scanned code.
            bundle.putString("barCode", "");
            bundle.putInt("searchType", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finished so that back from the old flow skips this choice page.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
