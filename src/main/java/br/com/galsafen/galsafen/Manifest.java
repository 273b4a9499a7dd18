/*
 * Holds the C2D_MESSAGE permission name as a public string constant.
 */
package br.com.galsafen.galsafen;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.galsafen.galsafen.permission.C2D_MESSAGE";
    }
}
