/*
 * Abstract base for the element descriptors in this package that adds no state or behaviour of its
 * own. Each constructor forwards its arguments unchanged to ElementInfo. The three forms take the
 * full set of getter, setter, is-valid, conversion type, default, whitespace rule and
 * restrictions; getter, setter and is-valid only; or just the getter.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Conversions;
import com.daltenex.ltxmllib13.ElementInfo;
import com.daltenex.ltxmllib13.PrimitiveRestrictions;
import com.daltenex.ltxmllib13.WhitespaceRule;

import java.lang.reflect.Method;

public abstract class ElementInfoAll extends ElementInfo {
	public ElementInfoAll(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet, Method PropInfoIsValid, Conversions.ConversionType conversionType, String defaultValue, WhitespaceRule whitespaceRule, PrimitiveRestrictions primitiveRestrictions) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet, PropInfoIsValid, conversionType, defaultValue, whitespaceRule, primitiveRestrictions);
	}

	public ElementInfoAll(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet, Method PropInfoIsValid) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet, PropInfoIsValid);
	}

	public ElementInfoAll(String ElementName, String ElementNamespace, Method PropInfoGet) {
		super(ElementName, ElementNamespace, PropInfoGet);
	}
}
