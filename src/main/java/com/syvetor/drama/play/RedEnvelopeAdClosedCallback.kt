/*
 * Passes a drama id, null included, to the supplied function, but only while the presenter still
 * holds a page host.
 */
package com.syvetor.drama.play

class RedEnvelopeAdClosedCallback(
    private val presenter: DramaPlayPresenter,
    private val watchRedEnvelopeAdFunction: (String?) -> Unit
) : Function1<@ParameterName(name = "dramaId") String?, Unit> {

    override fun invoke(p1: String?) {
        // 红包广告关闭后，页面仍在时才回调
        if (presenter.pageHost != null) {
            watchRedEnvelopeAdFunction.invoke(p1)
        }
    }
}
