package unnamed;

import java.util.UUID;

// Unique ids of bidding requests
public class RequestIdGenerator {
    public static String next() {
        return UUID.randomUUID().toString();
    }
}
