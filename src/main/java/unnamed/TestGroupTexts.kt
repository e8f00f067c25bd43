/*
 * Picks display texts by whether UserGroupTestManager reports the user's test group as available.
 * All fourteen labels are produced by StringDecryptor.decrypt when the object is first accessed;
 * the four getters choose among them, and only getPromptText also consults DataCenter's episode
 * count and a SettingsStore counter.
 */
package unnamed

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserGroupTestManager

/**
 * 按用户实验分组返回的文案
 */
object TestGroupTexts {

    @JvmField
    val LABEL_ONE = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val LABEL_TWO = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val LABEL_THREE = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val LABEL_FOUR = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val LABEL_FIVE = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val LABEL_SIX = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val LABEL_SEVEN = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val LABEL_EIGHT = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val LABEL_NINE = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val LABEL_TEN = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val LABEL_ELEVEN = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val LABEL_TWELVE = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val LABEL_THIRTEEN = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val LABEL_FOURTEEN = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * 根据命中的实验返回主文案
     */
    fun getPromptText(): String {
        // The group check wins first; otherwise an episode count of exactly 7 gives LABEL_FIVE
        // until the counter reaches 1, then LABEL_SEVEN. Example: not in the group, count 7,
        // counter 0 gives LABEL_FIVE; counter 2 gives LABEL_SEVEN; count 6 gives LABEL_SEVEN.
        return when {
            UserGroupTestManager.getInstance().isAvailable() -> {
                LABEL_EIGHT
            }
            DataCenter.getInstance().getEpisodeCount() == 7 -> {
                // LABEL_FIVE serves here as the counter key as well as a returned text.
                if (SettingsStore.getCounter(LABEL_FIVE) >= 1L) {
                    LABEL_SEVEN
                } else {
                    LABEL_FIVE
                }
            }
            else -> {
                LABEL_SEVEN
            }
        }
    }

    /**
     * 根据命中的实验返回副文案
     */
    fun getAltPromptText(): String {
        return if (UserGroupTestManager.getInstance().isAvailable()) {
            LABEL_ELEVEN
        } else {
            LABEL_TEN
        }
    }

    /**
     * 根据命中的实验返回标题文案
     */
    fun getTitleText(): String {
        return if (UserGroupTestManager.getInstance().isAvailable()) {
            LABEL_SIX
        } else {
            LABEL_FIVE
        }
    }

    /**
     * 根据命中的实验返回按钮文案
     */
    fun getButtonText(): String {
        return if (UserGroupTestManager.getInstance().isAvailable()) {
            LABEL_FOURTEEN
        } else {
            LABEL_THIRTEEN
        }
    }
}
