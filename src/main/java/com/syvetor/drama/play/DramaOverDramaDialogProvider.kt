/*
 * Builds a new DramaOverDramaDialog for the play activity on every invoke.
 */
package com.syvetor.drama.play

class DramaOverDramaDialogProvider(private val activity: DramaPlayActivity) :
    Function0<DramaOverDramaDialog> {
    override fun invoke(): DramaOverDramaDialog {
        return DramaOverDramaDialog(activity)
    }
}
