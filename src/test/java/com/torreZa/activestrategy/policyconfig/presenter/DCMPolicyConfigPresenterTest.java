/*
 * Drives DCMPolicyConfigPresenter with a fake camera and a recording view to check a strategy's
 * edit lock and the names of its trigger conditions. The camera subclass answers both SDK calls at
 * once on the calling thread. Everything the presenter reports is therefore in the view by the
 * time open returns, with no looper idling. open calls loadData before getActiveStrategyIsEnable,
 * passing the camera, channel 1 and the strategy index.
 */
package com.torreZa.activestrategy.policyconfig.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.Condition;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.utils.CGIUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.torreZa.activestrategy.conditionlist.view.DCMConditionListAdapter;
import com.torreZa.activestrategy.policyconfig.contract.DCMPolicyConfigContract;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A strategy's policy config reads its edit lock (one bit per strategy) and its trigger conditions from the camera. */
@RunWith(RobolectricTestRunner.class)
public class DCMPolicyConfigPresenterTest {
    /** The camera's condition list as its CGI answers it (XML of the bean). */
    private static final String CONDITIONS = "<com.mobile.basesdk.bean.CGIStrategyConditionBean><conditionList>"
            + "<com.mobile.basesdk.bean.Condition><index>1</index><type>people</type><event>1</event>"
            + "<color><opt>equal</opt><value>red</value></color></com.mobile.basesdk.bean.Condition>"
            + "<com.mobile.basesdk.bean.Condition><index>7</index><type>audioLost</type><sensitivity>50</sensitivity>"
            + "</com.mobile.basesdk.bean.Condition></conditionList></com.mobile.basesdk.bean.CGIStrategyConditionBean>";

    /** A camera whose strategy edit lock word is the one given. */
    private static class Camera extends TDEasyDevice {
        /**
         * Bit n - 1 of this word is the lock of strategy n, as the expectations below read it.
         */
        private final int lockWord;

        Camera(int lockWord) {
            this.lockWord = lockWord;
        }

        @Override
        public void getEnableIsEditable(int channelNo, int count, TDSDKListener.TDGetCommonEnableCallBack callBack) {
            // The whole word goes back in one bean; picking out the strategy's bit is left to the
            // presenter.
            CGICommonEnableBean bean = new CGICommonEnableBean();
            bean.setValue(lockWord);
            callBack.onSuccess(bean);
        }

        @Override
        public void getConditionList(int channelNo, TDSDKListener.TDGetConditionListCallBack callBack) {
            // The XML is wrapped in a one-element JSONArray, the shape CGIUtil.xmlToObject takes,
            // and parsed into the condition bean.
            callBack.onSuccess(CGIUtil.xmlToObject(new JSONArray().put(CONDITIONS), CGIStrategyConditionBean.class));
        }
    }

    private static class Screen implements DCMPolicyConfigContract.View {
        /**
         * Boxed, so it stays null until the presenter reports; an assertFalse on null would throw
         * on unboxing instead of passing.
         */
        Boolean editable;
        final List<String> conditions = new ArrayList<>();

        @Override public void showMyProgressDialog() { }
        @Override public void hiddenProgressDialog() { }
        @Override public void showToast(String msg) { }
        @Override public void setActiveStrategyEnable(boolean enable) { editable = enable; }
        @Override public void gotoBeforeView() { }

        /**
         * Stores each condition's display name as DCMConditionListAdapter builds it, so the test
         * checks the text a user sees.
         */
        @Override
        public void showConditionList(List<Condition> list) {
            for (Condition c : list) {
                conditions.add(DCMConditionListAdapter.nameOf(c));
            }
        }
    }

    private Screen open(int lockWord, int strategyIndex) {
        Screen screen = new Screen();
        DCMPolicyConfigPresenter presenter = new DCMPolicyConfigPresenter(screen);
        presenter.loadData(new Camera(lockWord), 1, strategyIndex);
        presenter.getActiveStrategyIsEnable();
        return screen;
    }

    @Test
    public void aStrategyIsLockedByItsOwnBitAndShowsTheCamerasConditions() {
        // lock word 0b0101: strategies 1 and 3 are locked, 2 is editable
        assertFalse(open(0b0101, 3).editable);
        assertFalse(open(0b0101, 1).editable);
        // Bit 1 is clear, so strategy 2 is editable; its conditions come from the camera, in the
        // XML's order.
        Screen second = open(0b0101, 2);
        assertTrue(second.editable);
        assertEquals(2, second.conditions.size());
        assertEquals("Person condition 1 red", second.conditions.get(0));
        assertEquals("Sound condition 1", second.conditions.get(1));
    }
}
