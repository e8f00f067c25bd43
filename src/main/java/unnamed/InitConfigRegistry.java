/*
 * Process-wide record of which InitConfig objects have been marked initialized, keyed by the
 * config object in insertion order. markConfigInitialized stores true on the first call for a
 * config and returns Unit. Later calls for the same config leave the map unchanged and return the
 * stored Boolean. isConfigInitialized reports false for configs that were never marked.
 */
package unnamed;

import com.bytedance.applog.InitConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class InitConfigRegistry {

    public static final InitConfigRegistry INSTANCE = new InitConfigRegistry();

    public static final Map<InitConfig, Boolean> configStates = new LinkedHashMap<>();

    @JvmStatic
    @NotNull
    public static final Object markConfigInitialized(@NotNull InitConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        Map<InitConfig, Boolean> configs = configStates;
        Boolean flag = configs.get(config);
        Object result;
        if (flag == null) {
            configs.put(config, true);
            result = Unit.INSTANCE;
        } else {
            result = flag;
        }
        return result;
    }

    @JvmStatic
    public static final boolean isConfigInitialized(@NotNull InitConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        Boolean flag = configStates.get(config);
        return flag != null ? flag : false;
    }
}
