package unnamed;

import java.io.File;

/** How a web view's resources are kept. */
public final class WebViewConfig {

    public static final class Builder {
        private final File cacheDir;

        public Builder(File cacheDir) {
            this.cacheDir = cacheDir;
        }

        public WebResourceHandler buildHandler() {
            return new CacheWebResourceHandler(cacheDir);
        }
    }

    private WebViewConfig() {
    }
}
