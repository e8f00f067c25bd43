package unnamed

/** Answer of a bind-info request: the user's bind info, or an error message. */
interface UserBindCallback {
    fun onSuccess(userBindInfo: UserBindInfo?)

    fun onError(s: String?)
}
