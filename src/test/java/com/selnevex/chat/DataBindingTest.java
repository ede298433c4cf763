/*
 * Inflates the splash layout through its generated binding class and checks that the binding
 * exposes the shimmer view and that this view sits in the tree under the binding's root.
 */
package com.selnevex.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import app.databinding2.SplashBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data-binding runtime finds the app's mapper and builds the start screen's binding. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
  @Test
  public void splashLayoutInflatesIntoItsBindingWithItsViews() {
    // The application's inflater is used with no parent view, so the binding's root is the
    // inflated layout itself and is attached to nothing else.
    SplashBinding binding = SplashBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));

    assertNotNull(binding.shimmerLayout);
    // A detached view's root view is its topmost ancestor, so this holds only if the shimmer view
    // lies inside the tree the binding returns as its root.
    assertSame(binding.getRoot(), binding.shimmerLayout.getRootView());
  }
}
