/*
 * Fetches a list of records for the logged-in account on a worker thread and shows them in
 * listView2. The worker stores the raw reply in msg1 and posts what 1. On the UI thread, handler
 * parses the JSON "data" array into one map per row and binds the maps to the hydmx_item layout
 * through a SimpleAdapter.
 */
package com.example.lovestudyclub.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hydmxFragment extends Fragment {
    private ListView listView2;
    private String dlzh, dlmm;
    private String msg1 = "";
    private Yfxx yfxx = null;
    /**
     * Reused for every reply and cleared before each parse, so a later reply replaces the rows
     * instead of adding to them.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hydmx,container,false);

        //接收传过来的数据
        Bundle bundle = getArguments();
        if(bundle!=null) {
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }

        listView2 = view.findViewById(R.id.hydmx_list);
        PostWeb pw = new PostWeb();
        // The request must stay off the UI thread; the reply is handed over through msg1 and
        // handler.
        new Thread(){
            @Override
            public void run() {
                super.run();
                msg1 = pw.post(dlzh,dlmm,"10");
                Log.e("TAG", "MSG7："+msg1);
                //发送信息到主线程中的handler
                handler.sendEmptyMessage(1);
            }
        }.start();
        return view;
    }
    /**
     * Runs on the UI thread after the request. Without a reply (the request failed) it does
     * nothing. The adapter is set even when parsing fails, and it shows whatever rows were added
     * before the failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment is detached, there is no context for the adapter, so the reply is
            // ignored.
            if (getContext() == null) return;
            if (msg1 == null) return;
            data.clear();
            try {
                JSONObject ob = new JSONObject(msg1);
                Log.e("TAG", "JSONObject："+ob);
                // If the "data" key is missing or is not an array, this throws before any row is
                // added, so the list is bound to an empty adapter.
                JSONArray ary = ob.getJSONArray("data");
                Log.e("TAG", "ary data："+ary);
                String hydbgsj;//耗用兑显币变更时间
                String hydbgsl;//耗用兑显币变更数量
                String hydyuer;//耗用兑显币余额
                String hydbglb;//耗用兑显币变更类别
                // The loop starts at length-2, so the last array element is never shown and the
                // rows appear in reverse order. With 4 elements it adds indices 2, 1, 0 in that
                // order; with 0 or 1 elements it adds nothing.
                for(int i = ary.length()-2;i>=0;i--){
                    JSONObject obje = ary.getJSONObject(i);
                    // getString throws if any of the four keys is missing; rows added before that
                    // element stay in data.
                    hydbgsj = obje.getString("hydbgsj");
                    hydbglb = obje.getString("hydbglb");
                    hydbgsl = obje.getString("hydbgsl");
                    hydyuer = obje.getString("hydyuer");
                    Map<String, Object> data1 = new HashMap<String, Object>();
                    data1.put("hydbgsj", hydbgsj);
                    data1.put("hydbglb", hydbglb);
                    data1.put("hydbgsl", hydbgsl);
                    data1.put("hydyuer", hydyuer);
                    data.add(data1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // from and the id array pair up by position: hydbglb goes to item1b, hydbgsl to
            // item2b, hydyuer to item3b and hydbgsj to item5.
            String[] from = {"hydbglb","hydbgsl", "hydyuer", "hydbgsj"};
            SimpleAdapter adapter = new SimpleAdapter(getContext(),data, R.layout.hydmx_item,
                    from, new int[]{R.id.hydmx_item1b,R.id.hydmx_item2b,R.id.hydmx_item3b,R.id.hydmx_item5});
            // Each reply builds a new adapter over the same data list.
            listView2.setAdapter(adapter);
        }
    };
}
