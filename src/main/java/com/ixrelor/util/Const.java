package com.ixrelor.util;

/**
 * The older network layer's constants: those of the program's com.welletix.jkysbase.Const, and the client
 * kind ("chr") every request of the doctors' app names, as BaseAPI sends it.
 */
public class Const extends com.welletix.jkysbase.Const {

    public static final String CHR = "con";
}
