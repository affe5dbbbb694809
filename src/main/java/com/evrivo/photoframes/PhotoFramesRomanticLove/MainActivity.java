/*
 * Shows the home layout and wires its start button to open SelectFrameActivity.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Main screen reached from the splash; its start button opens the frame picker.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // Each click starts a new SelectFrameActivity with no extras, on top of this screen.
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SelectFrameActivity.class));
            }
        });
    }
}
