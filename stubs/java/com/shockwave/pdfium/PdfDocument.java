/* Stand-in for PdfiumAndroid's document model (library not served): a document's outline. */
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only bookmarks, while the library's document class also carries document metadata.
 */
public class PdfDocument {
    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }
}
