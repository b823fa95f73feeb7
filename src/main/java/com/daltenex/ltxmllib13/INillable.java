package com.daltenex.ltxmllib13;

/**
 * Contract for elements that can be written as xsi:nil instead of having content.
 */
public interface INillable {

    /*
    * Description: Returns TRUE if the element has xsi:nil="true" on it.
    */
    public boolean getIsNil();

    /*
    * Description: if parameter is TRUE, it sets the xsi:nil="true" on the element.
    * If the parameter is FALSE, the xsi:nil is removed
    * (if it already exsisted).
    */
    public void setIsNil(boolean isNill);
}
