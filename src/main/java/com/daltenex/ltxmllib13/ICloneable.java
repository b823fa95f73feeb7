/*
 * Extends Cloneable so implementers must declare a public clone method returning Object.
 */
package com.daltenex.ltxmllib13;

public interface ICloneable extends Cloneable {
    public Object clone();
}
