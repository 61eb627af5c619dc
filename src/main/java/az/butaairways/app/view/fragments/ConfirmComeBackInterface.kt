/*
 * Declares an empty interface in the fragments package with no members.
 */
package az.butaairways.app.view.fragments

interface ConfirmComeBackInterface
