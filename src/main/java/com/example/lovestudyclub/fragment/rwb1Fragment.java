/*
 * Shows how many task exchanges of each of seven tiers the account has and lets the user exchange
 * one. onCreateView reads the account and password from the arguments and posts query "28" on a
 * worker thread. The handler then parses that reply into seven "count/limit" labels. Each exchange
 * button goes through dhrwbclick, which picks a tier number and asks for confirmation before
 * posting request "6" on another thread and toasting the reply. Worker threads and the handler
 * share the reply strings msg1 and msg2, and the handler only reads them after the matching
 * message arrives.
 */
package com.example.lovestudyclub.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Rwbsl;
import com.example.lovestudyclub.pojo.Yfxx;

/***
 * 我的任务主界面
 */
public class rwb1Fragment extends Fragment {
    private String dlzh;//登录账号
    private String dlmm;//登录密码
    /**
     * Set by dhrwbclick before the dialog opens and read later by the confirm thread, so it holds
     * the tier of the most recent button press.
     */
    private String rwbbh = null; //兑换任务编号
    private String rwbts = null;//任务兑换提示信息
    /**
     * Written by the query thread in onCreateView and read only by handler case 2, which runs
     * after that thread has sent its message.
     */
    private String msg1 = "";//接收网络返回的数据
    private String msg2 = "";//兑换的返回数据
    private TextView sjdhsl;//随机兑换权限数量
    private TextView zj;//随机兑换中级任务权限数量
    private TextView jj;//随机兑换进阶任务权限数量
    private TextView gj;//随机兑换高阶任务权限数量
    private TextView jy;//随机兑换精英任务权限数量
    private TextView cj;//随机兑换超阶任务权限数量
    private TextView zgj;//随机兑换至高任务权限数量
    /**
     * Rebuilt from msg1 each time handler case 2 runs, then read straight away to fill the seven
     * labels.
     */
    private Rwbsl rwbsl;//任务限制数量实体类
    private Yfxx yfxx = null;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_rwb1, container, false);
        // With no arguments, dlzh and dlmm stay null and are passed to the requests unchanged.
        if (getArguments() != null)//传递参数
        {
            dlzh = getArguments().getString("dlzh");
            dlmm = getArguments().getString("dlmm");
        }
        sjdhsl = view.findViewById(R.id.sjdhsl_item1);
        zj = view.findViewById(R.id.sjdhsl_zjrw);
        jj = view.findViewById(R.id.sjdhsl_jjrw);
        gj = view.findViewById(R.id.sjdhsl_gjrw);
        jy = view.findViewById(R.id.sjdhsl_jyrw);
        cj = view.findViewById(R.id.sjdhsl_cjrw);
        zgj = view.findViewById(R.id.sjdhsl_zgjrw);
        final PostWeb pw = new PostWeb();
        // The request runs off the main thread because Android rejects network calls on it; the
        // result comes back through the handler instead of touching views here.
        new Thread() {
            public void run() {
                super.run();
                msg1 = pw.post(dlzh, dlmm, "28");
                Log.e("TAG", "MSG1：" + msg1);
                // The handler runs on the looper of the thread that created it, so message 2 moves
                // the label update off this worker thread.
                handler.sendEmptyMessage(2);
            }
        }.start();
        //注册监听控件
        view.findViewById(R.id.ssbdh_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dhrwbclick(v);
            }
        });
        view.findViewById(R.id.gsbdh_Btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dhrwbclick(v);
            }
        });
        view.findViewById(R.id.thbdh_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dhrwbclick(v);
            }
        });
        view.findViewById(R.id.bjbdh_Btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dhrwbclick(v);
            }
        });
        view.findViewById(R.id.zybdh_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dhrwbclick(v);
            }
        });
        view.findViewById(R.id.sxbdh_Btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dhrwbclick(v);
            }
        });
        view.findViewById(R.id.sdbdh_Btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dhrwbclick(v);
            }
        });
        // Swaps container1 for the next task page and forwards the same credentials;
        // addToBackStack lets Back return to this page.
        view.findViewById(R.id.rwb_item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                rwb2Fragment rwb2 = new rwb2Fragment();
                rwb2.setArguments(bundle);
                ft.replace(R.id.container1, rwb2);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        // Same navigation as rwb_item2, but it opens rwb3Fragment.
        view.findViewById(R.id.rwb_item3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                rwb3Fragment rwb3 = new rwb3Fragment();
                rwb3.setArguments(bundle);
                ft.replace(R.id.container1, rwb3);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        return view;
    }

    /**
     * 兑换任务点击事件
     */
    public void dhrwbclick(View v) {//兑换任务方法
        // Maps the pressed button to the tier number sent to the server and to the prompt. For
        // example, gsbdh_Btn gives tier "2". Each of the seven buttons registered in onCreateView
        // has a case here.
        switch (v.getId()) {//随机兑换任务
            case R.id.bjbdh_Btn://兑换高级任务
                rwbbh = "4";
                rwbts = "确定兑换高级任务吗？";
                break;
            case R.id.gsbdh_Btn://兑换中级任务
                rwbbh = "2";
                rwbts = "确定兑换中级任务吗？";
                break;
            case R.id.sdbdh_Btn://兑换专家任务
                rwbbh = "7";
                rwbts = "确定兑换专家任务吗？";
                break;
            case R.id.ssbdh_btn://兑换初级任务
                rwbbh = "1";
                rwbts = "确定兑换初级任务吗？";
                break;
            case R.id.sxbdh_Btn://兑换超级任务
                rwbbh = "6";
                rwbts = "确定兑换超级任务吗？";
                break;
            case R.id.thbdh_btn://兑换进阶任务
                rwbbh = "3";
                rwbts = "确定兑换进阶任务吗？";
                break;
            case R.id.zybdh_btn://兑换精英任务
                rwbbh = "5";
                rwbts = "确定兑换精英任务吗？";
                break;

        }
        // The request is only sent from the positive button, so pressing cancel sends nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage(rwbts);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final PostWeb pw = new PostWeb();
                new Thread() {//连接网络
                    public void run() {
                        super.run();
                        // rwbbh is read when this thread runs, not when the dialog opened, so it
                        // holds the value from the last button pressed. The reply goes into msg2,
                        // apart from the count query's msg1.
                        msg2 = pw.dhrwbpost(dlzh, dlmm, "6", rwbbh);
                        Log.e("TAG", "MSG2：" + msg2);
                        handler.sendEmptyMessage(1);
                    }
                }.start();

            }
        });
        // A null listener means cancel just closes the dialog.
        builder.setNegativeButton("取消",null);
        builder.show();
    }

    /**
     * Handler
     * 请求消息处理
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the fragment is detached there is no context, so both the toast and the label
            // update are skipped.
            if (getContext() == null) return;
            if (msg.what == 1) {//任务兑换
                Toast.makeText(getContext(),msg2,Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 2) {//查询任务数量
                // A null reply leaves the labels as they were instead of being parsed.
                if (msg1 == null) return;
                final PostWeb pw = new PostWeb();
                rwbsl=pw.getrwbsl(msg1);
                // Each count is shown over a fixed limit, so the seven tiers use 8, 4, 2, 2, 1, 1
                // and 1. For example, if getRw1 returns 3, the first label reads "3/8".
                sjdhsl.setText(rwbsl.getRw1()+"/8");
                zj.setText(rwbsl.getRw2()+"/4");
                jj.setText(rwbsl.getRw3()+"/2");
                gj.setText(rwbsl.getRw4()+"/2");
                jy.setText(rwbsl.getRw5()+"/1");
                cj.setText(rwbsl.getRw6()+"/1");
                zgj.setText(rwbsl.getRw7()+"/1");
            }
        }
    };

}
