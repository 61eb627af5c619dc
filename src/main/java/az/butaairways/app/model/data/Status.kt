/*
 * The three states a Resource reports: succeeded, failed or still loading.
 */
package az.butaairways.app.model.data

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
