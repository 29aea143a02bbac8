/*
 * Signs the user in. The dl_btn click first checks that neither EditText is empty. It then posts
 * their text through PostWeb with code "1" on a worker thread and signals the handler. The handler
 * parses the reply into a Yfxx and, when its dlzh and dlmm equal the current field text, starts
 * MainActivity with both as extras and finishes the host activity. The zc_dlym click replaces
 * container1 with a zcFragment and pushes the change onto the back stack.
 */
package com.example.lovestudyclub.fragment;

import android.content.Intent;
import android.database.Cursor;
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.lovestudyclub.DAO.YfXxDAO;
import com.example.lovestudyclub.MainActivity;
import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

/**登录fragment
 * {@link Fragment} subclass.
 */
public class dlFragment extends Fragment {
    /**
     * Read only when building zcFragment's arguments; nothing in this class assigns them, so both
     * arguments are null.
     */
    private String dlzh;
    private String dlmm;
    private EditText dlzhet;
    private EditText dlmmet;
    /**
     * Copied from the fields on the main thread before the worker starts, so the worker reads
     * these strings instead of the views.
     */
    private String dlzhtxt;
    private String dlmmtxt;
    private TextView jo1;
    private YfXxDAO dao;
    private Cursor c = null;
    /**
     * The worker writes the reply here before sendEmptyMessage and the handler reads it
     * afterwards; the handler treats null as a failed login.
     */
    private String msg1 = "";
    private Yfxx yfxx = null;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there and may touch views and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment detached while the request ran, getContext() is null and the reply
            // is dropped.
            if (getContext() == null) return;
            PostWeb pw = new PostWeb();

            // The handler ignores msg.what, so any message runs this check. If the reply is
            // non-null but the parsed record does not match the current field text, nothing is
            // shown.
            if (msg1 != null) {
                yfxx = pw.getYfxx(msg1);
                // The comparison uses the field text as it is now, not the copies sent to the
                // server; & on booleans evaluates both equals calls and yields the same result as
                // &&.
                if(yfxx.getDlzh().equals(dlzhet.getText().toString())&yfxx.getDlmm().equals(dlmmet.getText().toString())){
                    Toast.makeText(getContext(),"登陆成功",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("dlzh", yfxx.getDlzh());
                    intent.putExtra("dlmm", yfxx.getDlmm());
                    startActivity(intent);
                    // Finishing the host activity means Back from MainActivity does not return to
                    // this screen.
                    getActivity().finish();
                }



            } else {
                Toast.makeText(getContext(),"手机号或密码不正确",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dl,container,false);
        dlzhet=v.findViewById(R.id.sjhm_dl_Edt);
        dlmmet=v.findViewById(R.id.dlmm_dl_Edt);


        v.findViewById(R.id.dl_btn).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Shown before validation, so it appears even when a field is empty.
                Toast.makeText(getContext(), "正在登陆，请稍候...", Toast.LENGTH_SHORT).show();

                if((dlzhet.getText().toString().length()==0)|(dlmmet.getText().toString().length()==0)){
                    Toast.makeText(getContext(),"手机号或密码不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    dlzhtxt=dlzhet.getText().toString();
                    dlmmtxt=dlmmet.getText().toString();
                    // The post runs on its own thread because it does network work.
                    final PostWeb pw = new PostWeb();
                    new Thread() {
                        public void run() {
                            super.run();
                            msg1 = pw.post(dlzhtxt, dlmmtxt, "1");
                            Log.e("TAG", "MSG1：" + dlzhtxt + "1");
                            Log.e("TAG", "MSG1：" + (msg1 == null ? "无回复" : "已收到"));
                            handler.sendEmptyMessage(1);
                        }

                    }.start();
                }
            }
        });

        v.findViewById(R.id.zc_dlym).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Bundle bd = new Bundle();
                bd.putString("dlzh", dlzh);
                bd.putString("dlmm", dlmm);
                zcFragment zcf= new zcFragment();
                zcf.setArguments(bd);
                fragmentTransaction.replace(R.id.container1, zcf);
                // Lets Back pop zcFragment and show this fragment again.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return v;
    }

}
