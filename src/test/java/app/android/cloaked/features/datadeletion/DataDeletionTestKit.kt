/*
 * Shared helpers for the data-deletion tests. They build fakes with `fake` to record navigation or
 * serve Realm data, and they turn Robolectric's shadow of the main looper to run queued work.
 * recordingNavigator appends to a list the caller owns, which tests then compare with the
 * destinations they expect. idle and idleUntil turn the looper that view-model work lands on.
 * offMain builds an object on another thread, so the object's init work waits for the looper.
 * profile and unboxedFailure shape the values that fakes return. realmHolding chains fakes so that
 * every query, inside a write or outside one, yields the same items.
 */
package app.android.cloaked.features.datadeletion

import android.os.Looper
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.domain.entities.OnboardingFlags
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.testing.fake
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.RealmSingleQuery
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.robolectric.Shadows.shadowOf

/** Where a view model sent the user: a destination, an external link, a result, or [Back] (with its event). */
data class Back(val event: Any?)

/** A Navigator recording, in [into], each destination, external link and result it is given, and each step back. */
fun recordingNavigator(into: MutableList<Any?>): Navigator = fake { name, args ->
    when (name) {
        "navigate", "navigateFromMain", "navigateExternal", "openExternal", "sendResult", "setResult" -> into.add(args[0])
        "goBackInMain", "navigateBack", "goBack", "popBackStack", "back", "navigateUp" -> into.add(Back(args.firstOrNull()))
        else -> error(name)
    }
    /**
     * The handler always returns Unit, whatever add returned. Any method name not listed throws
     * error(name), so an unexpected navigator call fails the test.
     */
    Unit
}

/** Runs what is queued on the main looper. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Turns the main looper until [done] holds (work on other dispatchers comes back to it), at most ~5 s. */
fun idleUntil(done: () -> Boolean) {
    // Each of the 500 rounds idles once and then sleeps 10 ms, which bounds the wait near 5 s plus
    // idle time. It returns as soon as done() is true. After the last round it returns silently
    // and leaves the caller's assertions to fail.
    repeat(500) { idle(); if (done()) return; Thread.sleep(10) }
}

/** [make] run off the main thread, so the view model's init work starts on the main looper after its fields are set. */
fun <T> offMain(make: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(make)).get()

/** The sample profile with data deletion on and the onboarding flags as given. */
fun profile(ddOn: Boolean = true, takeover: Boolean = false, phoneAndEmail: Boolean = false, breaches: Boolean = false, passwords: Boolean = false) =
    UserProfile.sample.copy(
        featureFlags = UserProfile.sample.featureFlags.copy(showDdPostPaymentOnboarding = ddOn),
        onboardingFlags = OnboardingFlags(false, false, false, false, false, takeover, phoneAndEmail, breaches, passwords, false),
    )

/** A suspend function hands its failed Result back unboxed: the failure it holds. */
fun unboxedFailure(error: Throwable): Any? =
    Result.failure<Unit>(error).let { Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(it) }

/** RealmResults over [items]: its List calls go to the list. */
@Suppress("UNCHECKED_CAST")
fun realmResults(items: List<Any>): RealmResults<*> =
    Proxy.newProxyInstance(RealmResults::class.java.classLoader, arrayOf(RealmResults::class.java)) { _, method, args ->
        method.invoke(items, *(args ?: emptyArray()))
    } as RealmResults<*>

/** A RealmExecutor whose queries observe [items] and find the first of them. */
@Suppress("UNCHECKED_CAST")
fun realmHolding(items: List<Any>): RealmExecutor {
    // A call named first answers a single-query fake, and every call on that fake gives
    // items.firstOrNull(), so an empty list yields null. Every other call answers a one-element
    // flow of InitialResults whose list is items.
    val query = fake<RealmQuery<*>> { name, _ ->
        if (name == "first") fake<RealmSingleQuery<*>> { _, _ -> items.firstOrNull() } else flowOf(fake<InitialResults<*>> { _, _ -> realmResults(items) })
    }
    // Dispatchers.Unconfined starts the executor's work on the calling thread. Every Realm call
    // except write answers the shared query. write runs its block at once with a MutableRealm fake
    // whose calls also answer that query, and it returns the block's result.
    return RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, args ->
        if (name != "write") query else (args[0] as (MutableRealm) -> Any?).invoke(fake<MutableRealm> { _, _ -> query })
    })
}
