/*
 * Starts each InitTask in GlobalScope on the main thread; the inner async inherits
 * Dispatchers.Main and its result is never awaited.
 */
package cn.miritra.yctone.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object GlobalScopeUtils {

    fun launch(task: InitTask) {
        GlobalScope.launch(Dispatchers.Main) {
            async {
                task.run()
            }
        }
    }
}
