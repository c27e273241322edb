package com.photo.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a saved picture, given as the intent's data, and shares it with the app the user picks.
 */
public class Photoshare extends Activity implements View.OnClickListener {

    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshare);
        imageUri = getIntent().getData();

        ((ImageView) findViewById(R.id.share_image)).setImageURI(imageUri);
        // The caller hands no data when the picture could not be written, so nothing is shared.
        ((TextView) findViewById(R.id.saved_folder)).setText(imageUri == null
                ? "Image could not be saved" : "Saved in " + getIntent().getStringExtra("foldername"));
        // onClick runs only while the button is enabled, so imageUri is never null there.
        findViewById(R.id.share_button).setEnabled(imageUri != null);
        findViewById(R.id.share_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The type is always JPEG, whatever file the Uri points to.
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The chooser asks the user to pick an app each time, even if one is set as default.
        startActivity(Intent.createChooser(share, "Share via"));
    }
}
