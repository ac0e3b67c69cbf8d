/*
 * Binds the enrichment row's two root layouts, two images and two type icons to inherited fields
 * once the row's layout is inflated. The constructor registers the row with its own notifier.
 * onFinishInflate fires that notifier a single time, guarded by injected, and onViewChanged then
 * looks up the six views.
 */
package com.norvaro.rawdhatii.modules.Enrichment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvaro.rawdhatii.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnrichmentRow_ extends EnrichmentItemView implements HasViews, OnViewChangedListener {
    private boolean injected = false;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public EnrichmentRow_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    private void initViews() {
        // The swap makes the registration land on this row's viewInjector; restoring the previous
        // notifier right after leaves other views' registration untouched.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view has a full and a regular variant; an id absent from the inflated layout leaves
        // its field null.
        this.firstLayout = hasViews.internalFindViewById(R.id.rootViewFull);
        this.secondLayout = hasViews.internalFindViewById(R.id.rootView);
        this.firstImage = hasViews.internalFindViewById(R.id.imageFull);
        this.secondImage = hasViews.internalFindViewById(R.id.image);
        this.firstTypeIcon = hasViews.internalFindViewById(R.id.ivTypeFull);
        this.secondTypeIcon = hasViews.internalFindViewById(R.id.ivType);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits the lookup to the first onFinishInflate. The lookup runs before the
        // parent's onFinishInflate, so the fields are set when that runs.
        if (!this.injected) {
            this.injected = true;
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
