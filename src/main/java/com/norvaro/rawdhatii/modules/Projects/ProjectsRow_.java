package com.norvaro.rawdhatii.modules.Projects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.rawdhatii.R;

import j.a.a.c.c_2;

public final class ProjectsRow_ extends ActivityRowView
        implements j.a.a.c.a, j.a.a.c.b_2 {

	private boolean viewInjected = false;
	private final c_2 injector = new c_2();
	public ProjectsRow_(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInjection();
	}
	private void initInjection() {
		final c_2 previousInjector = c_2.c(injector);
		c_2.b(this);
		c_2.c(previousInjector);
	}
	@Override
	public <T extends View> T h(int id) {
		return findViewById(id);
	}
	@Override
	public void l(j.a.a.c.a finder) {
		statusIcon = ((ImageView) finder.h(R.id.bgImage));
		titleView = ((TextView) finder.h(R.id.tv_title));
	}
	// views are injected only on the first call
	@Override
	public void onFinishInflate() {
		if (!viewInjected) {
			viewInjected = true;
			injector.a(this);
		}
		super.onFinishInflate();
	}
}
