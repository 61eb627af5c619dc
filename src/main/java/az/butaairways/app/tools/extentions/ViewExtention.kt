/*
 * Shows or hides a view, either instantly or with a 200 ms animation run by TransitionManager on
 * the parent. The animated variants cast the parent to ViewGroup, so they throw when the view is
 * detached or its parent is not a ViewGroup.
 */
package az.butaairways.app.tools.extentions

import android.view.View
import android.view.ViewGroup

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

fun View.slideIn(edge: Int) {
    val slide = Slide(edge)
    slide.duration = 200
    // The transition must begin before visibility changes, so the change falls in the scene that
    // gets animated.
    TransitionManager.beginDelayedTransition((parent as ViewGroup), slide)
    visibility = View.VISIBLE
}

fun View.slideOut(edge: Int) {
    val slide = Slide(edge)
    slide.duration = 200
    TransitionManager.beginDelayedTransition((parent as ViewGroup), slide)
    visibility = View.GONE
}

fun View.changeBoundIn() {
    val changeBounds = ChangeBounds()
    val fade = Fade()


    val set = TransitionSet()
    set.addTransition(changeBounds)
    set.addTransition(fade)
    // ORDERING_TOGETHER runs the bounds change and the fade at the same time, so both take the
    // same 200 ms.
    set.ordering = TransitionSet.ORDERING_TOGETHER
    set.duration = 200

    TransitionManager.beginDelayedTransition((parent as ViewGroup), set)
    visibility = View.VISIBLE
}

fun View.changeBoundOut() {
    val changeBounds = ChangeBounds()
    val fade = Fade()

    val set = TransitionSet()
    set.addTransition(changeBounds)
    set.addTransition(fade)
    set.ordering = TransitionSet.ORDERING_TOGETHER
    set.duration = 200

    TransitionManager.beginDelayedTransition((parent as ViewGroup), set)
    visibility = View.GONE
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The plain setters skip any animation and work on views without a ViewGroup parent.
 */
fun gone(view: View) {
    view.visibility = View.GONE
}

fun visible(view: View) {
    view.visibility = View.VISIBLE
}
