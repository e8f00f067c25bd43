package unnamed;

/**
 * 加载更多尾部
 */
public interface ItemHolder extends RefreshComponent {
}
