package unnamed;

/**
 * 回调接口
 */
public interface StringCallback {
    /**
     * 回调方法
     * @param param 参数
     */
    void call(String param);
}
