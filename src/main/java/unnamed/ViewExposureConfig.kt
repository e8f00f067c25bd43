/*
 * Exposure settings: optional area ratio and diagnosis flag, defaulting to null and false.
 */
package unnamed

data class ViewExposureConfig @JvmOverloads constructor(
    @JvmField val areaRatio: Float? = null,
    @JvmField val visualDiagnosis: Boolean? = false
) {
    fun getAreaRatio(): Float? = areaRatio

    fun getVisualDiagnosis(): Boolean? = visualDiagnosis
}
