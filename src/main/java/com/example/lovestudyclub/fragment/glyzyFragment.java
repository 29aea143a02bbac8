/*
 * Lets a user type an account into dfzh and, after a confirmation dialog, sends that account
 * together with dlzh and dlmm from the fragment arguments. The reply is then shown in a second
 * dialog. The request runs on a worker thread, which writes the reply into msg1 and then posts
 * what 1 to handler. Handler reads msg1 on the UI thread, so msg1 must be set before the message
 * is sent.
 */
package com.example.lovestudyclub.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class glyzyFragment extends Fragment {
    private String dlzh, dlmm;
    private String msg1 = "",msg2="";
    private String sdfzh;
    private EditText dfzh;
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    private ListView listView1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_glyzy,container,false);

        //接收传过来的数据
        Bundle bundle = getArguments();
        // Without arguments, dlzh and dlmm stay null and are passed to the request that way.
        if(bundle!=null) {
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }

        //获取要删除的用户账号
        dfzh = view.findViewById(R.id.dfzh_glyzy_edt);

        //按钮监听器
        view.findViewById(R.id.qd_glyzy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once per button press; the dialog text and the request both use this same
                // value.
                sdfzh = dfzh.getText().toString();
                //清除弹窗
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("确认要清除"+sdfzh+"的资料吗？清除后不可恢复。");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PostWeb pw = new PostWeb();
                        // The network call must stay off the UI thread, and its result comes back
                        // through handler because dialogs can only be shown on the UI thread.
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                msg1 = pw.dlpost(dlzh,dlmm,"43",sdfzh);
                                Log.e("TAG", "MSG7："+msg1);
                                //发送信息到主线程中的handler
                                handler.sendEmptyMessage(1);
                            }
                        }.start();

                    }
                });
                // A null listener only dismisses the dialog, so nothing is sent.
                builder.setNegativeButton("取消",null);
                builder.show();
            }
        });

        return view;
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getContext() is null once the fragment is detached, for example after the user
            // leaves before the reply arrives; building a dialog then would fail, so the reply is
            // dropped.
            if (getContext() == null) return;
            if(msg.what==1){
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                // The reply string is shown exactly as the server returned it.
                builder.setMessage(msg1);
                // The empty listener only closes the dialog.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        }
    };
}
