/*
 * Lets Compose tests give screens prebuilt view models by storing them under the default key
 * ViewModelProvider uses.
 */
package app.android.cloaked.testing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A ViewModelStoreOwner (to provide as LocalViewModelStoreOwner) that already holds [models], each under its class's
 * default key, and [keyed] under their keys. It has no default factory, so hiltViewModel() asks no Hilt component and
 * finds the screen's view models here.
 */
fun viewModelOwner(vararg models: ViewModel, keyed: Map<String, ViewModel> = emptyMap()) = object : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore().apply {
        // The key is the prefix plus canonicalName. A local or anonymous class has no canonical
        // name, and its key ends in "null".
        models.forEach { put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + it.javaClass.canonicalName, it) }
        keyed.forEach { (key, model) -> put(key, model) }
    }
}
