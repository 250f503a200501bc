/*
 * Composes an edit canvas from a background view, the cut-out and a text view, and adds more views
 * as stickers, each moved by its own multi-touch listener. The cut-out is a copy of the static
 * bitmap left by AutoCutBg_BorderFeatherActivity. Backgrounds come from bundled drawables, .jpg
 * files in the files directory, a colour grid, or a path that MoreBGActivity returns. Stickers
 * come from bundled drawables or from URLs reported through the GetSnapListenerData callbacks. All
 * five panels are built in onCreate, and tabs only toggle their visibility. Done reads the
 * canvas's laid-out size, so it needs the canvas measured first.
 */
package com.torveno.removebackground.autocut_new_flow_bg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_WASticker.adapter.AutoCutBg_BackgroundCategoryAdapter;
import com.torveno.removebackground.autocut_WASticker.rsttouch.OnClickCallback;
import com.torveno.removebackground.autocut_WASticker.utils.Constants;
import com.torveno.removebackground.autocut_autobgchanger.AdapterColorList;
import com.torveno.removebackground.autocut_autobgchanger.AdapterImageViewPager;
import com.torveno.removebackground.autocut_autobgchanger.AdapterStickerRes;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_BorderFeatherActivity;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_FilterImageview;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_ImageUtils;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_MultiTouchListener;
import com.torveno.removebackground.autocut_autobgchanger.AutoCutBg_OnFontSelection;
import com.torveno.removebackground.autocut_filter.ApplyFilterActivity;
import com.torveno.removebackground.autocut_model.BackgroundImage;
import com.torveno.removebackground.autocut_more_bg.MoreBGActivity;
import com.torveno.removebackground.autocut_stickerOL.GetSnapListenerData;
import com.torveno.removebackground.autocut_stickerOL.StickerFragment;
import com.torveno.removebackground.autocut_stickerOL.StickerFragmentMore;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The background editor: the cut-out over a background on a square canvas, with stickers and a
 * text, each movable. Each tab shows one panel. Done hands the canvas to ApplyFilterActivity.
 */
public class SetBGActivity extends AppCompatActivity implements AutoCutBg_OnFontSelection, GetSnapListenerData {

