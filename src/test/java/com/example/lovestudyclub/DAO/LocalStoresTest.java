/*
 * Robolectric tests for the local SQLite stores. They write through YfXxDAO, RwjzDAO, JfmxDAO and
 * CytkDAO, then read back through the cursors those classes return, closing each cursor with
 * try-with-resources. Each test checks stored values column by column. The last test builds
 * JfmxDAO before the others and checks that the other three stores still add and read.
 */
package com.example.lovestudyclub.DAO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.example.lovestudyclub.pojo.Jfmx;
import com.example.lovestudyclub.pojo.Rwjz;
import com.example.lovestudyclub.pojo.Yfxx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {
    /**
     * The Robolectric application, used as the Context for every DAO.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * update() and upDtJf() change the same member. The checks show that each keeps the other's
     * columns.
     */
    @Test
    public void memberIsFoundAndUpdatedByBothMethods() {
        YfXxDAO dao = new YfXxDAO(context);
        Yfxx member = new Yfxx();
        member.setDlzh("13800000000");
        member.setDlmm("pw");
        member.setDtxh(1);
        dao.add(member);
        member.setXm("Li");
        member.setZf(10);
        // Writes xm as "Li" and zf as 10; the later upDtJf call sets zf to 20.
        dao.update(member);

        Yfxx daily = new Yfxx();
        daily.setDlzh("13800000000");
        daily.setDlmm("pw");
        daily.setZf(20);
        daily.setJrjl(2);
        daily.setZhycdtrq("2024-01-02");
        daily.setDtxh(3);
        // This object sets no xm. The "Li" check below therefore shows that upDtJf does not blank
        // columns it is not given.
        dao.upDtJf(daily);

        try (Cursor c = dao.findYfxx("13800000000", "pw")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Li", c.getString(c.getColumnIndex("xm")));
            // zf is read as a double, and it is 20 from upDtJf, not the 10 from update.
            assertEquals(20, c.getDouble(c.getColumnIndex("zf")), 0);
            assertEquals(2, c.getDouble(c.getColumnIndex("jrjl")), 0);
            assertEquals("2024-01-02", c.getString(c.getColumnIndex("zhycdtrq")));
            assertEquals(3, c.getInt(c.getColumnIndex("dtxh")));
        }
        // findYfxx matches on the password too, so a wrong password yields zero rows rather than
        // the member.
        try (Cursor c = dao.findYfxx("13800000000", "wrong")) {
            assertEquals(0, c.getCount());
        }
    }

    /**
     * getAllRwbs returns the task while rwbwcsl is 3 and returns nothing once updateRwjz has set
     * it to 0.
     */
    @Test
    public void taskLeavesUnfinishedListWhenNoneRemain() {
        RwjzDAO dao = new RwjzDAO(context);
        dao.add(new Rwjz(0, "13800000000", "pw", "2024-01-02", "daily", 5, 1, 3, 0, 3));
        // Only _id and the two counts are set, and the row is found again through the _id read
        // back from the cursor.
        Rwjz task = new Rwjz();
        try (Cursor c = dao.getAllRwbs("13800000000", "pw")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(3, c.getDouble(c.getColumnIndex("rwbwcsl")), 0);
            task.set_id(c.getInt(c.getColumnIndex("_id")));
        }
        task.setRwbycsl(3);
        task.setRwbwcsl(0);
        dao.updateRwjz(task);
        try (Cursor c = dao.getAllRwbs("13800000000", "pw")) {
            assertEquals(0, c.getCount());
        }
    }

    /**
     * ccsl keeps its fraction, 1.5, so the column holds real numbers.
     */
    @Test
    public void pointsRecordsAreListed() {
        JfmxDAO dao = new JfmxDAO(context);
        Jfmx record = new Jfmx();
        record.setDlzh("13800000000");
        record.setDlmm("pw");
        record.setCcsj("2024-01-02");
        record.setCclb("answer");
        record.setCcsl(1.5);
        dao.addJfmx(record);
        try (Cursor c = dao.getAlljfmx()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("13800000000", c.getString(c.getColumnIndex("dlzh")));
            assertEquals("answer", c.getString(c.getColumnIndex("cclb")));
            assertEquals(1.5, c.getDouble(c.getColumnIndex("ccsl")), 0);
        }
    }

    /**
     * addcy seeds the idioms. With an argument of 1, the two rows returned all have _id above 1.
     */
    @Test
    public void idiomsAfterAnIdAreRead() {
        CytkDAO dao = new CytkDAO(context);
        dao.addcy();
        try (Cursor c = dao.getAllcytk(1)) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) {
                assertTrue(c.getInt(c.getColumnIndex("_id")) > 1);
            }
        }
    }

    /**
     * JfmxDAO is constructed first and never used. The member, task and idiom stores must still
     * accept rows and return them afterwards.
     */
    @Test
    public void everyStoreWorksWhenAnotherOpensTheFileFirst() {
        new JfmxDAO(context);
        YfXxDAO members = new YfXxDAO(context);
        Yfxx member = new Yfxx();
        member.setDlzh("13800000000");
        member.setDlmm("pw");
        members.add(member);
        RwjzDAO tasks = new RwjzDAO(context);
        tasks.add(new Rwjz(0, "13800000000", "pw", "2024-01-02", "daily", 5, 1, 3, 0, 3));
        CytkDAO idioms = new CytkDAO(context);
        idioms.addcy();
        try (Cursor a = members.findYfxx("13800000000", "pw");
                Cursor b = tasks.getAllRwbs("13800000000", "pw");
                Cursor c = idioms.getAllcytk(0)) {
            assertEquals(1, a.getCount());
            assertEquals(1, b.getCount());
            // Counts are 1 member, 1 task and 3 idioms. With a cutoff of 0, all three seeded
            // idioms come back.
            assertEquals(3, c.getCount());
        }
    }
}
