/*
 * Declares an empty package-private final class with no members.
 */
package com.google.android.gms.auth.api.signin.internal;

final class ud86uddb
{
}
