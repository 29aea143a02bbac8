/*
 * Shows and edits a user's profile. On creation it restores the auto-login checkbox from shared
 * preferences, shows a cached avatar file if one exists, and fetches profile data on a worker
 * thread; handler then fills the text fields (what 1). Changing the nickname and uploading the
 * avatar also run on worker threads and report back as a Toast (what 2). Replies pass through msg1
 * and msg2. Choosing an avatar is a chain of activity results: request 1002 returns the picked
 * image, crop() starts the cropper with request 1001, and the 1001 result is written as a PNG to
 * the same path the upload button reads.
 */
package com.example.lovestudyclub.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class grxxFragment extends Fragment {
    private String dlzh, dlmm;
    /**
     * Each worker writes one of these before posting its message, and handler reads it on the UI
     * thread.
     */
    private String msg1 = "msg1",msg2="msg2";
    private EditText nc;//昵称
    private TextView xm,sfz,zfb,sczjf;//姓名、身份证号、支付宝、上次转积分
    private Button ggncbtn,ggtxbtn,bcxg;
    private String nctxt = null;
    private CheckBox zddl;
    private Yfxx yfxx = null;
    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grxx,container,false);

        //接收传过来的数据
        Bundle bundle = getArguments();
        if(bundle!=null) {
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }

        //初始化
        nc = view.findViewById(R.id.nc_grxx_edt);
        xm = view.findViewById(R.id.xm_grxx_Txt);
        sfz = view.findViewById(R.id.sfz_grxx_Txt);
        zfb = view.findViewById(R.id.zfb_grxx_Txt);

        ggncbtn = view.findViewById(R.id.ggnc_grxx_btn);
        ggtxbtn = view.findViewById(R.id.ggtx_grxx_btn);

        zddl=view.findViewById(R.id.zddl_grxx);
        //判断复选框是否自动登录
        SharedPreferences sp = getActivity().getSharedPreferences("myshare", Context.MODE_PRIVATE);
        // A missing key gives "", so the box is checked only when the stored string is exactly
        // "true".
        String t = sp.getString("zddl", "");
        if (t.equals("true")) {
            zddl.setChecked(true);
        } else
            zddl.setChecked(false);

        //头像显示
        imageView = view.findViewById(R.id.tx_smrz_Img);
        // The file name includes dlzh, so each account has its own avatar file; onActivityResult
        // writes the cropped image to this same location, and the upload listener reads it.
        String path = "//data//data//com.example.study//cache//"+dlzh+"tx.png";
        if(new File(path).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            imageView.setImageBitmap(bitmap);
        }

        PostWeb pw = new PostWeb();
        // Profile loading starts on every onCreateView; handler fills the fields only if a reply
        // arrives.
        new Thread(){
            @Override
            public void run() {
                super.run();
                msg1 = pw.post(dlzh,dlmm,"1");
                Log.e("TAG", "MSG1："+(msg1 == null ? "无回复" : "已收到"));
                //发送信息到主线程中的handler
                handler.sendEmptyMessage(1);
            }
        }.start();

        //点击监听器
        ggncbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ggnc(v);
            }
        });
        //点击监听器
        ggtxbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicture(v);
            }
        });

        //复选框的点击监听器
        view.findViewById(R.id.zddl_grxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the box has already toggled, so isChecked() gives the
                // new state; commit() writes synchronously before the click returns.
                SharedPreferences sp = getActivity().getSharedPreferences("myshare", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                if (zddl.isChecked() == true) {
                    edit.putString("zddl", "true");
                } else
                    edit.putString("zddl", "false");
                edit.commit();
            }
        });

        view.findViewById(R.id.scbctx_grxx_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the saved avatar, if there is one; the reply shows as the nickname reply
                // does (what 2).
                if (!new File(path).exists()) return;
                // This captures the same local path that was checked just above, so the file that
                // was checked is the file that gets sent.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        msg2 = pw.txpost(dlzh, path, "17");
                        Log.e("TAG", "MSG2："+msg2);
                        handler.sendEmptyMessage(2);
                    }
                }.start();
            }
        });

        return view;
    }

    //调用相册并且裁剪
    public void getPicture(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("crop", true);
        intent.putExtra("return-data",true);
        // Request code 1002 routes the picker's result to the first branch of onActivityResult.
        startActivityForResult(intent, 1002);
    }

    //获取到图片数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only a null Intent stops the chain at either step.
        if(requestCode==1002){//相册
            Log.e("TAG", "1002执行了：");
            if(data!=null) {
                Uri uri = data.getData();
                // The picked image is shown at once, before cropping, and is replaced later only
                // if the cropper returns a bitmap.
                imageView.setImageURI(uri);
                crop(uri);
            }
        }else if(requestCode == 1001){//裁剪后,保存到文件中
            Log.e("TAG", "1001执行了：");
            if(data!=null) {
                Bitmap bitmap = data.getParcelableExtra("data");
                // With return-data set, the cropper's bitmap arrives in the "data" extra; if it is
                // null, the preview from the pick stays and no file is written.
                if (bitmap == null) return;
                imageView.setImageBitmap(bitmap);
                // file and path name the same location; file is written, and path is only logged.
                File file = new File("//data//data//com.example.study//cache//", dlzh+"tx.png");
                String path = "//data//data//com.example.study//cache//"+dlzh+"tx.png";
                Log.e("TAG", "path："+path);
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so compress ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    Log.e("TAG", "compress执行了：");
                } catch (IOException e) {
                    // A failed write is only printed. The ImageView already shows the new picture,
                    // but the upload button will find whatever file existed before, or none.
                    e.printStackTrace();
                }
            }
        }
    }
    //图片裁剪为正方形
    public void crop(Uri uri) {
        Log.e("TAG", "crop执行了：");
        // Asks for a 1:1 crop with 250 by 250 output returned as data, so the avatar comes back
        // square; the result goes to the 1001 branch.
        Intent intent2 = new Intent("com.android.camera.action.CROP");
        intent2.setDataAndType(uri,"image/*");
        intent2.putExtra("crop","true");
        intent2.putExtra("aspectX",1);
        intent2.putExtra("aspectY",1);
        intent2.putExtra("outputX",250);
        intent2.putExtra("outputY",250);
        intent2.putExtra("outputFormat", "JPEG");
        intent2.putExtra("return-data",true);
        startActivityForResult(intent2,1001);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getContext() == null) return;
            // A null msg1 on what 1 means the profile request got no reply, and the fields keep
            // their layout values.
            if(msg.what==1 && msg1 != null) {
                PostWeb postWeb = new PostWeb();
                // The reply is parsed into a Yfxx and its values are copied into the four text
                // fields.
                yfxx =postWeb.getYfxx(msg1);
                nc.setText(yfxx.getYfnc());
                xm.setText(yfxx.getXm());
                sfz.setText(yfxx.getSfzh());
                zfb.setText(yfxx.getZfb());
            }
            else if(msg.what==2){
                // The nickname request and the avatar upload both write msg2 and then post what 2,
                // so this Toast serves both of them.
                Toast.makeText(getContext(),msg2,Toast.LENGTH_SHORT).show();
            }
        }
    };
    public void ggnc(View view){
        //创建提示窗口
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Read when the button is pressed; the confirm listener captures this local, so this value
        // is the one sent.
        String nctxt = nc.getText().toString();
        builder.setTitle("提示");
        builder.setMessage("您确定要更改昵称吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //调用post方法传值,获取返回数据
                PostWeb pw = new PostWeb();
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        msg2 = pw.ggncpost(dlzh,nctxt,"18");
                        Log.e("TAG", "MSG1："+msg2);
                        //发送信息到主线程中的handler
                        handler.sendEmptyMessage(2);
                    }
                }.start();

            }
        });
        // A null listener only dismisses the dialog, so the nickname is not sent.
        builder.setNegativeButton("取消",null);
        builder.show();
    }
}
