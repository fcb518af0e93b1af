package com.torreZa.videoblock.view;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.torreZa.R;
import com.torreZa.videoblock.manager.DCMVideoBlockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Editing one period of the video blocking week.
 */
@RunWith(RobolectricTestRunner.class)
public class DCMVideoTimeSettingActivityTest {

    @Test
    public void aStoredPeriodThatIsOffOpensWithItsSwitchOff() {
        ArrayList<VideoBlockingParam> week = DCMVideoBlockManager.getInstance().getDefaultVideoBlockingParams();
        VideoBlockingTimeInfo period = week.get(2).getDcmVideoBlockingTimeInfos().get(1);
        period.setEnable(0);
        period.setStartTm(8 * 3600);
        period.setEndTm(9 * 3600);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DCMVideoTimeSettingActivity.class)
                .putExtra("videoBlockingParams", week)
                .putExtra("currentWeek", 2)
                .putExtra("choseDate", 1);

        DCMVideoTimeSettingActivity activity = Robolectric.buildActivity(DCMVideoTimeSettingActivity.class, intent).setup().get();

        assertFalse(((AssSwitchButton) activity.findViewById(R.id.asb_chose_data)).isChecked());
    }
}
