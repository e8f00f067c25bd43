package unnamed;

public interface SettingsProvider {

    long getDefaultValue();

    String getEmptyString();
}
