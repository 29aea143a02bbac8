package com.example.lovestudyclub;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.lovestudyclub.fragment.smrzFragment;

/**
 * Real-name authentication as a screen of its own: it shows smrzFragment in container1 with the
 * extras "dlzh" and "dlmm" it was started with as the fragment's arguments.
 */
public class smrz2Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smrz2);
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("dlzh", getIntent().getStringExtra("dlzh"));
            bundle.putString("dlmm", getIntent().getStringExtra("dlmm"));
            smrzFragment smrz = new smrzFragment();
            smrz.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container1, smrz).commit();
        }
    }
}
