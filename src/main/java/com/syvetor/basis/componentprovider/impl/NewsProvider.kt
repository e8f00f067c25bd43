package com.syvetor.basis.componentprovider.impl

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam
import com.baidu.mobads.sdk.api.CpuAdView
import com.syvetor.basis.componentprovider.INewsProvider
import org.json.JSONObject
import unnamed.NewsChannelRequest

/** Baidu content (CPU) news: a channel is "title|channelId" (1090 when it has none); its list is the SDK content view. */
class NewsProvider(private val appSid: () -> String) : INewsProvider {
    private val main = Handler(Looper.getMainLooper())

    /** The channels listed under "news_channels" in the content data file (res/raw/sdkstubs_dramas.json). */
    override fun loadNewsChannels(context: android.content.Context?, request: NewsChannelRequest, callback: (List<String>) -> Unit) {
        val channels = context?.let { ctx ->
            runCatching {
                val res = ctx.resources
                val data = res.openRawResource(res.getIdentifier("sdkstubs_dramas", "raw", ctx.packageName)).bufferedReader().use { it.readText() }
                val list = JSONObject(data).getJSONArray("news_channels")
                (0 until list.length()).map { list.getJSONObject(it).let { c -> c.optString("title") + "|" + c.optInt("id") } }
            }.getOrNull()
        } ?: emptyList()
        main.post { callback(channels) }
    }

    override fun loadNewsFragment(
        context: android.content.Context?, contentPosId: String?, channel: String?, needRefresh: Boolean, scene: Int,
        callback: (Fragment, Runnable) -> Unit
    ) {
        val channelId = channel?.takeLastWhile { it.isDigit() }?.toIntOrNull() ?: 1090
        val fragment = NewsChannelFragment.newInstance(appSid(), channelId)
        main.post { callback(fragment, Runnable { if (needRefresh) fragment.reload() }) }
    }

    class NewsChannelFragment : Fragment() {
        private var container: FrameLayout? = null

        override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).also { container = it; reload() }

        /** Shows the channel anew (a new content view requests the channel again). */
        fun reload() {
            val box = container ?: return
            val args = requireArguments()
            box.removeAllViews()
            box.addView(CpuAdView(box.context, args.getString("sid"), args.getInt("channel"), CPUWebAdRequestParam.Builder().build()))
        }

        companion object {
            fun newInstance(appSid: String, channelId: Int) = NewsChannelFragment().apply {
                arguments = Bundle().apply { putString("sid", appSid); putInt("channel", channelId) }
            }
        }
    }
}
