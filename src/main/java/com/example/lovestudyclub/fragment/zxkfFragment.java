/*
 * Inflates the fragment_zxkf layout and returns it as this fragment's view, with no other logic or
 * state.
 */
package com.example.lovestudyclub.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lovestudyclub.R;

public class zxkfFragment  extends Fragment  {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //给当前fragment添加个布局，类似activity
        return inflater.inflate(R.layout.fragment_zxkf,container,false);
    }
}
