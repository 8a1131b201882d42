// Stand-in for me.tangke.slidemenu.SlideMenu (SlideMenu library), written from its caller
// com.dratalor.bus.BusGetSearchScreen via com.dratalor.BaseSlideMenuActivity: a FrameLayout with a
// content view and a right-hand secondary panel that slides in over the content, taking 80% of
// the width from the right. findViewById (inherited) finds views in both.
package me.tangke.slidemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlideMenu extends FrameLayout {
    private static final long DURATION = 250;
    private View content;
    private View secondary;
    private boolean open;

    public SlideMenu(Context context) {
        super(context);
    }

    public void setContent(View view) {
        if (content != null)
            removeView(content);
        content = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The right-hand panel; hidden until open(). */
    public void setSecondaryContent(View view) {
        if (secondary != null)
            removeView(secondary);
        secondary = view;
        view.setClickable(true); // touches on the panel do not reach the content below
        view.setVisibility(open ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public boolean isOpen() {
        return open;
    }

    /** Shows the right-hand panel (the only secondary panel here); animated if animate. */
    public void open(boolean right, boolean animate) {
        if (open || secondary == null)
            return;
        open = true;
        secondary.animate().cancel();
        secondary.setVisibility(VISIBLE);
        secondary.bringToFront();
        int width = secondary.getWidth() > 0 ? secondary.getWidth() : getWidth() * 4 / 5;
        if (animate && width > 0) {
            secondary.setTranslationX(width);
            secondary.animate().translationX(0).setDuration(DURATION);
        } else {
            secondary.setTranslationX(0);
        }
    }

    public void close(boolean animate) {
        if (!open || secondary == null)
            return;
        open = false;
        final View panel = secondary;
        panel.animate().cancel();
        if (animate && panel.getWidth() > 0) {
            panel.animate().translationX(panel.getWidth()).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!open)
                        panel.setVisibility(GONE);
                }
            });
        } else {
            panel.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (secondary != null)
            secondary.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) * 4 / 5;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** A touch on the uncovered part of the content closes the open panel. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (open && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() < secondary.getLeft()) {
            close(true);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return open || super.onTouchEvent(ev);
    }
}
