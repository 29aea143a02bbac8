/*
 * Builds a profile screen: it reads dlzh and dlmm from the arguments, shows a cached avatar image
 * if one exists, and starts a worker thread that calls PostWeb.post and stores the reply in msg1.
 * The main-thread handler then parses that reply into a Yfxx and fills five text views. Most
 * tappable views replace this fragment in R.id.container1 with another fragment, pass dlzh and
 * dlmm in a new Bundle, and add the swap to the back stack so Back returns here. Two entries
 * depend on the level text that the reply fills in, and one depends on dlzh matching a fixed list.
 * Two other entries finish the host activity.
 */
package com.example.lovestudyclub.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.YfDlActivity;
import com.example.lovestudyclub.pojo.Yfxx;
import com.example.lovestudyclub.smrz2Activity;

import java.io.File;

public class myFragment extends Fragment {
    /**
     * Text views that show the parsed reply. jb also acts as state: two click handlers read its
     * current text to decide what to open.
     */
    private TextView dlzhtv,nc,jb,zf,grhyd;
    private ImageView imageView;
    /**
     * dlzh and dlmm come from the arguments and are passed on to most screens opened from here.
     * msg1 starts as "" and is overwritten by the worker thread with the reply, which may be null.
     */
    private String dlzh,dlmm,msg1="";
    /**
     * Set only in the handler, so it stays null until a reply has been parsed.
     */
    private Yfxx yfxx=null;

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment. handleMessage runs there, which is what allows it to touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PostWeb pw=new PostWeb();
            // Runs for any message code. It parses msg1, which the worker thread assigned before
            // it sent the message. It is null when the request failed, e.g. after a password change.
            if (msg1 == null) return;
            // The TextViews are assigned in onCreateView, which has already run because that is
            // where the worker thread that sends this message is started.
            yfxx = pw.getYfxx(msg1);
            dlzhtv.setText(yfxx.getDlzh());
            nc.setText(yfxx.getYfnc());
            jb.setText(yfxx.getJb());
            // The numeric values are turned into strings first, because an int passed straight to
            // setText would be looked up as a string resource id.
            zf.setText(String.valueOf(yfxx.getZf()));
            grhyd.setText(String.valueOf(yfxx.getGrhyd()));
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        Bundle bundle = getArguments();
        // Without arguments both values stay null and are forwarded as null to every screen that
        // receives them.
        if (bundle != null) {
            dlzh = bundle.getString("dlzh");
            dlmm=bundle.getString("dlmm");
        }
        dlzhtv=view.findViewById(R.id.dlzh_wd_txt);
        nc=view.findViewById(R.id.nc_wd_txt);
        jb=view.findViewById(R.id.jb_wd_txt);
        zf=view.findViewById(R.id.zf_wd_txt);
        grhyd=view.findViewById(R.id.grhyd_wd_txt);
        imageView=view.findViewById(R.id.tx_wd_img);
        // The avatar file name is the account value followed by "tx.png", so dlzh "123" looks for
        // a file named 123tx.png in that cache directory.
        File file = new File("//data//data//com.example.study//cache//"+dlzh+"tx.png");
        // If the file is missing, the image view keeps whatever the layout gives it.
        if(file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            imageView.setImageBitmap(bitmap);
        }
        PostWeb pw = new PostWeb();
        // Runs pw.post off the main thread. The result reaches the UI only through msg1 and the
        // message that is sent once it has been assigned.
        final Thread t=new Thread(){
            @Override
            public void run() {
                super.run();
                // msg1 must be assigned before the message is sent, because the handler reads the
                // field instead of anything carried in the message.
                msg1=pw.post(dlzh,dlmm,"1");
                // Logs only whether a reply arrived, not its contents.
                Log.e("TAG","MSG1："+(msg1 == null ? "无回复" : "已收到"));
                handler.sendEmptyMessage(1);
            }
        };
        // onCreateView runs again when this fragment is popped back from the back stack after a
        // replace, so each return here re-reads the avatar and starts a new request.
        t.start();

