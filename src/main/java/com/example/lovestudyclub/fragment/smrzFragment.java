/*
 * Shows a count in ts and sends the four edit fields only when that count is at least one.
 * onCreateView starts a worker whose post reply for code "29" goes into msg1 and is posted as
 * message 4, which writes it to ts. The submit button reads ts to decide, then sends the fields
 * with smrzpost on another thread and posts message 1. Both replies pass through the shared msg1,
 * so the text in ts serves as both the display and the gate for submitting.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

public class smrzFragment extends Fragment {
    private String dlzh,dlmm;
    private EditText xm,nc,sfzh,zfb;
    private Button tj;
    private double fkAmount,interval,sum3;
    private String sf3Text;
    private Button fkButton,rzjButton,ffButton;
    private TextView ts;
    private String msg1 = "";
    private Yfxx yfxx = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_smrz, container, false);

        Bundle bundle = getArguments();
        if (bundle != null){
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }
        xm = view.findViewById(R.id.xm_smrz_Edt);
        nc = view.findViewById(R.id.nc_smrz_Edt);
        sfzh = view.findViewById(R.id.sfz_smrz_Edt);
        zfb = view.findViewById(R.id.zfb_smrz_Edt);
        tj = view.findViewById(R.id.tj_smrz_btn);
        ts = view.findViewById(R.id.rzjsl_smrz_txt);

        final PostWeb pw = new PostWeb();
        new Thread(){
            @Override
            public void run() {
                super.run();
                msg1 = pw.post(dlzh,dlmm,"29");
                Log.e("TAG", "MSG7："+ msg1);
                handler.sendEmptyMessage(4);
            }
        }.start();

        view.findViewById(R.id.tj_smrz_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is turned off before the count check, so a quick second press cannot
                // start a second submit.
                tj.setEnabled(false);
                // Text that is not a count, such as the empty text before the count arrives or a
                // refusal of the count request, counts as no voucher.
                if (ts.getText().toString().matches("\\d+") && Integer.valueOf(ts.getText().toString()) >=1) {
                    Toast.makeText(getContext(), "信息已提交，请稍候", Toast.LENGTH_SHORT).show();
                    // The field values are copied on the main thread so the worker receives plain
                    // strings.
                    final String xmtxt = xm.getText().toString();
                    final String sfzhtxt = sfzh.getText().toString();
                    final String zfbtxt = zfb.getText().toString();
                    final String yfnctxt = nc.getText().toString();
                    final PostWeb pw = new PostWeb();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // Sends code "5" with the four field values. The reply is handled as
                            // message 1.
                            msg1 = pw.smrzpost(dlzh, dlmm, "5", xmtxt, sfzhtxt, zfbtxt, yfnctxt);
                            Log.e("TAG", "MSG1：" + msg1);
                            handler.sendEmptyMessage(1);
                        }
                    }.start();
                }else {
                    Toast.makeText(getContext(), "您没有认证券，无法提交", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the fragment is detached are dropped.
            if (getContext() == null) return;

            if (msg.what == 1) {
                Toast.makeText(getContext(), msg1, Toast.LENGTH_SHORT).show();
                // The submit reply is toasted and also replaces the count text in ts.
                ts.setText(msg1);
            }
            if (msg.what == 4) {
                ts.setText(msg1);
            }
        }
    };
}
