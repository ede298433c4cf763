/*
 * Empty options type that implements the nested uc89ud2a_2 interface and has no fields.
 */
package com.google.android.gms.auth.udc4ub22uea3;

public final class ub2duea3 implements com.google.android.gms.common.api.udc4ub22uea3.ub1euea3_2.uc89ud2a_2
{
}
