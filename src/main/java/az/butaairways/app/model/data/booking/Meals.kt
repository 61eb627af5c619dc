/*
 * Holds an array of Meal entries, empty by default, extending BookingBase.
 */
package az.butaairways.app.model.data.booking

class Meals :BookingBase(){
    var meals:Array<Meal> = arrayOf()
}
