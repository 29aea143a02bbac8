/*
 * Shows a value fetched from the server, sends a request after the user confirms it in a dialog,
 * and opens two detail screens. Creating the view starts a thread that posts dlzh, dlmm and "29"
 * through PostWeb.post and then sends message 1, after which the handler puts the reply held in
 * msg1 into xysl. Confirming the dialog reads the three input fields and starts a thread that
 * calls lbzspost13 with "30", stores the reply in msg2 and sends message 2, which the handler
 * shows as a toast. The two detail buttons replace container1 with a new fragment that gets dlzh
 * and dlmm as arguments.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public   class   zrzjFragment  extends Fragment  {
    private EditText zcsl,dfzh,jymm;
    private TextView xysl,ts;
    private Button zcmx,zrmx;
    private String szcsl,sdfzh,sjymm;
    private ListView listView2;
    private List<Map<String, Object>> data =  new  ArrayList<>();
    //发送数据的标识
    private String dlzh,dlmm;

    /**
     * Each request has its own reply field, so the load reply and the confirm reply do not
     * overwrite each other before the handler reads them.
     */
    private String msg1 = "", msg2 = "";
    private Yfxx yfxx = null;
    /**
     * The what value selects the reply: 1 puts msg1 into xysl, 2 shows msg2 as a toast, and any
     * other value does nothing.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Replies that arrive after the fragment is detached are dropped, since getContext is
            // then null.
            if (getContext() == null) return;
            if (msg.what == 1){//处理第一个发送过来的值
                xysl.setText(msg1);//显示后台返回的结果
            }
            if (msg.what == 2){//处理第二个发送过来的值
                Toast.makeText(getContext(), msg2, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view  =  inflater.inflate(R.layout.fragment_zrzj, container,  false );

        // Without arguments, dlzh and dlmm stay null and are passed on as null both to the server
        // and to the detail fragments.
        Bundle bundle = this.getArguments();
        if(bundle != null){
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }

        zcsl = view.findViewById(R.id.zcsl_zrzj_edt);
        dfzh = view.findViewById(R.id.dfzh_zrzj_edt);
        jymm = view.findViewById(R.id.jymm_zrzj_edt);
        xysl = view.findViewById(R.id.xysl_zrzj_txt);
        zcmx = view.findViewById(R.id.zcmx_zrzj_btn);
        zrmx = view.findViewById(R.id.zrmx_zrzj_btn);
        //一进入页面，就向后台发起请求
        PostWeb pw = new PostWeb();
        //新建启动线程对象
        // This starts from onCreateView, so it runs again whenever the view is rebuilt, including
        // on return from zcmxFragment through the back stack.
        Thread t = new Thread(){
            public void run(){
                super.run();
                // This runs off the UI thread; xysl is only touched later, in the handler.
                msg1 = pw.post(dlzh,dlmm,"29");
                Log.e("TAG","MSG7："+msg1);
                //把联网运行的UI显示结果放进UI线程
                handler.sendEmptyMessage(1);
            }
        };
        //运行联网线程
        t.start();

        view.findViewById(R.id.qd_zrzj_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //利用系统自带的这种弹屏显示确定输入项目
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("确认要转出吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The fields are read on the UI thread at the moment of confirming, so
                        // later edits do not change what this request sends; empty fields are sent
                        // as empty strings.
                        szcsl = zcsl.getText().toString();
                        sdfzh = dfzh.getText().toString();
                        sjymm = jymm.getText().toString();
                        PostWeb pw = new PostWeb();
                        //新建启动线程对象
                        Thread t = new Thread(){
                            public void run(){
                                super.run();
                                //需要以String的格式发送到服务器
                                msg2 = pw.lbzspost13(dlzh,sjymm,"30",szcsl,sdfzh);
                                Log.e("TAG","MSG7："+msg2);
                                //把联网运行的UI显示结果放进UI线程
                                handler.sendEmptyMessage(2);
                            }
                        };
                        //运行联网线程
                        t.start();

                    }
                });
                // With a null listener, the cancel button only closes the dialog.
                builder.setNegativeButton("取消",null);
                builder.show();
            }
        });


        view.findViewById(R.id.zcmx_zrzj_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用fragment跳转到zcmxFragment
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                //将账号和密码传入fragment中，方便下一步发送请求
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);

                Fragment zc = new zcmxFragment();
                zc.setArguments(bundle);
                transaction.replace(R.id.container1,zc);
                // The back stack entry lets the back button restore this fragment, which rebuilds
                // its view.
                transaction.addToBackStack(null);
                //事务管理器的提交
                transaction.commit();
            }
        });
        zrmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                Fragment zr = new zrmxFragment();
                zr.setArguments(bundle);
                // Same replace and back stack steps as the button above, chained in one
                // expression.
                getFragmentManager().beginTransaction().replace(R.id.container1, zr).addToBackStack(null).commit();
            }
        });
        return view;
    }
}
