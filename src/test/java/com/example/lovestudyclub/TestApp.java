package com.example.lovestudyclub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Runs the app as a member would: from the launcher, against the stub server. */
public final class TestApp {
    private static int accounts;

    private TestApp() {
    }

    /** Starts the stub server and makes the app's cache folder, which a device always has. */
    public static StubServer server() {
        new java.io.File("/data/data/com.example.study/cache").mkdirs();
        return StubServer.start();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An account number no test used before. */
    public static String freshAccount() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++accounts) % 100000000);
    }

    /** A member registered with the root referrer under a fresh account. */
    public static String newMember(String dlmm) {
        server();
        String dlzh = freshAccount();
        String reply = new PostWeb().zcpost(dlzh, dlmm, "2", "8");
        assertTrue(reply, "注册成功".equals(reply));
        return dlzh;
    }

    /** Logs in on the login screen and returns the main screen that the login started. */
    public static MainActivity login(String dlzh, String dlmm) {
        server();
        YfDlActivity login = Robolectric.setupActivity(YfDlActivity.class);
        type(login, R.id.sjhm_dl_Edt, dlzh);
        type(login, R.id.dlmm_dl_Edt, dlmm);
        login.findViewById(R.id.dl_btn).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Logs in, opens the "mine" tab and waits for its summary. */
    public static MainActivity mine(String dlzh, String dlmm) {
        MainActivity main = login(dlzh, dlmm);
        click(main, R.id.tab_my_btn);
        shown(main, com.example.lovestudyclub.fragment.myFragment.class);
        waitUntil(() -> dlzh.equals(text(main, R.id.dlzh_wd_txt)));
        return main;
    }

    /** The fragment container1 shows, once it is one of the given class. */
    public static <T extends Fragment> T shown(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        waitUntil(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container1)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container1));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        waitUntil(() -> true);
    }

    /** Takes the step that sends a request, goes Back before its reply is handled, then lets the reply come. */
    public static void leaveBeforeReply(android.support.v4.app.FragmentActivity activity, Runnable step) {
        step.run();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Presses OK on the dialog that is showing. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
