/*
 * Binder-style callback interface that extends IInterface: implementations receive a bare Status
 * through either of two methods, or a GoogleSignInAccount paired with its Status through හଢຣ.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface ud8buc98 extends IInterface
{
    void ଭຣ(final Status status) throws RemoteException;
    
    void ഗຣ(final Status status) throws RemoteException;
    
    void හଢຣ(final GoogleSignInAccount account, final Status status) throws RemoteException;
}
