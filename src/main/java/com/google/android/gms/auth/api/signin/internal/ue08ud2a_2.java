/*
 * Background loader that holds a set of clients and a semaphore that starts with no permits. The
 * background work passes the loader to a client's හଢຣ method, then waits on the semaphore for up
 * to five seconds. યಘ runs that work and returns its result, which is null on each return path. ഘฯ
 * resets the semaphore before calling จപ.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class ue08ud2a_2 extends androidx.loader.content.udc4ub22uea3 implements com.google.android.gms.common.api.internal.uaaaudd3
{
    private Set<com.google.android.gms.common.api.ub1euea3_2> ಊී;
    private Semaphore ఒී;
    
    public ue08ud2a_2(final Context context, final Set<com.google.android.gms.common.api.ub1euea3_2> clients) {
        super(context);
        // The semaphore begins empty, so no permit is available until something releases one.
        this.ఒී = new Semaphore(0);
        this.ಊී = clients;
    }
    
    private final Void ஞෛ() {
        final Iterator<com.google.android.gms.common.api.ub1euea3_2> iterator = this.ಊී.iterator();
        while (iterator.hasNext()) {
            iterator.next().හଢຣ(this);
            throw new NullPointerException();
        }
        // Waits at most five seconds for the clients.
        try {
            this.ఒී.tryAcquire(0, 5L, TimeUnit.SECONDS);
            return null;
        }
        catch (InterruptedException ex) {
            // An interrupt while waiting is logged rather than rethrown, so the load still
            // completes with a null result.
            Log.i("GACSignInLoader", "Unexpected InterruptedException", ex);
            // Catching InterruptedException clears the thread's interrupt flag. Setting it again
            // lets code further up the thread still see the interruption.
            Thread.currentThread().interrupt();
            return null;
        }
    }
    
    @Override
    public final Object યಘ() {
        // Delegates to ஞෛ and returns its result unchanged.
        return this.ஞෛ();
    }
    
    @Override
    protected final void ഘฯ() {
        // Discards any permits left over from an earlier run, so the next wait starts again from
        // zero permits.
        this.ఒී.drainPermits();
        this.จപ();
    }
}
