// Stand-in for the Cicerone navigation library (3.x API): Cicerone, Router, Navigator, NavigatorHolder.
// Commands sent through the router while no navigator is set wait in the holder until one is set.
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
    private val pending = ArrayList<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        while (pending.isNotEmpty()) navigator.applyCommands(*pending.removeAt(0))
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<out Command>) {
        val navigator = navigator
        if (navigator != null) navigator.applyCommands(*commands) else pending.add(commands)
    }
}

open class Router {
    internal val commandBuffer = CommandBuffer()

    fun executeCommands(vararg commands: Command) = commandBuffer.executeCommands(commands)
}

class Cicerone<T : Router> private constructor(val router: T) {
    val navigatorHolder: NavigatorHolder get() = router.commandBuffer

    companion object {
        @JvmStatic
        fun create(): Cicerone<Router> = Cicerone(Router())
    }
}
