/*
 * Row view that fills the image, title and status fields of ActivityRowView from its own layout
 * once inflation finishes. The constructor registers the row with its own notifier, and
 * onFinishInflate fires that notifier once, so onViewChanged looks up the three views before bind
 * can use them.
 */
package com.norvaro.rawdhatii.modules.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvaro.rawdhatii.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivitiesRow_ extends ActivityRowView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second onFinishInflate call from repeating the lookup.
     */
    private boolean injected = false;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public ActivitiesRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Makes viewInjector current only for the registerOnViewChangedListener call, then restores the previous injector.
     */
    private void init_() {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        image = finder.internalFindViewById(R.id.image);
        title = finder.internalFindViewById(R.id.tvTitle);
        status = finder.internalFindViewById(R.id.tvStatus);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            // Fires before super.onFinishInflate, so the child views are already looked up when
            // the base call runs.
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
