/* Stand-in for the host platform's user extended-property entity: an XML property with attribute userID. */
package com.renrevia.model;

public class UserProperty extends XMLProperty {
}
