/*
 * Specialises BaseItem to string data. Each constructor passes its type and data straight to the
 * base class.
 */
package unnamed;

public class StringBasedItem extends BaseItem<String> {
    public static final int TYPE_DEFAULT = 0;

    public StringBasedItem() {
        super();
    }

    public StringBasedItem(int type) {
        super(type);
    }

    public StringBasedItem(int type, String data) {
        super(type, data);
    }
}
