/*
 * Fetches a list of items for the account in the arguments and shows them with My3Adapter, and
 * separately downloads one image and saves it as a PNG named after dlzh. onCreateView starts two
 * worker threads. loadUrlImage sends message 200 with the decoded Bitmap, or another code on
 * failure; the PostWeb thread stores its reply in msg1 and sends message 1. Both messages reach
 * the same handler, which builds Msg rows for case 1 and writes the image file for case 200. The
 * two replies are not ordered, and each row refers to the image only by its file path.
 */
package com.example.lovestudyclub.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.lovestudyclub.Msg;
import com.example.lovestudyclub.My3Adapter;
import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class scFragment extends Fragment {

    private ListView listView1;
    /**
     * Appended to on each case 1 message; nothing in this class clears it.
     */
    private List<Msg> list = new ArrayList<>();
    private View ret;
    private String dlzh, dlmm, msg1;
    private ImageView mIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sc, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }
        // Runs on its own thread, independent of the post request started just after it.
        loadUrlImage("http://m.app-server.example:8080/img?txt=img/1/1_1.jpg");
        final PostWeb pw1 = new PostWeb();
        new Thread() {
            @Override
            public void run() {
                super.run();
                msg1 = pw1.post(dlzh, dlmm, "41");// 发送数据
                Log.e("TAG", "MSG1：" + msg1);
                handler.sendEmptyMessage(1);
            }
        }.start();
        listView1 = view.findViewById(R.id.list_view1);
        // A second inflation of the same layout; only its Context is read, when building
        // My3Adapter.
        ret = inflater.inflate(R.layout.fragment_sc, container, false);

        return view;
    }
    /**
     * The what value tells the two senders apart: 1 is the post reply and 200 a downloaded image.
     * Any other value, either an HTTP status or -1 after an exception, matches no case and is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // A null reply adds no rows and sets no adapter.
                    if (msg1 == null) break;
                    try {
                        JSONObject jsonObject = new JSONObject(msg1);
                        Log.e("TAG", "JSONObject：" + jsonObject);
                        JSONArray ary = jsonObject.getJSONArray("data");
                        Log.e("TAG", "ary data：" + ary);
                        // Starts at the second-to-last element and goes down to index 0, so the
                        // last element is skipped and rows come out reversed; an array of length 0
                        // or 1 adds nothing.
                        for (int i = ary.length() - 2; i >= 0; i--) {
                            JSONObject obj = ary.getJSONObject(i);
                            String sc_id = obj.getString("id");
                            String sc_spmc = obj.getString("spmc");
                            String sc_spjg = obj.getString("spjg");
                            String sc_spsm = obj.getString("spsm");
                            // Every row gets the same path, built from dlzh, which is the file
                            // that case 200 writes.
                            String sctp1 = "//data//data//com.example.study//cache//" + dlzh + "1.png";
                            Msg msg = new Msg(sctp1, sc_id, sc_spmc, sc_spjg, sc_spsm);
                            list.add(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // When parsing fails part way, the rows added so far remain and the adapter is
                    // still set.
                    My3Adapter myadapter = new My3Adapter(list, ret.getContext(),dlzh);
                    listView1.setAdapter(myadapter);
                    break;
                case 200:
                    Bitmap bitmap = (Bitmap) message.obj;
                    // The directory and name match the path given to each Msg in case 1, so the
                    // rows point at this file.
                    File file = new File("//data//data//com.example.study//cache//", dlzh + "1.png");// 本地文件存储完整路径
                    String path = "//data//data//com.example.study//cache//" + dlzh + "1.png";// 本地文件存储完整路径
                    Log.e("TAG", "path：" + path);
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // PNG is lossless, so compress ignores the quality value of 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        Log.e("TAG", "compress执行了：");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    private void loadUrlImage(final String img) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = new Message();  //在内部声明了一个message对象
                HttpURLConnection con = null;
                try {
                    // Only an HTTP 200 response is decoded; any other status is passed on as the
                    // message's what value and is ignored by the handler.
                    URL url = new URL(img);
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("GET");
                    int code = con.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = con.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        msg.obj = bitmap;  //将bitmap保存在msg的obj（Object可未任意字段）中
                        msg.what = 200;    //给msg一个标识
                    } else {
                        msg.what = code;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    msg.what = -1;
                } catch (IOException e) {
                    e.printStackTrace();
                    msg.what = -1;
                } finally {
                    // Sending from finally means the handler gets exactly one message on every
                    // path, including the exception paths that set what to -1.
                    handler.sendMessage(msg);  //将这个msg发送给主线程
                }
            }
        }.start();
    }
}
