// Stand-in for the Cicerone navigation library (3.x API): Cicerone, Router, Navigator, NavigatorHolder.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command

interface Navigator {
    fun applyCommands(vararg commands: Command)
}

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}

internal class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null

    /**
     * Cicerone's buffer queues commands until a navigator is set; this one only stores the
     * navigator.
     */
    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
    }

    override fun removeNavigator() {
        navigator = null
    }
}

open class Router {
    internal val commandBuffer = CommandBuffer()
}

class Cicerone<T : Router> private constructor(val router: T) {
    val navigatorHolder: NavigatorHolder get() = router.commandBuffer

    companion object {
        @JvmStatic
        fun create(): Cicerone<Router> = Cicerone(Router())
    }
}
