/*
 * A ViewPager whose swipe and key paging can be switched off. It starts switched off, and while
 * off, each input override returns false without passing the event on to ViewPager.
 */
package com.solmetia.satellite.finder.compass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled = false;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent keyEvent) {
        return pagingEnabled && super.executeKeyEvent(keyEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return pagingEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return pagingEnabled && super.onTouchEvent(motionEvent);
    }

    /**
     * Set paging mode enabled or disabled
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        // Affects only user input; pages can still be changed from code through setCurrentItem.
        this.pagingEnabled = pagingEnabled;
    }
}
