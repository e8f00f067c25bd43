/*
 * Declares SdkHelper, an SdkHelperBase subclass that only its own code can construct.
 */
package unnamed

class SdkHelper private constructor() : SdkHelperBase() {
}
