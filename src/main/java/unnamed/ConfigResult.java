package unnamed;

// An object a ConfigParser makes from a configuration string
public interface ConfigResult {
}
