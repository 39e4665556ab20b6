/*
 * Empty actions contract that EnableAutofillViewModel implements; declares no members.
 */
package app.android.cloaked.features.autofill.enable

interface EnableAutofillViewModelActions {

}
