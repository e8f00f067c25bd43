package unnamed;

// The accounts bound to the user: the bound account's name and the profile names to show
public class UserBindInfo {
    public String bindName;
    public String nickName;
    public String altName;
    public String bindId;
    public String avatarUrl;
    public String fallbackAvatar;
}