    /**
     * Request code for MoreBGActivity; onActivityResult acts only on results with this code.
     */
    private static final int MORE_BG = 10;
    /**
     * Bundled backgrounds take adapter positions 0 to 2 of the background list, and downloaded
     * files follow them, so adapter position 3 is downloaded.get(0).
     */
    static final int[] BACKGROUNDS = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};
    /**
     * Bundled sticker drawables; AdapterStickerRes reports the tapped icon's id, which becomes the
     * image of a new sticker view.
     */
    static final int[] STICKERS = {R.drawable.st_1, R.drawable.st_2, R.drawable.st_3, R.drawable.st_4, R.drawable.st_5, R.drawable.st_6};

    FrameLayout canvasLayout;
    ImageView bgImg;
    AutoCutBg_FilterImageview cutoutImg;
    TextView textSticker;
    /**
     * Taken from the "iscreated" extra and only passed on to MoreBGActivity.
     */
    boolean isCreated;
    /**
     * tabIds and panelIds are parallel: tab i shows panel i, so the two arrays must keep the same
     * order and length. The colour grid is a panel by itself.
     */
    final int[] tabIds = {R.id.tab_background, R.id.tab_color, R.id.tab_sticker, R.id.tab_text, R.id.tab_adjust};
    final int[] panelIds = {R.id.panel_background, R.id.color_grid, R.id.panel_sticker, R.id.panel_text, R.id.panel_adjust};

    /**
     * Looks up the canvas views, loads the initial background and the cut-out, builds every panel,
     * then shows the background panel and wires Back and Done.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bg);
        // Defaults to true when the extra is absent.
        isCreated = getIntent().getBooleanExtra("iscreated", true);
        canvasLayout = findViewById(R.id.canvas);
        bgImg = findViewById(R.id.bg_img);
        cutoutImg = findViewById(R.id.cutout_img);
        textSticker = findViewById(R.id.text_sticker);
        // setBackgroundFile skips a null path, so an intent without "imageURL" keeps the layout's
        // own background.
        setBackgroundFile(getIntent().getStringExtra("imageURL"));
        // copy gives the view its own mutable ARGB_8888 bitmap, separate from the static one. When
        // the static is null the view keeps what the layout gives it.
        if (AutoCutBg_BorderFeatherActivity.bitmap != null) {
            cutoutImg.setOrgBit(AutoCutBg_BorderFeatherActivity.bitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
        // Each view gets its own listener instance.
        cutoutImg.setOnTouchListener(new AutoCutBg_MultiTouchListener().enableRotation(true));
        textSticker.setOnTouchListener(new AutoCutBg_MultiTouchListener().enableRotation(true));

        for (int i = 0; i < tabIds.length; i++) {
            // Final copy of the loop index so each anonymous listener captures its own panel
            // number.
            final int panel = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPanel(panel);
                }
            });
        }
        // The panels are built before showPanel(0), so at start only the background panel is
        // visible.
        initBackgrounds();
        initColors();
        initStickers();
        initText();
        initAdjust();
        showPanel(0);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createBitmap throws IllegalArgumentException for a zero width or height, so this
                // works only after the canvas has been laid out.
                Bitmap result = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
                // draw paints the background, the cut-out, the text and every added sticker with
                // their current translation, scale and rotation.
                canvasLayout.draw(new Canvas(result));
                // The result reaches ApplyFilterActivity through this static field, not through
                // the intent.
                Constants.bitmapMain = result;
                startActivity(new Intent(SetBGActivity.this, ApplyFilterActivity.class));
            }
        });
    }

    /**
     * Shows the panel at index and hides every other one; an index outside 0 to 4 hides them all.
     */
    void showPanel(int index) {
        for (int i = 0; i < panelIds.length; i++) {
            findViewById(panelIds[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Turns a file path into a file URI; with a null path the current image stays.
     */
    void setBackgroundFile(String path) {
        if (path != null) {
            bgImg.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    /**
     * The bundled backgrounds, then those already downloaded into the files directory.
     */
    void initBackgrounds() {
        // Collected once, when the panel is built, so .jpg files saved later are listed only after
        // the activity is created again.
        final ArrayList<Uri> downloaded = new ArrayList<>();
        // listFiles returns null when the directory cannot be read, so the null check leaves the
        // list empty in that case.
        File[] files = getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix match is case-sensitive, so a file such as note.png is skipped.
                if (file.getName().endsWith(".jpg")) {
                    downloaded.add(Uri.fromFile(file));
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_background);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        AutoCutBg_BackgroundCategoryAdapter adapter = new AutoCutBg_BackgroundCategoryAdapter(this, BACKGROUNDS, downloaded);
        adapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(ArrayList<String> list, Integer position, String text, Activity activity) {
                // Maps a position in the combined list: with three bundled images, position 1 sets
                // bg_2 and position 3 sets the first downloaded file.
                if (position < BACKGROUNDS.length) {
                    bgImg.setImageResource(BACKGROUNDS[position]);
                } else {
                    bgImg.setImageURI(downloaded.get(position - BACKGROUNDS.length));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_more_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetBGActivity.this, MoreBGActivity.class);
                intent.putExtra("isFromSet", true);
                intent.putExtra("iscreated", isCreated);
                // The picked path comes back in onActivityResult under MORE_BG.
                startActivityForResult(intent, MORE_BG);
            }
        });
    }

    void initColors() {
        GridView gridView = findViewById(R.id.color_grid);
        // Swatches come from the R.array.bg_colors string array.
        final AdapterColorList adapter = new AdapterColorList(this, getResources().getStringArray(R.array.bg_colors));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the image first lets the colour, set as the view's background, show
                // through. getItem returns the colour boxed as an Integer.
                bgImg.setImageDrawable(null);
                bgImg.setBackgroundColor((Integer) adapter.getItem(position));
            }
        });
    }

    void initStickers() {
        RecyclerView recyclerView = findViewById(R.id.rv_sticker);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        AdapterStickerRes adapter = new AdapterStickerRes(this, STICKERS);
        adapter.setListner(new AdapterStickerRes.OnItemClickListener() {
            @Override
            public void onImageClick(int position, int iconId) {
                // Each tap adds another view, and earlier stickers stay on the canvas.
                addSticker().setImageResource(iconId);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace swaps out any fragment already in sticker_container. No back-stack entry
                // is added here, unlike the See more fragment in onSnapFilter.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.sticker_container, StickerFragment.newInstance())
                        .commit();
            }
        });
    }

    /**
     * A new movable sticker view in the middle of the canvas.
     */
    ImageView addSticker() {
        ImageView sticker = new ImageView(this);
        // A 100dp square, centred in the canvas.
        int size = AutoCutBg_ImageUtils.dpToPx(this, 100);
        // Added after the existing children, so the sticker draws above the background, the
        // cut-out and the text.
        canvasLayout.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        sticker.setOnTouchListener(new AutoCutBg_MultiTouchListener().enableRotation(true));
        return sticker;
    }

    void initText() {
        ((EditText) findViewById(R.id.edit_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the field on every change, so clearing the field also clears the canvas
                // text.
                textSticker.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        AdapterImageViewPager pagerAdapter = new AdapterImageViewPager(this, getSupportFragmentManager());
        // Font taps from the pager's pages come back here through onFontChange.
        pagerAdapter.setFontListener(this);
        ((ViewPager) findViewById(R.id.font_pager)).setAdapter(pagerAdapter);
    }

    void initAdjust() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One listener serves all three bars, and any bar that is not brightness or
                // contrast counts as saturation. Values are applied only when a touch is released,
                // not while dragging.
                int id = seekBar.getId();
                if (id == R.id.seek_brightness) {
                    cutoutImg.setBrSeekVal(seekBar.getProgress());
                } else if (id == R.id.seek_contrast) {
                    cutoutImg.setCoSeekVal(seekBar.getProgress());
                } else {
                    cutoutImg.setSaSeekVal(seekBar.getProgress());
                }
                // Applied after storing the new value, so brightness, contrast and saturation
                // combine on the cut-out.
                cutoutImg.applyFilters();
            }
        };
        ((SeekBar) findViewById(R.id.seek_brightness)).setOnSeekBarChangeListener(listener);
        ((SeekBar) findViewById(R.id.seek_contrast)).setOnSeekBarChangeListener(listener);
        ((SeekBar) findViewById(R.id.seek_saturation)).setOnSeekBarChangeListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the background unchanged; the path is read
        // from the "result" extra.
        if (requestCode == MORE_BG && resultCode == RESULT_OK && data != null) {
            setBackgroundFile(data.getStringExtra("result"));
        }
    }

    @Override
    public void onFontChange(String font) {
        // createFromAsset throws a RuntimeException for a font path that is not an asset; the
        // catch turns that into the default typeface.
        try {
            textSticker.setTypeface(Typeface.createFromAsset(getAssets(), font));
        } catch (RuntimeException e) {
            // The first entry of each page is the default font, which is no asset.
            textSticker.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Opens one category's full list in sticker_container. The back-stack entry means Back returns
     * to the earlier sticker view; position is not used.
     */
    @Override
    public void onSnapFilter(ArrayList<BackgroundImage> categoryList, int position) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sticker_container, StickerFragmentMore.newInstance(categoryList))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Glide loads the sticker URL into a new centred sticker view; position and requestCode are
     * ignored.
     */
    @Override
    public void onSnapFilter(int position, int requestCode, String url) {
        Glide.with(this).load(url).into(addSticker());
    }
}
