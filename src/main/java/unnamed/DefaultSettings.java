/*
 * Supplies fixed SettingsProvider defaults: the AppConstants long value and an empty string.
 */
package unnamed;

public class DefaultSettings implements SettingsProvider {
    @Override
    public long getDefaultValue() {
        return AppConstants.DEFAULT_VALUE;
    }

    @Override
    public String getEmptyString() {
        return "";
    }
}
