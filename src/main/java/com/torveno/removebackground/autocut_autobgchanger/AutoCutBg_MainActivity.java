/*
 * Entry screen of the cut-out flow. On create it asks for storage permission where needed. The
 * photo button opens the system chooser for any image, and onActivityResult forwards a picked Uri
 * to AutoCutBg_EditEraserActivity, which reads it in onCreate. The other buttons open the saved
 * work or the tutorial.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_WATutorial.AutoCutBg_TutorialActivity;

/**
 * The launcher: pick a photo to cut out, open the saved work, or read the tutorial.
 */
public class AutoCutBg_MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that tells the picker's result apart in onActivityResult.
     */
    private static final int PICK_IMAGE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_my_work).setOnClickListener(this);
        findViewById(R.id.btn_tutorial).setOnClickListener(this);
        // Saving into DCIM needs this permission up to Android 9.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request does not wait for an answer, and request code 1 has no handler here, so
            // the screen goes on either way.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_pick_photo) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.pick_photo)), PICK_IMAGE);
        } else if (id == R.id.btn_my_work) {
            startActivity(new Intent(this, AutoCutBg_GallerySaveActivity.class));
        } else if (id == R.id.btn_tutorial) {
            startActivity(new Intent(this, AutoCutBg_TutorialActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no Uri, opens nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, AutoCutBg_EditEraserActivity.class);
            // The Uri travels as the intent data, not as an extra, matching getIntent().getData()
            // in the eraser.
            intent.setData(data.getData());
            startActivity(intent);
        }
    }
}
