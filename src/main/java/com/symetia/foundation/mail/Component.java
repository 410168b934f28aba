/*
 * Declares an empty public class in the mail package, with no members.
 */
package com.symetia.foundation.mail;

public class Component {

}
