package com.dratalor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import me.tangke.slidemenu.SlideMenu;

/**
 * Activity whose content view is a SlideMenu. Subclasses do their setup in onContentChanged(),
 * which setContentView(slideMenu) in onCreate triggers, and call setSlideRole there: the first
 * layout becomes the content, the next one the right-hand panel.
 */
public class BaseSlideMenuActivity extends Activity {
    private SlideMenu mSlideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlideMenu = new SlideMenu(this);
        setContentView(mSlideMenu);
    }

    /** Inflates layoutRes into the SlideMenu: content on the first call, right panel after. */
    public void setSlideRole(int layoutRes) {
        View view = getLayoutInflater().inflate(layoutRes, mSlideMenu, false);
        if (mSlideMenu.getChildCount() == 0) {
            mSlideMenu.setContent(view);
        } else {
            mSlideMenu.setSecondaryContent(view);
        }
    }

    public SlideMenu getSlideMenu() {
        return mSlideMenu;
    }
}
