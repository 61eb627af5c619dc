/*
 * Declares EmdSeat with no properties or members, so its instances carry no data.
 */
package az.butaairways.app.model.data.booking

class EmdSeat
