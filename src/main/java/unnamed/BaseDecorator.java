package unnamed;

/** Base of the decorators: keeps the object being decorated. */
public abstract class BaseDecorator {
    public final Object target;

    public BaseDecorator(Object target) {
        this.target = target;
    }
}
