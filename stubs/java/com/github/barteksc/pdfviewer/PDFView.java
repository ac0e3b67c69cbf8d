/*
 * Stand-in for AndroidPdfViewer's PDFView (a renderer, not rebuilt here): it loads the document
 * through the PdfiumCore stand-in, shows the current page number and page count as text, and
 * reports loading and the page to its listeners. It draws no page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends TextView {
    private PdfiumCore document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return document == null ? new ArrayList<>() : document.getTableOfContents();
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            try {
                // The URI's path is opened as a plain file and loading happens synchronously,
                // while the library reads content URIs too, loads in the background and uses
                // spacing and annotation rendering when drawing.
                document = new PdfiumCore(new File(uri.getPath()));
            } catch (IOException e) {
                document = null;
                setText(e.getMessage());
                return;
            }
            setText((defaultPage + 1) + " / " + document.getPageCount());
            if (onLoad != null) {
                onLoad.loadComplete(document.getPageCount());
            }
            if (onPageChange != null) {
                onPageChange.onPageChanged(defaultPage, document.getPageCount());
            }
        }
    }
}
