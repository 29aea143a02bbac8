/*
 * Fetches a list of rows for the account passed in the arguments, shows them in listView3, and
 * lets the user switch to the two sibling fragments. onCreateView reads dlzh and dlmm from the
 * arguments and starts a worker thread that calls PostWeb.post and stores the reply in msg1. That
 * thread then signals the handler, which parses the JSON, computes two derived amounts per row and
 * binds the rows through a SimpleAdapter. The two click listeners replace the content of
 * container1 with rwb1Fragment or rwb2Fragment and pass the same dlzh and dlmm on.
 */
package com.example.lovestudyclub.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rwb3Fragment extends Fragment {

    /**
     * Set only from the arguments bundle; when the bundle is missing they stay null and are passed
     * as null to the post call and to the sibling fragments.
     */
    private String dlzh, dlmm;
    private ListView listView3;
    private String rwbcs;
    /**
     * One map per displayed row, keyed by the names in the from array below; handleMessage clears
     * it first, so a later reply replaces the rows rather than adding to them.
     */
    private List<Map<String, Object>> data = new ArrayList<>();
    /**
     * Written by the worker thread and read in handleMessage; the message is sent only after the
     * assignment, so the handler sees the finished reply.
     */
    private String msg1 = "";
    private Yfxx yfxx = null;
    /**
     * Scratch values for the row being built; each branch below sets them before reading them, so
     * nothing carries over between rows.
     */
    private double iycsl, iwcsl, irwbcs ;
    private BigDecimal bg3;
    private String ycsl, wcsl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rwb3, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }
        listView3 = view.findViewById(R.id.rwb3_wd_Lst);
        final PostWeb pw1 = new PostWeb();
        // The network call has to run off the main thread, because Android rejects network access
        // on it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                msg1 = pw1.post(dlzh, dlmm, "15");// 发送数据
                Log.e("TAG", "MSG7：" + msg1);
                handler.sendEmptyMessage(1);
            }
        }.start();

        // Adding to the back stack lets Back return here, which recreates this view and so runs
        // onCreateView and the fetch again.
        view.findViewById(R.id.rwb_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                rwb1Fragment rwb1 = new rwb1Fragment();
                rwb1.setArguments(bundle);
                transaction.replace(R.id.container1, rwb1);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        view.findViewById(R.id.rwb_item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                rwb2Fragment rwb2 = new rwb2Fragment();
                rwb2.setArguments(bundle);
                transaction.replace(R.id.container1, rwb2);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        return view;
    }

    /**
     * Built without a Looper, so it runs on the thread that constructs the fragment, normally the
     * main thread; that is what lets handleMessage touch listView3 although the message comes from
     * the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may have been detached before the reply arrived, and SimpleAdapter
            // needs a Context.
            if (getContext() == null) return;
            // Returning before data.clear leaves the list showing whatever adapter it already had.
            if (msg1 == null) return;
            data.clear();
            try {
                JSONObject jsonObject = new JSONObject(msg1);
                Log.e("TAG", "JSONObject：" + jsonObject);
                // A missing "data" key or a bad field throws JSONException; the catch below only
                // logs it, and the adapter is still built from the rows added before the failure.
                JSONArray ary = jsonObject.getJSONArray("data");
                Log.e("TAG", "ary data：" + ary);
                Log.e("TAG", "ary.length" + ary.length());
                // Walks from the second-to-last element down to index 0, so the last element is
                // never shown and rows appear in reverse order: a length of 4 gives indices 2, 1,
                // 0, and a length of 0 or 1 gives no rows.
                for (int i = ary.length() - 2; i >= 0; i--) {
                    Log.e("TAG", "FOR语句已执行：" + i + "-----");
                    JSONObject obj = ary.getJSONObject(i);
                    Log.e("TAG", "obj ----：" + i + "-----" + obj);
                    String lb = obj.getString("rwblx");
                    String date = obj.getString("sbsj");
                    rwbcs = obj.getString("rwbcs");
                    // rwbcs must be integer text; anything else makes Integer.valueOf throw
                    // NumberFormatException, which is not a JSONException. The int is then widened
                    // to double.
                    irwbcs = Integer.valueOf(rwbcs);
                    String rwbhyd = obj.getString("rwbhyd");
                    String rwbzcl = obj.getString("rwbzcl");
                    // lb----sbrq----hyd----zcl
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("lb", lb);
                    map.put("sbrq", date);
                    map.put("hyd", rwbhyd);
                    map.put("zcl", rwbzcl);
                    // Each recognised rwbhyd uses its own numeric value as the multiplier and
                    // picks an image: ycsl = rwbhyd × (30 − rwbcs) × 0.4 and wcsl = rwbhyd × rwbcs
                    // × 0.4. For rwbhyd "10" and rwbcs 12 this gives 10 × 18 × 0.4 = 72.0 and 10 ×
                    // 12 × 0.4 = 48.0. An rwbcs above 30 makes ycsl negative, and an rwbhyd
                    // matching no branch leaves the row without img, ycsl and wcsl.
                    if (rwbhyd.equals("1")){
                        iycsl = 1*(30-irwbcs)*0.4;
                        bg3 = new BigDecimal(iycsl);
                        // Rounding half-up to 5 decimal places removes binary floating error from
                        // the product. With multiplier 1 and rwbcs 27, 3.0 × 0.4 is
                        // 1.2000000000000002, which becomes 1.2 and prints as "1.2".
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        iwcsl = 1*irwbcs*0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);
                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img", R.mipmap.rwb1);
                    }
                    if (rwbhyd.equals("10")){
                        iycsl = 10*(30-irwbcs)*0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        iwcsl = 10*irwbcs*0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);
                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img", R.mipmap.rwb2);
                    }
                    if (rwbhyd.equals("55")){
                        iycsl = 55*(30-irwbcs)*0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        iwcsl = 55*irwbcs*0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);
                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img", R.mipmap.rwb3);
                    }
                    if (rwbhyd.equals("110")){
                        iycsl = 110*(30-irwbcs)*0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        iwcsl = 110*irwbcs*0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);
                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img", R.mipmap.rwb4);
                    }
                    if (rwbhyd.equals("550")){
                        iycsl = 550*(30-irwbcs)*0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        iwcsl = 550*irwbcs*0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);
                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img", R.mipmap.rwb5);
                    }
                    if (rwbhyd.equals("1150")){
                        iycsl = 1150*(30-irwbcs)*0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        iwcsl = 1150*irwbcs*0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);
                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img", R.mipmap.rwb6);
                    }
                    if (rwbhyd.equals("11500")){
                        iycsl = 11500*(30-irwbcs)*0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        iwcsl = 11500*irwbcs*0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);
                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img", R.mipmap.rwb7);
                    }
                    // The map is added for every visited element, whether or not a branch above
                    // matched.
                    data.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // from and the id array pair up by position: img goes to tp_rwb_Img, lb to rwb2_item_1
            // and so on, through zcl to rwb2_item_6. The img value is a drawable resource id,
            // which SimpleAdapter sets on the image view.
            String[] from = {"img", "lb", "ycsl", "wcsl", "sbrq", "hyd", "zcl"};
            SimpleAdapter adapter = new SimpleAdapter(getContext(), data, R.layout.rwb2_item,
                    from, new int[]{R.id.tp_rwb_Img,
                    R.id.rwb2_item_1, R.id.rwb2_item_2, R.id.rwb2_item_3, R.id.rwb2_item_4, R.id.rwb2_item_5, R.id.rwb2_item_6});//控件id
            // Each reply gets a new adapter instead of refreshing the old one.
            listView3.setAdapter(adapter);
        }
    };
}
