package unnamed;

/** Turns a log argument into text. */
public interface ObjectFormatter {

    String format(Object data);
}
