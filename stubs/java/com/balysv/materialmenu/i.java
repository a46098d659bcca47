// Stand-in for Material Menu (com.balysv.materialmenu): the icon states.
package com.balysv.materialmenu;

public enum i {
    /**
     * The library also has X and CHECK states.
     */
    BURGER, ARROW
}
