package unnamed;

// Network settings handed to the user service
public class NetConfig {
}
