// Stand-in for the Cicerone navigation library (3.x API): the navigation commands.
package ru.terrakok.cicerone.commands

interface Command

/** Opens a new screen on top of the stack. */
class Forward(val screenKey: String, val transitionData: Any?) : Command

/** Swaps the current screen for a new one. */
class Replace(val screenKey: String, val transitionData: Any?) : Command

/** Closes the current screen. */
class Back : Command

/** Returns to the screen with the key, or to the root for null or an unknown key. */
class BackTo(val screenKey: String?) : Command
