package unnamed

/** Options of a screen's title bar; a screen that answers null has none. */
class TitleBarOptions
