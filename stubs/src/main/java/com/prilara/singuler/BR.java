package com.prilara.singuler;

/** Stand-in for the data-binding compiler's generated BR class: the bindings only read _all. */
public class BR {
    public static final int _all = 0;
}
