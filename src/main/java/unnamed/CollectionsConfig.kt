/*
 * Reads a JVM system property once; an unset or non-"true" value yields false.
 */
package unnamed

/**
 * Collection operation configurations.
 */
object CollectionsConfig {
    
    @JvmField
    val convertArgToSetInRemoveAll: Boolean = 
        java.lang.Boolean.parseBoolean(System.getProperty("kotlin.collections.convert_arg_to_set_in_removeAll"))
}
