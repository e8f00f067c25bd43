package unnamed;

public abstract class BaseDataSource {
    public long value;
}
