/*
 * Takes the guide check result but ignores needGuide. It asks whether the current balance can be
 * withdrawn and passes withdrawGuideTest, the bean, the dialog and the activity on to
 * ReceiveAwardTicketCallback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.ActivityDialog
import unnamed.MovieTicketBalanceBean

class  ReceiveAwardGuideCallback(private val movieTicketBalanceBean:MovieTicketBalanceBean,private val dialog:ActivityDialog,private val activity:DramaPlayActivity) : (Boolean,Int) -> Unit {
    override fun invoke(needGuide:Boolean,withdrawGuideTest:Int){

        DataCenter.getInstance().currentBalanceCouldWithDraw(ReceiveAwardTicketCallback(movieTicketBalanceBean,withdrawGuideTest,dialog,activity))
    }
}
