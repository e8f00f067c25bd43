package unnamed;

// An ad error: its code and message
public class AdError {
    private final int code;
    private final String name;

    public AdError(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return code + " " + name;
    }
}
