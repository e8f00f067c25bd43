/*
 * Joins the frames of a stack trace array into one string, each frame preceded by toSub.
 */
package unnamed;

public class StackTraceFormatter implements ErrorFormatter {

    /**
     * The argument must be a StackTraceElement array or null, as any other type throws
     * ClassCastException; null or an empty array gives null.
     */
    @Override
    public String format(Object stackTrace) {

        // prefix written before every frame
        final String toSub = "";

        StackTraceElement[] elements = (StackTraceElement[]) stackTrace;
        StringBuilder stringBuilder = new StringBuilder(256);
        if (elements == null || elements.length == 0) {
            return null;
        }

        // A single frame is returned with no newline at all.
        if (elements.length == 1) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(toSub);
            stringBuilder.append(elements[0].toString());
            return stringBuilder.toString();
        }

        // Several frames start with a newline and are separated by newlines with none after the
        // last: frames f0, f1, f2 give newline, f0, newline, f1, newline, f2.
        for (int i = 0, length2 = elements.length; i < length2; i++) {
            if (i == 0) {
                stringBuilder.append("\n");
            }
            if (i != length2 - 1) {

                String rowData = elements[i].toString();
                stringBuilder.append(toSub);
                stringBuilder.append(rowData);
                stringBuilder.append("\n");
            } else {
                String rowData = elements[i].toString();
                stringBuilder.append(toSub);
                stringBuilder.append(rowData);
            }
        }
        return stringBuilder.toString();
    }
}
