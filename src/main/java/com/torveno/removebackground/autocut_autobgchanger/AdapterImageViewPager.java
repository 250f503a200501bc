/*
 * Pager adapter with three fixed pages, each a fragment built in getItem. The font listener is
 * static and shared by every instance, and the last setFontListener call wins. Code can forward a
 * font change through invokeListenerCall without holding the adapter.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AdapterImageViewPager extends FragmentPagerAdapter {
    private Context _context;
    public static int totalPage = 3;
    static AutoCutBg_OnFontSelection fontListener;

    public AdapterImageViewPager(Context context, FragmentManager fm) {
        super(fm);
        this._context = context;
    }

    public void setFontListener(AutoCutBg_OnFontSelection listener) {
        fontListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 build a fragment. getCount reports totalPage, which starts at 3.
        switch (position) {
            case 0:
                return new AutoCutBg_MyOneFragment();
            case 1:
                return new AutoCutBg_MyTwoFragment();
            case 2:
                return new AutoCutBg_MyThreeFragment();
            default:
                return null;
        }
    }

    /**
     * Does nothing until some instance has set a listener.
     */
    public static void invokeListenerCall(String text) {
        if (fontListener != null) {
            fontListener.onFontChange(text);
        }
    }

    @Override
    public int getCount() {
        return totalPage;
    }

}
