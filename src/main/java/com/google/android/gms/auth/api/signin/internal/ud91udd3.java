/*
 * Abstract base for calls that produce a result of type R against a uc60ud2a_2 client. Its only
 * constructor binds every call to the API key held in the static field จപ and to the given client.
 */
package com.google.android.gms.auth.api.signin.internal;

abstract class ud91udd3<R extends com.google.android.gms.common.api.ub2aue2f_2> extends com.google.android.gms.common.api.internal.ub1euea3_2<R, uc60ud2a_2>
{
    public ud91udd3(final com.google.android.gms.common.api.ub1euea3_2 client) {
        super(com.google.android.gms.auth.udc4ub22uea3.udc4ub22uea3.จപ, client);
    }
}
