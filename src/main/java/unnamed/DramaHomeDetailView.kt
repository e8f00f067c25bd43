package unnamed

/** What a home category page shows for its presenter. */
interface DramaHomeDetailView {
    fun allDramaListByHeatTypeCallback(dramaList: List<Drama>)
}
