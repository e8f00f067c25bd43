/*
 * Formats a Thread as "Thread: " followed by its name.
 */
package unnamed;

public class ThreadNameFormatter implements ErrorFormatter {
    public ThreadNameFormatter() {}

    @Override
    public String format(Object obj) {
        // A non-Thread argument throws ClassCastException, and null throws NullPointerException.
        return new StringBuffer().append("Thread: ").append(((Thread) obj).getName()).toString();
    }
}
