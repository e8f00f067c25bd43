package unnamed;

/**
 * 回调，用于向外部返回一个布尔类型的结果
 */
public interface BooleanCallback {
    /**
     * 回调
     *
     * @param result 结果
     */
    void onResult(boolean result);
}
