package unnamed;

/**
 * 授权结果回调接口
 *
 */
public interface AuthListener {

    String platform = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 成功回调
     *
     * @param accountInfo  账号信息
     */
    void onSuccess(AccountSession accountInfo);

    /**
     * 取消回调
     */
    void onCancel();

    /**
     * 错误回调
     *
     * @param errorMsg 错误信息
     */
    void onError(String errorMsg);

}
