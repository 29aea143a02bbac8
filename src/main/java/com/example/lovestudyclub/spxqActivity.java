/*
 * Shows one product's details and lets the user buy it. onCreate reads the id and dlzh extras. It
 * starts eight threads that download the product images and one thread that fetches the details
 * through PostWeb.sppost. Confirming the buy dialog starts another thread, which sends the request
 * through PostWeb.typost. No worker thread touches a view: each passes its result to handler by
 * message code (1 for details, 2 for the purchase reply, 201 to 208 for images one to eight). Text
 * replies travel in the fields msg1 and msg2; images travel in the message's obj.
 */
package com.example.lovestudyclub;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class spxqActivity extends AppCompatActivity {
    private TextView spbh;
    private TextView spmc;
    private TextView spsm;
    private TextView spjg;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private ImageView iv6;
    private ImageView iv7;
    private ImageView iv8;
    /**
     * Only the most recently delivered image is held here. Each ImageView keeps its own bitmap.
     */
    private Bitmap bitmap;
    private String dlzh;
    private String dlmm;
    private String id;
    private View ret;
    private String msg1;
    private String msg2;
    /**
     * Created without a Looper while the activity is being constructed on the main thread, so
     * handleMessage runs on the main thread, where views may be changed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // A null reply leaves the four fields untouched.
                    if (msg1 == null) break;
                    try {

                        // All four values are read before any setText. So a reply that is not
                        // JSON, or lacks id, spmc, spjg or spsm, throws before any view changes.
                        // id must be numeric; getInt also accepts a number sent as text.
                        JSONObject data = new JSONObject(msg1);
                        Log.e("TAG","JSONObject："+data);
                        String spbhText = String.valueOf(data.getInt("id"));
                        Log.e("TAG","Id："+spbhText);
                        String spmcText = data.getString("spmc");
                        Log.e("TAG","spmc："+spmcText);
                        String spjgText = data.getString("spjg");
                        String spsmText = data.getString("spsm");
                        Log.e("TAG","Id："+spbhText);
                        spbh.setText(spbhText);
                        spmc.setText(spmcText);
                        spjg.setText(spjgText);
                        spsm.setText(spsmText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent once the purchase typost returns: its reply, in msg2, is shown as a toast.
                case 2:
                    Toast.makeText(spxqActivity.this, msg2, Toast.LENGTH_SHORT).show();
                    break;
                case 201:
                    // The cast holds because loadUrlImage puts the decoded Bitmap in obj for these
                    // codes. decodeStream gives null for data it cannot decode, which clears the
                    // view.
                    bitmap = (Bitmap) msg.obj;
                    iv1.setImageBitmap(bitmap);
                    break;
                case 202:
                    bitmap = (Bitmap) msg.obj;
                    iv2.setImageBitmap(bitmap);
                    break;
                case 203:
                    bitmap = (Bitmap) msg.obj;
                    iv3.setImageBitmap(bitmap);
                    break;
                case 204:
                    bitmap = (Bitmap) msg.obj;
                    iv4.setImageBitmap(bitmap);
                    break;
                case 205:
                    bitmap = (Bitmap) msg.obj;
                    iv5.setImageBitmap(bitmap);
                    break;
                case 206:
                    bitmap = (Bitmap) msg.obj;
                    iv6.setImageBitmap(bitmap);
                    break;
                case 207:
                    bitmap = (Bitmap) msg.obj;
                    iv7.setImageBitmap(bitmap);
                    break;
                case 208:
                    bitmap = (Bitmap) msg.obj;
                    iv8.setImageBitmap(bitmap);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spxq);
        Intent intent = this.getIntent();
        // id is also built into every image URL; a missing extra puts the text "null" there.
        id = intent.getStringExtra("id");
        dlzh = intent.getStringExtra("dlzh");

        //控件绑定
        spbh = findViewById(R.id.spbh_spxq_tv);
        spmc = findViewById(R.id.spmc_spxq_tv);
        spjg = findViewById(R.id.spjg_spxq_tv);
        spsm = findViewById(R.id.spsm_spxq_tv);
        iv1 = findViewById(R.id.img1_spxq_txt);
        iv2 = findViewById(R.id.img2_spxq_txt);
        iv3 = findViewById(R.id.img3_spxq_txt);
        iv4 = findViewById(R.id.img4_spxq_txt);
        iv5 = findViewById(R.id.img5_spxq_txt);
        iv6 = findViewById(R.id.img6_spxq_txt);
        iv7 = findViewById(R.id.img7_spxq_txt);
        iv8 = findViewById(R.id.img8_spxq_txt);
        // Each call starts its own thread, so the images can arrive in any order. The images are
        // those of product id; the second argument picks the target ImageView, not the URL.
        String img1 = "http://media.example:8080/img?txt=img/"+id+"/"+id+"_1.jpg";
        loadUrlImage(img1,1);
        String img2 = "http://media.example:8080/img?txt=img/"+id+"/"+id+"_2.jpg";
        loadUrlImage(img2,2);
        String img3 = "http://media.example:8080/img?txt=img/"+id+"/"+id+"_3.jpg";
        loadUrlImage(img3,3);
        String img4 = "http://media.example:8080/img?txt=img/"+id+"/"+id+"_4.jpg";
        loadUrlImage(img4,4);
        String img5 = "http://media.example:8080/img?txt=img/"+id+"/"+id+"_5.jpg";
        loadUrlImage(img5,5);
        String img6 = "http://media.example:8080/img?txt=img/"+id+"/"+id+"_6.jpg";
        loadUrlImage(img6,6);
        String img7 = "http://media.example:8080/img?txt=img/"+id+"/"+id+"_7.jpg";
        loadUrlImage(img7,7);
        String img8 = "http://media.example:8080/img?txt=img/"+id+"/"+id+"_8.jpg";
        loadUrlImage(img8,8);
        final PostWeb pw = new PostWeb();
        // The network call must stay off the main thread. The purchase thread keeps its reply in
        // msg2, so the two replies never overwrite each other.
        new Thread(){
            @Override
            public void run() {
                super.run();
                // msg1 is written on this worker thread and read only once message 1 reaches the
                // handler.
                msg1 = pw.sppost(id,"42",dlzh);
                Log.e("TAG","MSG1："+msg1);
                handler.sendEmptyMessage(1);
            }
        }.start();

        findViewById(R.id.gm_spxq_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(spxqActivity.this);
                build.setTitle("提示");
                build.setMessage("确定购买此商品吗？");
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The values are read when the user confirms. A purchase confirmed before
                        // message 1 is handled sends whatever the views held from the layout.
                        // final lets the thread below capture them.
                        final String spbhText = spbh.getText().toString();
                        final String spmcText = spmc.getText().toString();
                        final String spsmText = spsm.getText().toString();
                        final String spjgText = spjg.getText().toString();

                        final PostWeb web = new PostWeb();
                        // Each confirmation starts a new thread and calls typost again, so
                        // confirming twice sends two requests.
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                msg2 = web.typost(dlzh,"46",spbhText,spmcText,spsmText,spjgText,"1","1","KF001");
                                Log.e("TAG","MSG2："+msg2);
                                handler.sendEmptyMessage(2);
                            }
                        }.start();
                    }
                });
                // A null listener makes this button only dismiss the dialog.
                build.setNegativeButton("取消",null);
                build.show();
            }
        });

    }
    /**
     * The slot parameter is the image slot, 1 to 8, and picks the view the image goes to.
     */
    private void loadUrlImage(final String img,final int slot){
        // Every outcome ends in exactly one message, sent from finally. A decoded image goes out
        // as 201 to 208. Otherwise the message carries the HTTP status, or -1 when the URL is
        // malformed or the connection fails. A status such as 404, or -1, matches no case and
        // leaves the view unchanged.
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Each thread builds its own Message, because a Message may be sent only once.
                Message message = new Message();
                try {
                    URL url = new URL(img);
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    http.setRequestMethod("GET");
                    int responseCode = http.getResponseCode();
                    if(responseCode == HttpURLConnection.HTTP_OK){
                        InputStream inputStream = http.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        message.obj = bitmap;
                        // For slot 3 the code is 203, and the image goes to iv3. A slot outside 1
                        // to 8 leaves what at 0, which no case handles.
                        if(slot == 1){message.what = 201;}
                        if(slot == 2){message.what = 202;}
                        if(slot == 3){message.what = 203;}
                        if(slot == 4){message.what = 204;}
                        if(slot == 5){message.what = 205;}
                        if(slot == 6){message.what = 206;}
                        if(slot == 7){message.what = 207;}
                        if(slot == 8){message.what = 208;}
                    }else{
                        message.what = responseCode;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    message.what = -1;
                } catch (IOException e) {
                    e.printStackTrace();
                    message.what = -1;
                }finally {
                    handler.sendMessage(message);
                }
            }
        }.start();
    }
}
