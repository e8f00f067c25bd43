package unnamed;

/** The signed-in user as stored on the device. */
public class UserInfo {
    public String userId;
    public String token;
    /** When the account was made (ms). */
    public long createTime;
}
