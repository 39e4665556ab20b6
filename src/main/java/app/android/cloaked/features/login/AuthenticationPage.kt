/*
 * Has only Login and SignUp, so a when over them needs no else branch.
 */
package app.android.cloaked.features.login

/**
 * Which web page the authentication screen shows.
 */
enum class AuthenticationPage {
    Login,
    SignUp,
}
