/*
 * Holds one of two targets, a ProviderClient or a ProviderHandle, chosen by which constructor is
 * called. The other field stays null.
 */
package unnamed;

public class TargetHolder {
    // 主要目标
    public ProviderClient primaryTarget;
    // 备用目标
    public ProviderHandle alternateTarget;

    // 构造函数，设置主要目标
    public TargetHolder(ProviderClient target) {
        this.primaryTarget = target;
    }

    // 构造函数，设置备用目标
    public TargetHolder(ProviderHandle target) {
        this.alternateTarget = target;
    }
}
