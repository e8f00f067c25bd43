package unnamed;

/**
 * 自定义日志过滤器
 */
public interface LogFilter {

    /**
     * 是否接收日志
     */
    boolean accept(CloudMessage message);
}
