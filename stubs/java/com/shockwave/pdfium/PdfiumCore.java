/*
 * Stand-in for PdfiumAndroid (library not served): reads a PDF file's page count and outline
 * with Apache PDFBox. It renders nothing.
 */
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PdfiumCore {
    private int pageCount;
    private final PdfDocument.Bookmark outline = new PdfDocument.Bookmark();

    /**
     * PdfiumAndroid builds PdfiumCore from a Context and opens documents with newDocument; this
     * constructor reads one file, so the getters here take no document.
     */
    public PdfiumCore(File file) throws IOException {
        try (PDDocument document = PDDocument.load(file)) {
            pageCount = document.getNumberOfPages();
            PDOutlineNode root = document.getDocumentCatalog().getDocumentOutline();
            if (root != null) {
                readOutline(document, root, outline.getChildren());
            }
        }
    }

    private static void readOutline(PDDocument document, PDOutlineNode node, List<PdfDocument.Bookmark> into) throws IOException {
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = item.getTitle();
            bookmark.pageIdx = item.findDestinationPage(document) == null ? 0
                    : document.getPages().indexOf(item.findDestinationPage(document));
            readOutline(document, item, bookmark.getChildren());
            into.add(bookmark);
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return outline.getChildren();
    }
}
