/*
 * Callback, also a Provider, that receives one String through onText.
 */
package unnamed;

public interface TextCallback extends Provider{
    void onText(String text);

}
