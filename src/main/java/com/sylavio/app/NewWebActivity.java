/*
 * Shows the activity_new_web layout; it has no logic of its own.
 */
package com.sylavio.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NewWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web);
    }
}
