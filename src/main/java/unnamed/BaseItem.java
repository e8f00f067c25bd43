package unnamed;

/** A list item: its view type and its data. */
public class BaseItem<T> {

    public int type;
    public T data;

    public BaseItem() {
    }

    public BaseItem(int type) {
        this.type = type;
    }

    public BaseItem(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
