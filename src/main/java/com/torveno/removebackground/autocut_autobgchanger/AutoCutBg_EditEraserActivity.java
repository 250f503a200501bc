/*
 * onCreate takes the photo Uri from the intent data, records the original size, and decodes a
 * mutable ARGB copy at screen width. It must succeed before any listener is set. Touches are
 * mapped from view coordinates back to bitmap pixels and erased. The tile list only changes
 * curBgType and the background drawn behind the photo. The statics are set in onCreate and on
 * Done, so the next screen sees the erased picture only after Done is pressed.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;

/**
 * The erase step. The picked photo, resampled to the screen, is shown over the chosen tile; a
 * finger drag clears a round brush of its pixels. Done hands the result to
 * AutoCutBg_BorderFeatherActivity through the statics below.
 */
public class AutoCutBg_EditEraserActivity extends AppCompatActivity {

    public static Uri selectedImageUri;
    public static Bitmap bitmap;
    /**
     * The size of the photo as stored, before resampling; it can differ from workBitmap's size.
     */
    public static int orgBitWidth, orgBitHeight;
    /**
     * 1..6 for the tiles tbg..tbg5.
     */
    public static int curBgType = 1;

    /**
     * Indexed by curBgType - 1, so the order here must match types 1..6.
     */
    static final int[] TILES = {R.drawable.tbg, R.drawable.tbg1, R.drawable.tbg2, R.drawable.tbg3, R.drawable.tbg4, R.drawable.tbg5};

    private ImageView mainImg;
    private int brushRadius;
    /**
     * The picture being erased. Done hands a copy on, since the next screen recycles its bitmap.
     */
    private Bitmap workBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_eraser);
        mainImg = findViewById(R.id.main_img);
        // 12 dp in pixels, rounded; for example, 24 px at density 2.0.
        brushRadius = AutoCutBg_ImageUtils.dpToPx(this, 12);
        // Reset on each creation, so a new photo starts on the first tile whatever the last
        // session picked.
        curBgType = 1;
        selectedImageUri = getIntent().getData();
        try {
            BitmapFactory.Options dims = AutoCutBg_ImageUtils.getBitmapDims(selectedImageUri, this);
            orgBitWidth = dims.outWidth;
            orgBitHeight = dims.outHeight;
            // Scaled so that its longer side equals the screen width. The copy is mutable, which
            // setPixels in erase requires, and ARGB_8888 keeps an alpha channel for the erased
            // pixels.
            workBitmap = AutoCutBg_ImageUtils.getResampleImageBitmap(selectedImageUri, this,
                    getResources().getDisplayMetrics().widthPixels).copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            Toast.makeText(this, R.string.open_photo_error, Toast.LENGTH_LONG).show();
            finish();
            // The return skips the listeners below, which would otherwise run against a null
            // workBitmap.
            return;
        }
        mainImg.setImageBitmap(workBitmap);
        // Needs workBitmap set, because the tile is built at its size.
        showTile();
        mainImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The touch point in the bitmap's own pixels.
                float[] point = {event.getX(), event.getY()};
                // The image matrix holds the ImageView's fit and scale, and its inverse turns view
                // coordinates into bitmap pixels; for example, with only a scale of 2, a touch at
                // (100, 60) lands on pixel (50, 30).
                Matrix inverse = new Matrix();
                mainImg.getImageMatrix().invert(inverse);
                inverse.mapPoints(point);
                // Down and move events both erase; a point outside the bitmap is clipped or
                // ignored in erase.
                erase((int) point[0], (int) point[1]);
                mainImg.invalidate();
                // Returning true keeps the rest of the gesture's events coming to this listener.
                return true;
            }
        });

        RecyclerView tiles = findViewById(R.id.rv_tiles);
        tiles.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        AdapterRecyclerRes adapter = new AdapterRecyclerRes(this, TILES, false);
        adapter.setListner(new AdapterRecyclerRes.OnItemClickListener() {
            @Override
            public void onImageClick(int position, int iconId) {
                // Positions 0..5 become types 1..6.
                curBgType = position + 1;
                showTile();
            }
        });
        tiles.setAdapter(adapter);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy is taken when Done is pressed, so later erasing here does not change
                // what the next screen got; each press replaces the static.
                bitmap = workBitmap.copy(Bitmap.Config.ARGB_8888, true);
                startActivity(new Intent(AutoCutBg_EditEraserActivity.this, AutoCutBg_BorderFeatherActivity.class));
            }
        });
    }

    private void showTile() {
        // A new tiled bitmap is built at workBitmap's pixel size on every tile change.
        mainImg.setBackground(new BitmapDrawable(getResources(), AutoCutBg_ImageUtils.getTiledBitmap(this,
                TILES[curBgType - 1], workBitmap.getWidth(), workBitmap.getHeight())));
    }

    /**
     * Makes the pixels within brushRadius of (cx, cy) transparent.
     */
    void erase(int cx, int cy) {
        // The brush's bounding square, clipped to the bitmap; right and bottom are exclusive,
        // hence the + 1. For example, radius 24 at (10, 10) on a 100-wide bitmap gives left 0 and
        // right 35.
        int left = Math.max(0, cx - brushRadius);
        int top = Math.max(0, cy - brushRadius);
        int right = Math.min(workBitmap.getWidth(), cx + brushRadius + 1);
        int bottom = Math.min(workBitmap.getHeight(), cy + brushRadius + 1);
        // The box is empty when the point lies wholly outside; for example, cx = -30 with radius
        // 24 gives left 0 and right -5.
        if (left >= right || top >= bottom) {
            return;
        }
        int width = right - left;
        // Only this box is read and written, so one touch costs about (2r+1)^2 pixels, not the
        // whole bitmap.
        int[] pixels = new int[width * (bottom - top)];
        workBitmap.getPixels(pixels, 0, width, left, top, width, bottom - top);
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                // The test includes the circle's edge; writing 0 clears both alpha and colour,
                // leaving a fully transparent pixel.
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= brushRadius * brushRadius) {
                    pixels[(y - top) * width + x - left] = 0;
                }
            }
        }
        workBitmap.setPixels(pixels, 0, width, left, top, width, bottom - top);
    }
}
