/*
 * Client factory registered in ud17uea3's proxy API descriptor. Its one method builds an
 * internal.auth.uc89ud2a_2, casting the untyped options object to ub2duea3.
 */
package com.google.android.gms.auth.udc4ub22uea3;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.ub1euea3_2;

final class ue08ud2a_2 extends com.google.android.gms.common.api.udc4ub22uea3.udc4ub22uea3_2
{
    @Override
    public final com.google.android.gms.common.api.udc4ub22uea3.uc89ud2a_2 හଢຣ(final Context context, final Looper looper, final com.google.android.gms.common.internal.ue08ud2a_2 settings, final Object o, final ub1euea3_2.udc4ub22uea3 connectionCallbacks, final ub1euea3_2.ud17uea3 failedListener) {
        // The cast throws ClassCastException for options of any type other than ub2duea3. A null
        // value passes through the cast.
        return new com.google.android.gms.internal.auth.uc89ud2a_2(context, looper, settings, (ub2duea3)o, connectionCallbacks, failedListener);
    }
}