        //grxx
        view.findViewById(R.id.grxx_wd_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as most handlers below: a new target fragment gets a fresh Bundle
                // with dlzh and dlmm, replaces the content of R.id.container1, and the transaction
                // is put on the back stack.
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                grxxFragment gr = new grxxFragment();

                gr.setArguments(bundle);
                transaction.replace(R.id.container1, gr);
                // With the transaction on the back stack, Back undoes the replace and this
                // fragment's view is rebuilt.
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });
        //xgdlmm
        view.findViewById(R.id.xgmm_wd_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                xgdlmmFragment xg = new xgdlmmFragment();

                xg.setArguments(bundle);
                transaction.replace(R.id.container1, xg);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        //zjfsb
        view.findViewById(R.id.zjfsb_wd_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                zjfsbFragment zjfsb = new zjfsbFragment();

                zjfsb.setArguments(bundle);
                transaction.replace(R.id.container1, zjfsb);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        //smrz
        view.findViewById(R.id.smrz_wd_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares the text currently shown in jb. Until the reply has been
                // shown, it sees whatever text the layout gives jb.
                if(jb.getText().toString().equals("新兵")) {
                    Intent intent_smrz2 = new Intent(getContext(), smrz2Activity.class);
                    intent_smrz2.putExtra("dlzh", dlzh);
                    intent_smrz2.putExtra("dlmm", dlmm);
                    // Opens a separate activity instead of swapping fragments, passing the same
                    // two values as extras.
                    getActivity().startActivity(intent_smrz2);
                }
                else{
                    Toast.makeText(getContext(), "您已实名认证过了。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //rwjz
        view.findViewById(R.id.rwjz_wd_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                rwb1Fragment rwb1 = new rwb1Fragment();

                rwb1.setArguments(bundle);
                transaction.replace(R.id.container1, rwb1);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        //wdhy
        view.findViewById(R.id.wdhy_wd_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                wdhyFragment wdhy = new wdhyFragment();

                wdhy.setArguments(bundle);
                transaction.replace(R.id.container1, wdhy);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        //wytg
        view.findViewById(R.id.wytg_wd_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                erwmFragment erwm = new erwmFragment();

                erwm.setArguments(bundle);
                transaction.replace(R.id.container1, erwm);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        //zf
        view.findViewById(R.id.zf_wd_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the score text view itself is the tap target, rather than an image, and it
                // opens jfmxFragment.
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                jfmxFragment jfmx = new jfmxFragment();

                jfmx.setArguments(bundle);
                transaction.replace(R.id.container1, jfmx);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        //grhyd
        view.findViewById(R.id.grhyd_wd_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the grhyd text view opens hydmxFragment with the same two values.
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                hydmxFragment hydmx = new hydmxFragment();

                hydmx.setArguments(bundle);
                transaction.replace(R.id.container1, hydmx);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        //wtfk
        view.findViewById(R.id.wtfk_wd_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                zxkfFragment zxkf = new zxkfFragment();

                zxkf.setArguments(bundle);
                transaction.replace(R.id.container1, zxkf);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        //qwsj
        view.findViewById(R.id.qwsj_wd_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                qwsjFragment qwsj = new qwsjFragment();

                qwsj.setArguments(bundle);
                transaction.replace(R.id.container1, qwsj);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        //zjfmx
        view.findViewById(R.id.zjfmx_wd_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                zjfmxFragment zjfmx = new zjfmxFragment();

                zjfmx.setArguments(bundle);
                transaction.replace(R.id.container1, zjfmx);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        //zrzj
        view.findViewById(R.id.zrzj_my_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                zrzjFragment zrzj=new zrzjFragment();

                zrzj.setArguments(bundle);
                transaction.replace(R.id.container1, zrzj);
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });
        //glyzy
        view.findViewById(R.id.glyzy_wd_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the seven listed account values open the admin screen. Any other account
                // value gets the toast instead.
                if(dlzh.equals("10000000001")|dlzh.equals("10000000002")
                        |dlzh.equals("10000000003")|dlzh.equals("10000000004")
                        |dlzh.equals("10000000005")|dlzh.equals("10000000006")
                        |dlzh.equals("10000000007")) {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    //获取需要跳转的fragment，并传递数据
                    Bundle bundle = new Bundle();
                    bundle.putString("dlzh", dlzh);
                    bundle.putString("dlmm", dlmm);
                    glyzyFragment glyzy = new glyzyFragment();

                    glyzy.setArguments(bundle);
                    transaction.replace(R.id.container1, glyzy);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                else{
                    Toast.makeText(getContext(), "这是管理员专用的功能。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //dtrz
        view.findViewById(R.id.dtrz_my_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same level check as the smrz entry, but opens smrzFragment inside the
                // container instead of starting smrz2Activity.
                if(jb.getText().toString().equals("新兵")) {
                    FragmentManager fragmentManager = getFragmentManager();

                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    //获取需要跳转的fragment，并传递数据
                    Bundle bundle = new Bundle();
                    bundle.putString("dlzh", dlzh);
                    bundle.putString("dlmm", dlmm);
                    smrzFragment smrz = new smrzFragment();

                    smrz.setArguments(bundle);
                    transaction.replace(R.id.container1, smrz);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                else{
                    Toast.makeText(getContext(), "您已经实名认证过了。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //qhzh
        view.findViewById(R.id.qhzh_my_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts YfDlActivity with no extras, then finishes the host activity, so this
                // screen and its back stack are closed with it.
                Intent intent_yfdl = new Intent(getActivity(), YfDlActivity.class);

                startActivity(intent_yfdl);
                getActivity().finish();
            }
        });
        //shdz
        view.findViewById(R.id.shdz_wd_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //获取需要跳转的fragment，并传递数据
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                shdzFragment shdz = new shdzFragment();

                shdz.setArguments(bundle);
                transaction.replace(R.id.container1, shdz);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        //lbzs
        view.findViewById(R.id.lbzs_wd_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("dlzh", dlzh);
                bundle.putString("dlmm", dlmm);
                lbzsFragment lbzs = new lbzsFragment();
                lbzs.setArguments(bundle);
                // The same replace-and-back-stack sequence as the other entries, written as one
                // chained call.
                getFragmentManager().beginTransaction().replace(R.id.container1, lbzs).addToBackStack(null).commit();
            }
        });

        //tcxt
        view.findViewById(R.id.tcxt_my_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes the host activity; it starts nothing new.
                getActivity().finish();
            }
        });
        return view;
    }
}
