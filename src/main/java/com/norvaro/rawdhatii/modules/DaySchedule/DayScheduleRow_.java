/*
 * Binds a schedule row's title, start-time and end-time views once its layout has been inflated.
 * The constructor only registers the row with annotationHelper; the view lookups run on the first
 * onFinishInflate.
 */
package com.norvaro.rawdhatii.modules.DaySchedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvaro.rawdhatii.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DayScheduleRow_
    extends DayScheduleRow
    implements HasViews, OnViewChangedListener
{

    private boolean injected = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public DayScheduleRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectAnnotations();
    }

    /**
     * The shared notifier is swapped only for the registration, so this row's listener lands in
     * its own helper and the previous notifier is restored.
     */
    private void injectAnnotations() {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleView = finder.internalFindViewById(R.id.tv_title);
        startTimeView = finder.internalFindViewById(R.id.startTime);
        endTimeView = finder.internalFindViewById(R.id.endTime);
    }

    @Override
    public void onFinishInflate() {
        // The injected flag makes binding happen only once, even if onFinishInflate runs again; it
        // runs before super, so the fields are already set when super.onFinishInflate executes.
        if (!injected) {
            injected = true;
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
