/*
 * Static holder that creates a client key and a client factory, then combines them into an API
 * descriptor named "Auth.PROXY_API". It also exposes a shared ub2aue2f_2 instance as ଞຣ.
 */
package com.google.android.gms.auth.udc4ub22uea3;

import com.google.android.gms.internal.auth.ub2aue2f_2;

public final class ud17uea3
{
    private static final com.google.android.gms.common.api.udc4ub22uea3.uc60ud2a_2<com.google.android.gms.internal.auth.uc89ud2a_2> හଢຣ;
    private static final com.google.android.gms.common.api.udc4ub22uea3.udc4ub22uea3_2<com.google.android.gms.internal.auth.uc89ud2a_2, ub2duea3> ഗຣ;
    public static final com.google.android.gms.common.api.udc4ub22uea3<ub2duea3> ଭຣ;
    public static final com.google.android.gms.auth.api.proxy.udc4ub22uea3 ଞຣ;
    
    static {
        හଢຣ = new com.google.android.gms.common.api.udc4ub22uea3.uc60ud2a_2<>();
        ഗຣ = new ue08ud2a_2();
        // The factory and key must be assigned above this line. Static finals read earlier in the
        // initializer would still be null here.
        ଭຣ = new com.google.android.gms.common.api.udc4ub22uea3<>("Auth.PROXY_API", ud17uea3.ഗຣ, ud17uea3.හଢຣ);
        ଞຣ = new ub2aue2f_2();
    }
}
