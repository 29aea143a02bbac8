/*
 * Detail screen that fetches one record when its view is built. A worker thread calls PostWeb.post
 * with dlzh, dlmm and the code "27", stores the reply in msg1 and posts message 1. The handler
 * either shows a fixed notice reply in the ts text view, or hands the reply to PostWeb.getsczjf
 * and writes the ten Zjfmx values into ten text views.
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
import android.widget.TextView;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Zjfmx;

public class zjfmxFragment extends Fragment {

    private TextView    zhj,yjart,ksart,usdt,gbt,gbtg,cma,jypz,xygq,zhczhjhj,ts;
    private   String dlzh;
    private   String dlmm;
    private   String msg1 = "";
    private Zjfmx zjfmx = null;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            PostWeb pw = new PostWeb();
            // Exact string match: only this notice text goes to ts, and any other reply is passed
            // to getsczjf for parsing.
            if(msg1.equals("您还没有申报Z积分，快去申报吧。")){
               ts.setText(msg1);
           }else {
               // Each getter's toString fills the text view whose id shares its prefix. ts is left
               // unchanged in this branch.
               zjfmx = pw.getsczjf(msg1);
               zhj.setText(zjfmx.getZhj().toString());
               yjart.setText(zjfmx.getYjart().toString());
               ksart.setText(zjfmx.getKsart().toString());
               usdt.setText(zjfmx.getUsdt().toString());
               gbt.setText(zjfmx.getGbt().toString()) ;
               gbtg.setText(zjfmx.getGbtg().toString());
               cma.setText(zjfmx.getCma().toString());
               jypz.setText(zjfmx.getJypz().toString());
               xygq.setText(zjfmx.getXygq().toString());
               zhczhjhj.setText(zjfmx.getZhczhjhj().toString());
            }

        }

    };


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_zjfmx, container, false);

        // Without arguments, dlzh and dlmm are null when passed to PostWeb.post.
        Bundle bundle=this.getArguments();
        if(bundle != null){
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");

        }

        zhj=view.findViewById(R.id.zhj_zjfmx_txt);
        yjart=view.findViewById(R.id.yjart_zjfmx_txt);
        ksart=view.findViewById(R.id.ksart_zjfmx_txt);
        usdt=view.findViewById(R.id.usdt_zjfmx_txt);
        gbt=view.findViewById(R.id.gbt_zjfmx_txt);
        gbtg=view.findViewById(R.id.gbtg_zjfmx_txt);
        cma=view.findViewById(R.id.cma_zjfmx_txt);
        jypz=view.findViewById(R.id.jypz_zjfmx_txt);
        xygq=view.findViewById(R.id.xygq_zjfmx_txt);
        zhczhjhj=view.findViewById(R.id.zhczhjhj_zjfmx_txt);
        ts=view.findViewById(R.id.ts_zjfmx_txt);








        // Used by the thread below; the handler creates its own PostWeb for parsing.
        final PostWeb pw = new PostWeb();
        new Thread() {
            public void run() {
                super.run();

                msg1 =  pw.post(dlzh,dlmm,"27");
                Log.e("TAG", "MSG1：" + msg1);

                // Posted after msg1 is assigned, so the handler parses this reply.
                handler.sendEmptyMessage(1);
            }
        }.start();


        return view;
    }

}
