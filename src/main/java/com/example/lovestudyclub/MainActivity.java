/*
 * Main screen that switches the visible tab fragment in place. The login account and password are
 * read from the starting intent once, in onCreate, and are kept in two fields. Every tab click
 * builds a new fragment, and show() hands those two fields to it as a fresh argument bundle before
 * it replaces whatever sits in container1. The listeners and the fields must be set before the
 * first show() call, because show() reads the fields.
 */
package com.example.lovestudyclub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.lovestudyclub.fragment.jsFragment;
import com.example.lovestudyclub.fragment.myFragment;
import com.example.lovestudyclub.fragment.scFragment;
import com.example.lovestudyclub.fragment.syFragment;

/**
 * Main screen after login. Its four tabs, home, shop, js and mine, put their fragment into
 * container1 with the "dlzh" and "dlmm" extras the login passed on as arguments. It opens on home.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Copied into each tab fragment's arguments. getStringExtra gives null when the extra is
     * absent, and the null is passed on unchanged.
     */
    private String dlzh, dlmm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These two reads must come before any show() call below, or the home tab would get null
        // credentials.
        dlzh = getIntent().getStringExtra("dlzh");
        dlmm = getIntent().getStringExtra("dlmm");
        // Each click creates a new fragment instance, so a tab's earlier state is not reused. The
        // transaction is not added to the back stack, so switching tabs leaves no history.
        findViewById(R.id.tab_sy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new syFragment());
            }
        });
        findViewById(R.id.tab_sc_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new scFragment());
            }
        });
        findViewById(R.id.tab_js_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new jsFragment());
            }
        });
        findViewById(R.id.tab_my_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new myFragment());
            }
        });
        // On recreation the fragment manager restores the fragment that was showing. Skipping this
        // call keeps that tab instead of resetting the screen to home.
        if (savedInstanceState == null) {
            show(new syFragment());
        }
    }

    private void show(Fragment fragment) {
        // A new Bundle per call means no fragment shares arguments with another. setArguments has
        // to run before the fragment is attached, which is why it comes before the transaction.
        Bundle bundle = new Bundle();
        bundle.putString("dlzh", dlzh);
        bundle.putString("dlmm", dlmm);
        fragment.setArguments(bundle);
        // commit() is asynchronous, so the swap takes effect on a later pass of the main thread,
        // not on return.
        getSupportFragmentManager().beginTransaction().replace(R.id.container1, fragment).commit();
    }
}
