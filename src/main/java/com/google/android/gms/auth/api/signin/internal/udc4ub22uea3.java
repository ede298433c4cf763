/*
 * Builds a hash code step by step. The running value starts at 1, and each added object or boolean
 * multiplies it by 31 and adds that item's hash.
 */
package com.google.android.gms.auth.api.signin.internal;

public class udc4ub22uea3
{
    private static int ഗຣ = 0;
    private int හଢຣ;
    
    static {
        udc4ub22uea3.ഗຣ = 31;
    }
    
    public udc4ub22uea3() {
        this.හଢຣ = 1;
    }
    
    public udc4ub22uea3 හଢຣ(final Object o) {
        // A null adds 0. For example, adding null and then true gives 31*1+0 = 31, then 31*31+1 =
        // 962. The int arithmetic wraps silently on overflow.
        this.හଢຣ = udc4ub22uea3.ഗຣ * this.හଢຣ + ((o == null) ? 0 : o.hashCode());
        return this;
    }
    
    public final udc4ub22uea3 හଢຣ(final boolean b) {
        this.හଢຣ = udc4ub22uea3.ഗຣ * this.හଢຣ + (b ? 1 : 0);
        return this;
    }
    
    /**
     * Returns the running value, which is 1 if nothing has been added yet.
     */
    public int හଢຣ() {
        return this.හଢຣ;
    }
}
