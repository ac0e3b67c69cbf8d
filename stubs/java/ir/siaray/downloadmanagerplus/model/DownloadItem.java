/* Stand-in for DownloadManagerPlus (library not served): one download, named by its token. */
package ir.siaray.downloadmanagerplus.model;

public class DownloadItem {
    private String token;
    private String uri;
    private String title;
    private String description;
    private String localFilePath;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }
}
