/*
 * Row view that fills ActivityRowView's icon and title fields once its layout has inflated. The
 * constructor briefly swaps in its own notifier to register this view. onFinishInflate then fires
 * that notifier once, which calls onViewChanged to look up bgImage and tv_title.
 */
package com.norvaro.rawdhatii.modules.Projects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.rawdhatii.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProjectsRow_ extends ActivityRowView
        implements HasViews, OnViewChangedListener {

	/**
	 * Keeps a second onFinishInflate from assigning the views again.
	 */
	private boolean viewInjected = false;
	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	public ProjectsRow_(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInjection();
	}
	private void initInjection() {
		final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The previous notifier is restored at once, so views registered later are unaffected.
		OnViewChangedNotifier.replaceNotifier(previousInjector);
	}
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}
	@Override
	public void onViewChanged(HasViews finder) {
		// statusIcon is bound to the bgImage view and titleView to tv_title.
		statusIcon = finder.internalFindViewById(R.id.bgImage);
		titleView = finder.internalFindViewById(R.id.tv_title);
	}
	// views are injected only on the first call
	@Override
	public void onFinishInflate() {
		if (!viewInjected) {
			viewInjected = true;
			injector.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
