package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 广告参数生成器
 */
public interface AdParamBuilder {

    /**
     * 根据广告参数构建参数字符串
     *
     * @param adParams 广告参数键值对
     * @return 拼接后的广告参数字符串
     */
    String buildParams(@NonNull Map<String, String> adParams);

    /**
     * Keys expected in the map passed to buildParams.
     */
    interface ParamKeys {
        // 场景广告ID
        String SCENE_AD_ID = "sceneAdId";
        // ecpm 价格
        String ECPM = "ecpm";
        // 广告位ID
        String POSITION_ID = "positionId";
        // session ID
        String SESSION_ID = "sessionId";
        // 广告源ID
        String AD_SOURCE_ID = "adSourceId";
    }
}
