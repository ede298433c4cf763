/*
 * Contract for objects exposing a host and a lifecycle-bound AutoDispose converter.
 */
package app.common.list

import autodispose2.AutoDisposeConverter

interface LifecycleHost {
  fun getLifecycleHost(): LifecycleHost

  fun <X : Any> bindLifecycle(): AutoDisposeConverter<X>
}
