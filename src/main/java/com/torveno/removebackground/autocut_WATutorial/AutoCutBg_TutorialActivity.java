/*
 * Shows a fixed list of seven tutorial steps in a vertical list. onCreate builds one
 * AutoCutBg_TutorialModel per step, setting only its hint text, then hands the list to
 * AutoCutBg_Tutorial_selected. That adapter binds each step's text and picture, and it reacts to
 * taps on the picture.
 */
package com.torveno.removebackground.autocut_WATutorial;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCutBg_TutorialActivity extends AutoCutBg_BaseActivity {

    /**
     * Vertical linear layout manager, attached to packRecyclerView at the end of onCreate after
     * its orientation is set.
     */
    private LinearLayoutManager packLayoutManager;
    List<AutoCutBg_TutorialModel> tutorialModels;
    AutoCutBg_Tutorial_selected tutorial_selected;
    RecyclerView packRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intro layout must contain a RecyclerView with id rv, which is looked up below.
        // Otherwise findViewById returns null and the setAdapter call throws.
        setContentView(R.layout.intro);

        // List order is display order because the adapter binds index 0 to the first row. The
        // third entry (index 2) is therefore the one whose picture opens a store page when tapped.
        tutorialModels = new ArrayList<>();
        AutoCutBg_TutorialModel tutorial_modle1 = new AutoCutBg_TutorialModel();
        tutorial_modle1.setHind("Step 1: Erase Your Picture");
        tutorialModels.add(tutorial_modle1);

        AutoCutBg_TutorialModel tutorial_modle2 = new AutoCutBg_TutorialModel();
        tutorial_modle2.setHind("Step 2: After Cut Photo Select Create WASticker then Save Sticker");
        tutorialModels.add(tutorial_modle2);

        AutoCutBg_TutorialModel tutorial_modle3 = new AutoCutBg_TutorialModel();
        tutorial_modle3.setHind("Step 3: Inastall Personal stickers for WhatsApp");
        tutorialModels.add(tutorial_modle3);

        AutoCutBg_TutorialModel tutorial_modle4 = new AutoCutBg_TutorialModel();
        tutorial_modle4.setHind("Step 4: Click on CREATE YOUR OWN STICKER PACK");
        tutorialModels.add(tutorial_modle4);

        AutoCutBg_TutorialModel tutorial_modle5 = new AutoCutBg_TutorialModel();
        tutorial_modle5.setHind("Step 5: Show list of all png image which is stored in your device. clikc on it");
        tutorialModels.add(tutorial_modle5);

        AutoCutBg_TutorialModel tutorial_modle6 = new AutoCutBg_TutorialModel();
        tutorial_modle6.setHind("Step 6: Select More then 3 or less then 30 images for a single pack to create sticker");
        tutorialModels.add(tutorial_modle6);

        AutoCutBg_TutorialModel tutorial_modle7 = new AutoCutBg_TutorialModel();
        tutorial_modle7.setHind("step 7: you can find your created sticker pack at just below CREATE YOUR OWN STICKER PACK and click pluse + icon to add in whatsapp");
        tutorialModels.add(tutorial_modle7);

        packRecyclerView = findViewById(R.id.rv);
        // The adapter keeps this same list object rather than a copy.
        tutorial_selected = new AutoCutBg_Tutorial_selected(this,
                tutorialModels);
        packRecyclerView.setAdapter(tutorial_selected);
        packLayoutManager = new LinearLayoutManager(this);
        packLayoutManager.setOrientation(RecyclerView.VERTICAL);
        packRecyclerView.setLayoutManager(packLayoutManager);


    }
}
