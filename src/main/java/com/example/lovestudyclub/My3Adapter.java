package com.example.lovestudyclub;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * Shop list adapter: a row a product, with its cached picture, name, price and description. A
 * row click opens the product's detail screen, spxqActivity, with extras "id" and "dlzh".
 */
public class My3Adapter extends BaseAdapter {
    private List<Msg> list;
    private Context context;
    private String dlzh;

    public My3Adapter(List<Msg> list, Context context, String dlzh) {
        this.list = list;
        this.context = context;
        this.dlzh = dlzh;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my3_item, parent, false);
        }
        final Msg msg = list.get(position);
        // The picture is the file the shop page saved; until it is there the row shows none.
        ImageView img = convertView.findViewById(R.id.img_my3_item);
        File file = new File(msg.getImg());
        img.setImageBitmap(file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null);
        ((TextView) convertView.findViewById(R.id.spmc_my3_item)).setText(msg.getSpmc());
        ((TextView) convertView.findViewById(R.id.spjg_my3_item)).setText(msg.getSpjg());
        ((TextView) convertView.findViewById(R.id.spsm_my3_item)).setText(msg.getSpsm());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, spxqActivity.class);
                intent.putExtra("id", msg.getId());
                intent.putExtra("dlzh", dlzh);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
