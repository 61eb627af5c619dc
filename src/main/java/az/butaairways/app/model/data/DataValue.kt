/*
 * Mutable title and value strings; the no-argument constructor leaves both empty.
 */
package az.butaairways.app.model.data

class DataValue {
    var title: String = ""
    var value: String = ""

    constructor(title:String , value: String){
        this.title = title
        this.value = value
    }

    constructor()
}
