package unnamed;

// A one-time configuration request: where it goes, its tag, and the resource it asks for
public class ConfigRequestParams {
    public String url;
    public String tag;
    public String resId;
    public String cityId;
    public String reserve;

    @Override
    public String toString() {
        return url + " " + tag + " " + resId + " " + cityId + " " + reserve;
    }
}
