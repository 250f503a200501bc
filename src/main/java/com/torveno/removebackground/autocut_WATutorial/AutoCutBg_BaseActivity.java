package com.torveno.removebackground.autocut_WATutorial;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the tutorial screens.
 */
public class AutoCutBg_BaseActivity extends AppCompatActivity {
}
