/*
 * Turns each onboarding flag into a JSON Patch "add" at /onboarding_meta/<key>, keeping input
 * order; an empty list yields an empty ArrayList.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.UpdateOnboardingFlag

fun toJsonPatchOperations(onboardingFlags: List<UpdateOnboardingFlag>): ArrayList<JsonPatchOperation> {
    return onboardingFlags.map { JsonPatchOperation("add", "/onboarding_meta/" + it.key, it.value) }
        .toCollection(ArrayList(onboardingFlags.size))
}
