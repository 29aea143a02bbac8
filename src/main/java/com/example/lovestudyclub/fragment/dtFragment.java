/*
 * Runs a four-choice quiz. onCreateView reads dtlx, dlzh and dlmm from the arguments, maps dtlx to
 * the request code fwm, and posts them through PostWeb on a worker thread; message 1 then makes
 * the handler fill the question views from a Cytk and keep the correct letter in zqda. A tap on a
 * choice goes through dtsz, which grades it against zqda and counts correct answers in dtsl. dtsz
 * either shows a dialog or, on the first correct answer, calls dtzqgxsj, whose reply arrives as
 * message 2. Confirming a dialog calls xyt, which clears the choices and fetches the next question
 * with the same fwm.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lovestudyclub.PostWeb;
import com.example.lovestudyclub.R;
import com.example.lovestudyclub.pojo.Cytk;
import com.example.lovestudyclub.pojo.Yfxx;

/**
 * A simple {@link Fragment} subclass.
 */
public class dtFragment extends Fragment {
    private TextView dtjg;
    private TextView cytm;
    private RadioButton da;
    private RadioButton db;
    private RadioButton dc;
    private RadioButton dd;
    private TextView hy;
    /**
     * Correct letter of the current question, compared in dtsz against "A", "B", "C" and "D"; it
     * stays null until the first reply is parsed.
     */
    private String zqda;
    /**
     * Correct answers over this fragment's lifetime; it is never reset, so only the answer that
     * raises it to 1 takes the dtzqgxsj path.
     */
    private int dtsl = 0;
    private Cytk cytk;
    private String dlzh;
    private String dlmm;
    /**
     * Request code sent with every question fetch; it stays null if dtlx matches none of the
     * switch cases.
     */
    private String fwm = null;
    /**
     * msg1 holds the question reply and msg2 the reply to dtzqgxsj. Each is written on a worker
     * thread before its sendEmptyMessage and read by the handler on the main thread.
     */
    private String msg1 = "";
    private String msg2 = "";
    private Yfxx yfxx = null;
    String dtlx;

