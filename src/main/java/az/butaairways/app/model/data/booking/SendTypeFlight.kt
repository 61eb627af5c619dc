/*
 * Pairs a send type with the segment reference it applies to; the reference may be null.
 */
package az.butaairways.app.model.data.booking

import az.butaairways.app.repositories.bounds.params.SendDataMmbParams

data class SendTypeFlight(var type: SendDataMmbParams.Type, var segmentRph: String?)
