/*
 * Declares an empty public final class with no fields or methods.
 */
package com.google.android.gms.auth.api.signin.internal;

public final class ud36ud2a_2
{
}
