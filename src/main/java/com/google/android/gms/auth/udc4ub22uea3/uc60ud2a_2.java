/*
 * Client factory for sign-in. Its one method builds a signin.internal.uc60ud2a_2 from the context,
 * looper, client settings and both callbacks, passing along the untyped options object.
 */
package com.google.android.gms.auth.udc4ub22uea3;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ub1euea3_2;

final class uc60ud2a_2 extends com.google.android.gms.common.api.udc4ub22uea3.udc4ub22uea3_2
{
    @Override
    public final com.google.android.gms.common.api.udc4ub22uea3.uc89ud2a_2 හଢຣ(final Context context, final Looper looper, final com.google.android.gms.common.internal.ue08ud2a_2 settings, final Object o, final ub1euea3_2.udc4ub22uea3 connectionCallbacks, final ub1euea3_2.ud17uea3 failedListener) {
        // The options object must be a GoogleSignInOptions or null. Any other type makes the cast
        // throw ClassCastException.
        return new com.google.android.gms.auth.api.signin.internal.uc60ud2a_2(context, looper, settings, (GoogleSignInOptions)o, connectionCallbacks, failedListener);
    }
}
