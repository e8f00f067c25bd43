/*
 * Handles a detail-screen result carrying the chosen episode. It reports a dismissal, records a
 * tracking event and posts BuyDoneEvent(1), then moves the widget to the episode and either
 * reports it unlocked or starts playback.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.util.UserGroupTestManager
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.DramaTrackUtils

class DetailResultHandler(
    private val fragment: CSJDramaPlayFragment,
    private val dramaItem: DramaItem
) : Lambda<Unit>(1), Function1<DramaItem.Episode?, Unit> {

    override fun invoke(episode: DramaItem.Episode?) {
        fragment.dramaPlayCallBack?.onDismiss()
        DramaTrackUtils.trackStateSimple57(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords
        )

        // Posted before the null check on episode, so subscribers get it even when no episode is
        // returned.
        EventBus.getDefault().post(BuyDoneEvent(1))

        // The branches differ only in order: here the widget index is set for every episode before
        // the callback, while the other branch moves it only for unlocked episodes.
        if (UserGroupTestManager.getInstance().isSessionMatch()) {
            episode?.let {
                fragment.gzDPWidget?.setCurrentDramaIndex(it.episodeIndex.toInt())
                if (it.locked) {
                    fragment.dramaPlayCallBack?.onEpisodeUnlocked(episode)
                } else {
                    fragment.dramaPlayCallBack?.onStart()
                }
            }
        } else {
            episode?.let {
                // A locked episode is reported without changing the widget's current index.
                if (it.locked) {
                    fragment.dramaPlayCallBack?.onEpisodeUnlocked(episode)
                } else {
                    fragment.gzDPWidget?.setCurrentDramaIndex(it.episodeIndex.toInt())
                    fragment.dramaPlayCallBack?.onStart()
                }
            }
        }
    }

}
