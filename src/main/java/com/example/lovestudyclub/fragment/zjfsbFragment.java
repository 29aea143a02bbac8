/*
 * Reads nine numeric fields, multiplies each value by a fixed factor and sums them into a total
 * rounded to two places, then lets the user send the values and that total to the server. The
 * calculate button fills the double fields and shjzjf and enables the submit button, which is
 * disabled until then. Submit clicks calculate again, then starts a background thread that turns
 * the doubles into strings and calls PostWeb.zjfpost with dlzh and "16". The reply is stored in
 * msg1, and the handler shows it as a toast on the thread that created the handler.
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

import java.math.BigDecimal;

public class zjfsbFragment extends Fragment {

    /**
     * Input fields, one per weighted term; each is read only when the calculate button is clicked.
     */
    private EditText zhj,yjart,ksart,usdt,gbt,gbtg,cma,jypz,xygq;
    /**
     * Parsed values of those fields; dhjzjf holds the unrounded weighted sum, and the submit
     * thread reads these after the calculate click has set them.
     */
    private double dzhj,dyjart,dksart,dusdt,dgbt,dgbtg,dcma,djypz, dxygq,dhjzjf;
    /**
     * String forms filled in on the network thread just before the post, except shjzjf, which the
     * calculate click sets to the rounded total.
     */
    private String szhj,syjart,sksart,susdt,sgbt,sgbtg,scma,sjypz,sxygq,shjzjf;
    private TextView hjzjf;
    private Button js,tj;
    //发送数据的标识
    private String dlzh,dlmm;
    //接收发送报文之后的返回值
    private String msg1 = "";
    /**
     * Bound to the Looper that was current when the fragment was constructed; the network thread
     * sends only an empty message, so the text to show travels through the shared msg1 field.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // The reply can arrive after the fragment is detached, when getContext returns null,
            // and the toast is then skipped.
            if (getContext() == null) return;
            Toast.makeText(getContext(),msg1,Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zjfsb,container,false);

        // With no arguments, dlzh stays null and is passed to zjfpost as null.
        Bundle bundle = this.getArguments();
        if(bundle != null){
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }

        //各个控件的初始化
        zhj = view.findViewById(R.id.zhj_sb_edt);
        yjart = view.findViewById(R.id.yjART_sb_edt);
        ksart = view.findViewById(R.id.ksART_sb_Edt);
        usdt = view.findViewById(R.id.usdt_sb_edt);
        gbt = view.findViewById(R.id.gbt_sb_edt);
        gbtg = view.findViewById(R.id.gbtg_sb_Edt);
        cma = view.findViewById(R.id.cma_sb_Edt);
        jypz = view.findViewById(R.id.jypz_sb_Edt);
        xygq = view.findViewById(R.id.xygq_sb_Edt);
        hjzjf = view.findViewById(R.id.zhczhjhj_zjfsb_txt);
        js = view.findViewById(R.id.hjzjf_sb_btn);
        tj = view.findViewById(R.id.zjftj_sb_btn);
        //首先把提交按钮设为无法单击
        tj.setEnabled(false);
        view.findViewById(R.id.hjzjf_sb_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //没有数字的输入（空、单独的符号或小数点）按0计算，否则转换成双精度
                if (!zhj.getText().toString().matches(".*\\d.*")){
                    dzhj = 0;
                }else {
                    // Text that has a digit but is not a valid number, such as "1.2.3", makes
                    // Double.valueOf throw NumberFormatException; the eight fields below follow
                    // the same rule.
                    dzhj = Double.valueOf(zhj.getText().toString());
                }
                if (!yjart.getText().toString().matches(".*\\d.*")){
                    dyjart = 0;
                }else {
                    dyjart = Double.valueOf(yjart.getText().toString());
                }
                if (!ksart.getText().toString().matches(".*\\d.*")){
                    dksart = 0;
                }else {
                    dksart = Double.valueOf(ksart.getText().toString());
                }

                if (!usdt.getText().toString().matches(".*\\d.*")){
                    dusdt = 0;
                }else {
                    dusdt = Double.valueOf(usdt.getText().toString());
                }
                if (!gbt.getText().toString().matches(".*\\d.*")){
                    dgbt = 0;
                }else {
                    dgbt = Double.valueOf(gbt.getText().toString());
                }

                if (!gbtg.getText().toString().matches(".*\\d.*")){
                    dgbtg = 0;
                }else {
                    dgbtg = Double.valueOf(gbtg.getText().toString());
                }

                if (!cma.getText().toString().matches(".*\\d.*")){
                    dcma = 0;
                }else {
                    dcma = Double.valueOf(cma.getText().toString());
                }

                if (!jypz.getText().toString().matches(".*\\d.*")){
                    djypz = 0;
                }else {
                    djypz = Double.valueOf(jypz.getText().toString());
                }

                if (!xygq.getText().toString().matches(".*\\d.*")){
                    dxygq = 0;
                }else {
                    dxygq = Double.valueOf(xygq.getText().toString());
                }

                Log.e("TAG", "dzhj" + dzhj);//输出值，方便调试程序
                Log.e("TAG", "dyjart" + dyjart);
                Log.e("TAG", "dksart" + dksart);
                Log.e("TAG", "dusdt" + dusdt);
                Log.e("TAG", "dgbt" + dgbt);
                Log.e("TAG", "dgbtg" + dgbtg);
                Log.e("TAG", "dcma" + dcma);
                Log.e("TAG", "djypz" + djypz);
                Log.e("TAG", "dxygq" + dxygq);
                //合计金额计算
                dhjzjf = 1.0*dzhj + 1.0*dyjart + 9.63*dksart + 2.36*dusdt +  0.4*dgbt + 0.13*dgbtg + 0.16*dcma + 3.33*djypz + 2.87*dxygq;
                //保留两位小数
                BigDecimal bigDecimal=BigDecimal.valueOf(dhjzjf).setScale(2, BigDecimal.ROUND_HALF_UP);
                // BigDecimal.valueOf rounds the double's shortest decimal text, so a total of 1.005
                // becomes 1.01. Example: dksart 1 and dusdt 1 give 9.63 + 2.36 = 11.99.
                double rounded=bigDecimal.doubleValue();
                // String.valueOf of the double drops trailing zeros, so a total of 12 shows as
                // "12.0" and 11.90 shows as "11.9".
                shjzjf = String.valueOf(rounded);

                Log.e("TAG", "dhjzjf" + dhjzjf);
                hjzjf.setText(shjzjf);
                // From the first calculation on, submitting stays allowed; nothing here disables
                // it again.
                tj.setEnabled(true);
            }
        });
        //向服务器发送数据
        view.findViewById(R.id.zjftj_sb_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calculates again first, so the values and shjzjf that get sent are those of the
                // fields as they are now.
                js.performClick();
                dhjzjf = 1.0*dzhj + 1.0*dyjart + 9.63*dksart + 2.36*dusdt +  0.4*dgbt + 0.13*dgbtg + 0.16*dcma + 3.33*djypz + 2.87*dxygq;
                PostWeb pw = new PostWeb();
                //新建启动线程对象
                Thread t = new Thread(){
                    // The double fields and shjzjf are read here on the network thread, after the
                    // click handler has already returned.
                    public void run(){
                        super.run();
                        //需要以String的格式发送到服务器
                        szhj = String.valueOf(dzhj);
                        syjart = String.valueOf(dyjart);
                        sksart = String.valueOf(dksart);
                        susdt = String.valueOf(dusdt);
                        sgbt = String.valueOf(dgbt);
                        sgbtg = String.valueOf(dgbtg);
                        scma = String.valueOf(dcma);
                        sjypz = String.valueOf(djypz);
                        sxygq = String.valueOf(dxygq);
                        // The call returns the reply string, which is kept in msg1 for the handler
                        // to read on the other thread.
                        msg1 = pw.zjfpost(dlzh,szhj,syjart,sksart,susdt,sgbt,sgbtg,scma,sjypz,sxygq,shjzjf,"16");
                        Log.e("TAG","MSG1："+msg1);
                        //把联网运行的UI显示结果放进UI线程
                        handler.sendEmptyMessage(1);
                    }
                };
                //运行联网线程
                t.start();
            }
        });
        return view;
    }
}
