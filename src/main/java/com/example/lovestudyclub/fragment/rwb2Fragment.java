/*
 * Shows a list built from a server reply. onCreateView reads dlzh and dlmm from the arguments, and
 * a worker thread posts them with request code "7" through PostWeb. The handler then parses the
 * JSON reply into row maps for a SimpleAdapter. The reply passes from the thread to the handler
 * through the msg1 field, which is written before message 1 is sent. For each row, the rwbcs count
 * is scaled by a factor chosen by rwbhyd. Two clickable items swap this fragment in container1 for
 * rwb1Fragment or rwb3Fragment and pass on the same dlzh and dlmm.
 */
package com.example.lovestudyclub.fragment;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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

public class rwb2Fragment extends Fragment {

    private String dlzh;
    private String dlmm;
    private ListView listView2;
    /**
     * Row maps handed to the SimpleAdapter; cleared and refilled each time the handler runs.
     */
    private List<Map<String,Object>> data = new ArrayList<>();

    private ImageView img1;
    private TextView rt1;
    private TextView rt2;
    private TextView rt3;
    private TextView rt4;
    private TextView rt5;
    private TextView rt6;



    /**
     * Raw reply text, written on the worker thread and read by the handler after message 1
     * arrives.
     */
    private String msg1 = "";
    private String rwbcs;
    /**
     * irwbcs, iycsl and iwcsl are scratch fields overwritten for every row, so after the loop they
     * hold only the last processed row's values.
     */
    private double irwbcs;
    private String ycsl;
    private double iycsl;
    private String wcsl;
    private double iwcsl;
    private Yfxx yfxx = null;
    private BigDecimal bg3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rwb2, container, false);

        Bundle bundle = this.getArguments();
        // Without arguments, dlzh and dlmm stay null and are still posted and passed on to the
        // next fragments.
        if(bundle!=null){
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");

        }

        listView2 = v.findViewById(R.id.rwb2_wd_Lst);
        img1 = v.findViewById(R.id.tp_rwb_Img);
        rt1 = v.findViewById(R.id.rwb2_item_1);
        rt2 = v.findViewById(R.id.rwb2_item_2);
        rt3 = v.findViewById(R.id.rwb2_item_3);
        rt4 = v.findViewById(R.id.rwb2_item_4);
        rt5 = v.findViewById(R.id.rwb2_item_5);
        rt6 = v.findViewById(R.id.rwb2_item_6);

        final PostWeb pw = new PostWeb();
        // The network call runs off the main thread, and its result is handed back through the
        // handler so the list is built on the handler's thread.
        new Thread(){
            public void run(){
                super.run();
                msg1 = pw.post(dlzh,dlmm,"7");
                Log.e("TAG", "MSG7："+msg1);
                // msg1 is assigned before this send, so the handler reads this reply; the message
                // itself carries no data.
                handler.sendEmptyMessage(1);
            }
        }.start();

        v.findViewById(R.id.rwb_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction= fragmentManager.beginTransaction();
                Bundle bundle1  = new Bundle();
                bundle1.putString("dlzh", dlzh);
                bundle1.putString("dlmm", dlmm);

                rwb1Fragment rwb1 = new rwb1Fragment();
                rwb1.setArguments(bundle1);

                transaction.replace(R.id.container1,rwb1);
                // The back-stack entry lets Back return here, and onCreateView then runs again and
                // refetches the list.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        v.findViewById(R.id.rwb_item3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction= fragmentManager.beginTransaction();
                Bundle bundle1  = new Bundle();
                bundle1.putString("dlzh", dlzh);
                bundle1.putString("dlmm", dlmm);

                rwb3Fragment rwb3 = new rwb3Fragment();
                rwb3.setArguments(bundle1);

                transaction.replace(R.id.container1,rwb3);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return v;
    }

    /**
     * Created with the no-argument constructor while the fragment is being constructed, so it
     * delivers on that thread's Looper. As a field initializer it already exists when onCreateView
     * starts the worker thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns when the fragment is no longer attached, since the adapter needs a Context;
            // a null reply likewise leaves the current list untouched.
            if (getContext() == null) return;
            if (msg1 == null) return;
            JSONArray array = null;
            // Clearing happens before parsing, so a failed parse shows an empty or partial list
            // rather than the previous rows.
            data.clear();
            try {
                JSONObject jsonObject = new JSONObject(msg1);
                Log.e("TAG", "JSONObject："+jsonObject);
                // A reply without a "data" array throws JSONException here, and the catch leads to
                // an empty list.
                array = jsonObject.getJSONArray("data");
                Log.e("TAG", "ary data："+array);
                Log.e("TAG", "ary.length"+array.length());

                // Starting at length - 2 means the last array element never becomes a row. Walking
                // backward puts rows in reverse array order, and a length of 0 or 1 adds no rows.
                for(int i=array.length() - 2;i>=0;i--) {

                    Log.e("TAG", "FOR语句已执行：" + i + "-----");
                    JSONObject itemJSONObject = array.getJSONObject(i);

                    Log.e("TAG", "obj ----：" + i + "-----" + itemJSONObject);
                    String lb = itemJSONObject.getString("rwblx");
                    String sbrq = itemJSONObject.getString("sbsj");

                    rwbcs = itemJSONObject.getString("rwbcs");
                    // rwbcs must be an integer string; otherwise Integer.valueOf throws
                    // NumberFormatException, which the JSONException catch does not handle.
                    irwbcs = Integer.valueOf(rwbcs);

                    String rwbhyd = itemJSONObject.getString("rwbhyd");
                    String zcl = itemJSONObject.getString("rwbzcl");


                    Map<String,Object> map = new HashMap<>();
                    map.put("lb",lb);
                    map.put("sbrq",sbrq);
                    map.put("hyd",rwbhyd);
                    map.put("zcl",zcl);

                    // Each rwbhyd branch uses the same formula with its own factor and image: ycsl
                    // = (30 - rwbcs) * factor * 0.4 and wcsl = rwbcs * factor * 0.4. For rwbhyd
                    // "10" and rwbcs "12" this gives ycsl = 18 * 10 * 0.4 = 72.0 and wcsl = 48.0.
                    // A value matching none of the seven branches yields a row with no ycsl, wcsl
                    // or img entries.
                    if(rwbhyd.equals("1")) {
                        iycsl = (30-irwbcs) * 1 * 0.4;
                        // BigDecimal(double) takes the double's exact binary value, and
                        // setScale(5, ROUND_HALF_UP) trims it to 5 decimal places before
                        // doubleValue converts it back.
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();

                        iwcsl = irwbcs * 1 * 0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();

                        // String.valueOf on a double always prints at least one decimal, so 72.0
                        // is shown as "72.0".
                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);

                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img",R.mipmap.rwb1);
                    }


                    if(rwbhyd.equals("10")) {
                        iycsl = (30-irwbcs) * 10 * 0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();

                        iwcsl = irwbcs * 10 * 0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();

                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);

                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img",R.mipmap.rwb2);
                    }


                    if(rwbhyd.equals("55")) {
                        iycsl = (30-irwbcs) * 55 * 0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();

                        iwcsl = irwbcs * 55 * 0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();


                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);


                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img",R.mipmap.rwb3);
                    }


                    if(rwbhyd.equals("110")) {
                        iycsl = (30-irwbcs) * 110 * 0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();

                        iwcsl = irwbcs * 110 * 0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();


                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);


                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img",R.mipmap.rwb4);
                    }


                    if(rwbhyd.equals("550")) {
                        iycsl = (30-irwbcs) * 550 * 0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();


                        iwcsl = irwbcs * 550 * 0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();



                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);


                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img",R.mipmap.rwb5);
                    }


                    if(rwbhyd.equals("1150")) {
                        iycsl = (30-irwbcs) * 1150 * 0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();

                        iwcsl = irwbcs * 1150 * 0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();


                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);


                        map.put("ycsl",ycsl);
                        map.put("wcsl",wcsl);
                        map.put("img",R.mipmap.rwb6);
                    }


                    // Before rounding, ycsl plus wcsl always equals 30 * factor * 0.4, which is
                    // 138000 for this factor of 11500.
                    if(rwbhyd.equals("11500")) {
                        iycsl = (30 - irwbcs) * 11500 * 0.4;
                        bg3 = new BigDecimal(iycsl);
                        iycsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();

                        iwcsl = irwbcs * 11500 * 0.4;
                        bg3 = new BigDecimal(iwcsl);
                        iwcsl = bg3.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();


                        ycsl = String.valueOf(iycsl);
                        wcsl = String.valueOf(iwcsl);


                        map.put("ycsl", ycsl);
                        map.put("wcsl", wcsl);
                        map.put("img", R.mipmap.rwb7);
                    }

                    // data is emptied before the loop, so it holds the rows of this reply only.
                    data.add(map);


                }
            } catch (JSONException e) {
                // The exception is only logged; rows added before it stay in data and are still
                // shown below.
                e.printStackTrace();
            }

            // from and the id array are paired by index: img goes to tp_rwb_Img, lb to
            // rwb2_item_1, and so on up to zcl on rwb2_item_6, all inside each rwb2_item row.
            String[] from = new String[]{"img","lb","ycsl","wcsl","sbrq","hyd","zcl"};
            SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(),data,R.layout.rwb2_item,
                    from,new int[]{R.id.tp_rwb_Img,R.id.rwb2_item_1,R.id.rwb2_item_2,R.id.rwb2_item_3,R.id.rwb2_item_4,R.id.rwb2_item_5,R.id.rwb2_item_6});
            // A new adapter replaces the previous one on every reply, so the list shows only the
            // latest rows.
            listView2.setAdapter(simpleAdapter);

        }
    };



}
