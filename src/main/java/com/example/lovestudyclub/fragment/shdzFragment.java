/*
 * Loads a stored record into the option code, address, name and phone fields, lets the user change
 * them, and sends them back after a confirm dialog. onCreateView reads dlzh and dlmm from the
 * arguments and binds the views. It then starts a worker thread whose typost reply for code "45"
 * goes into msg1 and is posted as message 2. The confirm dialog's positive button sends code "44"
 * with the field values and posts message 1. Both replies share msg1, and only the handler touches
 * views once a reply is in.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;

import org.json.JSONException;
import org.json.JSONObject;

public class shdzFragment extends Fragment {
    /**
     * dlzh and dlmm stay null when no arguments were set. msg1 holds the latest typost reply:
     * worker threads write it and the handler reads it.
     */
    private String dlzh,dlmm, msg1;
    private TextView sckfdm;
    private EditText shdzet,xmet,dhet;
    private ImageView kftx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shdz, container, false);

        Bundle bundle = getArguments();
        if (bundle != null){
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }
        sckfdm = view.findViewById(R.id.sckfdm_shdz_txt);
        shdzet = view.findViewById(R.id.shdz_shdz_edt);
        xmet = view.findViewById(R.id.xm_shdz_edt);
        dhet = view.findViewById(R.id.dh_shdz_edt);
        kftx = view.findViewById(R.id.kftx_shdz_img);
        // All six option buttons share xzkfclick, which tells them apart by view id.
        for (int id : new int[]{R.id.kf1_shdz_rdb, R.id.kf2_shdz_rdb, R.id.kf3_shdz_rdb,
                R.id.kf4_shdz_rdb, R.id.kf5_shdz_rdb, R.id.kf6_shdz_rdb}) {
            view.findViewById(id).setOnClickListener(this::xzkfclick);
        }

        final PostWeb pw = new PostWeb();
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Only dlzh and "45" vary here, and the other seven arguments are the fixed string
                // "1". The handler reads this reply as message 2.
                msg1 = pw.typost(dlzh,"45","1","1","1","1","1","1","1");
                Log.e("TAG", "MSG1："+ msg1);
                handler.sendEmptyMessage(2);
            }
        }.start();
        view.findViewById(R.id.qr_shdz_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder confirm = new AlertDialog.Builder(getContext());
                confirm.setTitle("提示");
                confirm.setMessage("确定现在发送信息吗？");
                confirm.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The field texts are read on the main thread before the worker starts, so
                        // the thread only carries strings and never reads views.
                        String kfdm = sckfdm.getText().toString();
                        String shdz = shdzet.getText().toString();
                        String xm = xmet.getText().toString();
                        String dh = dhet.getText().toString();
                        final PostWeb pw = new PostWeb();
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                // Sends code "44" with the option code shown in sckfdm and the
                                // three edited fields. The reply comes back as a toast through
                                // message 1.
                                msg1 = pw.typost(dlzh,"44",kfdm,"1",shdz,xm,dh,"1","1");
                                Log.e("TAG", "MSG1："+ msg1);
                                handler.sendEmptyMessage(1);
                            }
                        }.start();
                    }
                });
                // A null listener makes the negative button just close the dialog, and nothing is
                // sent.
                confirm.setNegativeButton("取消",null);
                confirm.show();
            }
        });
        return view;
    }

    /**
     * Maps the clicked button to a code and an image. For example, the third button sets sckfdm to
     * "kf003" and shows R.mipmap.kf003. Any other id leaves both views as they were.
     */
    public void xzkfclick(View view) {

        switch (view.getId()){
            case R.id.kf1_shdz_rdb:
                sckfdm.setText("kf001");
                kftx.setImageResource(R.mipmap.kf001);
                break;
            case R.id.kf2_shdz_rdb:
                sckfdm.setText("kf002");
                kftx.setImageResource(R.mipmap.kf002);
                break;
            case R.id.kf3_shdz_rdb:
                sckfdm.setText("kf003");
                kftx.setImageResource(R.mipmap.kf003);
                break;
            case R.id.kf4_shdz_rdb:
                sckfdm.setText("kf004");
                kftx.setImageResource(R.mipmap.kf004);
                break;
            case R.id.kf5_shdz_rdb:
                sckfdm.setText("kf005");
                kftx.setImageResource(R.mipmap.kf005);
                break;
            case R.id.kf6_shdz_rdb:
                sckfdm.setText("kf006");
                kftx.setImageResource(R.mipmap.kf006);
                break;
        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Toasts and views need an attached fragment, so a reply that arrives after detach is
            // dropped.
            if (getContext() == null) return;
            if (msg.what == 1) {
                Toast.makeText(getContext(), msg1, Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 2) {
                if (msg1 == null) return;
                try {
                    // This fixed reply is plain text, not JSON, so it is shown as a toast rather
                    // than parsed. Any other reply is parsed as a JSON object holding the stored
                    // record.
                    if (msg1.equals("您还没有填写收货地址")){
                        Toast.makeText(getContext(), msg1, Toast.LENGTH_SHORT).show();
                    }else {
                        JSONObject jsonObject = new JSONObject(msg1);
                        Log.e("TAG", "JSONObject：" + jsonObject);
                        Log.e("TAG", "Id：" + String.valueOf(jsonObject.getInt("id")));
                        String sckfdm = jsonObject.getString("sckfdm");
                        String shdzdm = jsonObject.getString("shdzdm");
                        String shdz = jsonObject.getString("shdz");
                        String lxrxm = jsonObject.getString("lxrxm");
                        String lxrdh = jsonObject.getString("lxrdh");
                        // The local sckfdm string hides the field of the same name, so the
                        // qualified name is needed to reach the TextView.
                        shdzFragment.this.sckfdm.setText(sckfdm);
                        shdzFragment.this.shdzet.setText(shdz);
                        shdzFragment.this.xmet.setText(lxrxm);
                        shdzFragment.this.dhet.setText(lxrdh);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
