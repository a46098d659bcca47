// Stand-in for Material Menu (com.balysv.materialmenu): the stroke width.
package com.balysv.materialmenu;

public enum k {
    /**
     * The library also has REGULAR and EXTRA_THIN strokes.
     */
    THIN
}
