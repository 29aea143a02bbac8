/*
 * Fetches a list of records for the logged-in account on a worker thread and shows them in
 * listView2. The worker stores the raw reply in msg1 and posts what 1. On the UI thread, handler
 * parses the JSON "data" array in reverse order, rounds each ccsl amount to five decimal places,
 * and binds the rows to the jfmx_item layout through a SimpleAdapter. If there is no reply or the
 * fragment is detached, the handler leaves the list as it is.
 */
package com.example.lovestudyclub.fragment;

import android.database.Cursor;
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

public class jfmxFragment extends Fragment {
    private ListView listView2;
    private String dlzh, dlmm;
    private String msg1 = "";
    private Yfxx yfxx = null;
    /**
     * Cleared at the start of each parse, so a later reply replaces the rows instead of adding to
     * them.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    private Cursor c;
    private TextView ts;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jfmx,container,false);

        //接收传过来的数据
        Bundle bundle = getArguments();
        if(bundle!=null) {
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }

        listView2 = view.findViewById(R.id.jfmx_list);
        PostWeb pw = new PostWeb();
        // The request must stay off the UI thread; the reply reaches the handler through msg1.
        new Thread(){
            @Override
            public void run() {
                super.run();
                msg1 = pw.post(dlzh,dlmm,"9");
                Log.e("TAG", "MSG7："+msg1);
                //发送信息到主线程中的handler
                handler.sendEmptyMessage(1);
            }
        }.start();
        return view;
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getContext() == null) return;
            // With no reply, the list keeps its previous adapter, or none on first load.
            if (msg1 == null) return;
            data.clear();
            try {
                JSONObject ob = new JSONObject(msg1);
                Log.e("TAG", "JSONObject："+ob);
                // If the "data" key is missing or is not an array, this throws before any row is
                // added, so an empty adapter is set.
                JSONArray ary = ob.getJSONArray("data");
                Log.e("TAG", "ary data："+ary);
                String ccsj;//积分使用变更时间
                String ccsl;//积分使用变更数量
                String jfyuer;//积分使用余额
                String cclb;//积分变更类别
                // The loop starts at length-2, so the last array element is skipped and the rows
                // are shown newest index first. For 3 elements it adds indices 1 and 0; with 0 or
                // 1 elements it adds nothing.
                for(int i = ary.length()-2;i>=0;i--){
                    JSONObject obje = ary.getJSONObject(i);
                    ccsj = obje.getString("ccsj");
                    cclb = obje.getString("cclb");
                    double d = Double.valueOf(obje.getString("ccsl"));
                    // new BigDecimal(d) takes the exact binary value of the double, then rounds
                    // half up to 5 places, so 0.1234567 becomes 0.12346.
                    Double d1 = new BigDecimal(d).setScale(5,BigDecimal.ROUND_HALF_UP).doubleValue();
                    // String.valueOf prints the rounded double, so trailing zeros drop (1.50000
                    // shows as "1.5") and values below 0.001 use exponent form (0.0001 shows as
                    // "1.0E-4").
                    ccsl = String.valueOf(d1);
                    jfyuer = obje.getString("jfyuer");
                    Map<String, Object> data1 = new HashMap<String, Object>();
                    data1.put("ccsj", ccsj);
                    data1.put("cclb", cclb);
                    data1.put("ccsl", ccsl);
                    data1.put("jfyuer", jfyuer);
                    data.add(data1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // from and the id array pair up by position: ccsj goes to item1, cclb to item2, ccsl
            // to item3 and jfyuer to item4.
            String[] from = {"ccsj", "cclb", "ccsl","jfyuer"};
            SimpleAdapter adapter = new SimpleAdapter(getContext(),data, R.layout.jfmx_item,
                    from, new int[]{R.id.jfmx_item1,R.id.jfmx_item2,R.id.jfmx_item3, R.id.jfmx_item4});
            listView2.setAdapter(adapter);
        }
    };
}
