package com.example.lovestudyclub;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.lovestudyclub.fragment.dlFragment;

/**
 * Login screen and the app's launcher: it hosts dlFragment in container1, where registration
 * (zcFragment) takes its place and hands back.
 */
public class YfDlActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yf_dl);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container1, new dlFragment()).commit();
        }
    }
}
