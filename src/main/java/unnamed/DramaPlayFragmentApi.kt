package unnamed

/** 播放页的播放 Fragment（穿山甲 / 快手） */
interface DramaPlayFragmentApi
