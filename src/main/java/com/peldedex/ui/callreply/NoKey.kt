/*
 * A function object that ignores its argument and always returns null.
 */
package com.peldedex.ui.callreply

object NoKey: (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
