/*
 * Base activity that wires Hilt injection. Members are injected once a context is available, and a
 * lazily built component manager supplies the generated component. The default ViewModel factory
 * is replaced by one built from the entry point's view-model keys and a ViewModel component
 * builder. onCreate fetches a holder through a ViewModelProvider and gives it the creation extras;
 * onDestroy clears them again.
 */
package app.launch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import app.di.ViewModelComponentBuilderImpl

import com.altalio.app.MainActivity

import dagger.hilt.internal.GeneratedComponentManager

import java.util.Objects

abstract class InjectedActivity : ComponentActivity(), GeneratedComponentManager<Any> {
  /**
   * Volatile so the double-checked creation in getActivityComponentManager publishes a fully built
   * manager to other threads.
   */
  @Volatile
  private var component: N7.b_2? = null
  private val lock = Any()
  private var injectionDone: Boolean = false

  init {
    // The listener casts this, so it only works when the concrete activity is MainActivity.
    addOnContextAvailableListener {
      (this as MainActivity).injectMembers(
      )
    }
  }

  private var componentHolder: A.q_2? = null

  final override fun generatedComponent(): Any {
    return getActivityComponentManager().c()
  }

  final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
    val delegate: ViewModelProvider.Factory = super.getDefaultViewModelProviderFactory()
    val entryPoint = Z6.O2_2.b(M7.a::class.java, this) as ActivityComponentImpl
    val keys = entryPoint.viewModelKeys()
    val builder = ViewModelComponentBuilderImpl(entryPoint.singletonComponent, entryPoint.retainedComponent, false)
    return M7.f_2(keys, Objects.requireNonNull(delegate), builder)
  }

  fun getActivityComponentManager(): N7.b_2 {
    if (component == null) {
      synchronized(lock) {
        // The second null check under the lock stops two threads that both saw null from each
        // creating a manager.
        if (component == null) {
          component = N7.b_2(this)
        }
      }
    }
    return component!!
  }

  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(savedInstanceState)
    // Without a component-managing application, componentHolder stays null and onDestroy's safe
    // call does nothing.
    if (application is GeneratedComponentManager<*>) {
      val retainedManager = getActivityComponentManager().d as N7.b_2
      componentHolder = ViewModelProvider(
        retainedManager.c as ComponentActivity,
        M7.c_2(1, retainedManager.d as ComponentActivity)
      ).get(N7.d_2::class)
        .c
      // Extras are set only when the holder has none, so values already present are not
      // overwritten.
      if (componentHolder!!.b == null) {
        componentHolder!!.b = defaultViewModelCreationExtras
      }
    }
  }

  final override fun onDestroy() {
    super.onDestroy()
    componentHolder?.b = null
  }
}
