package com.example.lovestudyclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YfDlActivityTest {
    @Test
    public void launcherShowsLoginForm() {
        YfDlActivity activity = Robolectric.setupActivity(YfDlActivity.class);
        assertNotNull(activity.findViewById(R.id.sjhm_dl_Edt));
        assertNotNull(activity.findViewById(R.id.dlmm_dl_Edt));
        assertNotNull(activity.findViewById(R.id.dl_btn));
    }

    @Test
    public void emptyPasswordIsRefusedOnTheScreen() {
        YfDlActivity activity = Robolectric.setupActivity(YfDlActivity.class);
        ((EditText) activity.findViewById(R.id.sjhm_dl_Edt)).setText("13800000000");
        activity.findViewById(R.id.dl_btn).performClick();
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
