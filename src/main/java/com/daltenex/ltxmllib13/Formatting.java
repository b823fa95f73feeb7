/*
 * Two formatting choices, NONE and INDENTED, with no other members or behaviour.
 */
package com.daltenex.ltxmllib13;

public enum Formatting {
    NONE,
    INDENTED;
}
