package com.sun.a.a;

import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * Logging for this package through java.util.logging, at level FINE.
 */
public class b
{
    private static final Logger a = Logger.getLogger( "com.sun.a.a" );

    private b()
    {

    }

    /**
     * True when the package logger lets FINE messages through.
     */
    public static boolean a()
    {
        return a.isLoggable( Level.FINE );
    }

    public static void a( String msg )
    {
        a.fine( msg );
    }
}
