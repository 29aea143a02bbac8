/*
 * Tests the launcher's login and registration screens. It checks two refusals made on the screen
 * before any request: an empty password and mismatched passwords. It checks two refusals from the
 * stub server: a wrong password and an account that is already registered. It also runs a full
 * register-then-log-in path, which ends with the main screen showing the account. Tests that need
 * the server start it through TestApp.server() or TestApp.newMember().
 */
package com.example.lovestudyclub;

import static com.example.lovestudyclub.TestApp.click;
import static com.example.lovestudyclub.TestApp.shown;
import static com.example.lovestudyclub.TestApp.text;
import static com.example.lovestudyclub.TestApp.type;
import static com.example.lovestudyclub.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.lovestudyclub.fragment.dlFragment;
import com.example.lovestudyclub.fragment.syFragment;
import com.example.lovestudyclub.fragment.zcFragment;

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
        // No password is typed. The toast is checked straight after the click, so the refusal must
        // happen on the screen without a request.
        YfDlActivity activity = Robolectric.setupActivity(YfDlActivity.class);
        type(activity, R.id.sjhm_dl_Edt, "13800000000");
        activity.findViewById(R.id.dl_btn).performClick();
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenLogInReachesHomeWithTheAccount() {
        // Started before the activity so that registration and login reach the stub server.
        TestApp.server();
        YfDlActivity activity = Robolectric.setupActivity(YfDlActivity.class);
        click(activity, R.id.zc_dlym);
        shown(activity, zcFragment.class);
        String dlzh = TestApp.freshAccount();
        type(activity, R.id.sjhm_zc_Edt, dlzh);
        type(activity, R.id.dlmm_zc_Edt, "abc123");
        type(activity, R.id.qrmm_zc_Edt, "abc123");
        // "8" is the root referrer, which registration accepts without an existing member.
        type(activity, R.id.tjrzh_zc_Edt, "8");
        type(activity, R.id.yzm_zc_edt, "123456");
        click(activity, R.id.zctj_btn);
        waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // After registering, the code button is tapped. It must confirm and then disable itself.
        click(activity, R.id.hcyzm_zc_btn);
        waitUntil(() -> "验证码已发送，请稍候".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.hcyzm_zc_btn).isEnabled());

        // Switches back to the login form inside the same activity.
        click(activity, R.id.dl_zcym);
        shown(activity, dlFragment.class);
        type(activity, R.id.sjhm_dl_Edt, dlzh);
        type(activity, R.id.dlmm_dl_Edt, "abc123");
        click(activity, R.id.dl_btn);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Logging in starts the main screen and closes the launcher.
        assertEquals(true, activity.isFinishing());

        // The started intent is replayed into a real MainActivity to check the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        shown(main, syFragment.class);
        waitUntil(() -> dlzh.equals(text(main, R.id.dlzh_sy_txt)));
    }

    @Test
    public void wrongPasswordGivesTheLoginToast() {
        String dlzh = TestApp.newMember("abc123");
        YfDlActivity activity = Robolectric.setupActivity(YfDlActivity.class);
        type(activity, R.id.sjhm_dl_Edt, dlzh);
        type(activity, R.id.dlmm_dl_Edt, "wrong");
        click(activity, R.id.dl_btn);
        waitUntil(() -> "手机号或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One PostWeb instance is used for two logins in turn. The correct password gives a
        // non-null result and the wrong one gives null.
        PostWeb reused = new PostWeb();
        assertNotNull(reused.post(dlzh, "abc123", "1"));
        assertNull(reused.post(dlzh, "wrong", "1"));
    }

    @Test
    public void registrationWithDifferentPasswordsIsRefused() {
        YfDlActivity activity = Robolectric.setupActivity(YfDlActivity.class);
        click(activity, R.id.zc_dlym);
        shown(activity, zcFragment.class);
        type(activity, R.id.sjhm_zc_Edt, TestApp.freshAccount());
        type(activity, R.id.dlmm_zc_Edt, "abc123");
        type(activity, R.id.qrmm_zc_Edt, "abc124");
        type(activity, R.id.tjrzh_zc_Edt, "8");
        type(activity, R.id.yzm_zc_edt, "123456");
        click(activity, R.id.zctj_btn);
        // Checked without waiting, so the mismatch is refused on the screen.
        assertEquals("登陆密码和确认密码不同", ShadowToast.getTextOfLatestToast());
        // This account is already registered, so after the passwords match the server refuses the
        // phone number.
        type(activity, R.id.sjhm_zc_Edt, "10000000001");
        type(activity, R.id.qrmm_zc_Edt, "abc123");
        click(activity, R.id.zctj_btn);
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
