/*
 * Callback that reports a button click together with the position it came from.
 */
package unnamed;

public interface ButtonClickListener {
    void onButtonClick(int position);
}
