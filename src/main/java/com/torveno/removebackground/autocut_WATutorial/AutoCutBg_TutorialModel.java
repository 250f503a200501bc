/*
 * Plain holder for one tutorial step: a text hint and an int that the adapter passes to Glide as a
 * drawable resource, each with a getter and setter.
 */
package com.torveno.removebackground.autocut_WATutorial;

public class AutoCutBg_TutorialModel {
    String hind;
    int drawable;

    public AutoCutBg_TutorialModel() {
    }


    public String getHind() {
        return hind;
    }

    public void setHind(String hind) {
        this.hind = hind;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

}
