// Stand-in for Material Menu (com.balysv.materialmenu): the transformation the progress runs along.
package com.balysv.materialmenu;

public enum h {
    /**
     * The library has more transformations; only this one exists here.
     */
    BURGER_ARROW
}
