/* Stand-in for DownloadManagerPlus (library not served): why a download failed or paused. */
package ir.siaray.downloadmanagerplus.enums;

public enum DownloadReason {
    UNKNOWN, FILE_ERROR, HTTP_DATA_ERROR, INSUFFICIENT_SPACE, WAITING_FOR_NETWORK
}
