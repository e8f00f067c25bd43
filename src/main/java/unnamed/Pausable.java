/*
 * Lets an owner ask whether an object can pause, then drive it through onPause and onResume.
 */
package unnamed;

public interface Pausable {

    /**
     * @return 是否可以暂停
     */
    boolean canPause();

    void onResume();

    void onPause();
}
