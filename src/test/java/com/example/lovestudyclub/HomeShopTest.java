/*
 * End-to-end Robolectric tests of the home tab's quizzes and of the shop. They log in through
 * TestApp, click real views and poll with waitUntil until asynchronous server replies show up.
 * Expected quiz rows come from stubs/data/questions.tsv, expected picture widths come from the
 * files under stubs/img, and account fields and order counts are read back from TestApp.server().
 * openRow() and question() are shared steps: open the first shop product, and wait for a quiz
 * question of a given type.
 */
package com.example.lovestudyclub;

import static com.example.lovestudyclub.TestApp.click;
import static com.example.lovestudyclub.TestApp.shown;
import static com.example.lovestudyclub.TestApp.text;
import static com.example.lovestudyclub.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lovestudyclub.fragment.dtFragment;
import com.example.lovestudyclub.fragment.scFragment;
import com.example.lovestudyclub.fragment.syFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeShopTest {
    /**
     * Indexed like "ABCD".indexOf(letter), so answer "C" selects index 2, the dac view.
     */
    private static final int[] CHOICES = {R.id.daa_sydt_txt, R.id.dab_sydt_txt, R.id.dac_sydt_txt, R.id.dad_sydt_txt};
    /**
     * IMAGES[i] is checked against the file ending in _(i + 1).jpg, so the eight views map to
     * pictures 1 to 8.
     */
    private static final int[] IMAGES = {R.id.img1_spxq_txt, R.id.img2_spxq_txt, R.id.img3_spxq_txt,
            R.id.img4_spxq_txt, R.id.img5_spxq_txt, R.id.img6_spxq_txt, R.id.img7_spxq_txt, R.id.img8_spxq_txt};

    /**
     * The home tab must show the account, a day count built from the server's zcrq field, today's
     * reward, and a loaded picture.
     */
    @Test
    public void homeShowsAccountDaysTodaysRewardAndPicture() {
        String dlzh = TestApp.newMember("abc123");
        new PostWeb().post(dlzh, "abc123", "4");
        MainActivity main = TestApp.login(dlzh, "abc123");
        shown(main, syFragment.class);
        waitUntil(() -> dlzh.equals(text(main, R.id.dlzh_sy_txt)));
        assertTrue(text(main, R.id.hyy_sy_txt).contains("陪伴您" + TestApp.server().field(dlzh, "zcrq") + "天"));
        // The reward must not be "0", so the equality below cannot pass on a default value.
        assertNotEquals("0", TestApp.server().field(dlzh, "jrjl"));
        assertEquals(TestApp.server().field(dlzh, "jrjl"), text(main, R.id.jrjl_main_txt));
        waitUntil(() -> ((ImageView) main.findViewById(R.id.sytp_sy_img)).getDrawable() != null);
    }

    /**
     * Each of the five home buttons must open dtFragment with a question whose row carries the
     * matching fwm code.
     */
    @Test
    public void eachHomeButtonOpensTheQuizOfItsType() {
        MainActivity main = TestApp.login(TestApp.newMember("abc123"), "abc123");
        shown(main, syFragment.class);
        main.findViewById(R.id.cytk_sy_img).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Choice A is clicked right after the transaction, before any question is waited for. The
        // test only continues if that early click does not break the screen.
        main.findViewById(CHOICES[0]).performClick();
        String[] first = question(main, "3", null);
        // The right answer's view is found by the letter in column 6 of the question's row. The
        // click runs inside TestApp.leaveBeforeReply.
        TestApp.leaveBeforeReply(main, () -> main.findViewById(CHOICES["ABCD".indexOf(first[6])]).performClick());
        int[] buttons = {R.id.cytk_sy_img, R.id.lsdt_sy_img, R.id.dldt_sy_img, R.id.jtdt_sy_img, R.id.yhdt_sy_img};
        // These codes pair with buttons by index; for example, lsdt_sy_img must produce questions
        // of fwm "21".
        String[] fwm = {"3", "21", "22", "23", "24"};
        for (int i = 0; i < buttons.length; i++) {
            shown(main, syFragment.class);
            click(main, buttons[i]);
            shown(main, dtFragment.class);
            question(main, fwm[i], null);
            // The next pass's shown check expects syFragment, so back must leave the quiz.
            main.onBackPressed();
        }
    }

    @Test
    public void quizHintWrongAnswerThenRightAnswerWithReward() {
        String dlzh = TestApp.newMember("abc123");
        MainActivity main = TestApp.login(dlzh, "abc123");
        shown(main, syFragment.class);
        click(main, R.id.lsdt_sy_img);
        shown(main, dtFragment.class);
        String[] q = question(main, "21", null);
        click(main, R.id.tsda_sydt_Btn);
        assertEquals("正确答案是：" + q[6], text(main, R.id.dtjg_sydt_txt));

        // Picks the choice after the right one, wrapping around. For example, answer "D" is index
        // 3, and (3 + 1) % 4 = 0 selects A.
        click(main, CHOICES[("ABCD".indexOf(q[6]) + 1) % 4]);
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals(text(main, R.id.dtjg_sydt_txt), message(wrong));
        TestApp.confirm();
        // Passing the old stem makes question() wait for a different question after the wrong
        // answer.
        String[] next = question(main, "21", q[1]);

        click(main, CHOICES["ABCD".indexOf(next[6])]);
        // Rewards are only checked once a new dialog has replaced the wrong-answer one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != wrong);
        String reward = TestApp.server().field(dlzh, "jrjl");
        assertNotEquals("0", reward);
        assertTrue(text(main, R.id.dtjg_sydt_txt).contains(reward));
        assertTrue(message(ShadowDialog.getLatestDialog()).endsWith(text(main, R.id.dtjg_sydt_txt)));
    }

    /**
     * The shop must list 4 products, the first row's picture must load, and the detail screen must
     * repeat the row's name and price. Each of its eight pictures must match the width of its stub
     * file.
     */
    @Test
    public void shopListsProductsAndARowOpensItsDetail() throws Exception {
        String dlzh = TestApp.newMember("abc123");
        MainActivity main = TestApp.login(dlzh, "abc123");
        TextView[] row = new TextView[2];
        spxqActivity detail = openRow(main, row);
        ListView list = (ListView) main.findViewById(R.id.list_view1);
        assertEquals(4, list.getAdapter().getCount());
        waitUntil(() -> ((BitmapDrawable) ((ImageView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.img_my3_item)).getDrawable()).getBitmap() != null);
        assertEquals(dlzh, detail.getIntent().getStringExtra("dlzh"));
        assertEquals(row[0].getText().toString(), text(detail, R.id.spmc_spxq_tv));
        assertEquals(row[1].getText().toString(), text(detail, R.id.spjg_spxq_tv));
        String id = detail.getIntent().getStringExtra("id");
        for (int i = 0; i < IMAGES.length; i++) {
            ImageView view = detail.findViewById(IMAGES[i]);
            // ImageIO reads the stub file on the JVM to get the expected width. For id 5 and i =
            // 0, the path is stubs/img/5/5_1.jpg.
            int width = javax.imageio.ImageIO.read(new java.io.File("stubs/img/" + id + "/" + id + "_" + (i + 1) + ".jpg")).getWidth();
            waitUntil(() -> view.getDrawable() != null && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width);
        }
    }

    /**
     * Buying as the test administrator must add one order, lower zf by the shown price, and
     * produce a toast that names the new order number.
     */
    @Test
    public void buyingSendsTheOrderAndShowsTheReply() {
        String admin = "10000000001";
        MainActivity main = TestApp.login(admin, "111111");
        spxqActivity detail = openRow(main, new TextView[2]);
        int orders = TestApp.server().orderCount();
        double zf = Double.parseDouble(TestApp.server().field(admin, "zf"));
        int toasts = ShadowToast.shownToastCount();
        click(detail, R.id.gm_spxq_btn);
        TestApp.confirm();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(orders + 1, TestApp.server().orderCount());
        // A delta is given because both zf and the price are parsed into doubles.
        assertEquals(zf - Double.parseDouble(text(detail, R.id.spjg_spxq_tv)),
                Double.parseDouble(TestApp.server().field(admin, "zf")), 1e-9);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("订单号" + (orders + 1)));
    }

    /** Opens the shop tab, clicks its first row and returns the detail screen it starts, loaded. */
    private static spxqActivity openRow(MainActivity main, TextView[] nameAndPrice) {
        click(main, R.id.tab_sc_btn);
        shown(main, scFragment.class);
        ListView list = (ListView) main.findViewById(R.id.list_view1);
        // The list loads asynchronously, so until the My3Adapter is set there is no product row to
        // take.
        waitUntil(() -> list.getAdapter() instanceof My3Adapter);
        // With a null convertView the adapter inflates a detached row. That row has the same click
        // listener as a visible one.
        android.view.View row = list.getAdapter().getView(0, null, list);
        nameAndPrice[0] = (TextView) row.findViewById(R.id.spmc_my3_item);
        nameAndPrice[1] = (TextView) row.findViewById(R.id.spjg_my3_item);
        row.performClick();
        // Robolectric only records started activities, so the detail screen is built from the
        // recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(spxqActivity.class.getName(), intent.getComponent().getClassName());
        spxqActivity detail = Robolectric.buildActivity(spxqActivity.class, intent).setup().get();
        // The screen counts as loaded once spbh shows the id the intent carries.
        waitUntil(() -> intent.getStringExtra("id").equals(text(detail, R.id.spbh_spxq_tv)));
        return detail;
    }

    /** Waits for the quiz to show a question of this fwm other than the previous one; its questions.tsv row. */
    private static String[] question(Activity main, String fwm, String previous) {
        // A one-element array, so the polling lambda can store its result.
        String[][] found = new String[1][];
        waitUntil(() -> {
            String tm = text(main, R.id.cytm_sydt_txt);
            try {
                // The file is read again on every poll, and when several rows match, the last one
                // wins.
                for (String line : Files.readAllLines(Paths.get("stubs/data/questions.tsv"), StandardCharsets.UTF_8)) {
                    String[] r = line.split("\t");
                    // Column 0 is fwm, 1 the stem and 6 the answer letter; length > 6 guarantees
                    // index 6 exists. With previous null, tm.equals(null) is false, so any stem is
                    // accepted.
                    if (r[0].equals(fwm) && r.length > 6 && r[1].equals(tm) && !tm.equals(previous)) {
                        found[0] = r;
                    }
                }
            } catch (java.io.IOException e) {
                // Rethrown as an AssertionError, so a missing file fails the test instead of being
                // retried.
                throw new AssertionError(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * AlertDialog's message text sits in the platform android.R.id.message view.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
