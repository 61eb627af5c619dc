/*
 * Lets an adapter be told which row position is selected.
 */
package az.butaairways.app.view.adapters.recycler

interface SelectableRecycleViewAdapterInterface {
    fun setSelected(position : Int)
}
