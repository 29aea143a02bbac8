/*
 * Shows one day's statistics and lets the user ask for another day. onCreateView fills the year,
 * month and day fields with yesterday's date and queries at once with cx(1); the button queries
 * again with cx(2). cx reads the three fields, calls PostWeb.qwsjpost on a worker thread, stores
 * the reply in msg1 and sends the given code. The handler treats both codes the same way: it
 * parses msg1 into a Qwtjsj and fills the six text views.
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
import android.widget.EditText;
import android.widget.TextView;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Qwtjsj;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class qwsjFragment extends Fragment {
    private TextView rq,drsmrzrs,qwsmrzrs,qwzcrs,ljyccjf,kcyf;
    private EditText nian,yue,ri;
    /**
     * niantxt, yuetxt and ritxt are overwritten by cx from the fields, and the worker thread reads
     * them. msg1 carries the reply from that thread to the handler.
     */
    private String dlzh,dlmm,sjsj,niantxt,yuetxt,ritxt,msg1="";
    private Qwtjsj qwtjsj=null;

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 2 run identical code; the code only records whether the query came from
            // the first load or from the button.
            if(msg.what==1){
                PostWeb pw=new PostWeb();
                qwtjsj=pw.getQwtjsj(msg1);
                rq.setText(qwtjsj.getTjrq());
                drsmrzrs.setText(String.valueOf(qwtjsj.getJrsmzrs()));
                qwsmrzrs.setText(String.valueOf(qwtjsj.getQwsmzrs()));
                qwzcrs.setText(String.valueOf(qwtjsj.getQwzczrs()));
                ljyccjf.setText(String.valueOf(qwtjsj.getLjyccjf()));
                kcyf.setText(String.valueOf(qwtjsj.getKcyf()));
            }
            if(msg.what==2){
                PostWeb pw=new PostWeb();
                qwtjsj=pw.getQwtjsj(msg1);
                rq.setText(qwtjsj.getTjrq());
                drsmrzrs.setText(String.valueOf(qwtjsj.getJrsmzrs()));
                qwsmrzrs.setText(String.valueOf(qwtjsj.getQwsmzrs()));
                qwzcrs.setText(String.valueOf(qwtjsj.getQwzczrs()));
                ljyccjf.setText(String.valueOf(qwtjsj.getLjyccjf()));
                kcyf.setText(String.valueOf(qwtjsj.getKcyf()));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qwsj, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dlzh = bundle.getString("dlzh");
            dlmm=bundle.getString("dlmm");
        }

        rq=view.findViewById(R.id.rq_qwsj_txt);
        drsmrzrs=view.findViewById(R.id.drsmrzrs_qwsj_txt);
        qwsmrzrs=view.findViewById(R.id.qwsmrzrs_qwsj_txt);
        qwzcrs=view.findViewById(R.id.qwzcrs_qwsj_txt);
        ljyccjf=view.findViewById(R.id.ljyccjf_qwsj_txt);
        kcyf=view.findViewById(R.id.kcyf_qwsj_txt);

        nian=view.findViewById(R.id.nian_qwsj_edt);
        yue=view.findViewById(R.id.yue_qwsj_edt);
        ri=view.findViewById(R.id.ri_qwsj_edt);
        //日期：默认昨天
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        // Calendar.add rolls the month and year back as needed, so running on the first day of a
        // month fills in the last day of the previous month.
        cal.add(Calendar.DATE, -1);
        String date = dateFormat.format(cal.getTime());

        // The "yyyy-MM-dd" pattern always yields ten characters, so these fixed offsets cut out
        // the year, a two-digit month and a two-digit day, for example "03" rather than "3".
        niantxt = date.substring(0, 4);
        yuetxt = date.substring(5, 7);
        ritxt =date.substring(8);
        nian.setText(niantxt);
        yue.setText(yuetxt);
        ri.setText(ritxt);
        // The first query uses the yesterday values that were just put into the fields.
        cx(1);
        view.findViewById(R.id.cx_qwsj_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cx(2);
            }
        });

        return view;
    }

    /**
     * Asks for the statistics of the day in the three fields; the reply comes back as message what.
     */
    private void cx(final int what) {
        // The fields are read on each call, so the button query uses whatever the user has typed,
        // unchecked.
        niantxt = nian.getText().toString();
        yuetxt = yue.getText().toString();
        ritxt = ri.getText().toString();
        final PostWeb pw = new PostWeb();
        new Thread(){
            @Override
            public void run() {
                super.run();
                msg1 = pw.qwsjpost(dlzh, dlmm, niantxt, yuetxt, ritxt, "31");
                Log.e("TAG", "MSG1："+msg1);
                // Sent after msg1 is assigned, because the handler parses the field rather than
                // anything carried in the message.
                handler.sendEmptyMessage(what);
            }
        }.start();
    }
}
