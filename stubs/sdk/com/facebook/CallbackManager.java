// Stand-in for facebook-core CallbackManager: routes an activity result to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** True when a callback was registered for requestCode and handled the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
