/*
 * Inflates the project's no-data layout through its generated binding class under Robolectric. It
 * then checks that the root view type, the bound child field and the layout's resource entry name
 * all agree with the generated R constants.
 */
package com.zalrevio.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zalrevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource pipeline: aapt's R and resource package reach Robolectric, and a project layout inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutDmNoDataBindingTest {
    @Test
    public void inflatesTheLayoutThroughItsBinding() {
        LayoutDmNoDataBinding binding =
                LayoutDmNoDataBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        assertEquals(RelativeLayout.class, binding.getRoot().getClass());
        // assertSame, not assertEquals: the binding's field must be the very view that
        // findViewById returns for the same id.
        assertSame(binding.llPublicNoData, binding.getRoot().findViewById(R.id.ll_public_no_data));
        // Turning the R.layout constant back into its entry name shows that R and the packaged
        // resource table agree.
        assertEquals("layout_dm_no_data",
                binding.getRoot().getResources().getResourceEntryName(R.layout.layout_dm_no_data));
    }
}
