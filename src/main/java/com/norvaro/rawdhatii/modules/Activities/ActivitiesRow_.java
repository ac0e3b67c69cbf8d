package com.norvaro.rawdhatii.modules.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvaro.rawdhatii.R;

import j.a.a.c.c_2;

/**
 * Row view that fills image, title and status from the row layout for ActivityRowView.bind.
 */
public final class ActivitiesRow_ extends ActivityRowView implements j.a.a.c.a, j.a.a.c.b_2 {
    private boolean injected = false;
    private final c_2 viewInjector = new c_2();

    public ActivitiesRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Makes viewInjector current only for the c_2.b call, then restores the previous injector.
     */
    private void init_() {
        c_2 previousViewInjector = c_2.c(viewInjector);
        c_2.b(this);
        c_2.c(previousViewInjector);
    }

    @Override
    public <T extends View> T h(int id) {
        return findViewById(id);
    }

    @Override
    public void l(j.a.a.c.a finder) {
        image = (SimpleDraweeView) finder.h(R.id.image);
        title = (TextView) finder.h(R.id.tvTitle);
        status = (TextView) finder.h(R.id.tvStatus);
    }

    /**
     * The injected flag keeps view binding to the first onFinishInflate, and binding runs before
     * the superclass callback.
     */
    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
