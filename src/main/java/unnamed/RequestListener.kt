package unnamed

/** Answer of a user-info request: the parsed user info, or an error message. */
interface RequestListener {
    fun onSuccess(info: UserInfo2?)

    fun onError(message: String?)
}
