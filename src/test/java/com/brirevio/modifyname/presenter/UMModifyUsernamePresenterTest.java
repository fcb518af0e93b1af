/*
 * Unit tests of the rename presenter, using a hand-written view that records every message and
 * whether the page was closed. Each test builds a presenter with the application context and this
 * view, then calls onClickSure with an old and a new name. Where a reply could arrive it drains
 * the looper, then checks the recorded messages and the finished flag.
 */
package com.brirevio.modifyname.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirevio.login.R;
import com.brirevio.modifyname.contract.UMModifyUserNameContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user-name rule of the account page: 6 to 32 UTF-8 bytes, and an unchanged name closes the
 * page without asking the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UMModifyUsernamePresenterTest {

    /**
     * Collects inline and toast messages alike in call order, so a test can count them whichever
     * channel the presenter used.
     */
    private final List<String> messages = new ArrayList<>();
    private boolean finished;

    /**
     * The two progress callbacks do nothing, because the tests check only messages and closing.
     */
    private final UMModifyUserNameContract.View view = new UMModifyUserNameContract.View() {
        @Override
        public void showUserNameMsg(String showMsg) {
            messages.add(showMsg);
        }

        @Override
        public void showToast(String msg) {
            messages.add(msg);
        }

        @Override
        public void finishActivity() {
            finished = true;
        }

        @Override
        public void showMyProgressDialog() {
        }

        @Override
        public void hiddenProgressDialog() {
        }
    };

    @Test
    public void namesOutside6To32BytesAreRefused() {
        UMModifyUsernamePresenter presenter = new UMModifyUsernamePresenter(RuntimeEnvironment.getApplication(), view);
        String error = RuntimeEnvironment.getApplication().getString(R.string.um_modify_user_name_error);

        // Five bytes, one below the minimum of 6.
        presenter.onClickSure("olduser", "abcde");
        // Thirty-three ASCII characters make 33 bytes, one above the maximum of 32.
        presenter.onClickSure("olduser", "abcdefghijklmnopqrstuvwxyz0123456");
        // eleven CJK characters are 33 bytes
        presenter.onClickSure("olduser", "\u4e00\u4e01\u4e02\u4e03\u4e04\u4e05\u4e06\u4e07\u4e08\u4e09\u4e0a");

        // One message for each of the three refused names.
        assertEquals(3, messages.size());
        for (String message : messages) {
            assertEquals(error, message);
        }
    }

    @Test
    public void anUnchangedNameClosesThePage() {
        UMModifyUsernamePresenter presenter = new UMModifyUsernamePresenter(RuntimeEnvironment.getApplication(), view);

        // two CJK characters are six bytes, within the rule
        presenter.onClickSure("\u4e00\u4e01", "\u4e00\u4e01");

        // Equal old and new names close the page without any message.
        assertTrue(finished);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void leavingThePageBeforeTheReplyArrivesIsQuiet() {
        UMModifyUsernamePresenter presenter = new UMModifyUsernamePresenter(RuntimeEnvironment.getApplication(), view);

        // A valid, changed name, so a request is made; the onDetach right after must keep its
        // reply from reaching the view.
        presenter.onClickSure("olduser", "newuser");
        presenter.onDetach();
        // Drains the looper so that any reply already posted would be delivered before the check.
        ShadowLooper.idleMainLooper();

        assertTrue(messages.isEmpty());
    }
}
