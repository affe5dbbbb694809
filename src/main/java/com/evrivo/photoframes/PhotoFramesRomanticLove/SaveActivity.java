package com.evrivo.photoframes.PhotoFramesRomanticLove;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the image the editor saved, whose path arrives as the "filepath123" extra.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save);

        String savedPath = getIntent().getStringExtra("filepath123");
        ImageView savedImage = findViewById(R.id.ivSaved);
        savedImage.setImageBitmap(BitmapFactory.decodeFile(savedPath));
    }
}