    /**
     * Message 1 carries a new question and message 2 the reply after the first correct answer.
     * Both read fields that worker threads wrote before sending.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment detached is dropped, since the views and the
            // dialog need a context.
            if (getContext() == null) return;
            if (msg.what == 1) {
                // A null reply, or one getcytk cannot turn into a Cytk, leaves the previous
                // question and zqda unchanged.
                if (msg1 == null) return;
                PostWeb pw = new PostWeb();
                cytk = pw.getcytk(msg1);
                if (cytk == null) return;
                cytm.setText(cytk.getTm());
                da.setText("A、"+cytk.getDa());
                db.setText("B、"+cytk.getDb());
                dc.setText("C、"+cytk.getDc());
                dd.setText("D、"+cytk.getDd());
                hy.setText(cytk.getHy());
                // From here on dtsz grades taps against this question.
                zqda=cytk.getZqda();
            } else if (msg.what == 2) {
                dtjg.setText(msg2);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("您真厉害，答对了"+dtsl+"题了！"+msg2);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK loads the next question; Cancel, having a null listener, only closes
                        // the dialog and leaves the answered question on screen.
                        xyt();
                    }
                });
                builder.setNegativeButton("取消",null);
                builder.show();
                da.setEnabled(true);
                db.setEnabled(true);
                dc.setEnabled(true);
                dd.setEnabled(true);
            }
        }

        };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dt, container, false);
        dtjg=v.findViewById(R.id.dtjg_sydt_txt);
        cytm=v.findViewById(R.id.cytm_sydt_txt);
        da=v.findViewById(R.id.daa_sydt_txt);
        db=v.findViewById(R.id.dab_sydt_txt);
        dc=v.findViewById(R.id.dac_sydt_txt);
        dd=v.findViewById(R.id.dad_sydt_txt);
        hy=v.findViewById(R.id.cyhy_sydt_txt);

        // Without arguments, dtlx, dlzh and dlmm all stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dtlx = bundle.getString("dtlx");
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }

        // dtlx must be non-null here, because a switch on a null String throws
        // NullPointerException. Example: dtlx "2" sets fwm to "21", while "4" or any unlisted
        // value leaves fwm null.
        switch (dtlx) {
            case "1":
                fwm = "3";
                break;
            case "2":
                fwm = "21";
                break;
            case "3":
                fwm = "22";
                break;
            case "5":
                fwm = "23";
                break;
            case "6":
                fwm = "24";
                break;
        }

        // The first question is fetched as soon as the view is built; the views stay blank until
        // message 1 arrives.
        final PostWeb pw = new PostWeb();
        new Thread() {
            public void run() {
                super.run();
                msg1 = pw.post(dlzh, dlmm, fwm);
                Log.e("TAG", "MSG1："+msg1);
                handler.sendEmptyMessage(1);
            }

        }.start();



        // All four choices share dtsz, which tells them apart by view id.
        da.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dtsz(v);
            }
        });
        db.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dtsz(v);
            }
        });
        dc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dtsz(v);
            }
        });
        dd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dtsz(v);
            }
        });
        // Before the first question loads, zqda is null and string concatenation shows the word
        // null.
        v.findViewById(R.id.tsda_sydt_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dtjg.setText("正确答案是："+zqda);
            }
        });

        return v;
    }





    /**
     * Grades a tap. Each case compares zqda with its own button's letter. On a correct answer all
     * four choices are disabled, so the same question cannot be counted twice, and dtsl is raised.
     * From dtsl 2 onward a dialog appears whose OK re-enables the choices and calls xyt; at dtsl
     * 1, dtzqgxsj runs instead. On a wrong answer the choices stay enabled, dtsl is unchanged, and
     * the dialog's OK calls xyt. Example: the first correct tap takes dtsl from 0 to 1 and calls
     * dtzqgxsj; the second takes it to 2 and shows a count of 2.
     */
    public void dtsz(View view)
    {
        // A choice tapped before the question has arrived answers nothing.
        if (zqda == null) return;
        // Any view id other than the four choices does nothing.
        switch(view.getId()){
            case R.id.daa_sydt_txt:
                if(zqda.equals("A"))
                {
                    da.setEnabled(false);
                    db.setEnabled(false);
                    dc.setEnabled(false);
                    dd.setEnabled(false);
                    // The increment comes before the test, so the first correct answer sees 1 and
                    // the second sees 2.
                    dtsl++;
                    if(dtsl>1){
                        dtjg.setText("恭喜您，答对了！");
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("提示");
                        builder.setMessage("您真厉害，答对了"+dtsl+"题了！");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                da.setEnabled(true);
                                db.setEnabled(true);
                                dc.setEnabled(true);
                                dd.setEnabled(true);
                                xyt();
                            }
                        });
                        builder.setNegativeButton("取消",null);
                        builder.show();
                    }else {
                        // The choices stay disabled until message 2 reaches the handler.
                        dtzqgxsj();
                    }

                }
                else{
                    // dtjg gets the same text the dialog shows.
                    dtjg.setText("\u5f88\u6126\u61be\uff0c\u60a8\u7b54\u9519\u4e86\uff01");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("\u5f88\u6126\u61be\uff0c\u60a8\u7b54\u9519\u4e86\uff01");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            da.setEnabled(true);
                            db.setEnabled(true);
                            dc.setEnabled(true);
                            dd.setEnabled(true);
                            xyt();
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.show();
                }
                break;
            // Same flow as the A case, for letter B.
            case R.id.dab_sydt_txt:
                if(zqda.equals("B"))
                {
                    da.setEnabled(false);
                    db.setEnabled(false);
                    dc.setEnabled(false);
                    dd.setEnabled(false);
                    dtsl++;
                    if(dtsl>1){
                        dtjg.setText("恭喜您，答对了！");
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("提示");
                        builder.setMessage("您真厉害，答对了"+dtsl+"题了！");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                da.setEnabled(true);
                                db.setEnabled(true);
                                dc.setEnabled(true);
                                dd.setEnabled(true);
                                xyt();
                            }
                        });
                        builder.setNegativeButton("取消",null);
                        builder.show();
                    }else {
                        dtzqgxsj();
                    }

                }
                else{
                    dtjg.setText("\u5f88\u6126\u61be\uff0c\u60a8\u7b54\u9519\u4e86\uff01");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("\u5f88\u6126\u61be\uff0c\u60a8\u7b54\u9519\u4e86\uff01");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            da.setEnabled(true);
                            db.setEnabled(true);
                            dc.setEnabled(true);
                            dd.setEnabled(true);
                            xyt();
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.show();
                }
                break;
            // Same flow as the A case, for letter C.
            case R.id.dac_sydt_txt:
                if(zqda.equals("C"))
                {
                    da.setEnabled(false);
                    db.setEnabled(false);
                    dc.setEnabled(false);
                    dd.setEnabled(false);
                    dtsl++;
                    if(dtsl>1){
                        dtjg.setText("恭喜您，答对了！");
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("提示");
                        builder.setMessage("您真厉害，答对了"+dtsl+"题了！");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                da.setEnabled(true);
                                db.setEnabled(true);
                                dc.setEnabled(true);
                                dd.setEnabled(true);
                                xyt();
                            }
                        });
                        builder.setNegativeButton("取消",null);
                        builder.show();
                    }else {
                        dtzqgxsj();
                    }

                }
                else{
                    dtjg.setText("\u5f88\u6126\u61be\uff0c\u60a8\u7b54\u9519\u4e86\uff01");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("\u5f88\u6126\u61be\uff0c\u60a8\u7b54\u9519\u4e86\uff01");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            da.setEnabled(true);
                            db.setEnabled(true);
                            dc.setEnabled(true);
                            dd.setEnabled(true);
                            xyt();
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.show();
                }
                break;
            // Same flow as the A case, for letter D.
            case R.id.dad_sydt_txt:
                if(zqda.equals("D"))
                {
                    da.setEnabled(false);
                    db.setEnabled(false);
                    dc.setEnabled(false);
                    dd.setEnabled(false);
                    dtsl++;
                    if(dtsl>1){
                        dtjg.setText("恭喜您，答对了！");
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("提示");
                        builder.setMessage("您真厉害，答对了"+dtsl+"题了！");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                da.setEnabled(true);
                                db.setEnabled(true);
                                dc.setEnabled(true);
                                dd.setEnabled(true);
                                xyt();
                            }
                        });
                        builder.setNegativeButton("取消",null);
                        builder.show();
                    }else {
                        dtzqgxsj();
                    }

                }
                else{
                    dtjg.setText("\u5f88\u6126\u61be\uff0c\u60a8\u7b54\u9519\u4e86\uff01");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("\u5f88\u6126\u61be\uff0c\u60a8\u7b54\u9519\u4e86\uff01");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            da.setEnabled(true);
                            db.setEnabled(true);
                            dc.setEnabled(true);
                            dd.setEnabled(true);
                            xyt();
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.show();
                }
                break;
        }
    }
        /**
         * Posts code "4" with dlzh and dlmm on a worker thread. The reply lands in msg2, and
         * message 2 makes the handler show it in dtjg and in a dialog. dtjg shows a waiting text
         * in the meantime.
         */
        public void dtzqgxsj()
        {
            dtjg.setText("正在计算奖励");
            final PostWeb pw = new PostWeb();
            new Thread() {
                public void run() {
                    super.run();
                    msg2 = pw.post(dlzh, dlmm, "4");
                    Log.e("TAG", "MSG2：" + msg2);
                    handler.sendEmptyMessage(2);
                }

            }.start();
        }
        /**
         * Unchecks every choice so the next question starts with none selected, then fetches again
         * with the same fwm. Until message 1 arrives, the old texts and zqda remain.
         */
        public void xyt(){
            da.setChecked(false);
            db.setChecked(false);
            dc.setChecked(false);
            dd.setChecked(false);
            final PostWeb pw = new PostWeb();
            new Thread() {
                public void run() {
                    super.run();
                    msg1 = pw.post(dlzh, dlmm, fwm);
                    Log.e("TAG", "MSG1："+msg1);
                    handler.sendEmptyMessage(1);
                }

            }.start();
        }
}
