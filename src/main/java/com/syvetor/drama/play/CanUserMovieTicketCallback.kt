/*
 * Chooses which movie-ticket panel the play activity shows for a month value and fills the label
 * of the lottery-and-level-withdraw panel. When either DataCenter check passes, that panel is
 * shown and the common-user panel is hidden. The label is then built inside the lambda given to
 * getGlobalAdAwardTicket, from the episode index or the ticket bean's numbers. Otherwise the
 * common-user panel is shown instead.
 */
package com.syvetor.drama.play

import android.view.View
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class CanUserMovieTicketCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.Episode,
    private val movieTicketBean: MovieTicketBalanceBean?
) : (String?) -> Unit {
    override fun invoke(month: String?) {
        // Either DataCenter check is enough. The frames are switched with INVISIBLE rather than
        // GONE, so the hidden one keeps its layout space.
        if (DataCenter.getInstance().hasLotteryFlag(month) || DataCenter.getInstance().containsText(month)) {
            activity.flUseMovieTicketLotteryAndLevelWithdrawUser.visibility = View.VISIBLE
            activity.flUseMovieTicketCommonUser.visibility = View.INVISIBLE
            DataCenter.getInstance().getGlobalAdAwardTicket {
                // The default label uses the episode index. It stays when there is no ticket bean,
                // numbers is null, or it holds one number or none.
                activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text =
                    StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()).plus(episode.episodeIndex).plus(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                movieTicketBean?.let { ticket ->
                    ticket.numbers?.apply {
                        if (size > 1){
                            // Here it is the value passed back by getGlobalAdAwardTicket. The
                            // numbers count as a range when last minus first equals it minus one:
                            // [3,4,5] with it = 3 gives 5 - 3 == 2, so the label shows 3-5.
                            if (this[size-1]-this[0] == it-1){
                                activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text =
                                    StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()).plus(this[0]).plus("-").plus(this[size-1]).plus(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                            }else{
                                // Otherwise the numbers are concatenated in list order into one
                                // string for the label.
                                var string = ""
                                this.forEach {
                                    if (string != ""){
                                        string+=""
                                    }
                                    string = string.plus(it)
                                }
                                activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text =
                                    StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()).plus(string).plus(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                            }
                        }
                    }
                }
            }
        } else {
            activity.flUseMovieTicketLotteryAndLevelWithdrawUser.visibility = View.INVISIBLE
            activity.flUseMovieTicketCommonUser.visibility = View.VISIBLE
        }
    }
}
