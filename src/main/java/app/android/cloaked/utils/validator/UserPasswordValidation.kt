/*
 * Declares UserPasswordValidation as a class with no body or members.
 */
package app.android.cloaked.utils.validator

class UserPasswordValidation
