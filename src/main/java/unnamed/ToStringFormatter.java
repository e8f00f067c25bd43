package unnamed;

/** Turns a log argument into text. */
public interface ToStringFormatter {

    String format(Object data);
}
