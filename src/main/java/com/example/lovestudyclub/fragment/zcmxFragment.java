/*
 * List screen that fetches its rows once, when the view is built. onCreateView starts a worker
 * thread that calls PostWeb.post with dlzh, dlmm and the code "32", stores the reply in msg1 and
 * posts message 1. The handler parses msg1 as JSON and turns the objects in its "data" array into
 * maps. It then binds three of their fields to R.layout.zcmx_item rows through a SimpleAdapter on
 * listView2.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zcmxFragment extends Fragment {
    private ListView listView2;
    private TextView ts;
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    private   String dlzh;
    private   String dlmm;
    private  String msg1 = "";
    private Cursor c;
    private Yfxx yfxx = null;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops if the fragment was detached while the request ran; SimpleAdapter needs a
            // context.
            if (getContext() == null) return;
            // A null reply leaves the list as it was.
            if (msg1 == null) return;
            // Cleared first, so a repeated message rebuilds the rows instead of appending to them.
            data.clear();
            try {
                JSONObject jsonObject = new JSONObject(msg1);
                Log.e("TAG", "JSONObject：" + jsonObject);
                JSONArray ary = jsonObject.getJSONArray("data");
                Log.e("TAG", "ary data：" + ary);
                // Starts at length minus 2, so the last array element is skipped and rows come out
                // in reverse: with 5 elements, indices 3, 2, 1, 0 are shown; with 1 element the
                // loop does not run and the list is empty.
                for (int i=ary.length()-2 ;i >= 0;i--){
                    JSONObject object = ary.getJSONObject(i);

                    String zcf = object.getString("zcf");
                    String jsf = object.getString("jsf");
                    String zrrq = object.getString("zrrq");
                    String zrsl = object.getString("zrsl");



                    // Each row map keeps all four strings; only three are bound below.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("zcf", zcf);
                    map.put("jsf", jsf);

                    map.put("zrrq", zrrq);
                    map.put("zrsl", zrsl);

                    data.add(map);

                }
            } catch (JSONException e) {
                // On a malformed reply or a missing key, parsing stops and the rows built so far
                // are still shown.
                e.printStackTrace();
            }

            // from and to pair by position: jsf goes to item1, zrsl to item2 and zrrq to item3.
            String[] from = {"jsf", "zrsl","zrrq"};
            int[] to = {R.id.zcmx_item1, R.id.zcmx_item2,R.id.zcmx_item3};

            SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), data, R.layout.zcmx_item, from, to);

            listView2.setAdapter(simpleAdapter);





        }

    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_zcmx, container, false);
        Bundle bundle=this.getArguments();
        if(bundle != null){
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");

        }

        listView2 = view.findViewById(R.id.zcmx_list);
        final PostWeb pw = new PostWeb();

        new Thread() {
            public void run() {
                super.run();

                // Runs off the main thread. msg1 is written before the message is sent, so the
                // handler sees this reply.
                msg1 =  pw.post(dlzh,dlmm,"32");
                Log.e("TAG", "MSG7：" + msg1);

                handler.sendEmptyMessage(1);
            }
        }.start();

        return view;
    }


}
