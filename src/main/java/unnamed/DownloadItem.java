package unnamed;

/** One file to download: where it comes from, the name it is saved under and whether it goes without notifying the user. */
public class DownloadItem {
    private String url;
    private String fileName;
    private boolean silent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
