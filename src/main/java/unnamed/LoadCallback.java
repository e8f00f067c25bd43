package unnamed;

public interface LoadCallback {

    void success();

    void error();
}
