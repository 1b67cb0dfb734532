/*
 * Forwards each of three checks unchanged to the checker imported as Checker, so this name returns
 * exactly that checker's answers.
 */
package app.event.security

import android.content.Context
import modules.app.core.util.device.check.EnvironmentChecker as Checker

/** The device checks under the name MainActivity uses. */
class EnvironmentChecker {
    companion object {
        fun isXposed(): Boolean = Checker.isXposed()

        fun getAccessibilityServices(context: Context): String? = Checker.getAccessibilityService(context)

        fun isUsbDebugEnabled(context: Context): Boolean = Checker.isUsbDebugEnabled(context)
    }
}
