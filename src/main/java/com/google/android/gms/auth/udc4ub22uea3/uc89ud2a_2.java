/*
 * Client factory whose one method builds an internal.auth_api.uc60ud2a_2 from the context, looper,
 * settings and both callbacks.
 */
package com.google.android.gms.auth.udc4ub22uea3;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.ub1euea3_2;

final class uc89ud2a_2 extends com.google.android.gms.common.api.udc4ub22uea3.udc4ub22uea3_2
{
    @Override
    public final com.google.android.gms.common.api.udc4ub22uea3.uc89ud2a_2 හଢຣ(final Context context, final Looper looper, final com.google.android.gms.common.internal.ue08ud2a_2 settings, final Object o, final ub1euea3_2.udc4ub22uea3 connectionCallbacks, final ub1euea3_2.ud17uea3 failedListener) {
        // The options must be the nested udc4ub22uea3_2 type or null. Any other type makes the
        // cast throw ClassCastException.
        return new com.google.android.gms.internal.auth_api.uc60ud2a_2(context, looper, settings, (udc4ub22uea3.udc4ub22uea3_2)o, connectionCallbacks, failedListener);
    }
}
