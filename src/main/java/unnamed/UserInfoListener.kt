package unnamed

/** Answer of a user-info request: the user's bind info, or an error message. */
interface UserInfoListener {
    fun onSuccess(response: UserBindInfo?)

    fun onError(errorMessage: String?)
}
