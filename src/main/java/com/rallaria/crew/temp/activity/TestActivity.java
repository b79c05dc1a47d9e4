/*
 * Bare AppCompatActivity that only inflates the test layout and adds no behaviour of its own.
 */
package com.rallaria.crew.temp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rallaria.crew.R;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
    }
}
