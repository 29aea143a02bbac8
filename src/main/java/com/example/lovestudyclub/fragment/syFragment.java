/*
 * Builds a home screen that loads one image, fills account texts from a reply, and opens
 * dtFragment from five image buttons. onCreateView reads dlzh and dlmm, calls loadUrlImage with
 * type 1, and starts a worker whose post reply for code "1" goes into msg1 as message 1. The
 * handler shows the bitmap from message 201 in sy, and turns message 1 into a Yfxx through
 * PostWeb.getYfxx to fill three TextViews. Each button replaces container1 with a new dtFragment
 * carrying dtlx, dlzh and dlmm, and adds that change to the back stack.
 */
package com.example.lovestudyclub.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Yfxx;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class syFragment extends Fragment {
    private View contentView;
    private TextView dlzhtv,hhy,jrjl;
    private Bitmap bitmap;
    private ImageView js,sc,sy,wd;
    private String dlzh,dlmm, msg1 = "";
    private Yfxx yfxx = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sy, container, false);

        dlzhtv = view.findViewById(R.id.dlzh_sy_txt);
        hhy = view.findViewById(R.id.hyy_sy_txt);
        jrjl = view.findViewById(R.id.jrjl_main_txt);
        sy = view.findViewById(R.id.sytp_sy_img);
        Bundle bundle = getArguments();
        if (bundle != null){
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }

        String urlName = "http://m.app-server.example:8080/img?txt=img/0/0_0.png";
        // Image type 1 makes the download come back as message 201, which the handler routes to
        // the sy ImageView.
        loadUrlImage(urlName,1);

        final PostWeb pw = new PostWeb();
        new Thread(){
            @Override
            public void run() {
                super.run();
                msg1 = pw.post(dlzh,dlmm,"1");
                // Logs only whether a reply arrived, not its content.
                Log.e("TAG", "MSG1："+ (msg1 == null ? "无回复" : "已收到"));
                handler.sendEmptyMessage(1);
            }
        }.start();

        // The five buttons differ only in the dtlx they pass: "1", "2", "3", "5" and "6".
        view.findViewById(R.id.cytk_sy_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dtlx","1");
                bundle.putString("dlzh",dlzh);
                bundle.putString("dlmm",dlmm);
                dtFragment fragment = new dtFragment();
                fragment.setArguments(bundle);
                transaction.replace(R.id.container1, fragment);
                // With the change on the back stack, the back key pops the dtFragment and brings
                // this fragment back.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        view.findViewById(R.id.lsdt_sy_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dtlx","2");
                bundle.putString("dlzh",dlzh);
                bundle.putString("dlmm",dlmm);
                dtFragment fragment = new dtFragment();
                fragment.setArguments(bundle);
                transaction.replace(R.id.container1, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        view.findViewById(R.id.dldt_sy_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dtlx","3");
                bundle.putString("dlzh",dlzh);
                bundle.putString("dlmm",dlmm);
                dtFragment fragment = new dtFragment();
                fragment.setArguments(bundle);
                transaction.replace(R.id.container1, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        view.findViewById(R.id.jtdt_sy_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dtlx","5");
                bundle.putString("dlzh",dlzh);
                bundle.putString("dlmm",dlmm);
                dtFragment fragment = new dtFragment();
                fragment.setArguments(bundle);
                transaction.replace(R.id.container1, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        view.findViewById(R.id.yhdt_sy_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("dtlx","6");
                bundle.putString("dlzh",dlzh);
                bundle.putString("dlmm",dlmm);
                dtFragment fragment = new dtFragment();
                fragment.setArguments(bundle);
                transaction.replace(R.id.container1, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        return view;
    }

    /**
     * Downloads one image on a new thread and posts one Message whatever happens. A non-200 status
     * is passed on as the message code, and a malformed URL or I/O error gives -1. An imageType
     * outside 1 to 8 leaves the code at 0, which the handler ignores.
     */
    private void loadUrlImage(final String img,final int imageType){
        new Thread(){
            @Override
            public void run() {
                super.run();
                Message m = new Message();
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(img);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null when the bytes are not an image, so the
                        // success message can carry a null bitmap, which clears the ImageView.
                        m.obj = BitmapFactory.decodeStream(is);
                        is.close();
                        // message codes 201-208 correspond to image types 1-8
                        if (imageType == 1)
                            m.what = 201;
                        if (imageType == 2)
                            m.what = 202;
                        if (imageType == 3)
                            m.what = 203;
                        if (imageType == 4)
                            m.what = 204;
                        if (imageType == 5)
                            m.what = 205;
                        if (imageType == 6)
                            m.what = 206;
                        if (imageType == 7)
                            m.what = 207;
                        if (imageType == 8)
                            m.what = 208;
                    } else {
                        m.what = code;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    m.what = -1;
                } catch (IOException e) {
                    e.printStackTrace();
                    m.what = -1;
                }finally {
                    // Sending from finally means failures reach the handler as well. Codes such as
                    // -1 or 404 fall to its default branch.
                    handler.sendMessage(m);
                }
            }
        }.start();
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PostWeb pw = new PostWeb();
            switch (msg.what){
                case 201:
                    bitmap = (Bitmap)msg.obj;
                    sy.setImageBitmap(bitmap);
                    break;
                case 1:
                    // A null reply skips the update and leaves the three texts as laid out.
                    if (msg1 == null) break;
                    yfxx = pw.getYfxx(msg1);
                    dlzhtv.setText(yfxx.getDlzh());
                    // The getZcrq value is spliced into the greeting as its day count.
                    hhy.setText(",博学通陪伴您"+ yfxx.getZcrq() +"天了。");
                    // String.valueOf turns the jrjl value into text whatever its type.
                    jrjl.setText(String.valueOf(yfxx.getJrjl()));
                    break;
                default:
                    break;
            }
        }
    };
}
