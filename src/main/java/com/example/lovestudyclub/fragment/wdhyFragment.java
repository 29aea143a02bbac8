/*
 * Shows a summary and a list for the account. A worker thread calls PostWeb.post with code "14",
 * stores the reply in msg1 and posts message 1. The handler parses msg1 as a JSON object whose
 * "data" array holds the summary at index 0 and one list row at each later index. The summary
 * fills five TextViews. Each row becomes a map in data, and a new SimpleAdapter binds the six map
 * keys to the six views of R.layout.wdhy_item.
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

public class wdhyFragment extends Fragment {
    private String dlzh,dlmm, msg1 = "";
    private TextView fidtv,sqhydtv,xqhydtv,tdzrstv,yxzttv;
    private ListView listView2;
    private Yfxx yfxx = null;
    /**
     * Holds the list rows. Only the handler changes it, on the main thread.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wdhy, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }
        fidtv = view.findViewById(R.id.fid_wdhy_txt);
        sqhydtv = view.findViewById(R.id.sqhyd_wdhy_txt);
        xqhydtv = view.findViewById(R.id.xqhyd_wdhy_txt);
        tdzrstv = view.findViewById(R.id.tdzrs_wdhy_txt);
        yxzttv = view.findViewById(R.id.yxzt_wdhy_txt);
        listView2 = view.findViewById(R.id.wdhy_wd_Lst);

        final PostWeb pw = new PostWeb();
        new Thread(){
            @Override
            public void run() {
                super.run();
                msg1 = pw.post(dlzh,dlmm,"14");
                Log.e("TAG", "MSG1："+ msg1);
                handler.sendEmptyMessage(1);
            }
        }.start();

        return view;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getContext() == null) return;
            // The return comes before data is cleared, so a null reply leaves the previous list
            // and texts untouched.
            if (msg1 == null) return;
            data.clear();
            try {
                JSONObject jsonObject = new JSONObject(msg1);
                Log.e("TAG", "JSONObject：" + jsonObject);
                JSONArray ary=jsonObject.getJSONArray("data");
                Log.e("TAG", "ary data："+ary);

                for(int i = 0; i < ary.length(); i++) {
                    JSONObject aryJo =ary.getJSONObject(i);
                    // Index 0 is read with different keys from the rows. An array of one element
                    // fills the summary and shows an empty list, and an empty array changes no
                    // text.
                    if (i == 0){
                        String fid = aryJo.getString("fid");
                        String sqhyd = aryJo.getString("sqhyd");
                        String xqhyd = aryJo.getString("xqhyd");
                        String tdzrs = aryJo.getString("tdzrs");
                        String yxztrs = aryJo.getString("yxztrs");
                        // A fid of "8" is shown as a fixed label instead of the number.
                        if (fid.equals("8")) {fid = "首码";}
                        fidtv.setText(fid);
                        sqhydtv.setText(sqhyd);
                        xqhydtv.setText(xqhyd);
                        tdzrstv.setText(tdzrs);
                        yxzttv.setText(yxztrs);
                    }else{
                        // This local dlzh hides the field, so it holds the row's own value, not
                        // the account that was passed in.
                        String dlzh = aryJo.getString("dlzh");
                        String zcrq = aryJo.getString("zcrq");
                        String tdzrs = aryJo.getString("tdzrs");
                        String sqhyd = aryJo.getString("sqhyd");
                        String dqhyd = aryJo.getString("dqhyd");
                        String yfnc = aryJo.getString("yfnc");
                        String jb = aryJo.getString("jb");
                        // yfnc and jb are merged into one cell: yfnc "a" with jb "3" gives "a(3)".
                        String yfncjb = yfnc + "("+ jb +")";
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("dlzh", dlzh);
                        map.put("zcrq", zcrq);
                        map.put("tdzrs", tdzrs);
                        map.put("sqhyd", sqhyd);
                        map.put("dqhyd", dqhyd);
                        map.put("ncjb", yfncjb);
                        // data is a field, emptied when the reply arrives, so it holds this reply's rows.
                        data.add(map);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // from and the id array pair up by position: dlzh goes to wdhy_itema1, and so on to
            // ncjb in wdhy_itema6.
            String[] from = {"dlzh","zcrq","tdzrs", "sqhyd", "dqhyd", "ncjb"};
            SimpleAdapter dataAdapter = new SimpleAdapter(getContext(), data,
                    R.layout.wdhy_item, from, new int[]{R.id.wdhy_itema1, R.id.wdhy_itema2, R.id.wdhy_itema3, R.id.wdhy_itema4, R.id.wdhy_itema5,R.id.wdhy_itema6});
            listView2.setAdapter(dataAdapter);
        }
    };
}
