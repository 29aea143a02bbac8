/*
 * Twin of the other change form: when the second and third fields match, the confirm button runs
 * PostWeb.xgjymmpost on a worker thread with dlzh, the first two fields and the fixed code "26".
 * The reply is kept in msg1, and the handler then toasts it. The link text swaps back to
 * xgdlmmFragment with the same dlzh and dlmm, so the two forms can be toggled.
 */
package com.example.lovestudyclub.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

public class xgjymmFragment extends Fragment {
    private EditText ymm;
    private EditText xmm;
    private EditText qrmm;
    private String dlzh;
    private String dlmm;
    private String msg1 = "";
    private Yfxx yfxx = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; every message, whatever its
     * what value, toasts the current msg1.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the toast once the fragment is detached, since there is no context to show it
            // in.
            if (getContext() == null) return;

            Toast.makeText(getContext(), msg1, Toast.LENGTH_SHORT).show();
        }

    };
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_xgjymm, container, false);
        // Without arguments, dlzh and dlmm remain null and are passed as null to PostWeb and to
        // the sibling form.
        Bundle bundle=this.getArguments();
        if(bundle != null){
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");

        }

        ymm=view.findViewById(R.id.ymm_ghjymm_edt);
        xmm=view.findViewById(R.id.xmm_ghjymm_edt);
        qrmm=view.findViewById(R.id.qrxmm_ghjymm_edt);
        view.findViewById(R.id.qrgh_ghjymm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Empty second and third fields count as matching; a mismatch silently ignores the
                // tap.
                if(xmm.getText().toString().equals(qrmm.getText().toString())){

                    final PostWeb pw = new PostWeb();
                    new Thread() {
                        public void run() {
                            super.run();

                            msg1 =  pw.xgjymmpost(dlzh,ymm.getText().toString(),xmm.getText().toString(),"26");
                            Log.e("TAG", "MSG1：" + msg1);

                            // Posted after msg1 is written, so the handler shows this request's
                            // reply.
                            handler.sendEmptyMessage(1);
                        }
                    }.start();
                }


            }
        });


        view.findViewById(R.id.dlmm_szmm_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction t = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                xgdlmmFragment xgdlmm = new xgdlmmFragment();
                xgdlmm.setArguments(bundle);
                t.replace(R.id.container1,xgdlmm);
                // Toggling between the two forms keeps stacking entries, one per tap.
                t.addToBackStack(null);
                t.commit();

            }
        });

        return view;
    }

}
