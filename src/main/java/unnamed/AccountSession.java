package unnamed;

// A signed-in third-party account (WeChat): its ids, token and profile
public class AccountSession {
    public String openId;
    public String unionId;
    public String userId;
    public String nickname;
    public String headImgUrl;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String language;
    public String token;
    public String expireTime;
}
