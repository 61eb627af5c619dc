// Stand-in for the Cicerone navigation library (3.x API): the navigator doing fragment transactions
// in one container of a support FragmentManager, each forward screen a back stack entry named by its key.
package ru.terrakok.cicerone.android

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.util.LinkedList
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

abstract class SupportFragmentNavigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) : Navigator {

    /** Keys of the back stack entries, oldest first; taken from the manager once, then kept in step. */
    protected val localStackCopy: LinkedList<String> = (0 until fragmentManager.backStackEntryCount)
        .mapTo(LinkedList()) { fragmentManager.getBackStackEntryAt(it).name.orEmpty() }

    override fun applyCommands(vararg commands: Command) {
        for (command in commands) applyCommand(command)
    }

    protected open fun applyCommand(command: Command) {
        when (command) {
            is Forward -> {
                show(command, command.screenKey, command.transitionData, true)
            }
            is Replace -> {
                val onStack = localStackCopy.isNotEmpty()
                if (onStack) {
                    fragmentManager.popBackStack()
                    localStackCopy.removeLast()
                }
                show(command, command.screenKey, command.transitionData, onStack)
            }
            is Back -> {
                if (localStackCopy.isNotEmpty()) {
                    fragmentManager.popBackStack()
                    localStackCopy.removeLast()
                } else {
                    exit()
                }
            }
            is BackTo -> {
                val index = command.screenKey?.let { localStackCopy.lastIndexOf(it) } ?: -1
                if (index < 0) {
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    localStackCopy.clear()
                } else {
                    fragmentManager.popBackStack(command.screenKey, 0)
                    while (localStackCopy.size > index + 1) localStackCopy.removeLast()
                }
            }
        }
    }

    private fun show(command: Command, screenKey: String, data: Any?, addToBackStack: Boolean) {
        val fragment = createFragment(screenKey, data)
        val transaction = fragmentManager.beginTransaction()
        setupFragmentTransactionAnimation(command, fragmentManager.findFragmentById(containerId), fragment, transaction)
        transaction.replace(containerId, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(screenKey)
            localStackCopy.add(screenKey)
        }
        transaction.commit()
    }

    protected abstract fun createFragment(screenKey: String, data: Any?): Fragment

    /**
     * No command in this stub reaches this method, while Cicerone calls it for its SystemMessage
     * command.
     */
    protected abstract fun showSystemMessage(message: String)

    protected abstract fun exit()

    protected open fun setupFragmentTransactionAnimation(
        command: Command,
        currentFragment: Fragment?,
        nextFragment: Fragment?,
        fragmentTransaction: FragmentTransaction
    ) {
    }
}
