package unnamed

/** What a draw (full-screen video) widget is built with; [Result] controls the built widget. */
interface DrawWidgetData {

    interface Result {
        fun resume()
        fun pause()
        fun destroy()
        fun refresh()
    }

    interface DrawWidgetCallback : Result
}
