/*
 * Starts OpenClickActivity with a JMessageExtra JSON string, as a tapped JPush notification would,
 * and checks the text it shows. Each line holds one field: message id, title, content, the nested
 * extras string unescaped, and the platform named for rom_type 1.
 */
package com.zenbeto.push.jpush;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push entry: a tapped JPush notification opens OpenClickActivity, which shows the
 * message it carries and the push channel named by its rom_type.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenClickActivityTest {

    @Test
    public void showsTheTappedMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"42\",\"rom_type\":1,\"n_title\":\"Motion\","
                        + "\"n_content\":\"Camera 1\",\"n_extras\":\"{\\\"id\\\":\\\"7\\\"}\"}");
        OpenClickActivity activity = Robolectric.buildActivity(OpenClickActivity.class, intent).setup().get();

        // The activity's content is read as one TextView, the first child of android.R.id.content.
        TextView text = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("msgId:42\ntitle:Motion\ncontent:Camera 1\nextras:{\"id\":\"7\"}\nplatform:xiaomi",
                text.getText().toString().trim());
    }
}
