/*
 * Drives the "mine" tab screens end to end against the stub server: task-package exchange and the
 * running and finished lists, voucher transfers, point gifts, point and activity records, Z-point
 * declaration, team, invitation QR code and statistics. Each test gets fresh members from
 * member(), opens a screen through at() or open(), acts through the TestApp helpers, then checks
 * three things: the toast, the screen text and the server-side values read from STUB. Most tests
 * end with leaveBeforeReply, which sends a request and goes Back before the reply is handled.
 */
package com.example.lovestudyclub;

import static com.example.lovestudyclub.TestApp.*;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.*;

import com.example.lovestudyclub.fragment.*;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Tasks, records, Z-points, transfers, gifts, team, invitation and statistics, from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class TasksAndTransfersTest {
    /**
     * Started once per class. TestApp.server() also creates the app's cache folder before the
     * server starts.
     */
    private static final StubServer STUB = TestApp.server();

    @Test
    public void exchangeAfterConfirmingIsRefusedPastTheTierLimit() {
        // Seventy points pays for the first exchange. A first-tier package costs 10 points, so the
        // balance falls to 60.
        String dlzh = member(70);
        MainActivity main = at(dlzh, R.id.rwjz_wd_Img, rwb1Fragment.class);
        // "1/8" shows the first-tier package the member got at registration, out of a limit of
        // eight.
        waitUntil(() -> "1/8".equals(text(main, R.id.sjdhsl_item1)));
        click(main, R.id.ssbdh_btn);
        confirm();
        toast("兑换成功：初级任务");
        // The package from registration plus the one just exchanged makes two.
        assertEquals("2", STUB.field(dlzh, "running"));
        assertEquals("60", STUB.field(dlzh, "zf"));

        // Six direct exchange requests bypass the screen and bring the member to the limit of
        // eight, spending the remaining 60 points.
        for (int i = 0; i < 6; i++) new PostWeb().dhrwbpost(dlzh, "abc123", "6", "1");
        click(main, R.id.ssbdh_btn);
        confirm();
        toast("您持有的初级任务已达上限8个，不能再兑换");
        // The refused exchange must leave the count at eight.
        assertEquals("8", STUB.field(dlzh, "running"));
        leaveBeforeReply(main, () -> {
            main.findViewById(R.id.ssbdh_btn).performClick();
            confirm();
        });
    }

    @Test
    public void runningAndFinishedListsShowAmountsAndLinkToEachOther() {
        MainActivity main = at(member(0), R.id.rwjz_wd_Img, rwb1Fragment.class);
        // Both tabs are tapped and left before their list replies arrive. The later open() calls
        // then check that the screens still load normally.
        leaveBeforeReply(main, () -> main.findViewById(R.id.rwb_item2).performClick());
        leaveBeforeReply(main, () -> main.findViewById(R.id.rwb_item3).performClick());
        open(main, R.id.rwb_item2, rwb2Fragment.class);
        assertEquals("初级任务", cell(main, R.id.rwb2_wd_Lst, R.id.rwb2_item_1));
        assertEquals("0.0", cell(main, R.id.rwb2_wd_Lst, R.id.rwb2_item_2));
        // 12.0 is the package's total yield. It is 30 rewarded days at 0.4 of its activity value
        // of 1.
        assertEquals("12.0", cell(main, R.id.rwb2_wd_Lst, R.id.rwb2_item_3));
        open(main, R.id.rwb_item3, rwb3Fragment.class);
        // A new member has no finished packages, so the finished list is empty.
        assertEquals(0, rows(main, R.id.rwb3_wd_Lst).getAdapter().getCount());
        open(main, R.id.rwb_item2, rwb2Fragment.class);
        // Switching back and forth checks that each tab reopens and loads its list again.
        rows(main, R.id.rwb2_wd_Lst);
        open(main, R.id.rwb_item1, rwb1Fragment.class);
        open(main, R.id.rwb_item3, rwb3Fragment.class);
        rows(main, R.id.rwb3_wd_Lst);
        open(main, R.id.rwb_item1, rwb1Fragment.class);
    }

    @Test
    public void backToTheRunningListShowsEachPackageOnce() {
        MainActivity main = at(member(0), R.id.rwjz_wd_Img, rwb1Fragment.class);
        open(main, R.id.rwb_item2, rwb2Fragment.class);
        // The member holds only the registration package, so the list has one row.
        assertEquals(1, rows(main, R.id.rwb2_wd_Lst).getAdapter().getCount());
        open(main, R.id.rwb_item3, rwb3Fragment.class);
        rows(main, R.id.rwb3_wd_Lst);
        // Back must restore the running list without adding its rows a second time. A duplicate
        // would make the count below 2.
        main.onBackPressed();
        shown(main, rwb2Fragment.class);
        assertEquals(1, rows(main, R.id.rwb2_wd_Lst).getAdapter().getCount());
    }

    @Test
    public void vouchersTransferOnlyWithTheTradePasswordAndRecordPagesOpen() {
        // Both members start with the single voucher that registration gives, as the wait on the
        // next line confirms.
        String dlzh = member(0), dfzh = member(0);
        MainActivity main = at(dlzh, R.id.zrzj_my_img, zrzjFragment.class);
        waitUntil(() -> "1".equals(text(main, R.id.xysl_zrzj_txt)));
        type(main, R.id.zcsl_zrzj_edt, "1");
        type(main, R.id.dfzh_zrzj_edt, dfzh);
        // A wrong trade password must be refused, and the sender must keep the voucher.
        type(main, R.id.jymm_zrzj_edt, "wrong1");
        click(main, R.id.qd_zrzj_btn);
        confirm();
        toast("交易密码错误");
        assertEquals("1", STUB.field(dlzh, "rzj"));

        // The amount and receiver fields are still filled, so only the password is corrected.
        type(main, R.id.jymm_zrzj_edt, "abc123");
        click(main, R.id.qd_zrzj_btn);
        confirm();
        toast("转出成功");
        assertEquals("0", STUB.field(dlzh, "rzj"));
        assertEquals("2", STUB.field(dfzh, "rzj"));
        open(main, R.id.zcmx_zrzj_btn, zcmxFragment.class);
        // The first row of the transfer-out record names the receiver and the amount of 1.
        assertEquals(dfzh, cell(main, R.id.zcmx_list, R.id.zcmx_item1));
        assertEquals("1", cell(main, R.id.zcmx_list, R.id.zcmx_item2));
        main.onBackPressed();
        shown(main, zrzjFragment.class);
        // The transfer-in record page is only opened and closed. Its content is not checked.
        open(main, R.id.zrmx_zrzj_btn, zrmxFragment.class);
        main.onBackPressed();
        shown(main, zrzjFragment.class);
        leaveBeforeReply(main, () -> {
            main.findViewById(R.id.qd_zrzj_btn).performClick();
            confirm();
        });
    }

    @Test
    public void giftSendsPointsAndAnUnknownAccountIsRefused() {
        // The sender starts with exactly 1 point, so giving 1 point leaves 0.
        String dlzh = member(1), dfzh = member(0);
        MainActivity main = at(dlzh, R.id.lbzs_wd_img, lbzsFragment.class);
        type(main, R.id.dfzh_lbzs_Edt, dfzh);
        type(main, R.id.zssl_lbzs_Edt, "1");
        type(main, R.id.jymm_lbzs_Edt, "abc123");
        click(main, R.id.tj_lbzs_btn);
        confirm();
        toast("赠送成功");
        assertEquals("0", STUB.field(dlzh, "zf"));
        assertEquals("1", STUB.field(dfzh, "zf"));

        // freshAccount() is never registered, so the gift is refused. The amount and password from
        // the first gift are reused.
        type(main, R.id.dfzh_lbzs_Edt, TestApp.freshAccount());
        click(main, R.id.tj_lbzs_btn);
        confirm();
        toast("对方账号不存在");
        leaveBeforeReply(main, () -> {
            main.findViewById(R.id.tj_lbzs_btn).performClick();
            confirm();
        });
    }

    @Test
    public void pointsAndActivityRecordsList() {
        // The administrator's gift in member(1) is this member's only point change, so it is the
        // first record row, with an amount of 1.0.
        MainActivity main = at(member(1), R.id.zf_wd_txt, jfmxFragment.class);
        assertEquals("获赠积分", cell(main, R.id.jfmx_list, R.id.jfmx_item2));
        assertEquals("1.0", cell(main, R.id.jfmx_list, R.id.jfmx_item3));
        // mine() goes back to the "mine" tab first, because the activity tile is only on that tab.
        leaveBeforeReply(mine(main), () -> main.findViewById(R.id.grhyd_wd_txt).performClick());
        open(main, R.id.grhyd_wd_txt, hydmxFragment.class);
        // The first activity row is the package given at registration, worth 1 activity.
        assertEquals("注册赠送任务包", cell(main, R.id.hydmx_list, R.id.hydmx_item1b));
        assertEquals("1", cell(main, R.id.hydmx_list, R.id.hydmx_item3b));
    }

    @Test
    public void zPointsDetailAsksFirstThenShowsTheSubmittedDeclaration() {
        String dlzh = member(0);
        MainActivity main = at(dlzh, R.id.zjfmx_wd_img, zjfmxFragment.class);
        // A member who has not declared yet gets this prompt instead of figures.
        waitUntil(() -> "您还没有申报Z积分，快去申报吧。".equals(text(main, R.id.ts_zjfmx_txt)));

        open(mine(main), R.id.zjfsb_wd_img, zjfsbFragment.class);
        // Submitting stays disabled until a total has been calculated.
        assertFalse(main.findViewById(R.id.zjftj_sb_btn).isEnabled());
        type(main, R.id.zhj_sb_edt, "10");
        type(main, R.id.ksART_sb_Edt, "1");
        type(main, R.id.usdt_sb_edt, "1");
        // A lone "." is a value that does not parse as a number; the total is still calculated.
        type(main, R.id.yjART_sb_edt, ".");
        click(main, R.id.hjzjf_sb_btn);
        // The total with the first figure at 10 is 21.99.
        assertEquals("21.99", text(main, R.id.zhczhjhj_zjfsb_txt));
        // Raising the first figure by 10 without recalculating shows that submission recomputes
        // the total: 21.99 becomes 31.99.
        type(main, R.id.zhj_sb_edt, "20");
        click(main, R.id.zjftj_sb_btn);
        toast("Z积分申报成功，合计31.99。");
        assertEquals("31.99", STUB.field(dlzh, "sczjf"));
        assertEquals("31.99", text(main, R.id.zhczhjhj_zjfsb_txt));
        // Going Back right after the submit must not break the screen when the late reply comes.
        leaveBeforeReply(main, () -> main.findViewById(R.id.zjftj_sb_btn).performClick());

        open(main, R.id.zjfmx_wd_img, zjfmxFragment.class);
        // The detail screen now shows the submitted declaration rather than the prompt.
        waitUntil(() -> "31.99".equals(text(main, R.id.zhczhjhj_zjfmx_txt)));
        assertEquals("1", text(main, R.id.ksart_zjfmx_txt));
    }

    @Test
    public void teamShowsOwnFiguresAndDirectReferrals() {
        String dlzh = member(0), kid = TestApp.freshAccount();
        // Registers a new member with dlzh as the referrer, so dlzh has one direct referral.
        assertEquals("注册成功", new PostWeb().zcpost(kid, "abc123", "2", dlzh));
        MainActivity main = TestApp.mine(dlzh, "abc123");
        leaveBeforeReply(main, () -> main.findViewById(R.id.wdhy_wd_Img).performClick());
        open(main, R.id.wdhy_wd_Img, wdhyFragment.class);
        // dlzh's own referrer is the root referrer "8" used by newMember, which the screen shows
        // as 首码.
        waitUntil(() -> "首码".equals(text(main, R.id.fid_wdhy_txt)));
        assertEquals("1", text(main, R.id.tdzrs_wdhy_txt));
        // Team size 1 and team activity 1 both come from the referral's single registration
        // package.
        assertEquals("1", text(main, R.id.sqhyd_wdhy_txt));
        assertEquals(kid, cell(main, R.id.wdhy_wd_Lst, R.id.wdhy_itema1));
        // The referral's row shows its account and its level label.
        assertEquals("新会员(新兵)", cell(main, R.id.wdhy_wd_Lst, R.id.wdhy_itema6));
    }

    @Test
    public void inviteDrawsTheLinkAsQrCodeAndCopiesIt() throws Exception {
        String dlzh = member(0);
        // The invitation tile opens the QR code screen.
        MainActivity main = at(dlzh, R.id.wytg_wd_img, erwmFragment.class);
        click(main, R.id.scerwm_btn);
        String link = text(main, R.id.tglj_erwm_txt);
        assertTrue(link, link.endsWith("?dlzh=" + dlzh));
        // The QR code image is read back from the ImageView's bitmap.
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.erwmxs_img)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight(), px[] = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, px);
        // ZXing decodes the pixels and must yield exactly the displayed link.
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        click(main, R.id.fzlj_btn);
        // The copy button must put the same link on the clipboard and confirm with a toast.
        assertEquals(link, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statisticsShowYesterdayThenTheDayInTheFields() {
        MainActivity main = at(member(0), R.id.qwsj_wd_img, qwsjFragment.class);
        LocalDate today = LocalDate.now();
        // The screen first shows yesterday's figures.
        waitUntil(() -> today.minusDays(1).toString().equals(text(main, R.id.rq_qwsj_txt)));
        // The registered-member count for yesterday, used as the baseline.
        int before = Integer.parseInt(text(main, R.id.qwzcrs_qwsj_txt));
        type(main, R.id.nian_qwsj_edt, String.valueOf(today.getYear()));
        type(main, R.id.yue_qwsj_edt, String.valueOf(today.getMonthValue()));
        type(main, R.id.ri_qwsj_edt, String.valueOf(today.getDayOfMonth()));
        click(main, R.id.cx_qwsj_btn);
        waitUntil(() -> today.toString().equals(text(main, R.id.rq_qwsj_txt)));
        // member(0) registered today, so the count up to today must exceed yesterday's.
        assertTrue(Integer.parseInt(text(main, R.id.qwzcrs_qwsj_txt)) > before);
    }

    /** A fresh member (password abc123) given the points by the administrator. */
    private static String member(int points) {
        // Registers under the root referrer with password abc123.
        String dlzh = TestApp.newMember("abc123");
        if (points > 0) {
            // The administrator account gives the points with a code "13" transfer. The reply must
            // start with 赠送成功, or setup fails with the reply as the message.
            String r = new PostWeb().lbzspost13("10000000001", "222222", "13", String.valueOf(points), dlzh);
            assertTrue(r, r.startsWith("赠送成功"));
        }
        return dlzh;
    }

    /** Logs in, opens the "mine" tab and taps the tile. */
    private static MainActivity at(String dlzh, int tile, Class<? extends Fragment> type) {
        // Logs in, waits for the "mine" summary, then taps the tile and waits for the expected
        // fragment.
        return open(TestApp.mine(dlzh, "abc123"), tile, type);
    }

    private static MainActivity mine(MainActivity main) {
        return open(main, R.id.tab_my_btn, myFragment.class);
    }

    /**
     * Fails by timeout if the tap does not put a fragment of this type in container1.
     */
    private static MainActivity open(MainActivity main, int id, Class<? extends Fragment> type) {
        click(main, id);
        shown(main, type);
        return main;
    }

    private static void toast(String start) {
        // String.valueOf turns a missing toast into "null", so the wait keeps going instead of
        // throwing. Only the start is matched, because some replies add figures after it.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
    }

    private static ListView rows(MainActivity main, int list) {
        // Waits until the list has an adapter, which happens once its reply has been handled.
        waitUntil(() -> ((ListView) main.findViewById(list)).getAdapter() != null);
        return main.findViewById(list);
    }

    /** A text of the list's first row, as its adapter draws it. */
    private static String cell(MainActivity main, int list, int id) {
        ListView lv = rows(main, list);
        // getView(0, null, lv) inflates a fresh view for row 0, so the list must have at least one
        // row or the call fails.
        return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(id)).getText().toString();
    }
}
