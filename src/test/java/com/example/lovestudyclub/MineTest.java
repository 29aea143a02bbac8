/*
 * Robolectric tests of the mine tab. They cover the member summary, the administrator-only tile,
 * switching accounts and exiting, both password screens, real-name authentication, the delivery
 * address, and account clearing. Each test opens the tab through TestApp.mine, drives views with
 * click and type, and checks results both on screen and through TestApp.server() fields. toast()
 * is shared with ProfileTest through its static import.
 */
package com.example.lovestudyclub;

import static com.example.lovestudyclub.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.lovestudyclub.fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Toasts follow asynchronous replies, so this polls until the latest toast equals the expected
     * text instead of reading it once.
     */
    static void toast(String expected) {
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A new member shows default nickname and rank, and numbers formatted as doubles ("0.0",
     * "1.0"). The administrator tile must refuse it and leave myFragment in place.
     */
    @Test
    public void summaryLoadsAndNonAdministratorIsRefused() {
        MainActivity main = mine(newMember("abc123"), "abc123");
        assertEquals("新会员", text(main, R.id.nc_wd_txt));
        assertEquals("新兵", text(main, R.id.jb_wd_txt));
        assertEquals("0.0", text(main, R.id.zf_wd_txt));
        assertEquals("1.0", text(main, R.id.grhyd_wd_txt));
        click(main, R.id.glyzy_wd_Img);
        assertEquals("这是管理员专用的功能。", ShadowToast.getTextOfLatestToast());
        shown(main, myFragment.class);
    }

    @Test
    public void switchAccountOpensLoginAndExitFinishes() {
        String dlzh = newMember("abc123");
        MainActivity main = mine(dlzh, "abc123");
        click(main, R.id.qhzh_my_img);
        assertEquals(YfDlActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // A second MainActivity is built because the first is already finishing.
        MainActivity other = mine(dlzh, "abc123");
        click(other, R.id.tcxt_my_img);
        assertTrue(other.isFinishing());
    }

    @Test
    public void passwordsChangeAndEachScreenLinksToTheOther() {
        String dlzh = newMember("abc123");
        MainActivity main = mine(dlzh, "abc123");
        click(main, R.id.xgmm_wd_img);
        shown(main, xgdlmmFragment.class);
        type(main, R.id.ymm_ghdlmm_edt, "abc123");
        type(main, R.id.xmm_ghdlmm_edt, "new111");
        type(main, R.id.qrxmm_ghdlmm_edt, "new111");
        click(main, R.id.qrgh_ghdlmm_btn);
        toast("登录密码修改成功");
        assertEquals("new111", server().field(dlzh, "dlmm"));
        type(main, R.id.ymm_ghdlmm_edt, "new111");
        // The click runs inside leaveBeforeReply. Reopening the password screen afterwards checks
        // the tab still works.
        leaveBeforeReply(main, () -> main.findViewById(R.id.qrgh_ghdlmm_btn).performClick());
        click(main, R.id.xgmm_wd_img);
        shown(main, xgdlmmFragment.class);

        click(main, R.id.zfmm_szmm_txt);
        shown(main, xgjymmFragment.class);
        // The old transaction password is still abc123 although the login password is now new111,
        // so the two are stored apart.
        type(main, R.id.ymm_ghjymm_edt, "abc123");
        type(main, R.id.xmm_ghjymm_edt, "pay222");
        type(main, R.id.qrxmm_ghjymm_edt, "pay222");
        click(main, R.id.qrgh_ghjymm_btn);
        toast("交易密码修改成功");
        assertEquals("pay222", server().field(dlzh, "jymm"));
        // The two password screens link to each other through their dlmm and zfmm texts.
        click(main, R.id.dlmm_szmm_txt);
        shown(main, xgdlmmFragment.class);
    }

    @Test
    public void realNameAuthSpendsTheVoucherAndThenClosesTheTile() {
        String dlzh = newMember("abc123");
        MainActivity main = mine(dlzh, "abc123");
        click(main, R.id.dtrz_my_img);
        shown(main, smrzFragment.class);
        // A new member starts with one voucher.
        waitUntil(() -> "1".equals(text(main, R.id.rzjsl_smrz_txt)));
        type(main, R.id.xm_smrz_Edt, "张三");
        type(main, R.id.sfz_smrz_Edt, "ID" + dlzh);
        type(main, R.id.zfb_smrz_Edt, "z@example.com");
        click(main, R.id.tj_smrz_btn);
        String reply = "实名认证成功，已使用1张认证券，剩余0张。";
        // The server's reply replaces the voucher count in rzjsl_smrz_txt and is also toasted.
        waitUntil(() -> reply.equals(text(main, R.id.rzjsl_smrz_txt)));
        assertEquals(reply, ShadowToast.getTextOfLatestToast());
        assertEquals("列兵", server().field(dlzh, "jb"));
        assertEquals("0", server().field(dlzh, "rzj"));

        // Going back must refresh the rank to 列兵, after which the tile refuses a second
        // authentication.
        main.getSupportFragmentManager().popBackStack();
        shown(main, myFragment.class);
        waitUntil(() -> "列兵".equals(text(main, R.id.jb_wd_txt)));
        click(main, R.id.dtrz_my_img);
        assertEquals("您已经实名认证过了。", ShadowToast.getTextOfLatestToast());
        shown(main, myFragment.class);
    }

    @Test
    public void smrzTileOpensItsScreenWhichRefusesAMemberWithoutVouchers() {
        String dlzh = newMember("abc123");
        // After this lbzspost13 call the member shows 0 vouchers, and submitting is refused
        // without changing jb.
        new PostWeb().lbzspost13(dlzh, "abc123", "30", "1", newMember("abc123"));
        MainActivity main = mine(dlzh, "abc123");
        click(main, R.id.smrz_wd_Img);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(smrz2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("abc123", next.getStringExtra("dlmm"));
        smrz2Activity smrz = Robolectric.buildActivity(smrz2Activity.class, next).setup().get();
        waitUntil(() -> "0".equals(text(smrz, R.id.rzjsl_smrz_txt)));
        click(smrz, R.id.tj_smrz_btn);
        assertEquals("您没有认证券，无法提交", ShadowToast.getTextOfLatestToast());
        assertEquals("新兵", server().field(dlzh, "jb"));

        // The same intent is reused after the server password changes, so its dlmm is stale. The
        // screen then shows 登录密码错误 in the voucher field, and the submit button is still refused.
        new PostWeb().xgdlmmpost(dlzh, "abc123", "new111", "25");
        smrz2Activity refused = Robolectric.buildActivity(smrz2Activity.class, next).setup().get();
        waitUntil(() -> "登录密码错误".equals(text(refused, R.id.rzjsl_smrz_txt)));
        click(refused, R.id.tj_smrz_btn);
        assertEquals("您没有认证券，无法提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressIsSentWithTheChosenServiceAndLoadsAgain() {
        String dlzh = newMember("abc123");
        MainActivity main = mine(dlzh, "abc123");
        click(main, R.id.shdz_wd_Img);
        shown(main, shdzFragment.class);
        toast("您还没有填写收货地址");
        // Choosing the third service radio must show its code, kf003, which is reloaded with the
        // address later.
        click(main, R.id.kf3_shdz_rdb);
        assertEquals("kf003", text(main, R.id.sckfdm_shdz_txt));
        type(main, R.id.shdz_shdz_edt, "北京市海淀区1号");
        type(main, R.id.xm_shdz_edt, "张三");
        type(main, R.id.dh_shdz_edt, "13900000000");
        click(main, R.id.qr_shdz_btn);
        confirm();
        // The address is only saved after the confirmation dialog is accepted.
        toast("收货地址已保存");
        assertEquals("北京市海淀区1号", server().field(dlzh, "shdz"));

        main.getSupportFragmentManager().popBackStack();
        shown(main, myFragment.class);
        click(main, R.id.shdz_wd_Img);
        shown(main, shdzFragment.class);
        waitUntil(() -> "北京市海淀区1号".equals(text(main, R.id.shdz_shdz_edt)));
        assertEquals("kf003", text(main, R.id.sckfdm_shdz_txt));
    }

    @Test
    public void administratorClearsAnAccountAfterConfirming() {
        String victim = newMember("abc123");
        MainActivity main = mine("10000000001", "111111");
        click(main, R.id.glyzy_wd_Img);
        shown(main, glyzyFragment.class);
        type(main, R.id.dfzh_glyzy_edt, victim);
        click(main, R.id.qd_glyzy_btn);
        Dialog ask = ShadowDialog.getLatestDialog();
        confirm();
        // The reply dialog replaces the confirmation, and after it the server has no dlzh for the
        // cleared account.
        waitUntil(() -> ShadowDialog.getLatestDialog() != ask);
        TextView reply = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("已清除账号" + victim + "的全部资料", reply.getText().toString());
        assertNull(server().field(victim, "dlzh"));
    }
}
