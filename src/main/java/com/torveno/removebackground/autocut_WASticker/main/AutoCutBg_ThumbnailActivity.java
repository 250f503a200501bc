/*
 * Builds the sticker list once in onCreate, so a file saved while this screen is open shows only
 * when the screen is created again. The grid uses AdapterCutoutRes with three columns, and its
 * click listener forwards the tapped file to the share screen.
 */
package com.torveno.removebackground.autocut_WASticker.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_WATutorial.AutoCutBg_TutorialActivity;
import com.torveno.removebackground.autocut_autobgchanger.AdapterCutoutRes;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_NewShareActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The saved PNG stickers of DCIM/Auto Background Changer, newest first. A tap opens the share
 * screen with that file; the tutorial tells how to add them to WhatsApp.
 */
public class AutoCutBg_ThumbnailActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail);
        // listFiles returns null when the folder is missing or cannot be read, and the grid then
        // stays empty.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Auto Background Changer").listFiles();
        List<Uri> stickers = new ArrayList<>();
        if (files != null) {
            // The files are sorted before filtering, so the PNGs keep the sorted order. Comparing
            // b before a puts the larger lastModified first; for example, times 100 and 200 end up
            // as 200, 100.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                // Lower-casing makes the match ignore case, so STICKER.PNG is listed too; any
                // other name is skipped.
                if (file.getName().toLowerCase().endsWith(".png")) {
                    stickers.add(Uri.fromFile(file));
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_stickers);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        AdapterCutoutRes adapter = new AdapterCutoutRes(this, stickers);
        adapter.setListner(new AdapterCutoutRes.OnItemClickListener() {
            @Override
            public void onImageClick(int position, Uri imgUri) {
                Intent intent = new Intent(AutoCutBg_ThumbnailActivity.this, AutoCutBg_NewShareActivity.class);
                // For a file Uri, getPath is the plain file-system path, so the next screen gets a
                // path, not a Uri.
                intent.putExtra("path", imgUri.getPath());
                intent.putExtra("showTbg", true);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AutoCutBg_ThumbnailActivity.this, AutoCutBg_TutorialActivity.class));
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
