/*
 * Formats a Throwable as its stack trace text; other objects fail the cast.
 */
package unnamed;

public class ThrowableFormatter implements ErrorFormatter {

    @Override
    public String format(Object data) {
        return StreamUtils.stackTraceToString((Throwable) data);
    }
}
