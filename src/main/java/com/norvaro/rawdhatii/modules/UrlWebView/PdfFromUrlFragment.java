/*
 * Takes a PDF address from the "pdfUrl" argument and hands it to PdfViewerFragment's loader once
 * the fragment's views exist. onCreate installs this fragment's notifier while it registers the
 * listener and reads the arguments. onViewCreated then fires the notifier, and onViewChanged binds
 * the PDF view and progress widgets from rootView before calling loadPdf. onDestroyView clears
 * those references, and the download callbacks in PdfViewerFragment check for that before touching
 * views.
 */
package com.norvaro.rawdhatii.modules.UrlWebView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.rawdhatii.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PdfFromUrlFragment extends com.norvaro.rawdhatii.modules.UrlWebView.PdfViewerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById returns null while it
     * is unset.
     */
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PdfFromUrlFragment() {
    }

    public static PdfFromUrlBuilder newBuilder() {
        return new PdfFromUrlBuilder();
    }

    /**
     * Called from onCreate before super.onCreate, so pdfUrl is in place before any view is made.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("pdfUrl")) {
                pdfUrl = args.getString("pdfUrl");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class supplies no view, the fragment's own layout is inflated without
        // attaching it to container, because the fragment manager attaches it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pdf_from_url, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these lets in-flight download callbacks see that the view is gone and skip their
        // UI updates.
        rootView = null;
        pdfView = null;
        progressBar = null;
        progressTitle = null;
        progressLayout = null;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pdfView = hasViews.internalFindViewById(R.id.ViewPdf);
        progressLayout = hasViews.internalFindViewById(R.id.progressLayout);
        progressBar = hasViews.internalFindViewById(R.id.progressHorizontal);
        progressTitle = hasViews.internalFindViewById(R.id.progressTitle);
        // Runs only after all four widgets are looked up, since downloadPdf returns early when
        // progressLayout is null.
        loadPdf();
    }

    public static class PdfFromUrlBuilder
        extends FragmentBuilder<PdfFromUrlBuilder, PdfViewerFragment>
    {

        public PdfViewerFragment build() {
            PdfFromUrlFragment fragment = new PdfFromUrlFragment();
            // The builder's args bundle becomes the fragment's arguments, so readArguments finds
            // "pdfUrl" when the fragment is created.
            fragment.setArguments(args);
            return fragment;
        }

        public PdfFromUrlBuilder pdfUrl(String pdfUrl) {
            args.putString("pdfUrl", pdfUrl);
            return this;
        }

    }

}
