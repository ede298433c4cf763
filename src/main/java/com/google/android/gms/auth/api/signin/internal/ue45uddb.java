/*
 * Binder-side service whose two entry points first reject any caller whose UID fails the Google
 * Play services check, by throwing SecurityException. ଞຣ then calls හଢຣ() on the context's
 * uc8audd3 instance. ഗຣ reads the saved account from ud17uea3 and builds a sign-in client from the
 * stored options, or from the defaults when no account is saved. It calls ପฯ if an account exists
 * and ଜฯ if none does.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class ue45uddb extends ucaeuc98
{
    private final Context හଢຣ;
    
    public ue45uddb(final Context context) {
        this.හଢຣ = context;
    }
    
    private final void ಊී() {
        if (!com.google.android.gms.common.util.ud8buc98.හଢຣ(this.හଢຣ, Binder.getCallingUid())) {
            // The UID is read again only to build the message. It is the same caller within the
            // current binder transaction.
            final int callingUid = Binder.getCallingUid();
            // 52 is only the builder's starting capacity. Longer messages still grow the buffer as
            // needed.
            throw new SecurityException(new StringBuilder(52).append("Calling UID ").append(callingUid).append(" is not Google Play services.").toString());
        }
    }
    
    @Override
    public final void ଞຣ() {
        // The check runs before any state is touched, so a rejected caller causes no side effects.
        this.ಊී();
        uc8audd3.හଢຣ(this.හଢຣ).හଢຣ();
    }
    
    @Override
    public final void ഗຣ() {
        this.ಊී();
        final ud17uea3 instance = ud17uea3.හଢຣ(this.හଢຣ);
        final GoogleSignInAccount savedAccount = instance.ഗຣ();
        // Stored options when an account is saved, the defaults otherwise.
        GoogleSignInOptions getDefaultSignIn = GoogleSignInOptions.ๅෛ;
        if (savedAccount != null) {
            getDefaultSignIn = instance.ଭຣ();
        }
        final com.google.android.gms.auth.api.signin.ud17uea3 client = com.google.android.gms.auth.api.signin.udc4ub22uea3.හଢຣ(this.හଢຣ, getDefaultSignIn);
        // The same account value read above decides between the two client methods, so the options
        // choice and the action stay consistent.
        if (savedAccount != null) {
            client.ପฯ();
        }
        else {
            client.ଜฯ();
        }
    }
}
