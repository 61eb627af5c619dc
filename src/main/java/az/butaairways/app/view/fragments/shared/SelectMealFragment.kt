/*
 * Lets the user pick a meal for one passenger on one flight segment and records the choice in the
 * ServicesParams taken from the fragment arguments. getInstance packs the meal type, segment,
 * passenger and services into the Bundle. onCreateView reads the type, and onActivityCreated reads
 * the rest, starts loading through MealViewModel and wires the list adapter. Loaded meals pass
 * through observeMeals, which filters them by passenger before showing them. A click fills or
 * creates the passenger's ServiceMealParams and navigates back.
 */
package az.butaairways.app.view.fragments.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.Meal
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.ServiceMealParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.MealType
import az.butaairways.app.view.adapters.recycler.MealListAdapter
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.MealViewModel
import kotlinx.android.synthetic.main.fragment_select_meal.view.list

class SelectMealFragment : BaseFragment() {

    /**
     * Set in onActivityCreated before meals are observed, because observeMeals reads its code.
     */
    private lateinit var passenger: PassengerInfo
    private lateinit var type: MealType

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_select_meal, container, false).apply {
        initFragment()

        // A missing type falls back to BOOKING, while an unrecognised name makes valueOf throw
        // IllegalArgumentException.
        val typeName = args.getString(ARGS_TYPE) ?: MealType.BOOKING.name

        type = MealType.valueOf(typeName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_select_meal))

        // These non-null reads require getInstance to have supplied every value, including a
        // non-null segment.
        val flightSegment: String = this.args.getString(ARGS_FLIGHT_SEGMENT)!!
        passenger = this.args.getParcelable(ARGS_PASSENGER_NUMBER)!!
        val servicesParams: ServicesParams = this.args.getParcelable(ARGS_SERVICES_PARAMS)!!
        // A null result is handled in the click listener, which then builds a new entry for this
        // segment and passenger.
        val mealParams = servicesParams.getMealParams(flightSegment, passenger.rph)

        val mealViewModel = getViewModel(this, MealViewModel::class.java)

        mealViewModel.meals.observe(viewLifecycleOwner, Observer {
            observeMeals(it)
        })

        val sessionId = servicesParams.sessionId
        // Loading only when the view model holds no value lets a recreated view reuse meals
        // already fetched, and nothing loads without a session id.
        if (mealViewModel.meals.value == null && sessionId != null) {
            mealViewModel.loadMeals(type, sessionId)
        }

        val adapter: MealListAdapter = MealListAdapter(settings.language)
        adapter.setOnItemClickListener { _, meal, _ ->
            val params = mealParams ?: ServiceMealParams().apply {
                passengerInfo = passenger
                segmentRph = flightSegment
                servicesParams.emdMealList.add(this)
            }
            params.freeText = meal.freeText
            params.code = meal.code
            params.meal = meal

            navigator.comeBack()
        }
        // requireView works here because onActivityCreated runs after onCreateView has returned
        // the view.
        requireView().list.layoutManager = LinearLayoutManager(requireContext())
        requireView().list.adapter = adapter
    }


    private fun observeMeals(meals: Resource<Meals?>?) {
        // Resources without data leave the current list unchanged.
        if (meals?.data == null) return

        val mealList = meals.data.meals

        val list = ArrayList<Meal>()
        mealList.forEach {
            // For an INF passenger, meals [BBML, VGML] reduce to [BBML], and for any other
            // passenger the same list reduces to [VGML].
            val isOnseating = passenger.code == TravelersInfo.Code.INF

            // Infants are offered only the BBML meal, everyone else all other meals
            if (isOnseating && it.code == "BBML"
                || !isOnseating && it.code != "BBML"
            ) {
                list.add(it)
            }
        }
        (requireView().list.adapter as MealListAdapter).setItems(list)

    }

    companion object {
        private const val ARGS_FLIGHT_SEGMENT = "flight"
        private const val ARGS_PASSENGER_NUMBER = "passenger"
        private const val ARGS_SERVICES_PARAMS = "services"
        private const val ARGS_TYPE = "type"

        /**
         * flightSegment may be null here, but onActivityCreated requires it to be non-null.
         */
        fun getInstance(
            type: MealType,
            flightSegment: String?,
            passenger: PassengerInfo,
            servicesParams: ServicesParams
        ): SelectMealFragment {
            return SelectMealFragment().apply {
                this.arguments = Bundle().apply {
                    putString(ARGS_FLIGHT_SEGMENT, flightSegment)
                    putString(ARGS_TYPE, type.name)
                    putParcelable(ARGS_PASSENGER_NUMBER, passenger)
                    putParcelable(ARGS_SERVICES_PARAMS, servicesParams)
                }
            }
        }
    }

}
