package com.syvetor.basis.componentprovider.impl

import android.content.Context
import android.provider.Settings
import com.android.encode.encode24.GZEncodeUtils
import com.syvetor.basis.componentprovider.IDeviceProvider
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean
import unnamed.AppContextProvider
import unnamed.ChannelHelper
import java.security.MessageDigest
import java.util.UUID

/** Device ids: Android id, a device id made once and stored, the ids derived from them, and the install channel. */
class DeviceProvider(private val context: Context) : IDeviceProvider {
    private val prefs = context.getSharedPreferences("basis_device", Context.MODE_PRIVATE)

    override fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @Synchronized
    override fun getDeviceId(): String {
        prefs.getString("device_id", null)?.let { return it }
        val id = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString("device_id", id).apply()
        return id
    }

    override fun getUdId(): String = MessageDigest.getInstance("MD5")
        .digest((getAndroidId() + getDeviceId()).toByteArray())
        .joinToString("") { "%02x".format(it) }

    /** No vendor id service on this device build. */
    override fun getVendorId(): String = ""

    override fun getOaid(): String = getMdidInfo().oaid ?: ""

    /** The OAID that OaidHelper found (null before it has); no CDID is looked up. */
    override fun getMdidInfo(): MdidInfoBean = MdidInfoBean(AppContextProvider.getOaid(), null)

    override fun encodeDeviceId(deviceId: String?): String = GZEncodeUtils.aEn3(deviceId ?: "")

    /** The channel the build was packed for. */
    override fun getChannel(): String = ChannelHelper.getChannel(context)

    override fun appInfo(): IDeviceProvider.AppInfo {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        return IDeviceProvider.AppInfo(getChannel(), version)
    }
}
