package unnamed

/** What the main drama page does for its presenter: tabs, the new-user red packet, tips and the float window. */
interface FloatWindowController {
    fun showTabPage(mainTabs: List<FragmentState>)
    fun showFloatWindow()
    fun showNewUserTip(show: Boolean)
    fun showNewUserUnLockSuccessTip()
    fun showNewUserRedPocketLoadingView()
    fun showNewUserRedPocketLoadingView2()
    fun dismissNewUserRedPocketLoadingView()
    fun dismissNewUserRedPocketLoadingView2()
    fun showNewUserRedPocketDialog(enableCheckOpenTimber: Boolean)
    fun newUserRedPocketDialogIsDismiss(): Boolean
    fun startNewUserRedPocketDialogOpenTimber()
    fun pauseNewUserRedPocketDialogOpenTimber()
    fun resumeNewUserRedPocketDialogOpenTimber()
    fun receiveAward(awardTip: Boolean, awardInfo: AwardInfo?)
    fun goToInnerBuyPage(isNewUser: Boolean)
}
