/*
 * Three ordering constants, NORMAL, PRE and NEXT, with no data or behaviour.
 */
package com.aldevan.multiapk.api.bean;

public enum SeqType {
	NORMAL,
	PRE,
	NEXT
}
