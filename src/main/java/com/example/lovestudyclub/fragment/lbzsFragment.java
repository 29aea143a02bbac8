/*
 * Collects three inputs and, once the user confirms a dialog, sends them with dlzh on a worker
 * thread. The reply is then shown as a Toast. The worker writes the reply into msg1 before posting
 * to handler, which reads it on the UI thread.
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
import android.widget.Toast;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

public class lbzsFragment extends Fragment {
    private String dlzh, dlmm;
    private String msg1 = "";
    private Yfxx yfxx = null;
    private EditText dfzh,zssl,jymm;
    private String dfzhtxt,zssltxt,jymmtxt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lbzs,container,false);

        //接收传过来的数据
        Bundle bundle = getArguments();
        if(bundle!=null) {
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }

        //初始化
        dfzh = view.findViewById(R.id.dfzh_lbzs_Edt);
        zssl = view.findViewById(R.id.zssl_lbzs_Edt);
        jymm = view.findViewById(R.id.jymm_lbzs_Edt);
        // lbzstj takes a View and returns nothing, so it matches View.OnClickListener and can be
        // passed as the listener directly.
        view.findViewById(R.id.tj_lbzs_btn).setOnClickListener(this::lbzstj);

        return view;
    }
    public void lbzstj(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("确定赠送吗？赠送后无法退回。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //获取到要赠送的人账号
                dfzhtxt = dfzh.getText().toString();
                //获取到要赠送的数量
                zssltxt = zssl.getText().toString();
                //获取到交易密码
                jymmtxt = jymm.getText().toString();
                //调用post方法传值,获取返回数据
                PostWeb pw = new PostWeb();
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // This call sends dlzh with the entered jymm text and not dlmm; zssltxt
                        // comes before dfzhtxt in the argument order.
                        msg1 = pw.lbzspost13(dlzh, jymmtxt,"13", zssltxt,dfzhtxt);
                        Log.e("TAG", "MSG1："+msg1);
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
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A detached fragment has no context for the Toast, so the reply is dropped.
            if (getContext() == null) return;

            // Every posted message shows msg1 as the server returned it, because the handler does
            // not check msg.what.
            Toast.makeText(getContext(),msg1,Toast.LENGTH_SHORT).show();
        }
    };
}
