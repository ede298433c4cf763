/*
 * Adapts a status callback: when the inherited hook ഗຣ receives a Status, it passes that Status
 * unchanged to the wrapped callback's හଢຣ method.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class ud18ue2f_2 extends ub1euea3_2
{
    private final ub1cue2f_2 හଢຣ;
    
    ud18ue2f_2(final ub1cue2f_2 callback) {
        this.හଢຣ = callback;
    }
    
    @Override
    public final void ഗຣ(final Status status) throws RemoteException {
        this.හଢຣ.හଢຣ(status);
    }
}
