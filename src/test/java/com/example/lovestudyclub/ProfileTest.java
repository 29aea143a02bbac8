/*
 * Robolectric tests of the profile screen, grxxFragment, opened from the mine tab through grxx().
 * They check the real-name data and nickname loaded from the server, and that logs never contain
 * the password or ID number. They cover nickname change, the auto-login preference kept across
 * reopening, and the avatar flow from picking to cropping, saving and uploading. Activity results
 * are fed to the fragment directly, since no other app answers under Robolectric.
 */
package com.example.lovestudyclub;

import static com.example.lovestudyclub.TestApp.*;
import static com.example.lovestudyclub.MineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;

import com.example.lovestudyclub.fragment.grxxFragment;
import com.example.lovestudyclub.fragment.myFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static grxxFragment grxx(MainActivity main) {
        click(main, R.id.grxx_wd_Img);
        // Returns the fragment instance from shown, so tests can call its onActivityResult.
        return shown(main, grxxFragment.class);
    }

    @Test
    public void profileLoadsNicknameChangesAndAutoLoginIsKept() {
        String dlzh = newMember("abc123");
        new PostWeb().smrzpost(dlzh, "abc123", "5", "张三", "ID" + dlzh, "z@example.com", "");
        MainActivity main = mine(dlzh, "abc123");
        grxx(main);
        waitUntil(() -> "张三".equals(text(main, R.id.xm_grxx_Txt)));
        assertEquals("ID" + dlzh, text(main, R.id.sfz_grxx_Txt));
        assertEquals("z@example.com", text(main, R.id.zfb_grxx_Txt));
        assertEquals("新会员", text(main, R.id.nc_grxx_edt));
        // No log message may contain the password or the ID number.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, String.valueOf(log.msg).matches(".*(abc123|ID" + dlzh + ").*"));
        }

        type(main, R.id.nc_grxx_edt, "阿强");
        click(main, R.id.ggnc_grxx_btn);
        confirm();
        toast("昵称已修改为阿强");
        assertEquals("阿强", server().field(dlzh, "yfnc"));

        click(main, R.id.zddl_grxx);
        // Ticking the box stores the string "true" under zddl in the myshare preferences, and
        // reopening the screen must show it ticked.
        assertEquals("true", main.getSharedPreferences("myshare", Context.MODE_PRIVATE).getString("zddl", ""));
        main.getSupportFragmentManager().popBackStack();
        shown(main, myFragment.class);
        grxx(main);
        assertTrue(((CheckBox) main.findViewById(R.id.zddl_grxx)).isChecked());
    }

    @Test
    public void avatarIsPickedCroppedSavedAndUploaded() {
        String dlzh = newMember("abc123");
        MainActivity main = mine(dlzh, "abc123");
        grxxFragment grxx = grxx(main);
        click(main, R.id.ggtx_grxx_btn);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivity().getAction());

        Uri picked = Uri.parse("file:///sdcard/picked.png");
        // Request code 1002 carries the picked image. The fragment must answer with a crop intent
        // on the same Uri.
        grxx.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());

        File saved = new File("/data/data/com.example.study/cache/" + dlzh + "tx.png");
        // Request code 1001 is the crop result, and a cancelled crop must write no file.
        grxx.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
        assertFalse(saved.exists());
        Bitmap cropped = Bitmap.createBitmap(25, 25, Bitmap.Config.ARGB_8888);
        grxx.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The saved file's length is what the upload toast and the server's txbytes field must
        // report.
        assertTrue(saved.length() > 0);

        click(main, R.id.scbctx_grxx_btn);
        toast("头像上传成功，共" + saved.length() + "字节");
        assertEquals(String.valueOf(saved.length()), server().field(dlzh, "txbytes"));
        // Removed so the avatar file does not outlast the test.
        saved.delete();
    }

    @Test
    public void uploadWithoutASavedAvatarSendsNothing() {
        String dlzh = newMember("abc123");
        MainActivity main = mine(dlzh, "abc123");
        grxx(main);
        waitUntil(() -> "新会员".equals(text(main, R.id.nc_grxx_edt)));
        click(main, R.id.scbctx_grxx_btn);
        // Nothing visible signals that no upload happened, so the test waits one second of wall
        // time before checking.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        // Nothing was sent, so no toast may echo the password and txbytes stays "0".
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("abc123"));
        assertEquals("0", server().field(dlzh, "txbytes"));
    }
}
