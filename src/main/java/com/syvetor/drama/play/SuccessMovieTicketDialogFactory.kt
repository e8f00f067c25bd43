/*
 * Creates a new SuccessMovieTicketDramaDialog1 bound to the activity on every call.
 */
package com.syvetor.drama.play

class SuccessMovieTicketDialogFactory(private val activity:DramaPlayActivity) : () -> SuccessMovieTicketDramaDialog1 {
    override fun invoke()=
        SuccessMovieTicketDramaDialog1(activity)
}
