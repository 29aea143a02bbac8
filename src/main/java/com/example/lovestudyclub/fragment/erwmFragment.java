/*
 * Builds a link that ends with the dlzh argument and shows it as text and as a QR code. The
 * scerwm_btn click writes the link into tglj and passes it to createQRcodeImage. That method
 * encodes it with ZXing's QRCodeWriter at im1's current size and paints a black-and-white bitmap
 * into im1. The fzlj_btn click copies whatever tglj shows to the clipboard.
 */
package com.example.lovestudyclub.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lovestudyclub.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * A simple {@link Fragment} subclass.
 */
public class erwmFragment extends Fragment {
    private String dlzh;
    private String dlmm;
    private ImageView im1;
    private TextView tglj;
    private Button scerwm;
    /**
     * Reassigned from im1 on every encode, so the bitmap matches the view's size at click time.
     */
    private int w;
    private int h;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_erwm, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dlzh = bundle.getString("dlzh");
            dlmm = bundle.getString("dlmm");
        }
        im1 = v.findViewById(R.id.erwmxs_img);
        tglj = v.findViewById(R.id.tglj_erwm_txt);
        v.findViewById(R.id.scerwm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null dlzh is written as the text null by string concatenation.
                tglj.setText("http://m.invite-host.example:8080/html/zcpage.jsp?dlzh=" + dlzh);
                createQRcodeImage("http://m.invite-host.example:8080/html/zcpage.jsp?dlzh=" + dlzh);

            }
        });
        v.findViewById(R.id.fzlj_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies tglj's current text, so the link is copied only after scerwm_btn has
                // filled it in.
                ClipboardManager cmb =(ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tglj.getText().toString());
                Toast.makeText(getContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        return v;
    }
    public void createQRcodeImage(String url) {
        // Read when the method runs, after layout, giving im1's size in pixels.
        w = im1.getWidth();
        h = im1.getHeight();
        // A null or empty url leaves im1 unchanged.
        if (url == null || "".equals(url) || url.length() < 1) {
            return;
        }
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        // A UTF-8 hint so non-ASCII characters in the url are encoded as UTF-8 bytes.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix bitMatrix = null;
        try {
            // The code is requested at w by h; the loops below read only that area of the matrix.
            bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, w, h, hst);

            // Pixels are stored row by row at index y*w + x. Example: with w = 300, cell (10, 2)
            // goes to index 2*300+10 = 610.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * w + x] = Color.BLACK;
                    } else {
                        pixels[y * w + x] = Color.WHITE;
                    }
                }
            }
            // setPixels with stride w copies the array one row of w pixels at a time into the
            // ARGB_8888 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(w, h,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            im1.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }
}
