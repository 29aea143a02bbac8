/*
 * Inflates only the fragment_js2 layout and returns it; it reads no arguments and sets no
 * listeners or data.
 */
package com.example.lovestudyclub.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lovestudyclub.R;

public class jsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_js2,container,false);


        return view;
    }
}
