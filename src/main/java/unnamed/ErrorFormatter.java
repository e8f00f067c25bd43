package unnamed;

/** Turns a log argument into text. */
public interface ErrorFormatter {

    String format(Object data);
}
