/*
 * Opens DCMPolicyConfigActivity on a strategy parsed from camera XML and checks the condition
 * names it shows. It then opens the trigger-condition list and returns a result to the screen. The
 * strategy bean travels in the start intent. The list screen receives the strategy's maxRank and
 * current conditions, and the list it returns is what the screen shows afterwards.
 */
package com.torreZa.activestrategy.policyconfig.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.Condition;
import com.mobile.basesdk.utils.CGIUtil;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.torreZa.R;
import com.torreZa.activestrategy.conditionlist.view.DCMTriggerConditionListActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Trigger conditions of a strategy: the condition list is started for a result with the
 * strategy's maxRank and chosen conditions, and the conditions it hands back become the strategy's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DCMPolicyConfigActivityTest {
    /** The camera's strategies as its CGI answers them: strategy 1 takes two conditions and holds one. */
    private static final String STRATEGIES = "<com.mobile.basesdk.bean.CGIStrategyRequestBean><strategyList>"
            + "<com.mobile.basesdk.bean.ActiveStrategy><ruleName>Strategy 1</ruleName><maxRank>2</maxRank><conditionList>"
            + "<com.mobile.basesdk.bean.Condition><index>1</index><type>people</type><color><value>red</value></color>"
            + "</com.mobile.basesdk.bean.Condition></conditionList></com.mobile.basesdk.bean.ActiveStrategy>"
            + "</strategyList></com.mobile.basesdk.bean.CGIStrategyRequestBean>";

    @Test
    public void chosenConditionsGoBackIntoTheStrategy() {
        Application app = RuntimeEnvironment.getApplication();
        // The application and context are registered with InitApplication and Utils before the
        // activity is built, so they are in place during its setup.
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        Utils.init(app);
        // The XML is wrapped in a one-element JSONArray for CGIUtil.xmlToObject.
        CGIStrategyRequestBean strategies = CGIUtil.xmlToObject(new JSONArray().put(STRATEGIES), CGIStrategyRequestBean.class);
        // strategyIndex 1 picks the list's first and only strategy, the one read back below with
        // get(0).
        Intent open = new Intent(app, DCMPolicyConfigActivity.class).putExtra("strategyIndex", 1)
                .putExtra("ChannelNum", 1).putExtra("strategyRequestBean", strategies);
        DCMPolicyConfigActivity screen = Robolectric.buildActivity(DCMPolicyConfigActivity.class, open).setup().get();
        TextView names = screen.findViewById(R.id.tv_condition_names);
        assertEquals("Person condition 1 red", names.getText().toString());

        screen.findViewById(R.id.rl_trigger_condition).performClick();
        // Robolectric records the for-result start instead of opening the list screen.
        Intent list = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DCMTriggerConditionListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("maxRank", -1));
        // The list is sent the one condition the strategy holds, under selectCondition.
        assertEquals(1, ((List<?>) list.getSerializableExtra("selectCondition")).size());

        // The returned list keeps the held condition and adds an audioLost condition.
        ArrayList<Condition> chosen = new ArrayList<>(strategies.getStrategyList().get(0).getConditionList());
        chosen.add(CGIUtil.xmlToObject(new JSONArray().put("<com.mobile.basesdk.bean.Condition><index>7</index>"
                + "<type>audioLost</type></com.mobile.basesdk.bean.Condition>"), Condition.class));
        // Passing the recorded intent back lets Robolectric match the result to that request's
        // code; the chosen list comes back under selectConditions.
        shadowOf(screen).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("selectConditions", chosen));
        // The names are joined with a comma and a space, in the list's order.
        assertEquals("Person condition 1 red, Sound condition 1", names.getText().toString());
    }
}
