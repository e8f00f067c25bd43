/*
 * Decides which distribution channel and build platform the running app belongs to, from exact
 * string matches. Each channel check reads the current channel through
 * ChannelHelper.getChannel(context) and compares it with fixed strings, and isKnownTag chains the
 * list lookup and the five group checks into one answer. resolveTag and resolveDefaultTag map
 * ProductConfig.platform to a tag, and isAllowedSource tests the same field.
 * isRestrictedEnvironment combines the platform test, a settings flag, the group D test and the
 * device manufacturer. The tag constants and the known list are fixed once when the class loads
 * and are shared by every call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the only shared state is the set of constants and the list
 * initialised at class load.
 */
public class AppChannelChecker {

    //主渠道
    public static final String primaryTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    //分渠道
    public static final String secondaryTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * 备用渠道
     */
    public static final String fallbackTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 渠道包列表
     */
    private static final List<String> knownTagList;

    static {
        // Filled once in the static initializer with twelve entries and not changed elsewhere in
        // this class; isKnownTag tests it with List.contains, which means an exact equals against
        // each entry.
        knownTagList = new ArrayList<>();
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        knownTagList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns true when the current channel equals any of the eight strings in the condition,
     * false otherwise. The channel is re-read on every call, and tag.equals needs a non-null
     * channel.
     */
    public static boolean isTagInGroupA(Context context) {
        String tag = ChannelHelper.getChannel(context);
        // Eight negated equals joined by && are true only when the tag matches none of them, which
        // makes the method return false; evaluation stops at the first match.
        if (!tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String productFullChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tag;
        return true;
    }

    /**
     * The constant is on the left of equals, so a null channel gives false instead of an
     * exception.
     */
    public static boolean isFallbackTag(Context context) {
        String tag = ChannelHelper.getChannel(context);
        return fallbackTag.equals(tag);
    }

    /**
     * Unlike isFallbackTag, equals is called on the channel itself, so the channel must be
     * non-null here.
     */
    public static boolean isPrimaryTag(Context context) {
        String channel = ChannelHelper.getChannel(context);
        return channel.equals(primaryTag);
    }

    /**
     * Same test shape as isTagInGroupA with its own eight strings; any exact match gives true.
     */
    public static boolean isTagInGroupB(Context context) {
        String tag = ChannelHelper.getChannel(context);
        if (!tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String productFullChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tag;
        return true;
    }

    /**
     * Same test shape as the other group checks, with this group's eight strings; any exact match
     * gives true.
     */
    public static boolean isTagInGroupC(Context context) {
        String tag = ChannelHelper.getChannel(context);
        if (!tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String productFullChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tag;
        return true;
    }

    /**
     * 根据条件判断使用的渠道
     */
    public static String resolveTag(Context context) {
        // The platform is read once and compared in a fixed order, and the first branch whose
        // string equals it decides the result. A null platform makes every equals call return
        // false, so the else branch's tag is returned.
        String platform = ProductConfig.platform;
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 是否属于已知渠道(渠道包列表或任一分组)
     */
    public static boolean isKnownTag(Context context) {
        // The channel list is checked first; a hit returns true without running any group check.
        if (knownTagList.contains(ChannelHelper.getChannel(context))) {
            return true;
        }
        // The group checks run in the order B, D, A, C, E and stop at the first hit. For example,
        // a channel found only in group D returns true after the list, B and D checks, without
        // evaluating A, C or E. Reordering changes which checks run, not the result.
        if (isTagInGroupB(context)) {
            return true;
        }
        if (isTagInGroupD(context)) {
            return true;
        }
        if (isTagInGroupA(context)) {
            return true;
        }
        if (isTagInGroupC(context)) {
            return true;
        }
        if (isTagInGroupE(context)) {
            return true;
        }
        // Reached only when the channel is in neither the list nor any of the five groups.
        return false;
    }

    /**
     * 是否敏感环境
     * 1.限定的源
     * 2.设置开关
     * 3.D组渠道
     * 4.指定厂商
     */
    public static boolean isRestrictedEnvironment(Context context) {
        // The flag is read from the AppSettings singleton before the platform, group and
        // manufacturer tests.
        boolean vpnSwitch = AppSettings.getInstance().isFlagSetDefaultFalse();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String productFullChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + isAllowedSource() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + vpnSwitch + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + isTagInGroupD(context) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isManufacturerTarget();
        // All four conditions must hold. The && operators evaluate them left to right and stop at
        // the first false one, so a platform outside isAllowedSource returns false without the
        // later checks in this expression.
        return isAllowedSource() && vpnSwitch && isTagInGroupD(context) && isManufacturerTarget();
    }

    /**
     * The constant is on the left of equals, so a null channel yields false rather than throwing.
     */
    public static boolean isSecondaryTag(Context context) {
        String channel = ChannelHelper.getChannel(context);
        return secondaryTag.equals(channel);
    }

    /**
     * 是否命中组件开关
     */
    public static boolean isComponentEnabled() {
        // Depends only on the config provider of the ComponentManager singleton, not on the
        // channel or any context.
        return ComponentManager.Companion
                .getInstance()
                .getConfigProvider()
                .isEnabled()
                ;
    }

    /**
     * 是否属于D组渠道
     */
    public static boolean isTagInGroupD(Context context) {
        // Group D also feeds isRestrictedEnvironment, so changing these eight strings changes that
        // result as well as isKnownTag.
        String tag = ChannelHelper.getChannel(context);
        if (!tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String productFullChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tag;
        return true;
    }

    /**
     * 是否属于E组渠道
     */
    public static boolean isTagInGroupE(Context context) {
        // Same test shape as the other groups with its own eight strings; it is the last check
        // isKnownTag runs.
        String tag = ChannelHelper.getChannel(context);
        if (!tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !tag.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String productFullChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tag;
        return true;
    }

    public static String resolveDefaultTag() {
        // Same first-match ladder as resolveTag, with seven platform comparisons and a final
        // default; it takes no Context and reads only ProductConfig.platform.
        String platform = ProductConfig.platform;
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    public static boolean isManufacturerTarget() {
        // The comparison is exact and case-sensitive, so a device reporting the same name in
        // different case does not match.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }

    public static List<String> getTagList() {
        // The list always has two entries in this order: the tag resolved from the platform, then
        // primaryTag. If both are equal, the value appears twice, since ArrayList keeps
        // duplicates. The context comes from AppHelper, so callers pass none.
        List<String> tagList = new ArrayList<>();
        tagList.add(AppChannelChecker.resolveTag(AppHelper.getApplication()));
        tagList.add(AppChannelChecker.primaryTag);
        return tagList;
    }

    /**
     * 是否限定的源.
     */
    public static boolean isAllowedSource() {
        // Returns true when the platform equals any of four strings; a null platform matches none
        // and gives false.
        String platform = ProductConfig.platform;
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return true;
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return true;
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return true;
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(platform)) {
            return true;
        }
        return false;
    }
}
