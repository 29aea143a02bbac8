/*
 * Sign-up form with a code-request step. The submit button checks that the phone, password,
 * confirmation and referral fields are filled, that password and confirmation match and that the
 * typed code equals a fixed value. It then calls PostWeb.zcpost on a worker thread and toasts the
 * reply through handler message 1. The code button calls PostWeb.post with the phone field and
 * posts message 2, which toasts a fixed notice and disables that button; a third button re-enables
 * it. The last link replaces this screen with dlFragment.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.lovestudyclub.DAO.YfXxDAO;
import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

public class zcFragment extends Fragment {
    private EditText dlzhet;
    private EditText dlmmet;
    private EditText qrmm;
    private EditText tjrzh;

    private Button yzm;
    private Button czaj;

    private YfXxDAO dao;
    private   String dlzh;
    private   String dlmm;
    private   String msg1 = "";
    private EditText yzmedt;
    private   String msg2 = "";
    private Yfxx yfxx = null;
    /**
     * Dispatches on msg.what. A value of 1 toasts the sign-up reply in msg1, and 2 confirms the
     * code request and disables the code button; other values do nothing.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early when the fragment is detached, before any toast or button change.
            if (getContext() == null) return;

            if(msg.what==1){
                Toast.makeText(getContext(), msg1, Toast.LENGTH_SHORT).show();

            }else if(msg.what==2){
                Toast.makeText(getContext(), "验证码已发送，请稍候", Toast.LENGTH_SHORT).show();
                // The button is disabled only when this message arrives, not at tap time, so every
                // tap before then starts another request.
                yzm.setEnabled(false);
            }
        }

    };
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_zc, container, false);



        dlzhet=view.findViewById(R.id.sjhm_zc_Edt);
        dlmmet=view.findViewById(R.id.dlmm_zc_Edt);
        qrmm=view.findViewById(R.id.qrmm_zc_Edt);
        tjrzh=view.findViewById(R.id.tjrzh_zc_Edt);
        yzm=view.findViewById(R.id.hcyzm_zc_btn);
        yzmedt=view.findViewById(R.id.yzm_zc_edt);

        view.findViewById(R.id.zctj_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown on every tap, before any check, so it appears even when validation then
                // fails.
                Toast.makeText(getContext(), "信息已提交，请稍候", Toast.LENGTH_SHORT).show();

                // These locals shadow the dlzh and dlmm fields; they are final because the worker
                // thread below captures them.
                final String dlzh = dlzhet.getText().toString();
                final String dlmm = dlmmet.getText().toString();
                final String zcqrmm = qrmm.getText().toString();
                final String fid = tjrzh.getText().toString();
                // Inside this listener, yzm is the typed code string, shadowing the yzm Button
                // field used by the handler.
                final String yzm =yzmedt.getText().toString();



                final PostWeb pw = new PostWeb();
                // The non-short-circuit & evaluates all four length checks, and all must be
                // non-zero. An empty code field is caught only by the code comparison below, which
                // then reports a wrong code.
                if((dlzh.length()!=0)&(dlmm.length()!=0)&(zcqrmm.length()!=0)&(fid.length()!=0)){
                    if(dlmm.equals(zcqrmm)){
                        if(yzm.equals("123456")){
                            new Thread() {
                                public void run() {
                                    super.run();

                                    // The fixed "2" is passed through to PostWeb.zcpost after the
                                    // phone, password and before the referral string.
                                    msg1 =  pw.zcpost(dlzh,dlmm,"2",fid);

                                    handler.sendEmptyMessage(1);
                                }
                            }.start();
                        }else {
                            Toast.makeText(getContext(), "验证码不对", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(getContext(), "登陆密码和确认密码不同", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(getContext(), "手机号，密码,推存人号不能为空", Toast.LENGTH_SHORT).show();
                }


            }
        });
        view.findViewById(R.id.hcyzm_zc_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the phone field is required to request a code; the password fields are not
                // read here.
                if(dlzhet.getText().length()!=0){

                    final PostWeb pw = new PostWeb();
                    new Thread() {
                        public void run() {
                            super.run();
                            Log.e("TAG", "dlzh："+ dlzhet.getText()+"fwm:"+"11");
                            // Passes null in place of a password. The reply goes into msg2, which
                            // is only logged in this file.
                            msg2 =  pw.post(dlzhet.getText().toString(),null,"11");
                            Log.e("TAG", "MSG2：" + msg2);

                            handler.sendEmptyMessage(2);
                        }
                    }.start();
                }else {
                    Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                }



            }
        });
        view.findViewById(R.id.czhcyzm_zc_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the disable from handler message 2, so another code can be requested.
                yzm.setEnabled(true);

            }
        });

        view.findViewById(R.id.dl_zcym).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dlFragment receives this fragment's dlzh and dlmm fields, not the locals typed
                // in the sign-up form.
                FragmentTransaction t = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                dlFragment dl = new dlFragment();
                dl.setArguments(bundle);
                t.replace(R.id.container1,dl);
                t.addToBackStack(null);
                t.commit();

            }
        });
        return view;
    }
}
