package unnamed

/** Base of the SDK helpers. */
abstract class SdkHelperBase
