/*
 * Status-returning call on the sign-in client. When it runs, it takes the client's service
 * interface as ub09uc98 and invokes හଢຣ with a uaaaudd3 callback wrapping this call, together with
 * the client's ง౩() value.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class ue0aue2f_2 extends ud91udd3<Status>
{
    ue0aue2f_2(final com.google.android.gms.common.api.ub1euea3_2 client) {
        super(client);
    }
    
    @Override
    protected final void හଢຣ(final com.google.android.gms.common.api.udc4ub22uea3.ud17uea3 client) throws RemoteException {
        // The cast matches the base class, which binds these calls to uc60ud2a_2 clients.
        final uc60ud2a_2 signInClient = (uc60ud2a_2)client;
        ((ub09uc98)signInClient.ஞෛ()).හଢຣ(new uaaaudd3(this), signInClient.ง౩());
    }
    
    @Override
    protected final com.google.android.gms.common.api.ub2aue2f_2 හଢຣ(final Status status) {
        return status;
    }
}
