package az.butaairways.app.view.adapters.recycler.diffs

import androidx.recyclerview.widget.DiffUtil
import az.butaairways.app.model.dto.Flight

object FlightDiffItemCallback : DiffUtil.ItemCallback<Flight>() {

    override fun areItemsTheSame(oldItem: Flight, newItem: Flight) = oldItem.id == newItem.id

    /**
     * Flight is no data class, so the fields a row shows are compared.
     */
    override fun areContentsTheSame(oldItem: Flight, newItem: Flight) =
        oldItem.status == newItem.status && oldItem.departureFactLocal == newItem.departureFactLocal &&
                oldItem.arrivalFactLocal == newItem.arrivalFactLocal && oldItem.departurePlanLocal == newItem.departurePlanLocal
}
