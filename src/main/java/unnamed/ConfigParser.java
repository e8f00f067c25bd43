package unnamed;

/**
 * 解析字符串
 */
public abstract class ConfigParser {
    /**
     * 字符串反序列化成可用的对象
     */
    public abstract ConfigResult parse(String content) throws Exception;
}
