package unnamed

/** The link the launcher was opened with; [url] chooses the page it shows. */
class LinkInfo(var url: String? = null)
