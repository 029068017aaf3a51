/*
 * Holds compile-time integer IDs for array resources, all prefixed 0x7f05.
 */
package com.lanrevia.talkball;

/** Array resources
 */
public final class R$array {
    public static final int arr_add_friend=0x7f050001;
    public static final int my_species=0x7f050000;
}
