package unnamed

/** A banner the launcher may show over the main page: its image and where a tap leads. */
class BannerConfig(var imageUrl: String? = null, var url: String? = null)
